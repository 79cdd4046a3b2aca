package com.engine.game.base.gameprovider.constants

import com.cynorel.fusionsdk.sdk.CloudPlayRequest

/**
 * The start request for a TY cloud game: a PC-style cloud game at 1920:1080, starting at the
 * MEDIUM quality (the game screen then sets the quality it picks).
 */
fun buildTYConfig(): CloudPlayRequest = CloudPlayRequest().apply {
    gameType = "CLOUD"
    preferredWidth = "1920"
    preferredHeight = "1080"
    FPS = GameQuality.MEDIUM.fps
    maxBitrate = GameQuality.MEDIUM.maxBitrate.toString()
}
