/*
 * Wraps a single String game id; @Keep stops the shrinker renaming it.
 */
package com.engine.game.car.retro.bean

import androidx.annotation.Keep

@Keep
data class RoleParams(
    val gameId: String
)
