/*
 * Puts values into the shared channel, suspending while its buffer is full and dropping them once
 * it is closed.
 */
package com.veltetro.movingrtc.socket.dispatcher.base

import com.veltetro.movingrtc.interfaces.dispatcher.base.IBaseProducer
import kotlinx.coroutines.channels.Channel

class BaseModuleBaseProducer<T>(private val messageQueue: Channel<T>): IBaseProducer<T> {

    override suspend fun produce(value: T) {
        if (!messageQueue.isClosedForSend) {
            messageQueue.send(value)
        }
    }
}
