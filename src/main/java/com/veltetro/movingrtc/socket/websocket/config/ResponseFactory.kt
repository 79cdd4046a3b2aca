/*
 * Keeps one recycled-object pool per message type so that incoming messages can reuse objects
 * instead of allocating new ones each time. Each create method polls its pool and builds a new
 * instance only when the pool is empty. Each release method offers an instance back for a later
 * create. All methods are @Synchronized on this single object, so creates and releases from any
 * thread are serialized on one lock. A caller owns an object from create until release and must
 * not touch it after releasing it.
 */
package com.veltetro.movingrtc.socket.websocket.config

import com.veltetro.movingrtc.bean.ErrorResponse
import com.veltetro.movingrtc.interfaces.socket.Response
import com.veltetro.movingrtc.socket.data.MessageConsumer
import com.veltetro.movingrtc.socket.data.MessageScrip
import com.veltetro.movingrtc.socket.websocket.response.ByteBufferResponse
import com.veltetro.movingrtc.socket.websocket.response.TextResponse

import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Queue

/**
 * 响应对象创建回收工厂
 * 防止创建过多重复的对象，特别是在使用过程中
 * @property ERROR_RESPONSE_POOL Queue<ErrorResponse>
 * @property TEXT_RESPONSE_POOL Queue<TextResponse>
 * @property BYTE_BUFFER_RESPONSE_POOL Queue<ByteBufferResponse>
 */
object ResponseFactory {

    /**
     * This is only the initial capacity of each ArrayDeque. offer grows the deque, so a pool is
     * not capped at 7 and holds every object released into it.
     */
    private const val POOL_SIZE = 7

    private val ERROR_RESPONSE_POOL: Queue<ErrorResponse> = ArrayDeque<ErrorResponse>(POOL_SIZE)
    private val TEXT_RESPONSE_POOL: Queue<TextResponse> = ArrayDeque<TextResponse>(POOL_SIZE)
    private val BYTE_BUFFER_RESPONSE_POOL: Queue<ByteBufferResponse> = ArrayDeque<ByteBufferResponse>(POOL_SIZE)
    private val BASE_MSGC_RESPONSE_POOL: Queue<MessageConsumer> = ArrayDeque<MessageConsumer>(POOL_SIZE)
    private val PUT_MESSAGE_RESPONSE_POOL: Queue<MutableMap<Any, MessageScrip>> = ArrayDeque<MutableMap<Any, MessageScrip>>(POOL_SIZE)
    private val PUT_MESSAGESCRIP_RESPONSE_POOL: Queue<MessageScrip> = ArrayDeque<MessageScrip>(POOL_SIZE)

    /**
     * 创建错误消息
     * @return ErrorResponse
     */
    @Synchronized
    fun createErrorResponse(): ErrorResponse {
        // A recycled ErrorResponse comes back in whatever state it was released. Nothing here
        // resets it, unlike the MessageConsumer path.
        return ERROR_RESPONSE_POOL.poll() ?: ErrorResponse()
    }

    /**
     * 创建消息消费对象（复用时先清空）
     * @return MessageConsumer
     */
    @Synchronized
    fun createMsgConsumerResponse(): MessageConsumer {
        // clear() runs only on a recycled consumer, so a reused MessageConsumer starts empty just
        // like a newly constructed one.
        return BASE_MSGC_RESPONSE_POOL.poll()?.apply {
            clear()
        } ?: MessageConsumer()
    }

    /**
     * 创建文本消息
     * @return Response<String>?
     */
    @Synchronized
    fun createTextResponse(): Response<String>? {
        // The return type is nullable, but poll() ?: TextResponse() always yields an instance. The
        // same holds for every create method here.
        return TEXT_RESPONSE_POOL.poll() ?: TextResponse()
    }

    /**
     * 创建顺序消息表
     * @return Map<Any, MessageScrip>?
     */
    @Synchronized
    fun createPutMessageResponse(): MutableMap<Any,MessageScrip>? {
        // A fresh map is a LinkedHashMap, which keeps insertion order. A recycled map is whatever
        // MutableMap was released, and it keeps any entries it held at release.
        return PUT_MESSAGE_RESPONSE_POOL.poll() ?:
        LinkedHashMap<Any,MessageScrip>()
    }

    /**
     * 创建消息实体
     * @return MessageScrip?
     */
    @Synchronized
    fun createMessageScripResponse(): MessageScrip? {
        return PUT_MESSAGESCRIP_RESPONSE_POOL.poll() ?:
        MessageScrip()
    }

    /**
     * 创建字节码消息
     * @return Response<ByteBuffer>?
     */
    @Synchronized
    fun createByteBufferResponse(): Response<ByteBuffer>? {
        return BYTE_BUFFER_RESPONSE_POOL.poll() ?: ByteBufferResponse()
    }

    /**
     * 丢回错误消息缓存池
     * @param response ErrorResponse
     */
    @Synchronized
    fun releaseErrorResponse(response: ErrorResponse) {
        // ArrayDeque.offer accepts any non-null object and never rejects for size. Releasing the
        // same object twice queues it twice, so two later creates would hand out the same
        // instance.
        ERROR_RESPONSE_POOL.offer(response)
    }

    /**
     * 丢回文本缓存池
     * @param response TextResponse
     */
    @Synchronized
    @JvmStatic
    fun releaseTextResponse(response: TextResponse) {
        TEXT_RESPONSE_POOL.offer(response)
    }
    /**
     * 丢回字节码缓存池
     * @param response ByteBufferResponse
     */
    @Synchronized
    @JvmStatic
    fun releaseByteBufferResponse(response: ByteBufferResponse) {
        BYTE_BUFFER_RESPONSE_POOL.offer(response)
    }
    /**
     * 丢回消息消费缓存池
     * @param response MessageConsumer
     */
    @Synchronized
    @JvmStatic
    fun releaseMsgConsumerResponse(response: MessageConsumer) {
        BASE_MSGC_RESPONSE_POOL.offer(response)
    }
    /**
     * 丢回顺序消息表缓存池
     * @param response Map<Any, MessageScrip>
     */
    @Synchronized
    @JvmStatic
    fun releasePutMessageResponse(response: MutableMap<Any, MessageScrip>) {
        PUT_MESSAGE_RESPONSE_POOL.offer(response)
    }

    /**
     * 丢回消息实体缓存池
     * @param response MessageScrip
     */
    @Synchronized
    @JvmStatic
    fun releaseMessageScripResponse(response: MessageScrip) {
        PUT_MESSAGESCRIP_RESPONSE_POOL.offer(response)
    }
    /**
     * 释放队列(后续应该要看是否完全没有在使用了，可以清除掉所有的在使用的表)
     */
    @Synchronized
    fun clearQueue() {
        // Only idle pooled objects are dropped. Instances still held by callers are unaffected and
        // may be released afterward, which refills the pools.
        ERROR_RESPONSE_POOL.clear()
        TEXT_RESPONSE_POOL.clear()
        BYTE_BUFFER_RESPONSE_POOL.clear()
        BASE_MSGC_RESPONSE_POOL.clear()
        PUT_MESSAGE_RESPONSE_POOL.clear()
        PUT_MESSAGESCRIP_RESPONSE_POOL.clear()
    }

}
