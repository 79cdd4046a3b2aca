/*
 * Pairs a page number and page size with game-list filter parameters.
 */
package com.engine.game.car.mine.bean

import androidx.annotation.Keep

@Keep
data class RequestGameListBean(
    var pageNum: Int,
    var pageSize: Int,
    var paramData: ParamGameListData
)
