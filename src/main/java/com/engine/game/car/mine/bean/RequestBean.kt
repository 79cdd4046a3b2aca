/*
 * Holds a page number and page size, plus a ParamData that is built from 1003 unless the caller
 * supplies one.
 */
package com.engine.game.car.mine.bean

import androidx.annotation.Keep

@Keep
data class RequestBean(
    var pageNum: Int,
    var pageSize: Int,
    var paramData: ParamData= ParamData(1003)
)
