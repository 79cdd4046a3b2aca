/*
 * Draws a LinearLayout as an octagon whose four corners are cut diagonally by cornerSize pixels.
 * onSizeChanged rebuilds the shared path from the new width and height. draw clips everything to
 * that path, the background and children included. onDraw then fills the same path with the solid
 * background color, or a fixed fallback color, before the children are drawn.
 */
package com.rennerel.mobileplatform.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import com.rennerel.mobileplatform.R

class BeveledLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    /**
     * Length of each cut along both edges, in pixels. It is only set in init from slantSize, so it
     * cannot change once the view exists.
     */
    private var cornerSize = 20f // 默认直角边大小

    /**
     * setWillNotDraw(false) is needed because a LinearLayout otherwise skips onDraw, and the
     * octagon fill would never be painted.
     */
    init {
        // 关键：启用自定义绘制
        setWillNotDraw(false)

        // 解析属性
        context.obtainStyledAttributes(attrs, R.styleable.BeveledLinearLayout)?.apply {
            cornerSize = getDimension(R.styleable.BeveledLinearLayout_slantSize, 20f)
            recycle()
        }

        paint.style = Paint.Style.FILL
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePath(w.toFloat(), h.toFloat())
    }

    /**
     * Example: a 200 by 100 view with cornerSize 20 gets a top edge from x 20 to 180 and a right
     * edge from y 20 to 80. The path is rebuilt only here, so it always follows the last size.
     */
    private fun updatePath(width: Float, height: Float) {
        path.reset()

        // 八边形路径点（按顺时针顺序）
        path.moveTo(cornerSize, 0f)             // 点1: 左上角右侧
        path.lineTo(width - cornerSize, 0f)      // 点2: 右上角左侧
        path.lineTo(width, cornerSize)           // 点3: 右上角下方
        path.lineTo(width, height - cornerSize)  // 点4: 右下角上方
        path.lineTo(width - cornerSize, height)  // 点5: 右下角左侧
        path.lineTo(cornerSize, height)          // 点6: 左下角右侧
        path.lineTo(0f, height - cornerSize)     // 点7: 左下角上方
        path.lineTo(0f, cornerSize)             // 点8: 左上角下方
        path.close()
    }

    override fun draw(canvas: Canvas) {
        // Keep the background and children inside the octagon so the cut corners stay open.
        val saveCount = canvas.save()
        // save and restoreToCount keep this clip from applying to anything the canvas draws after
        // this view.
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun onDraw(canvas: Canvas) {
        // 获取背景颜色
        val bgColor = background
        // Only a solid ColorDrawable background supplies its own color; any other background, or
        // none, gets the fixed fallback color.
        if (bgColor is ColorDrawable) {
            paint.color = bgColor.color // 使用纯色背景
        } else {
            paint.color = Color.parseColor("#ff3c385e") // 默认深蓝
        }
        canvas.drawPath(path, paint) // 核心绘制
        super.onDraw(canvas) // 绘制子控件
    }
}
