/*
 * Immutable payload nested in each socket message, holding a token, order id, content text and
 * membership timing fields.
 */
package com.engine.game.base.user.bean

import androidx.annotation.Keep

/**
 * Keeps this class and its fields through code shrinking.
 */
@Keep
data class Data(val token: String,
                val orderId: String,
                val content:String,
                 val totalDuration: Long,
                 val memberDuration:Long,
                 val packageType:String,
                 val isMember:Int,
                 val memberExpireTime:Long)
