/*
 * Dispatches incoming ByteBuffer or text messages, send-data errors, and ping and pong events.
 */
package com.veltetro.movingrtc.interfaces.socket

import com.veltetro.movingrtc.bean.ErrorResponse
import java.nio.ByteBuffer

interface IResponseDispatcher {
    fun onMessage(message: ByteBuffer?)
    fun onMessage(message: String?)
    fun onSendDataError(err: ErrorResponse?)
    fun onPing()
    fun onPong()
}
