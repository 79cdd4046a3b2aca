package com.engine.game.car.mine.bean

/**
 * 游戏数据
 */
data class GameInfo(
    var updatedTime: String, // 更新时间
    var gameName: String, // 游戏名称
    var gameImageBackground: List<String>, // 游戏背景图
    var gameMainImages: List<String>, // 游戏主图
    var tagUrl: String? = null
) {



}
