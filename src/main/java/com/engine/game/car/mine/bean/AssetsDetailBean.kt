/*
 * One assets entry: type, title, Long begin and end, and an int time.
 */
package com.engine.game.car.mine.bean

data class AssetsDetailBean(
    val type: Int,
    val title: String,
    val dateBegin: Long,
    val dateEnd: Long,
    val time: Int
)
