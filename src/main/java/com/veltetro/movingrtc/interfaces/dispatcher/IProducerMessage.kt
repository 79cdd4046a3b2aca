/*
 * Callbacks delivering a MessageConsumer on message, or a typed error.
 */
package com.veltetro.movingrtc.interfaces.dispatcher

import com.veltetro.movingrtc.socket.data.MessageConsumer

interface IProducerMessage<T> {
    fun onMessage(message: MessageConsumer)
    fun onError(message: T)
}
