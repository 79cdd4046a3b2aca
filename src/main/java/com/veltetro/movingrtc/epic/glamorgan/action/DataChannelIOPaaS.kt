/*
 * Bridges a WebRTC data channel to two coroutine channels of 20 slots each. Incoming binary
 * messages are copied into byte arrays and pushed onto recvChan from the observer callback. A
 * coroutine started at construction drains sendChan and writes each array to the data channel as a
 * binary buffer. Callers exchange whole messages only through these two channels.
 */
package com.veltetro.movingrtc.epic.glamorgan.action

import com.veltetro.movingrtc.utils.LogUtil
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.trySendBlocking
import org.webrtc.DataChannel

class DataChannelIOPaaS(
    @Volatile private var dataChannel: DataChannel,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher
) {

    val recvChan = Channel<ByteArray>(20)
    val sendChan = Channel<ByteArray>(20)
    private val TAG = this::class.java.name
    val any = Any()


    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        LogUtil.e(TAG, "协程未捕获异常: ${throwable.message}")
    }

    fun dispose(){
        dataChannel?.dispose()
    }

    init {
        setDataChannel(dataChannel)
        // 发送数据
        coroutineScope.launch {
            withContext(ioDispatcher) {
                while (isActive) {
                    sendChan.receive().let {
                        try {
                            val buffer = DataChannel.Buffer(ByteBuffer.wrap(it), true)
                            // A message taken while the channel is not open is dropped, not
                            // requeued, and send errors are swallowed so that one bad message does
                            // not end the loop.
                            if (dataChannel.state() == DataChannel.State.OPEN) {
                                dataChannel.send(buffer)
                            }
                        }catch ( e: Exception){
                            // 发送失败时忽略，继续处理下一条
                        }

                    }
                }
            }
        }
    }

    private fun setDataChannel(dataChannel: DataChannel) {
        this.dataChannel.unregisterObserver()
        this.dataChannel = dataChannel
        this.dataChannel.registerObserver(object : DataChannel.Observer {
            override fun onBufferedAmountChange(previousAmount: Long) {

            }

            override fun onStateChange() {

            }

            override fun onMessage(buffer: DataChannel.Buffer?) {
                if (buffer==null || !buffer.binary) {
                    LogUtil.d(TAG, "onMessage with unknown data")
                    return
                }
                val fileData = ByteArray(buffer.data.remaining())
                buffer.data.get(fileData)
                // trySendBlocking blocks the WebRTC callback thread while recvChan is full; a
                // failure, which happens once the channel is closed, is rethrown inside the
                // callback.
                recvChan.trySendBlocking(fileData).onFailure {
                    throw it !!
                }
            }
        })
    }
}

/**
 * Formats each byte as two lowercase hex digits separated by spaces; for example, bytes 10 and -1
 * give "0a ff".
 */
fun ByteArray.toHex(): String = joinToString(" ") {
    "%02x".format(it)
}
