package com.engine.game.car.mine.bean

/**
 * 用户中心item的实体类
 */
data class UserCenterItemBean(
    val id: Int,
    var imgId: Int,
    var title: String,
    var showNewLabel: Boolean = false,
    var isSelected: Boolean = false,
    var isAvailable: Boolean = true
)
