package com.veltetro.movingrtc.utils

import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * Wraps bytes as an okio ByteString for the websocket's binary frames.
 */
object OkioCompat {
    @JvmStatic
    fun of(bytes: ByteArray): ByteString = bytes.toByteString()
}
