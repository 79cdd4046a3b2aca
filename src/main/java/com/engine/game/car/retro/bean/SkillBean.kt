/*
 * Pairs one move's name with its detail text; SkillListBean groups these.
 */
package com.engine.game.car.retro.bean

import androidx.annotation.Keep

@Keep
data class SkillBean(
    val movesName: String,
    val movesDetail: String,
)
