package com.engine.game.car.detail.bean

/**
 * 游戏类型
 */
data class GameCategoryBean(
    val categoryName: String
)
