package com.engine.game.car.message.bean

import androidx.annotation.Keep

/**
 * One message of the message centre. [readFlag] holds a [MessageReadState] flag and is set locally
 * once the user has opened the message.
 */
@Keep
data class MessageBean(
    val id: Long? = null,
    val title: String? = null,
    val name: String? = null,
    val avatar: String? = null,
    val time: String? = null,
    val messageDescription: String? = null,
    val carDeviceCover: String? = null,
    var readFlag: Int = MessageReadState.NOT_READ.flag,
)
