package com.engine.game.car.home.bean

/**
 * 公告列表
 */
data class NoticeListBean(
    /**
     * 游戏类型
     */
    val gameType: Int = 1000,
    /**
     * 公告列表
     */
    val list: List<NoticeBean>,
)
