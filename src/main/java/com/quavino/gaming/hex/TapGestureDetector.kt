package com.quavino.gaming.hex

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent

/**
 * Counts quick presses of a key: once the key stays up for tapDelay, or maxTap presses are
 * reached, one, two or three presses are told as a tap, double or triple tap. A key held past
 * tapDelay is passed on as presses instead.
 */
class TapGestureDetector(private val config: TapConfig, private val listener: TapListener) {

    class TapConfig {
        var maxTap: Int = 3
        var tapDelay: Long = 300L
    }

    interface TapListener {
        fun onTap(keyCode: Int)
        fun onDoubleClick(keyCode: Int)
        fun onTripleTap(keyCode: Int)
        fun onPress(event: KeyEvent?)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var keyCode = KeyEvent.KEYCODE_UNKNOWN
    private var count = 0
    private var downTime = 0L
    private var holding = false
    private val flush = Runnable { dispatch() }

    fun onKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode != keyCode) {
            dispatch()
            keyCode = event.keyCode
        }
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                handler.removeCallbacks(flush)
                if (event.repeatCount == 0) {
                    downTime = event.eventTime
                    holding = false
                } else if (!holding && event.eventTime - downTime > config.tapDelay) {
                    // held: the taps so far end, and the key goes on as a press
                    holding = true
                    dispatch()
                    listener.onPress(event)
                }
            }
            KeyEvent.ACTION_UP -> {
                if (holding) {
                    holding = false
                    listener.onPress(event)
                    return true
                }
                count++
                if (count >= config.maxTap) {
                    dispatch()
                } else {
                    handler.postDelayed(flush, config.tapDelay)
                }
            }
        }
        return true
    }

    /** Drops the taps not told yet. */
    fun cancel() {
        handler.removeCallbacks(flush)
        count = 0
        holding = false
    }

    private fun dispatch() {
        handler.removeCallbacks(flush)
        val taps = count
        count = 0
        when (taps) {
            1 -> listener.onTap(keyCode)
            2 -> listener.onDoubleClick(keyCode)
            0 -> {}
            else -> listener.onTripleTap(keyCode)
        }
    }
}
