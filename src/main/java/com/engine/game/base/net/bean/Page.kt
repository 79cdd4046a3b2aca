package com.engine.game.base.net.bean

/**
 * Position of a page in a paged list: pageIndex counts from 1 up to pageCount.
 */
data class Page(
    val pageIndex: Int,
    val pageSize: Int,
    val pageCount: Int,
    val total: Int
)
