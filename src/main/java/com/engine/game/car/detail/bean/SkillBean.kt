/*
 * One named skill with its detail text; itemHeight is writable and defaults to 0.
 */
package com.engine.game.car.detail.bean

data class SkillBean(
    val movesName: String,
    val movesDetail: String,

    var itemHeight: Int = 0
)
