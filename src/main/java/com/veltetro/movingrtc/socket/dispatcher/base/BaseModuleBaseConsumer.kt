/*
 * Drains a shared channel as a flow on the IO dispatcher and hands each element to the given
 * listener: MessageConsumer values go to onMessage, anything else to onError. consume suspends for
 * as long as the channel stays open and ends once unbindQueue closes it and the buffered elements
 * are delivered.
 */
package com.veltetro.movingrtc.socket.dispatcher.base

import com.veltetro.movingrtc.interfaces.dispatcher.IProducerMessage
import com.veltetro.movingrtc.interfaces.dispatcher.base.IBaseConsumer
import com.veltetro.movingrtc.socket.data.MessageConsumer
import com.veltetro.movingrtc.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class BaseModuleBaseConsumer<T>(
    private val messageQueue: Channel<T>,
    internal val iProducerMessage: IProducerMessage<T>?
) : IBaseConsumer {

    private var queueID = true

    override suspend fun consume() {
        // A channel already closed for sending makes consume return at once without delivering
        // anything.
        if (!messageQueue.isClosedForSend) {
            messageQueue.consumeAsFlow()
                .flowOn(Dispatchers.IO)
                .collect { msg ->
                    withContext(Dispatchers.IO) {
                        LogUtil.e("BaseModuleBaseConsumer", "------Flow---start----- $msg-")
                        if (msg is MessageConsumer) {
                            iProducerMessage?.onMessage(msg)
                        } else {
                            iProducerMessage?.onError(msg)
                        }
                        LogUtil.e("BaseModuleBaseConsumer", "------Flow----end---- $msg-")
                    }
                }
        }
    }

    fun unbindQueue() {
        queueID = false
        // Closing ends the collect loop in consume after any elements still buffered are
        // delivered.
        messageQueue.close()
    }
}
