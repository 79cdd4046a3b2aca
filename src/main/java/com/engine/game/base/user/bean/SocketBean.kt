/*
 * Immutable envelope of one socket message, with a result code, message text, identifiers and a
 * non-null nested Data payload.
 */
package com.engine.game.base.user.bean

import androidx.annotation.Keep

@Keep
data class SocketBean(val applicationName: String,
                      val code: String,
                      val data: Data,
                      val devicesId: String,
                      val msg: String,
                      val oneId: String,
                      val type: String)
