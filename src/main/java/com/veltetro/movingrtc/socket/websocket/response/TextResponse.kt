/*
 * Holds a text payload that is already decoded, so both handlers skip the decode service and only
 * release themselves through ResponseFactory. Text is stored with setResponseData and read back
 * with getResponseData.
 */
package com.veltetro.movingrtc.socket.websocket.response

import android.text.TextUtils
import com.veltetro.movingrtc.interfaces.socket.Response
import com.veltetro.movingrtc.socket.data.msgpacke.decode.MessagePackeDecodeServices
import com.veltetro.movingrtc.socket.websocket.config.ResponseFactory

/**
 * 文本数据的response。
 */
class TextResponse : Response<String> {

    /**
     * 承载response数据（文本数据，已解码）。
     */
    private var responseText: String? = null

    override fun getResponseData(): String {
        // Throws NullPointerException when no text was set.
        return responseText!!
    }

    override fun setResponseData(data: String?) {
        responseText = data
    }

    override fun onResponse(services: MessagePackeDecodeServices?) {
        release()
    }

    override fun handleDecodedResponse(services: MessagePackeDecodeServices?) {
        release()
    }

    override fun toString(): String {
        // An empty string also prints as "null", so empty and missing text look the same here.
        return String.format("[@TextResponse%s->responseText:%s]", hashCode(), if (TextUtils.isEmpty(responseText)) "null" else responseText)
    }

    /**
     * 释放。
     */
    override fun release() {
        ResponseFactory.releaseTextResponse(this)
    }

}
