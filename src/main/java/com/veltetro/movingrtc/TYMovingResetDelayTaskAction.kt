package com.veltetro.movingrtc

/**
 * Calls onMovingCloseALL on the given TYMoving and does nothing else.
 */
internal fun resetDelayTaskAction(moving: TYMoving) {
    moving.onMovingCloseALL()
}
