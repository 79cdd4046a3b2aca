package com.engine.game.base.channel

import com.engine.game.base.ext.getRealTopActivity

private val GAME_ACTIVITIES = setOf("GameActivity", "YouJuGameOnlinePlayActivity")

/**
 * True while a game is on screen (the in-game heartbeat runs only then).
 */
fun isGameActivity(): Boolean = getRealTopActivity()?.javaClass?.simpleName in GAME_ACTIVITIES
