/*
 * Immutable payment request fields; @Keep stops code shrinking from removing or renaming it.
 */
package com.engine.game.car.game.params

import androidx.annotation.Keep

@Keep
data class ShandwPayParams(
    val serialNumber: String,
    val productName: String,
    val productDesc: String,
    val transAmt: String,
    val timeExpire: Int,
    val notifyUrl: String,
    val source: String,
)
