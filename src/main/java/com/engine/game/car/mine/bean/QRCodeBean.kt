/*
 * Pairs a QR code with an order id; both are nullable with defaults, so either can be omitted.
 */
package com.engine.game.car.mine.bean

import androidx.annotation.Keep

@Keep
data class QRCodeBean(
    val qrCode: String?="",
    val orderId: String?=""
)
