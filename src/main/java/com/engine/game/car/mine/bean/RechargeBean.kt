/*
 * Describes a recharge package: prices held as strings, integer duration counts, and an optional
 * nullable description.
 */
package com.engine.game.car.mine.bean

data class RechargeBean(
    val id: Int,
    val name: String,
    val type: String,
    val price: String,
    val actualPrice: String,
    val memberEverydayDuration: Int,
    val memberUniversalDuration: Int,
    val packageTotalDuration: Int,
    val durationNums: Int,
    val packageDesc: String?
)
