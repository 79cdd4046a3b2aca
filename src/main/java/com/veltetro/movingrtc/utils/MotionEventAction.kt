/*
 * Turns a tap at a view coordinate into a down/up MotionEvent pair and passes each one to the
 * registered listener, recycling it right after. The listener is set through the setter and
 * cleared by destroy; if none is set, the events are still built and recycled.
 */
package com.veltetro.movingrtc.utils

import android.os.SystemClock
import android.view.MotionEvent

/**
 * Purpose: 处理虚拟鼠标事件
 */
class MotionEventAction {

    private var motionEventDown: MotionEvent? = null
    private var motionEventUp: MotionEvent? = null
    private var onVirtuallyMouseListener: OnVirtuallyMouseListener? = null
    fun setOnVirtuallyMouseListener(onVirtuallyMouseListener: OnVirtuallyMouseListener?) {
        this.onVirtuallyMouseListener = onVirtuallyMouseListener
    }

    /**
     * 处理虚拟鼠标键盘点击，依次发送按下和抬起事件
     * @param x Float，surfaceView x 坐标系
     * @param y Float，surfaceView y 坐标系
     * @param isPressed Boolean 未使用
     */
    fun onHandelKeyClick(x: Float, y: Float, isPressed: Boolean) {
        // Both events are shifted 10 pixels on each axis, so x=50, y=80 lands at (60, 90); the up
        // event is stamped 100 ms after its down time.
        val downEvent = MotionEvent.obtain(
            SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
            MotionEvent.ACTION_DOWN, x + 10, y + 10, 0
        )
        val upEvent = MotionEvent.obtain(
            SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100,
            MotionEvent.ACTION_UP, x + 10, y + 10, 0
        )
        // Each event is recycled right after dispatch, so the listener must not keep a reference
        // past its call.
        downEvent?.let {
            onVirtuallyMouseListener?.onHandelKeyClick(it)
            it.recycle()
        }
        upEvent?.let {
            onVirtuallyMouseListener?.onHandelKeyClick(it)
            it.recycle()
        }
    }

    /**
     * 销毁
     */
    fun destroy() {
        onVirtuallyMouseListener = null
        motionEventUp = null
        motionEventDown = null
    }

    interface OnVirtuallyMouseListener {
        fun onHandelKeyClick(motionEvent: MotionEvent)
    }
}
