package com.engine.game.car.home.bean

import androidx.annotation.Keep

/**
 * 公告查看记录
 *
 * @property action String
 * @property noticeIds List<String>
 * @constructor
 */
@Keep
data class NoticeRecordParams(
    val action: String = "VIEW",
    val noticeIds: List<String>
)
