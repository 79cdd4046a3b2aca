/*
 * Paging request whose page number, size and ComponentContentParam payload can be reassigned after
 * construction.
 */
package com.engine.game.car.mall.bean

import androidx.annotation.Keep

@Keep
data class PageRequest(
    var pageNum: Int,
    var pageSize: Int,
    var paramData: ComponentContentParam,
)
