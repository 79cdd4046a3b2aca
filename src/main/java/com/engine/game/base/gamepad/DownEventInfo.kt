package com.engine.game.base.gamepad

/**
 * DownEventInfo
 */
data class DownEventInfo(
    var downTime: Long = 0,
    var repeatCount: Int = -1
)
