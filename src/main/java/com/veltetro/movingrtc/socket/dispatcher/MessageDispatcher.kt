/*
 * Receives binary websocket frames from the WebSocketManager it registers with, wraps each as a
 * ByteBuffer response and decodes it through a MessagePack decode service. Both decoded results
 * and decode failures come back through the same callback into messageDistribution, which parses
 * the message, reads its module type and routes it to one of three BaseModuleCaller instances.
 * Each caller forwards to the listener given by the matching start method. So setWebSocketManager
 * must run before frames can arrive, and a start method must run before that module's messages
 * reach anyone. Text frames are only logged, and destroy detaches the manager and tears down all
 * three callers.
 */
package com.veltetro.movingrtc.socket.dispatcher

import com.veltetro.movingrtc.bean.ErrorResponse
import com.veltetro.movingrtc.interfaces.decode.IResponseResult
import com.veltetro.movingrtc.interfaces.dispatcher.IProducerMessage
import com.veltetro.movingrtc.interfaces.dispatcher.ISocketReceiveMessage
import com.veltetro.movingrtc.interfaces.socket.Response
import com.veltetro.movingrtc.socket.action.MessageParser
import com.veltetro.movingrtc.socket.data.MessageConsumer
import com.veltetro.movingrtc.socket.data.ModuleType
import com.veltetro.movingrtc.socket.data.msgpacke.decode.MessagePackeDecodeServices
import com.veltetro.movingrtc.socket.dispatcher.base.BaseModuleCaller
import com.veltetro.movingrtc.socket.websocket.WebSocketManager
import com.veltetro.movingrtc.socket.websocket.config.ResponseFactory
import com.veltetro.movingrtc.utils.LogUtil
import okio.ByteString
import java.nio.ByteBuffer

/**
 * websocket 消息派发
 */
class MessageDispatcher<T> : ISocketReceiveMessage {

    private val TAG = MessageDispatcher::class.java.name

    /**
     * One caller per module type: connection, claim and glamorgan messages each go to their own
     * listener and queue.
     */
    private val baseModuleCallerConnection = BaseModuleCaller<T>()
    private val baseModuleCallerClaim = BaseModuleCaller<T>()
    private val baseModuleCallerGlamorgan = BaseModuleCaller<T>()

    private val messageParser = MessageParser<T>()

    private var webSocketManager: WebSocketManager? = null

    /**
     * Results and failures share one path, so a decode failure is routed by its module type just
     * like a success.
     */
    private val messagePackeDecodeServices: MessagePackeDecodeServices =
        MessagePackeDecodeServices(object : IResponseResult<Any> {
            override fun onResponseResult(result: Any) {
                // Unchecked cast: whatever the decoder yields is treated as T without a runtime
                // check.
                messageDistribution(result as T)
            }

            override fun onResponseFail(result: Any) {
                messageDistribution(result as T)
            }

            override fun onResponseSuccess() {
            }
        })

    fun setWebSocketManager(webSocketManager: WebSocketManager){
        this.webSocketManager = webSocketManager
        // Registers this dispatcher for incoming frames; until this runs, onMessage is never
        // reached.
        this.webSocketManager?.addMovingListener(this)
    }

    private fun messageDistribution(message: T) {
        // Keeps the last parsed result in a field that destroy clears; the module type is read
        // from it as a MessageConsumer or an ErrorResponse, depending on whether the raw message
        // is a MessageConsumer.
        messageConsumer =  messageParser.processMessage(message)
        val moduleType = if (message is MessageConsumer) {
            (messageConsumer as MessageConsumer).moduleType
        } else {
            (messageConsumer as ErrorResponse).moduleType
        }
        // A message with no module type is logged and dropped, so no caller or listener sees it.
        if (moduleType == null){
            LogUtil.i(TAG, "位置消息，特殊处理")
            return
        }
        // Any other module type falls to the empty branch and is silently discarded.
        when (moduleType) {
            ModuleType.CONNECTION_CLASS -> {
                baseModuleCallerConnection.setData(message)
            }
            ModuleType.CLAIM_CLASS -> {
                baseModuleCallerClaim.setData(message)
            }
            ModuleType.GLAMORGAN_CLASS -> {
                baseModuleCallerGlamorgan.setData(message)
            }
            else -> {}
        }
    }

    fun sendMessage(message: String?) {
        webSocketManager?.sendMessage(message)
    }

    /**
     * Returns false when no manager is set, the message is null or sending throws; true only when
     * the manager reports true, since comparing with true also treats a null result as false.
     */
    fun sendMessage(message: ByteString?): Boolean {
        try {
            if (webSocketManager == null || message == null){
                return false
            }
            return true == webSocketManager?.sendMessage(message)
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Null rather than false when no manager has been set or after destroy.
     */
    fun isConnect(): Boolean? {
        return webSocketManager?.isConnect()
    }

    /**
     * Sets the connection module's listener and starts draining its queue; the claim and glamorgan
     * methods below do the same for their modules.
     */
    fun startConnection(iProducerMessage: IProducerMessage<T>?) {
        baseModuleCallerConnection.consume(iProducerMessage)
    }

    fun startClaim(iProducerMessage: IProducerMessage<T>?) {
        baseModuleCallerClaim.consume(iProducerMessage)
    }

    fun startGlamorgan(iProducerMessage: IProducerMessage<T>?) {
        baseModuleCallerGlamorgan.consume(iProducerMessage)
    }

    private var messageConsumer: Any? = null

    override fun onMessage(data: String?) {
        LogUtil.d(TAG, "数据到了 消息中心 data = $data")
    }

    override fun onMessage(data: ByteString?) {
        LogUtil.d(TAG, "数据到了 消息中心 ByteArray = $data")
        // A null frame is skipped; otherwise its bytes are copied into a buffer and decoded.
        data?.let { byteStringToByteBuffer(it) }?.let { onWSCallbackMessage(it) }
    }

    private fun onWSCallbackMessage(data: ByteBuffer) {
        val response = ResponseFactory.createByteBufferResponse() as Response<ByteBuffer>
        response.setResponseData(data)
        response.handleDecodedResponse(messagePackeDecodeServices)
    }

    /**
     * The returned buffer starts at position 0 with its limit equal to the frame's byte count, for
     * example 12 bytes give limit 12.
     */
    fun byteStringToByteBuffer(byteString: ByteString): ByteBuffer {
        val byteArray: ByteArray = byteString.toByteArray()
        return ByteBuffer.wrap(byteArray)
    }

    fun destroy() {
        // After this, sendMessage returns false and isConnect returns null.
        webSocketManager = null
        baseModuleCallerConnection?.destroy()
        baseModuleCallerClaim?.destroy()
        baseModuleCallerGlamorgan?.destroy()
        messageConsumer = null
    }

}
