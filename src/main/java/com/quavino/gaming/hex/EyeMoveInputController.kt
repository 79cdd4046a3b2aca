/*
 * Routes D-pad input to the eye mover, using the right-ball hold thresholds for the timed pulses
 * from onKey. Unlike the direction controller, onKeyEvent centres the eye with moveNow(0, 0) on
 * any action that is not key-down, so releasing a key stops movement.
 */
package com.quavino.gaming.hex

import android.view.KeyEvent
import android.widget.FrameLayout

class EyeMoveInputController(container: FrameLayout, private val eyeMover: EyeMoveHandler) :
    TouchInputController(container) {

    override fun move(x: Float, y: Float) {
        eyeMover.moveEye(x, y)
    }

    override fun onKey(keyCode: Int) {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                scheduleMove(getHoldThresholdMs(false, true), 0f, -1f)
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                scheduleMove(getHoldThresholdMs(false, true), 0f, 1f)
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                scheduleMove(getHoldThresholdMs(false, false), -1f, 0f)
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                scheduleMove(getHoldThresholdMs(false, false), 1f, 0f)
            }
        }
    }

    override fun onKeyEvent(keyEvent: KeyEvent) {
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            when (keyEvent.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    moveNow(0f, -1f)
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    moveNow(0f, 1f)
                }

                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    moveNow(-1f, 0f)
                }

                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    moveNow(1f, 0f)
                }
            }
        } else {
            // Any action other than ACTION_DOWN, such as key-up, recentres the eye.
            moveNow(0f, 0f)
        }
    }

    override fun reset() {
        // onTap sends a (0, 0) move and stamps a fresh event time before super clears it to 0, so
        // pulses still queued by scheduleMove no longer match and are dropped.
        onTap()
        super.reset()
    }
}
