/*
 * Shows the message center's tabs and tracks which one is selected, styling a tab bold white when
 * selected or focused and normal grey otherwise. selectedIndex is the shared state: bind reads it
 * to style each row, the click listener moves it, and the focus listener checks it before
 * restoring the normal style. indexOfViewHolderMap records the last holder bound at each position,
 * so a click can restyle the previously selected tab directly instead of rebinding it.
 * onTabSelected receives the new position after the styles change.
 */
package com.engine.game.car.message.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.engine.game.base.ext.getColor
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.car.R
import com.engine.game.car.databinding.ItemMessageTabBinding
import com.engine.game.car.message.bean.MessageTabBean

/**
 *消息中心导航
 */
class MessageTabAdapter(
    data: List<MessageTabBean>?,
    var selectedIndex: Int,
    var onTabSelected: ((Int) -> Unit)? = null
) :
    BaseQuickAdapter<MessageTabBean, DataBindingHolder<ItemMessageTabBinding>>() {
    init {
        // The initial list is submitted during construction.
        submitList(data)
    }

    /**
     * Keyed by adapter position; each bind overwrites the entry for its position, and entries are
     * never removed.
     */
    val indexOfViewHolderMap =
        mutableMapOf<Int, DataBindingHolder<ItemMessageTabBinding>>()

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemMessageTabBinding>,
        position: Int,
        item: MessageTabBean?
    ) {
        holder.itemView.defaultFocusHighlightEnabled = false
        indexOfViewHolderMap[position] = holder

        // This snapshot is taken once per bind. The focus listener below reads the current
        // selectedIndex instead.
        val isSelected = position == selectedIndex
        holder.binding.tvTab.text = item?.tabName
        // The red dot shows when the item's hasRead is true; a null item hides it.
        holder.binding.ivRedDot.isVisible = !(item == null || !item.hasRead)

        holder.itemView.setOnTouchClickListener(false) {
            // Clicking the tab that is already selected does nothing, so onTabSelected fires only
            // on a change.
            if (holder.bindingAdapterPosition != selectedIndex) {
                // The old selection is restyled through its recorded holder; if none was recorded,
                // only the new tab changes.
                indexOfViewHolderMap[selectedIndex]?.let {
                    it.itemView.isSelected = false
                    updateTextColor(it, false)
                }
                holder.itemView.isSelected = true
                updateTextColor(holder, true)
                selectedIndex = holder.bindingAdapterPosition
                // The callback gets the position captured at bind, while selectedIndex takes
                // bindingAdapterPosition; these match unless items moved after binding.
                onTabSelected?.invoke(position)
            }
        }
        // Focus always shows bold white. When focus leaves, the normal style returns only if the
        // tab is not the currently selected one.
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                holder.binding.tvTab.setTypeface(null, Typeface.BOLD)
                holder.binding.tvTab.setTextColor(Color.WHITE)
                return@setOnFocusChangeListener
            }
            if (holder.bindingAdapterPosition != selectedIndex) {
                holder.binding.tvTab.setTypeface(null, Typeface.NORMAL)
                holder.binding.tvTab.setTextColor(getColor(R.color.text_color_9EAEC5))
            }
        }
        // Both branches set isSelected and the text style, because a recycled holder may still
        // carry state from another position.
        if (isSelected) {
            holder.itemView.isSelected = true
            updateTextColor(holder, true)
        } else {
            holder.itemView.isSelected = false
            updateTextColor(holder, false)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemMessageTabBinding> {
        return DataBindingHolder(R.layout.item_message_tab, parent)
    }

    /**
     * 更新文本颜色逻辑
     */
    fun updateTextColor(
        holder: DataBindingHolder<ItemMessageTabBinding>,
        isSelected: Boolean
    ) {
        // An unselected tab that still has focus keeps its bold white style, matching the focus
        // listener.
        if (isSelected) {
            holder.binding.tvTab.setTypeface(null, Typeface.BOLD)
            holder.binding.tvTab.setTextColor(Color.WHITE)
        } else if (!holder.itemView.isFocused) {
            holder.binding.tvTab.setTypeface(null, Typeface.NORMAL)
            holder.binding.tvTab.setTextColor(getColor(R.color.text_color_9EAEC5))
        }

    }
}
