/*
 * Shows a list of tag strings, one per row inflated from ItemGameDetailTagBinding, with no
 * selection, click or key handling. submitList replaces the whole list and rebinds every row.
 */
package com.engine.game.car.detail.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.car.databinding.ItemGameDetailTagBinding

class TagAdapter : RecyclerView.Adapter<TagViewHolder>() {

    private val list: MutableList<String> = arrayListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<String>) {
        // Clearing first makes each call a replacement; an empty list empties the view.
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder =
        TagViewHolder(
            ItemGameDetailTagBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.text.text = list[position]
    }
}
