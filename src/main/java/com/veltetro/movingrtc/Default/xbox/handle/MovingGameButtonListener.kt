/*
 * Callback contract for key down, key up and generic motion input, where each event may be null.
 */
package com.veltetro.movingrtc.Default.xbox.handle

import android.view.KeyEvent
import android.view.MotionEvent

interface MovingGameButtonListener {
    fun onMovingKeyDown(keyCode: Int, event: KeyEvent?)
    fun onMovingKeyUp(keyCode: Int, event: KeyEvent?)
    fun onMovingGenericMotionEvent(event: MotionEvent?)
}
