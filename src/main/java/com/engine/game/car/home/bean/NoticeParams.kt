package com.engine.game.car.home.bean

import androidx.annotation.Keep

/**
 * 获取公告
 *
 * @property gameType Int
 * @constructor
 */
@Keep
data class NoticeParams(
    val gameType: Int = 1000
)
