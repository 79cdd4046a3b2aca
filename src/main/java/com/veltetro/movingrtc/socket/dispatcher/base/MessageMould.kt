package com.veltetro.movingrtc.socket.dispatcher.base

/**
 * Message texts that the SDK itself hands to the error callbacks.
 */
object MessageMould {
    const val MessageErrorPing = "ping failed 20 times, the service is unreachable"
}
