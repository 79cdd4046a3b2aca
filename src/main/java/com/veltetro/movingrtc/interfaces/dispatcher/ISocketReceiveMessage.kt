/*
 * Receives socket messages as either nullable text or a nullable okio ByteString.
 */
package com.veltetro.movingrtc.interfaces.dispatcher

import okio.ByteString

interface ISocketReceiveMessage {
    fun onMessage(message: String?)
    fun onMessage(message: ByteString?)
}
