/*
 * Wraps a RecyclerView first child and settles vertical drags between it and the parent. On touch
 * down it asks the parent not to intercept. Once a vertical move passes the touch slop in a
 * direction the child can no longer scroll, it hands interception back so the parent scrolls
 * instead. Touch up releases the hold. The child is looked up lazily and then cached.
 */
package com.engine.game.car.detail.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

/**
 * 处理与内部 RecyclerView 的垂直滑动冲突
 */
class VerticalNestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private var touchSlop = 0
    private var initialX = 0f
    private var initialY = 0f
    private var childRecyclerView: RecyclerView? = null

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = ev.x
                initialY = ev.y
                // 在与父控件发生冲突时，父控件不拦截
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x
                val y = ev.y
                val dx: Float = x - initialX
                val dy: Float = y - initialY

                val recyclerView = findRecyclerView()
                // Moves within touchSlop of the down point keep the parent blocked, and the
                // horizontal distance plays no part.
                if (abs(dy) > touchSlop) {
                    // Example: dragging down (dy > 0) while the list is already at its top, where
                    // it cannot scroll by -1, lets the parent take over; dragging up at the bottom
                    // does the same.
                    if (dy > 0 && !ViewCompat.canScrollVertically(recyclerView, -1) || dy < 0 && !ViewCompat.canScrollVertically(
                            recyclerView,
                            1
                        )
                    ) {
                        parent.requestDisallowInterceptTouchEvent(false)
                        return false
                    }
                }
            }
            MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun findRecyclerView(): RecyclerView? {
        // The child is cached only when it is a RecyclerView; otherwise this stays null and the
        // lookup repeats on every move.
        if (childRecyclerView == null && childCount > 0) {
            val childView = getChildAt(0)
            if (childView is RecyclerView) {
                childRecyclerView = childView
            }
        }
        return childRecyclerView
    }
}
