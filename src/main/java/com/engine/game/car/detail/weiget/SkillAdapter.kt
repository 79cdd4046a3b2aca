/*
 * Binds SkillItem rows into item_skill views. Each row takes its height from the item and shows
 * its name as HTML turned into plain text with trailing whitespace cut. submit replaces the whole
 * list and redraws every row.
 */
package com.engine.game.car.detail.weiget

import android.annotation.SuppressLint
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.engine.game.car.R

class SkillAdapter : RecyclerView.Adapter<SkillViewHolder>() {

    private val list = mutableListOf<SkillItem>()

    init {
        setHasStableIds(true)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submit(list: List<SkillItem>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillViewHolder {
        return SkillViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_skill, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Ids are positions, so a given id follows the slot rather than the item whenever submit
     * changes the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: SkillViewHolder, position: Int) {
        val item = list[position]
        holder.setItemHeight(item.itemHeight)
        holder.tvContent.text =
            Html.fromHtml(item.name, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH).toString().trimEnd()
    }
}
