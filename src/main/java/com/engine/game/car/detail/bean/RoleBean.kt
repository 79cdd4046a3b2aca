/*
 * A role with name, avatar and a mutable list of skill types; itemHeight is writable and starts at
 * 0.
 */
package com.engine.game.car.detail.bean

data class RoleBean(
    val roleName: String,
    val roleAvatar: String,
    val movesTypes: MutableList<SkillTypeBean>,
    var itemHeight: Int = 0
)
