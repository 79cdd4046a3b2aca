/*
 * Turns a held D-pad key into a simulated drag on the screen. On key down, handleKey presses at
 * the screen centre and starts a runnable. The runnable moves the point one stepSize in the key's
 * direction, sends a move and reposts itself every 32 ms on AppContext.handler(). It stops when
 * the key is released, a coordinate goes negative, or the travelled distance passes maxDistance.
 * handleKey and the runnable share pressed, posX, posY and dragDistance.
 */
package com.quavino.gaming.hex

import android.graphics.Point
import android.view.KeyEvent

class KeyCursorDriver(
    val virtualCmdSender: VirtualCmdSender,
    private val stepSize: Float,
    private var maxDistance: Float
) {

    private var pressed: Boolean = false
    private var posX: Float = 0.0f
    private var posY: Float = 0.0f
    private var dragDistance: Float = 0.0f

    /**
     * When a coordinate would go below zero, the step on that axis is undone, so the stored
     * position stays non-negative for the later release.
     */
    private val repeatTask = object : Runnable {
        var direction = 0;
        var keyName: String = ""
        override fun run() {
            dragDistance += stepSize

            if (direction == KeyEvent.KEYCODE_DPAD_UP) posY -= stepSize;
            if (direction == KeyEvent.KEYCODE_DPAD_DOWN) posY += stepSize;
            if (direction == KeyEvent.KEYCODE_DPAD_LEFT) posX -= stepSize;
            if (direction == KeyEvent.KEYCODE_DPAD_RIGHT) posX += stepSize;

            if (posX < 0 || posY < 0 || dragDistance > maxDistance) {
                if (posY < 0) posY += stepSize;
                if (posX < 0) posX += stepSize;
                AppContext.handler().removeCallbacks(this)
                return
            }

            virtualCmdSender.move(keyName, posX, posY)
            AppContext.handler().postDelayed(this, 32)
        }

    }

    fun handleKey(event: KeyEvent, screenSize: Point): Boolean {
        // Returns false, leaving the event unconsumed, when the step is not positive or the key
        // has no button name.
        if (stepSize <= 0)
            return false
        val keyName = KeyUtils.keyCodeToButtonName(event.keyCode)
        if (keyName.isNullOrEmpty())
            return false

        // maxDistance only grows, up to at least two fifths of the shorter screen side. For
        // example, a 1920x1080 screen gives 2 * 1080 / 5 = 432.
        maxDistance = maxOf(maxDistance, 2f * minOf(screenSize.x, screenSize.y) / 5)
        if (!KeyUtils.isDpadKey(event.keyCode))
            return false
        // Direction and keyName are rewritten on every D-pad event, including during a drag, so
        // the running task follows the latest key.
        repeatTask.direction = event.keyCode
        repeatTask.keyName = keyName
        // The !pressed check ignores repeated ACTION_DOWN events for a held key. run() is called
        // directly so the first move is sent immediately, not after 32 ms.
        if (event.action == KeyEvent.ACTION_DOWN && !pressed) {
            pressed = true
            posX = screenSize.x / 2f
            posY = screenSize.y / 2f
            dragDistance = 0.0f
            virtualCmdSender.press(keyName, posX, posY)
            repeatTask.run()
        }
        // Stops the repeating task before releasing, so no move follows the release.
        if (event.action == KeyEvent.ACTION_UP) {
            AppContext.handler().removeCallbacks(repeatTask)
            virtualCmdSender.release(keyName, posX, posY)
            pressed = false
        }

        return true
    }
}
