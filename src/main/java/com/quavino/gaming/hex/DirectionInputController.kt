/*
 * Feeds D-pad input into the direction stick. onKey turns a key into a timed pulse through
 * scheduleMove, using the left-ball hold thresholds, while onKeyEvent moves at once on key-down
 * only. Up is negative y and left is negative x. Key-up events and other keys are ignored here, so
 * a moveNow direction stays applied until a later move replaces it.
 */
package com.quavino.gaming.hex

import android.view.KeyEvent
import android.widget.FrameLayout

class DirectionInputController(container: FrameLayout, private val direction: DirectionHandler) :
    TouchInputController(container) {

    override fun move(x: Float, y: Float) {
        direction.moveByStick(x, y)
    }

    override fun onKey(keyCode: Int) {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // This uses the vertical left-ball threshold, so with no config the pulse is
                // cleared after 700ms.
                scheduleMove(getHoldThresholdMs(true, true), 0f, -1f)
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                scheduleMove(getHoldThresholdMs(true, true), 0f, 1f)
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                scheduleMove(getHoldThresholdMs(true, false), -1f, 0f)
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                scheduleMove(getHoldThresholdMs(true, false), 1f, 0f)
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
        }
    }
}
