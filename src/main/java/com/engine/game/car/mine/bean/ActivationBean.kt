/*
 * Holds a QR code and an order id, both defaulting to empty.
 */
package com.engine.game.car.mine.bean

import androidx.annotation.Keep

@Keep
data class ActivationBean(
    val qrCode: String? = "",//二维码
    val orderId: String? = ""
)
