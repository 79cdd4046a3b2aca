/*
 * Wraps a single ticket string; @Keep shields it from code shrinking.
 */
package com.engine.game.car.detail.bean

import androidx.annotation.Keep

@Keep
data class GameTicketBean(
    val ticket: String
)
