/*
 * Groups SkillBean entries under one type name, forming the middle level between RoleBean and
 * SkillBean.
 */
package com.engine.game.car.detail.bean

data class SkillTypeBean(
    val movesType: String,
    val moves: MutableList<SkillBean>,

    var itemHeight: Int = 0
)
