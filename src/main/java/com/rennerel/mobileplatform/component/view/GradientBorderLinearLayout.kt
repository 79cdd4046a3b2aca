/*
 * Gives a LinearLayout a background that depends on its state. While pressed or focused it shows a
 * diagonal two-color gradient rectangle with a 4dp white stroke; otherwise it shows a transparent
 * rectangle. Everything is built in code in init, and the view makes itself focusable and
 * clickable so those states can occur.
 */
package com.rennerel.mobileplatform.component.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout

class GradientBorderLinearLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attributeSet, defStyleAttr) {
    init {
        // 定义渐变色
        val startColor = 0xFFB2C7DF.toInt()
        val endColor = 0xFF4A4F6A.toInt()
        // 动态尺寸（dp转px）
        val strokeWidthPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            context.resources.displayMetrics
        ).toInt()
        // 创建获焦状态的渐变Drawable
        val focusedDrawable = GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.BL_TR // 45度对角线方向
            colors = intArrayOf(startColor, endColor)
            shape = GradientDrawable.RECTANGLE
            // The stroke width was converted from dp using the screen density, so 4dp becomes 8
            // pixels at density 2.
            setStroke(strokeWidthPx /*4dp*/, Color.WHITE)
        }
        // 创建默认状态的透明背景
        val defaultDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.TRANSPARENT)
        }
        // 绑定状态选择器
        background = StateListDrawable().apply {
            // StateListDrawable uses the first entry whose states match, so the empty state set,
            // which matches anything, has to stay last.
            addState(intArrayOf(android.R.attr.state_pressed), focusedDrawable)
            addState(intArrayOf(android.R.attr.state_focused), focusedDrawable)
            addState(intArrayOf(), defaultDrawable)
        }
        isFocusable = true
        // Lets a touch give the view focus, so the focused gradient also appears in touch mode.
        isFocusableInTouchMode = true
        isClickable = true
    }
}
