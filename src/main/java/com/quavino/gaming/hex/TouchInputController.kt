/*
 * Base class that turns key presses into calls to move, which subclasses override. Each gesture
 * stamps lastTouchTime with the current uptime, and every delayed or immediate move checks that
 * stamp first. A newer gesture, or reset, therefore cancels callbacks still queued from an older
 * one. Hold thresholds come from an optional ControlConfig set through setConfig.
 */
package com.quavino.gaming.hex

import android.os.SystemClock
import android.view.KeyEvent
import android.widget.FrameLayout

open class TouchInputController(private val container: FrameLayout) {
    private var lastTouchTime: Long = 0L
    private var config: ControlConfig? = null

    open fun move(x: Float, y: Float) {}
    open fun onKey(keyCode: Int) {}
    open fun onKeyEvent(event: KeyEvent) {}

    fun getHoldThresholdMs(isLeft: Boolean, isVertical: Boolean): Long {
        // For example, a configured 100ms is raised to minValue 128, while 300ms stays 300.
        val step = 64L
        val minValue = step * 2

        // Configured thresholds are raised to at least minValue; without config the left ball holds 700ms, the right 200ms
        if (isLeft) {
            return if (isVertical) {
                val value = config?.thresholdMs?.tapLeftBallVertical
                value?.let { maxOf(it, minValue) } ?: 700L
            } else {
                val value = config?.thresholdMs?.tapLeftBallHorizon
                value?.let { maxOf(it, minValue) } ?: 700L
            }
        } else {
            return if (isVertical) {
                val value = config?.thresholdMs?.tapRightBallVertical
                value?.let { maxOf(it, minValue) } ?: 200L
            } else {
                val value = config?.thresholdMs?.tapRightBallHorizon
                value?.let { maxOf(it, minValue) } ?: 200L
            }
        }
    }

    fun scheduleMove(holdMs: Long, x: Float, y: Float) {
        val eventTime = SystemClock.uptimeMillis()
        lastTouchTime = eventTime
        // The pulse centres now, pushes (x, y) at 64ms and again at 128ms, then centres at holdMs.
        // With the 200ms right-ball default, the push is held from 64ms until 200ms.
        moveIfCurrent(eventTime, 0f, 0f)
        val moveDelayMs = 64
        container.postDelayed({ moveIfCurrent(eventTime, x, y) }, moveDelayMs.toLong())
        container.postDelayed({ moveIfCurrent(eventTime, x, y) }, (moveDelayMs * 2).toLong())
        container.postDelayed({ moveIfCurrent(eventTime, 0f, 0f) }, holdMs)
    }

    fun setConfig(config: ControlConfig?) {
        this.config = config
    }

    open fun reset() {
        lastTouchTime = 0L
    }

    private fun moveIfCurrent(eventTime: Long, x: Float, y: Float) {
        // This drops moves whose gesture has been superseded. Two gestures stamped in the same
        // millisecond share a stamp and are not told apart.
        if (lastTouchTime != eventTime) return
        move(x, y)
    }

    fun onTap() {
        val eventTime = SystemClock.uptimeMillis()
        lastTouchTime = eventTime
        moveIfCurrent(eventTime, 0f, 0f)
    }

    fun moveNow(x: Float, y: Float) {
        val eventTime = SystemClock.uptimeMillis()
        lastTouchTime = eventTime
        moveIfCurrent(eventTime, x, y)
    }
}
