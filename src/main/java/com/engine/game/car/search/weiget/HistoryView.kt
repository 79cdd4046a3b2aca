/*
 * Lays out search-history items as left-to-right wrapping chips, capped at two rows. setData
 * rebuilds the children from a list and wires each chip's click to onItemClick and its focus to a
 * background swap. onMeasure walks the children to count rows and size the height, and onLayout
 * repeats the same wrap walk to place each child.
 */
package com.engine.game.car.search.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.getDrawable
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.car.R
import com.engine.game.car.databinding.ViewItemHistoryBinding
import com.engine.game.car.search.bean.HistoryBean

class HistoryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    companion object {
        const val MAX_ROWS = 2
    }

    private val TAG = "HistoryView"

    fun setData(list: List<HistoryBean>) {
        // Clears the previous chips so repeated calls replace rather than append.
        removeAllViews()
        LogUtils.d("$TAG setData: ${list.size}")
        list.forEach { bean ->
            ViewItemHistoryBinding.inflate(LayoutInflater.from(context)).apply {
                tvGameName.apply {
                    text = bean.gameName
                    setOnTouchClickListener {
                        onItemClick?.invoke(bean)
                    }
                }.setDefaultFocusHighlightEnabled(false)
                // Swaps between the focused and normal chip backgrounds, replacing the default
                // focus highlight turned off above.
                tvGameName.setOnFocusChangeListener { v, hasFocus ->
                    tvGameName.background =
                        if (hasFocus) R.drawable.shape_item_search_history_focus.getDrawable() else R.drawable.shape_item_search_history.getDrawable()
                }
                addView(root)
            }
        }
    }

    /**
     * A child that would push the running row width past the available width starts a new row.
     * Height is the last child's height times the row count clamped to MAX_ROWS, so chips are
     * treated as equally tall. Example: width 300 and four 120-wide chips give running widths 120,
     * 240, then 360 > 300 starts row 2 at 120, then 240, so the height is two chip heights.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = 0
        var currentRowWidth = 0

        var currentRow = 1


        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val childWidth = child.measuredWidth
            height = child.measuredHeight
            currentRowWidth += childWidth
            if (currentRowWidth > width) {
                currentRow++
                currentRowWidth = childWidth
            }
        }

        val totalHeight = height * if (currentRow > MAX_ROWS) MAX_ROWS else currentRow

        setMeasuredDimension(width, totalHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        var currentRowWidth = 0
        var currentRow = 1


        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            currentRowWidth += childWidth
            // Wraps against the view's own width, repeating the wrap rule from onMeasure so
            // placement matches the measured row count.
            if (currentRowWidth > width) {
                currentRow++
                currentRowWidth = childWidth
            }

            // Left is the running row width minus this child, and top is the zero-based row index
            // times this child's height.
            var left = currentRowWidth - childWidth
            var right = left + childWidth
            var top = (currentRow - 1) * childHeight
            var bottom = top + childHeight
            child.layout(left, top, right, bottom)
            // The first child landing in row three is hidden and the loop stops, so later children
            // get no layout in this pass.
            if (currentRow > MAX_ROWS) {
                child.isVisible = false
                break
            }
        }
    }

    /**
     * Called with the tapped item's bean; taps do nothing while it is null.
     */
    var onItemClick: ((HistoryBean) -> Unit)? = null
}
