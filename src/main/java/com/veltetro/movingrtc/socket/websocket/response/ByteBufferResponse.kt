/*
 * Holds one undecoded ByteBuffer received as a response and, when handled, passes it to the decode
 * service's initial layer and then releases itself through ResponseFactory. A caller stores the
 * buffer with setResponseData before handling, and onResponse and handleDecodedResponse do the
 * same work.
 */
package com.veltetro.movingrtc.socket.websocket.response

import com.veltetro.movingrtc.interfaces.socket.Response
import com.veltetro.movingrtc.socket.data.msgpacke.decode.MessagePackeDecodeServices
import com.veltetro.movingrtc.socket.websocket.config.ResponseFactory
import java.nio.ByteBuffer

/**
 * ByteBuffer数据的response。
 */
class ByteBufferResponse : Response<ByteBuffer> {

    /**
     * 承载response数据（未解码）。
     */
    private var data: ByteBuffer? = null

    override fun getResponseData(): ByteBuffer {
        // Throws NullPointerException if no buffer was set, or if null was set.
        return data!!
    }

    override fun setResponseData(data: ByteBuffer?) {
        this.data = data
    }

    override fun onResponse(services: MessagePackeDecodeServices?) {
        // A null services skips decoding, but release still runs, so the response is released
        // either way.
        services?.decodeMessageInitialLayer(data)
        release()
    }

    override fun handleDecodedResponse(services: MessagePackeDecodeServices?) {
        services?.decodeMessageInitialLayer(data)
        release()
    }

    override fun toString(): String {
        // ByteBuffer.toString shows position, limit and capacity, not the bytes themselves.
        return String.format("[@ByteBufferResponse%s->ByteBuffer:%s]", hashCode(), if (data==null) "null" else data.toString())
    }


    /**
     * 释放。
     */
    override fun release() {
        ResponseFactory.releaseByteBufferResponse(this)
    }

}
