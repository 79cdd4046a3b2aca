/*
 * Immutable value holding an id with separate left and right vibration levels.
 */
package com.veltetro.movingrtc.epic.glamorgan.action

data class GamePadVibration(
    val id: Int,
    val leftVibration: Int,
    val rightVibration: Int
)
