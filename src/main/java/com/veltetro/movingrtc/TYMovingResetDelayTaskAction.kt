package com.veltetro.movingrtc

/**
 * Does nothing but call onMovingCloseALL on the given instance.
 */
private fun resetDelayTaskAction(moving: TYMoving) {
    moving.onMovingCloseALL()
}
