package com.engine.game.car.mall

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.engine.game.base.ext.getColor
import com.engine.game.base.ext.getDimension
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.car.R
import com.engine.game.car.mall.bean.MallProductCategory

/**
 * The mall's category tabs in a row. A tab is selected when it is clicked or gains focus; the
 * listener then gets its position.
 */
class MallTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var onTabSelected: ((Int) -> Unit)? = null

    var selectedPosition = -1
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setOnTabSelectedListener(listener: (Int) -> Unit) {
        onTabSelected = listener
    }

    fun setTabs(list: List<MallProductCategory>) {
        removeAllViews()
        selectedPosition = -1
        val padding = getDimension(com.engine.game.base.R.dimen.v_32)
        list.forEachIndexed { index, category ->
            addView(TextView(context).apply {
                text = category.name
                setPadding(padding, 0, padding, 0)
                gravity = Gravity.CENTER
                setOnTouchClickListener(false) { select(index) }
                setOnFocusChangeListener { _, hasFocus -> if (hasFocus) select(index) }
            }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        }
        if (list.isNotEmpty()) select(0, false)
    }

    private fun select(position: Int, notify: Boolean = true) {
        if (position == selectedPosition) return
        selectedPosition = position
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).apply {
                isSelected = i == position
                setTypeface(null, if (i == position) Typeface.BOLD else Typeface.NORMAL)
                setTextColor(getColor(if (i == position) R.color.text_color_ffffff else R.color.text_color_9EAEC5))
            }
        }
        if (notify) onTabSelected?.invoke(position)
    }
}
