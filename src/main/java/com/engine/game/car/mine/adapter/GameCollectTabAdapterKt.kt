/*
 * Wires a RecyclerView as a horizontal tab strip backed by GameCollectTabAdapter and passes tab
 * taps to the caller. It adds a v_24 right gap after every tab except the last. indexToTabType
 * converts a tab index into a game type code.
 */
@file:JvmName("GameCollectTabAdapterKt")

package com.engine.game.car.mine.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.R
import com.engine.game.car.home.bean.HomeTabBean
import com.engine.game.car.home.ext.getDimension

fun RecyclerView.bindGameCollectTabAdapter(initialTabs: List<HomeTabBean>, onTabSelected: (Int) -> Unit) {
    isNestedScrollingEnabled = false
    val tabAdapter = GameCollectTabAdapter(initialTabs)
    tabAdapter.onTabSelected = onTabSelected
    adapter = tabAdapter
    layoutManager = LinearLayoutManager(context).apply {
        orientation = LinearLayoutManager.HORIZONTAL
    }
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // With three tabs, for example, positions 0 and 1 get the gap and position 2 gets
            // none.
            if (parent.getChildAdapterPosition(view) != state.itemCount - 1) outRect.right =
                R.dimen.v_24.getDimension().toInt()
        }
    })
}

// Maps a tab index to its game type
fun indexToTabType(index: Int): Int{
     // Index 0 gives 1001, index 1 gives 1030, and every other index, including negative ones,
     // gives 1040.
     return when(index){
        0-> 1001
        1-> 1030
        else-> 1040
    }
}
