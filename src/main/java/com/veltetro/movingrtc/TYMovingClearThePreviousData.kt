/*
 * Suspends for 500 ms, then clears TYMoving.exitingTheGame.
 */
package com.veltetro.movingrtc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.clearThePreviousData() {
    delay(500)
    TYMoving.exitingTheGame = false
}
