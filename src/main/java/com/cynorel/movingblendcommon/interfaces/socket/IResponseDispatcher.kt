/*
 * Callbacks for socket traffic: text and binary messages, ping and pong frames, and send failures.
 */
package com.cynorel.movingblendcommon.interfaces.socket

import java.nio.ByteBuffer

interface IResponseDispatcher {
    fun onMessage(message: String?)
    fun onMessage(message: ByteBuffer?)
    fun onPong()
    fun onPing()
    fun onSendDataError(e: Any?)
}
