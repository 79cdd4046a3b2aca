package com.engine.game.car.mine.bean

/**
 * 收藏游戏数据
 */
data class GameCollectBean(
    val id: Long, // 收藏ID
    val gameId: Long, // 游戏ID
    var selected: Boolean, // 是否选中
    val createdTime: String, // 创建时间
    var gameName: String, // 游戏名称
    var lastEndedAt:String, // 游戏结束时间
    var gameImageBackground: List<String>, // 游戏背景图
    var gameMainImages: List<String>, // 游戏主图
    var gameUrl: String, // 游戏地址
    var gameInfo: GameInfo,
    var tagUrl: String?=null
) {

}
