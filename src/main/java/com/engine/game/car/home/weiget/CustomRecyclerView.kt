/*
 * A vertical RecyclerView that takes over a touch gesture from its children once the finger has
 * moved mostly vertically past a small threshold. Horizontal swipes stay with child rows such as
 * horizontal grids. The down position is recorded first, and each move is compared against it.
 */
package com.engine.game.car.home.weiget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class CustomRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    private var startX = 0f
    private var startY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // 事件拦截
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Later moves are measured from this point, so a gesture whose down event never
                // reaches here uses the previous start.
                startX = ev.x
                startY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = ev.x - startX
                val deltaY = ev.y - startY
                val absDeltaX = abs(deltaX)
                val absDeltaY = abs(deltaY)
                // Example: dx 4 and dy 12 are intercepted, since 12 > 4 and 12 > 10. Dx 15 and dy
                // 12 are not, and stay with the child.
                if (absDeltaY > absDeltaX && absDeltaY > MIN_DISTANCE) {
                    // 本控件为竖向RecyclerView，只处理纵向滚动
                    // 竖向滚动距离大于横向滚动距离且超过阈值时，由本RecyclerView拦截事件，
                    // 触摸事件不再传递给子view，横向GridView 无法收到触摸事件。
                    return true
                }
            }
        }
        // Down events and moves below the threshold still pass through RecyclerView's own
        // interception logic.
        return super.onInterceptTouchEvent(ev)
    }

    companion object {
        const val MIN_DISTANCE = 10
    }
}
