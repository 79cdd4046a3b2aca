/*
 * Classifies MotionEvents by their exact action value; none of these checks covers ACTION_CANCEL
 * or pointer actions.
 */
package com.veltetro.movingrtc.Default.xbox.handle

import android.view.MotionEvent

object MovingHelper {
    @JvmStatic
    fun isDownAction4GameSdk(event: MotionEvent): Boolean {
        // A move counts as pressed here, so a held touch keeps reporting down while it drags.
        return event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE
    }

    @JvmStatic
    fun isDownAction(event: MotionEvent): Boolean {
        return event.action == MotionEvent.ACTION_DOWN
    }

    fun isUpAction(event: MotionEvent): Boolean {
        return event.action == MotionEvent.ACTION_UP
    }
}
