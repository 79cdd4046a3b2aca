/*
 * Response envelope: numeric code, message and a typed data payload.
 */
package com.engine.game.base.net.bean

data class BaseBean<T>(
    var code: Int,
    var msg: String,
    var data: T
)
