package com.engine.game.car.home.bean

/**
 * 公告弹框信息
 */
data class NoticeMessageBean (
    val businessId: Long?, //公告业务ID
    val id: Int?, //弹窗配置ID
    val title: String?, //弹窗标题
    val popupImage: String?, //弹窗图片URL
    val jumpFlag: Int?, //是否跳转
    val jumpType: String?, //跳转类型
    val targetPage: String?, //目标页面
    val jumpLink: String?, //跳转链接
)
