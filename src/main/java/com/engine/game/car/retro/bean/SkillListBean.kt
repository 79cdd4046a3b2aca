/*
 * Groups SkillBean moves under one movesType label; RoleBean holds several such groups.
 */
package com.engine.game.car.retro.bean

import androidx.annotation.Keep

@Keep
data class SkillListBean(val moves: List<SkillBean>, val movesType: String)
