/*
 * Caches the title and content text views of an introduction row. Because of the !! on each
 * lookup, a layout without tvTitle or tvContent fails when the holder is created.
 */
package com.engine.game.car.detail.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.car.R

class GameIntroductionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvTitle: AppCompatTextView = itemView.findViewById(R.id.tvTitle)!!
    val tvContent: AppCompatTextView = itemView.findViewById(R.id.tvContent)!!
}
