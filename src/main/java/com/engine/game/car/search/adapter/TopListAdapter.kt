/*
 * Shows a ranked list of TopBean entries in a RecyclerView, numbering rows from one and giving
 * each of the first three positions its own icon and number color while every later row shares one
 * style. updateData replaces the whole backing list and redraws all rows. onBindViewHolder passes
 * each row its bean and position. The ViewHolder keeps that bean so the click listener, set once
 * in init, reports the row currently shown. Focus changes swap the row background between a
 * focused and a normal drawable.
 */
package com.engine.game.car.search.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.car.R
import com.engine.game.car.databinding.ItemTopBinding
import com.engine.game.car.home.ext.getColor
import com.engine.game.car.home.ext.getDrawable
import com.engine.game.car.search.bean.TopBean

class TopListAdapter : RecyclerView.Adapter<TopListAdapter.ViewHolder>() {

    /**
     * Receives the bound bean when a row is tapped; while null, taps do nothing.
     */
    var onItemClick: ((TopBean) -> Unit)? = null

    val list = mutableListOf<TopBean>()

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<TopBean>) {
        // The contents are replaced rather than the reference, so getItemCount and
        // onBindViewHolder keep reading the same list object.
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemTopBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(list[position], position)
    }

    inner class ViewHolder(binding: ItemTopBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set in bindData before the row can be tapped, and reassigned on each rebind, so a
         * recycled holder reports its current bean.
         */
        lateinit var topBean: TopBean

        val ivIcon: AppCompatImageView = binding.ivIcon

        val tvNo: AppCompatTextView = binding.tvNo

        val tvGameName: AppCompatTextView = binding.tvGameName

        init {
            itemView.setDefaultFocusHighlightEnabled(false)

            itemView.setOnTouchClickListener {
                onItemClick?.invoke(topBean)
            }

            itemView.setOnFocusChangeListener { v, hasFocus ->
                v.background =
                    getDrawable(if (hasFocus) R.drawable.shape_item_top_list_focus else R.drawable.shape_item_top_list)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bindData(topBean: TopBean, position: Int) {

            this.topBean = topBean

            tvGameName.text = topBean.gameName

            // Position 0 shows "NO.1", and position 4 shows "NO.5".
            tvNo.text = "NO.${position + 1}"

            getStyle(position).also { (ivIconRes, tvNoColor) ->

                applyStyle(ivIconRes, tvNoColor)
            }
        }

        /**
         * Returns the icon drawable and number color for a position: positions 0, 1 and 2 each get
         * their own pair, and any position from 3 up gets the ic_top_4 pair.
         */
        private fun getStyle(position: Int): Pair<Int, Int> {
            return when (position) {
                0 -> Pair(R.drawable.ic_top_1, R.color.text_color_DE3330)
                1 -> Pair(R.drawable.ic_top_2, R.color.text_color_ED733B)
                2 -> Pair(R.drawable.ic_top_3, R.color.text_color_FFBD0A)
                else -> Pair(R.drawable.ic_top_4, R.color.text_color_9EAEC5)
            }
        }

        private fun applyStyle(@DrawableRes ivIconRes: Int, @ColorRes tvNoColor: Int) {

            ivIcon.setImageDrawable(getDrawable(ivIconRes))

            tvNo.setTextColor(getColor(tvNoColor))
        }
    }
}
