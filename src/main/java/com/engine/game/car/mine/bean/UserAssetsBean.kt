/*
 * Pairs two Long duration totals, one daily and one common.
 */
package com.engine.game.car.mine.bean

data class UserAssetsBean(
    val dailyDuration: Long, // 每日时长
    val commonDuration: Long // 通用时长
)
