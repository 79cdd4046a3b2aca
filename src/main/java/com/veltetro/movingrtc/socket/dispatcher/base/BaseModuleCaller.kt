/*
 * Ties one module's listener to a 50-slot channel with a producer and consumer built over it. The
 * consumer's target is this caller, so queued items come back through onMessage and onError and
 * are forwarded to whichever listener consume last stored. setData skips the channel and calls the
 * listener directly on the caller's thread. destroy closes the channel, which ends the drain loop,
 * and drops the listener.
 */
package com.veltetro.movingrtc.socket.dispatcher.base

import com.veltetro.movingrtc.interfaces.dispatcher.IProducerMessage
import com.veltetro.movingrtc.interfaces.dispatcher.base.IBaseConsumer
import com.veltetro.movingrtc.interfaces.dispatcher.base.IBaseProducer
import com.veltetro.movingrtc.socket.data.MessageConsumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class BaseModuleCaller<T>: IProducerMessage<T> {

    private var iProducerMessage: IProducerMessage<T>? = null

    private val messageQueue = Channel<T>(50)
    private val lock = Any()

    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private val producer: IBaseProducer<T> = BaseModuleBaseProducer(messageQueue)
    private val consumer: IBaseConsumer = BaseModuleBaseConsumer(messageQueue, this)

    /**
     * Replaces the listener, then launches the drain loop in this caller's IO scope.
     */
    fun consume(iProducerMessage: IProducerMessage<T>?) {
        this.iProducerMessage = iProducerMessage
        coroutineScope.launch(Dispatchers.IO) {
            consumer.consume()
        }
    }

    fun setData(data: T) {
        if (data is MessageConsumer){
            iProducerMessage?.onMessage(data)
        }else{
            iProducerMessage?.onError(data)
        }
    }

    override fun onMessage(data: MessageConsumer) {
        iProducerMessage?.onMessage(data)
    }

    override fun onError(error: T) {
        // Error callbacks from this caller are serialized on lock; message callbacks are not.
        synchronized(lock){
            iProducerMessage?.onError(error)
        }
    }

    fun destroy(){
        messageQueue.close()
        if (consumer is BaseModuleBaseConsumer<*>){
            consumer.unbindQueue()
        }
        // Once cleared, setData, onMessage and onError do nothing until consume sets a new
        // listener.
        iProducerMessage = null
    }

}
