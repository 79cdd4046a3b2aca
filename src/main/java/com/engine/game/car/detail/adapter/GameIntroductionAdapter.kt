/*
 * Shows title and content pairs in a RecyclerView. Each row's two text views take the matching
 * fields of the bean at that position.
 */
package com.engine.game.car.detail.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.car.R

class GameIntroductionAdapter : RecyclerView.Adapter<GameIntroductionViewHolder>() {
    private val list: MutableList<GameIntroductionBean> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun submit(list: List<GameIntroductionBean>) {
        // Appends to the existing items, so earlier entries stay. notifyDataSetChanged then makes
        // every row rebind.
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameIntroductionViewHolder {
        return GameIntroductionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_game_introduction, parent, false))
    }

    override fun getItemCount(): Int = list.size


    override fun onBindViewHolder(holder: GameIntroductionViewHolder, position: Int) {
        val item = list[position]
        holder.tvTitle.text = item.title
        holder.tvContent.text = item.content
    }
}
