package com.engine.game.car.home.bean

/**
 * 公告与弹框合并成的列表类
 */
data class NoticeMessageListBean(
    val gameType: Int,
    val list: List<NoticeMessageBean>,
)
