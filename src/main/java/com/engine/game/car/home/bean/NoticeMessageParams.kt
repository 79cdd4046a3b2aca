package com.engine.game.car.home.bean

import androidx.annotation.Keep

/**
 * 展示公告数据结构体
 *
 * @property businessType String
 * @property popupPosition Int
 * @constructor
 */
@Keep
data class NoticeMessageParams(
    val businessType: String = "GAME",
    val popupPosition: Int
)
