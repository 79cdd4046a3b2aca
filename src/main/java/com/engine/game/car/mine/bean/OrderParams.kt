/*
 * Holds order request fields; tradeType is "A_NATIVE" unless given, and only businessId can be
 * reassigned.
 */
package com.engine.game.car.mine.bean

import androidx.annotation.Keep

@Keep
data class OrderParams(
    var businessId: String,//订单号
    val productId: Int,//套餐id
    val tradeType: String = "A_NATIVE"
)
