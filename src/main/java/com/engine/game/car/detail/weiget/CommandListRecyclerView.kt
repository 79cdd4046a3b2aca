/*
 * A RecyclerView that reports it cannot scroll vertically and never intercepts touches, so touches
 * reach its children and vertical scrolling is left to enclosing views.
 */
package com.engine.game.car.detail.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class CommandListRecyclerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : RecyclerView(context, attributeSet) {
    override fun canScrollVertically(direction: Int): Boolean {
        return false
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return false
    }
}
