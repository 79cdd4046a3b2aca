/*
 * Holds an item_skill row's content text and line view. setItemHeight writes into layout params
 * that the inflated row must already have.
 */
package com.engine.game.car.detail.weiget

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.engine.game.car.R

class SkillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvContent: AppCompatTextView = itemView.findViewById(R.id.tvContent)!!
    val vLine: View = itemView.findViewById(R.id.vLine)!!
    fun setItemHeight(height: Int) {
        itemView.layoutParams.height = height
    }
}
