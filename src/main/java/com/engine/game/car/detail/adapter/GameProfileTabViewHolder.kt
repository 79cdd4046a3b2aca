/*
 * Casts the row's root view itself to AppCompatTextView, so the tab layout's root must be that
 * type.
 */
package com.engine.game.car.detail.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

class GameProfileTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView = itemView as AppCompatTextView
}
