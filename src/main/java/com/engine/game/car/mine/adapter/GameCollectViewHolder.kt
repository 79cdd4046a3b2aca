/*
 * Holds the tab text view for one collect-list row and makes the row focusable by key or touch,
 * with the default focus highlight turned off.
 */
package com.engine.game.car.mine.adapter

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.car.databinding.ItemGameCollectTabBinding

class GameCollectViewHolder(binding: ItemGameCollectTabBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        itemView.defaultFocusHighlightEnabled = false
        itemView.isFocusable = true
        itemView.isFocusableInTouchMode = true
    }

    val tvTab: AppCompatTextView = binding.tvTab
}
