/*
 * Keeps the binding's text view so TagAdapter can set each tag string directly.
 */
package com.engine.game.car.detail.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.car.databinding.ItemGameDetailTagBinding

class TagViewHolder(binding: ItemGameDetailTagBinding) : RecyclerView.ViewHolder(binding.root) {
    val text: TextView = binding.text
}
