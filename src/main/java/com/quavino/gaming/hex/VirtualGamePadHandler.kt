/*
 * Turns physical gamepad input into press and release commands at screen positions taken from the
 * active profile's key mapping. Key events become button names, and motion events turn the trigger
 * and D-pad axes into the same names. pressedKeys makes sure each button is pressed once and
 * released only while it is held. A button is recorded only when cmdSender reports success.
 */
package com.quavino.gaming.hex

import android.graphics.Point
import android.view.KeyEvent
import android.view.MotionEvent

import com.quavino.gaming.api.NApi

class VirtualGamePadHandler(
    private val screenSize: Point,
    private val cmdSender: VirtualCmdSender
) {
    /**
     * Mapped positions are percentages of the screen size: x 50 on a 1920-pixel-wide screen
     * becomes 960 pixels.
     */
    private var keyMapping: Map<String, PositionedCommand>? = null
    private val pressedKeys = mutableSetOf<String>()
    private var lastLeftTrigger = 0f
    private var lastRightTrigger = 0f
    private var lastDpadX = 0f
    private var lastDpadY = 0f

    private fun sendKeyDown(key: String) {
        if (NApi.getIns().IS_DEV) {
            Logger.infoTagged("MobileVirtualGamePadView", "sendKeyDown $key")
        }
        if (pressedKeys.contains(key)) {
            return
        }
        // Keys with no mapping entry are never recorded, so a later release for them is ignored as
        // well.
        keyMapping?.get(key)?.let {
            val result = cmdSender.press(
                key,
                it.x * screenSize.x / 100f,
                it.y * screenSize.y / 100f
            )
            if (result) {
                pressedKeys.add(key)
            }
        }
    }

    private fun sendKeyUp(key: String) {
        if (NApi.getIns().IS_DEV) {
            Logger.infoTagged("MobileVirtualGamePadView", "sendKeyUp $key")
        }
        if (!pressedKeys.contains(key)) {
            return
        }
        keyMapping?.get(key)?.let {
            val result = cmdSender.release(
                key,
                it.x * screenSize.x / 100f,
                it.y * screenSize.y / 100f
            )
            if (result) {
                pressedKeys.remove(key)
            }
        }
    }

    /**
     * Only clears local state and sends no release commands, so later key-up events for these
     * buttons are ignored.
     */
    fun releaseAll() {
        pressedKeys.clear()
    }

    /**
     * Update gamepad key mapping from input profile.
     */
    fun setProfile(profile: InputProfileConfig?) {
        keyMapping = profile?.keyMapping
    }

    fun onKeyEvent(event: KeyEvent): Boolean {
        val keyName = KeyUtils.keyCodeToButtonName(event.keyCode)
        if (keyName != null) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                sendKeyDown(keyName)
            }
            if (event.action == KeyEvent.ACTION_UP) {
                sendKeyUp(keyName)
            }
            // Returns true for any recognised button, even if it has no mapping or the action is
            // neither down nor up.
            return true
        }
        return false
    }

    fun onMotionEvent(event: MotionEvent): Boolean {
        // A null mapping does not return here. The axes are still read, and nothing is sent
        // because every lookup yields null.
        if (keyMapping?.isEmpty() == true) {
            return false
        }
        val leftTrigger = event.getAxisValue(MotionEvent.AXIS_BRAKE)
        val rightTrigger = event.getAxisValue(MotionEvent.AXIS_GAS)

        // Triggers act only when their value changes: above 0.25 presses, and 0.25 or below
        // releases. For example, 0.3 then 0.1 presses and then releases button_lt.
        if (leftTrigger.compareTo(lastLeftTrigger) != 0) {
            if (leftTrigger > 0.25f) {
                sendKeyDown("button_lt")
            } else {
                sendKeyUp("button_lt")
            }
        }
        if (rightTrigger.compareTo(lastRightTrigger) != 0) {
            if (rightTrigger > 0.25f) {
                sendKeyDown("button_rt")
            } else {
                sendKeyUp("button_rt")
            }
        }
        lastLeftTrigger = leftTrigger
        lastRightTrigger = rightTrigger

        val dpadX = event.getAxisValue(MotionEvent.AXIS_HAT_X)
        val dpadY = event.getAxisValue(MotionEvent.AXIS_HAT_Y)
        // Compares exact values of -1, 1 and 0. On a return to 0, the previous X picks which
        // button to release, so -1 then 0 releases button_left. Jumping straight from -1 to 1
        // presses button_right without releasing button_left.
        if (dpadX.compareTo(-1f) == 0) {
            sendKeyDown("button_left")
        } else if (dpadX.compareTo(1f) == 0) {
            sendKeyDown("button_right")
        } else if (dpadX.compareTo(0f) == 0) {
            if (lastDpadX.compareTo(-1f) == 0) {
                sendKeyUp("button_left")
            } else if (lastDpadX.compareTo(1f) == 0) {
                sendKeyUp("button_right")
            }
        }
        lastDpadX = dpadX

        // On the Y hat, 1 means down and -1 means up. Release follows the same rule, using
        // lastDpadY.
        if (dpadY.compareTo(1f) == 0) {
            sendKeyDown("button_down")
        } else if (dpadY.compareTo(-1f) == 0) {
            sendKeyDown("button_up")
        } else if (dpadY.compareTo(0f) == 0) {
            if (lastDpadY.compareTo(1f) == 0) {
                sendKeyUp("button_down")
            } else if (lastDpadY.compareTo(-1f) == 0) {
                sendKeyUp("button_up")
            }
        }
        lastDpadY = dpadY
        return true
    }
}
