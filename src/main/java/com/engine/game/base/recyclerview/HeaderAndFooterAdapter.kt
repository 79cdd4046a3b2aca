/*
 * Adapter that wraps a data list with an optional header row at position 0 and an optional footer
 * row at the end, each switched on by overriding hasHeader or hasFooter. getItemCount adds one
 * slot for each enabled extra. getItemViewType maps positions to HEADER_ITEM, FOOTER_ITEM or a
 * content type. onCreateViewHolder and onBindViewHolder dispatch on that type, either to the
 * header and footer hooks or to the subclass's onCreateViewHolder2 and onBindViewHolder2, with a
 * list index shifted past the header.
 */
package com.engine.game.base.recyclerview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.R

/**
 * View-type codes. onCreateViewHolder accepts only these three values and throws on any other.
 */
const val HEADER_ITEM = 666
const val FOOTER_ITEM = 777
const val ITEM = 111

abstract class HeaderAndFooterAdapter<VH : RecyclerView.ViewHolder, DATA> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val list = arrayListOf<DATA>()

    @SuppressLint("NotifyDataSetChanged")
    fun submit(list: List<DATA>) {
        this.list.run {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }

    open fun hasHeader(): Boolean = false

    open fun hasFooter(): Boolean = false

    open fun createHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
        return EmptyViewHolder(view)
    }

    open fun createFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
        return EmptyViewHolder(view)
    }

    /**
     * Reached only for content rows, so viewType is always ITEM here.
     */
    abstract fun onCreateViewHolder2(parent: ViewGroup, viewType: Int): VH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            HEADER_ITEM -> createHeaderViewHolder(parent)
            FOOTER_ITEM -> createFooterViewHolder(parent)
            ITEM -> onCreateViewHolder2(parent, viewType)
            else -> {
                throw IllegalArgumentException("invalid viewType = $viewType")
            }
        }
        return holder
    }

    abstract fun onBindViewHolder2(holder: VH, position: Int)


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            HEADER_ITEM -> {
                onBindHeaderViewHolder(holder)
            }

            FOOTER_ITEM -> {
                onBindFooterViewHolder(holder)
            }

            else -> {
                // Converts the adapter position to a list index. With a header, position 3 maps to
                // list[2]; without one, the index is unchanged.
                val adjustPos = if (hasHeader()) position - 1 else position
                onBindViewHolder2(holder as VH, adjustPos)
            }
        }
    }

    open fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {}

    open fun onBindFooterViewHolder(holder: RecyclerView.ViewHolder) {}

    /**
     * The total is the list size plus one each for header and footer. For example, 5 items with
     * both extras gives 7.
     */
    override fun getItemCount(): Int {
        var count = list.size
        if (hasFooter()) {
            count++
        }
        if (hasHeader()) {
            count++
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        // The header check comes first. With both extras enabled and an empty list, itemCount is
        // 2, so position 0 is the header and position 1 is the footer.
        return if (hasHeader() && position == 0) {
            HEADER_ITEM
        } else if (hasFooter() && position == itemCount - 1) {
            FOOTER_ITEM
        } else {
            // getItemViewType2 receives the raw adapter position, not the header-adjusted index. A
            // result of -1 (the default) becomes ITEM. Any other value is returned unchanged and
            // must be one that onCreateViewHolder accepts.
            getItemViewType2(position).apply {
                if (this == -1) {
                    return ITEM
                }
            }
        }
    }

    open fun getItemViewType2(position: Int): Int = -1
}
