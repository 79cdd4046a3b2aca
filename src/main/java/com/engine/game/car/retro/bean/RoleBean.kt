/*
 * Describes one role by name and avatar, with its moves grouped into SkillListBean categories.
 */
package com.engine.game.car.retro.bean

import androidx.annotation.Keep

@Keep
data class RoleBean(
    val roleName: String,
    val roleAvatar: String,
    val movesTypes: MutableList<SkillListBean>,
)
