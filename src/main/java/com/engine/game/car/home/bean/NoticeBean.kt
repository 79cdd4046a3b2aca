package com.engine.game.car.home.bean

/**
 * Notice type is a string code, so the filters compare exact text.
 */
data class NoticeBean(
    /**
     * 公告id
     */
    val id: Long = 0L,
    /**
     * 公告文本内容
     */
    val content: String = "这是一条公告",
    /**
     * 公告弹窗图片地址
     */
    val pictureBackend: String = "",
    /**
     * 公告类型 :2001-跑马灯 2002-弹窗 2003-跑马灯和弹窗
     */
    val type: String = "",
    /**
     * 公告排序顺序
     */
    val sortOrder: String = ""
)
