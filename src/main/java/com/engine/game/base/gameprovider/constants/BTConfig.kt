package com.engine.game.base.gameprovider.constants

import com.cysario.nxsdk.bean.NxConfig

/**
 * The stream config for a CysaRio game: 1920x1080 at the MEDIUM quality; user, game and account
 * are filled in by startGame.
 */
fun buildBTConfig(): NxConfig = NxConfig().apply {
    width = 1920
    height = 1080
    fps = GameQuality.MEDIUM.fps
    bitrate = GameQuality.MEDIUM.maxBitrate
}
