/*
 * Serves a held list of Fragment instances to a ViewPager2 by position. submit appends to the list
 * instead of replacing it, so submitting twice puts the second batch after the first.
 */
package com.engine.game.car.detail.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class GameDetailVPAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    private val fragmentList: MutableList<Fragment> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun submit(fragmentList: List<Fragment>) {
        this.fragmentList.addAll(fragmentList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance itself rather than building a new fragment.
        return fragmentList[position]
    }
}
