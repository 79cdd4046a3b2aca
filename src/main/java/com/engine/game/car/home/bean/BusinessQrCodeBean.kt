/*
 * @Keep data holder for one integer isOnline value, kept from shrinking.
 */
package com.engine.game.car.home.bean

import androidx.annotation.Keep

@Keep
data class BusinessQrCodeBean(
	val isOnline: Int
)
