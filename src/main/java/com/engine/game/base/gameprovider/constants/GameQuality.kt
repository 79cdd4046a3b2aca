package com.engine.game.base.gameprovider.constants

/**
 * Picture quality steps: frame rate and the highest bitrate (kbps) sent to the stream.
 */
enum class GameQuality(val fps: Int, val maxBitrate: Int) {
    ULTRA(60, 20000),
    HIGH(60, 12000),
    MEDIUM(60, 8000),
    LOW(30, 4000)
}
