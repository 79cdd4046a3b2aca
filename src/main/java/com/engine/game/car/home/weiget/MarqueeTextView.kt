/*
 * Draws single-line, unfocusable text that slides left by scrollSpeed pixels per frame after
 * startScroll, stops once it has moved a full view width, and then calls onScrollingEnd.
 */
package com.engine.game.car.home.weiget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /**
     * Horizontal drawing offset in pixels. It starts at 0 and is reset to width after each run, so
     * later runs start from the right edge.
     */
    private var scrollX = 0
    var isScrolling = false
    var scrollSpeed = 2
    var onScrollingEnd: (() -> Unit)? = null

    init {
        isFocusable = false // 禁止焦点
        isSingleLine = true // 设置单行显示
    }

    fun startScroll() {
        isScrolling = true
        postInvalidate() // 重新绘制
    }

    override fun onDraw(canvas: Canvas) {
        if (isScrolling) {
            scrollX -= scrollSpeed
            // With a width of 300 and a speed of 2, the first run takes 150 frames, about 2.4 s at
            // the 16 ms repaint interval.
            if (scrollX <= -width) {
                scrollX = width
                onScrollingEnd?.invoke()
                isScrolling = false
            }
            canvas.translate(scrollX.toFloat(), 0f)
            super.onDraw(canvas)

            // 约16ms后重绘，继续滚动
            postInvalidateDelayed(16)

        } else {
            super.onDraw(canvas)
        }
    }
}
