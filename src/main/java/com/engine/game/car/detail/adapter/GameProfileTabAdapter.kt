/*
 * Shows a row of string tabs, styling the tab at selectedIndex bold in one color and the rest
 * normal in another. Touching a tab stores its position, reports it through onTabSelected and
 * rebinds every row so the style moves to it. Binding the selected row records its holder so
 * requestFocus can focus it later. D-pad up and down are consumed and forwarded: up passes the
 * position, down passes the tab's text.
 */
package com.engine.game.car.detail.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.closeDefaultFocusHighlight
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.car.R

class GameProfileTabAdapter : RecyclerView.Adapter<GameProfileTabViewHolder>() {

    init {
        setHasStableIds(true)
    }

    private val items: MutableList<String> = arrayListOf()

    /**
     * Holder last bound at selectedIndex; requestFocus targets its text view.
     */
    private var currentViewHolder: GameProfileTabViewHolder? = null

    private var selectedIndex = 0

    var onTabSelected: ((Int) -> Unit)? = null

    var onItemKeyDown: ((String) -> Unit)? = null

    var onItemKeyUp: ((Int) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun submit(items: List<String>) {
        LogUtils.d("$TAG submit: items = $items")
        // Appends to the tabs already held; earlier tabs are kept.
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun requestFocus() {
        LogUtils.d("$TAG requestFocus: currentViewHolder = ${currentViewHolder.toString()}")
        val itemView = currentViewHolder?.textView;
        LogUtils.d("$TAG requestFocus: itemView = ${itemView.toString()}")
        // Does nothing until the selected tab has been bound once.
        itemView?.requestFocus()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameProfileTabViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_game_profile_tab,
                parent,
                false
            )
        return GameProfileTabViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: GameProfileTabViewHolder, position: Int) {
        LogUtils.d("$TAG onBindViewHolder: $position")
        if (selectedIndex == position) {
            currentViewHolder = holder
        }
        // For tabs A, B, C with selectedIndex 1, B gets BOLD and the first color, while A and C
        // get NORMAL and the second.
        setStyle(
            holder.textView,
            if (selectedIndex == position) Typeface.BOLD else Typeface.NORMAL,
            Color.parseColor(if (selectedIndex == position) "#ffffff" else "#807F8B")
        )
        holder.textView.closeDefaultFocusHighlight()
        holder.textView.setOnTouchClickListener(false) {
            // The position is read at click time: clicking C sets and reports 2, then the full
            // rebind restyles every tab.
            selectedIndex = holder.absoluteAdapterPosition
            onTabSelected?.invoke(selectedIndex)
            notifyDataSetChanged()
        }
        holder.textView.setOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // Only the press of D-pad up is consumed; its release and all other keys fall
                // through to default handling.
                onItemKeyUp?.invoke(holder.absoluteAdapterPosition)
                return@setOnKeyListener true
            }
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                onItemKeyDown?.invoke(items[holder.absoluteAdapterPosition])
                return@setOnKeyListener true
            }
            false
        }
        holder.textView.text = items[position]
    }

    private fun setStyle(
        view: AppCompatTextView,
        style: Int,
        @ColorInt color: Int
    ) {
        // Derives a bold or normal face from the current typeface; passing style again lets the
        // view fake the weight if the family lacks it.
        view.setTypeface(Typeface.create(view.typeface, style), style)
        view.setTextColor(color)
    }

    override fun getItemId(position: Int): Long = position.toLong()
}
