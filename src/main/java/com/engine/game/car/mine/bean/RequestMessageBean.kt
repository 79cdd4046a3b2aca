/*
 * Pairs a page number and page size with message filter parameters.
 */
package com.engine.game.car.mine.bean

import androidx.annotation.Keep

@Keep
data class RequestMessageBean(
    var pageNum: Int,
    var pageSize: Int,
    var paramData: ParamMessageData
)
