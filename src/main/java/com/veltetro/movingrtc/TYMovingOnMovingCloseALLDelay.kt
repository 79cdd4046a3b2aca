/*
 * After a 500 ms suspend, resets TYMoving.exitingTheGame to false.
 */
package com.veltetro.movingrtc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.onMovingCloseAllAfterDelay() {
    delay(500)
    TYMoving.exitingTheGame = false
}
