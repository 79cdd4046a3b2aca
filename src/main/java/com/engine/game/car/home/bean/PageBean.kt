/*
 * Carries paging figures: page count, index, size and total count.
 */
package com.engine.game.car.home.bean

import androidx.annotation.Keep

@Keep
data class PageBean(
    val pageCount: Int,
    val pageIndex: Int,
    val pageSize: Int,
    val totalCount: Int
)
