/*
 * Decodes one binary MessagePack message, a map of short keys, into a pooled MessageConsumer and
 * hands it to the IResponseResult callback. decodeMessageInitialLayer reads the map header and
 * walks the keys and values in turn, copying known keys into the consumer. If an error text was
 * found, it builds a pooled error response. For a relay message, it parses the JSON data and
 * splits it into URL-decoded path segments. Messages whose data mentions agentStatus are dropped
 * without a callback. The method is synchronized because each call replaces the shared unpacker
 * field.
 */
package com.veltetro.movingrtc.socket.data.msgpacke.decode

import android.text.TextUtils
import com.veltetro.movingrtc.bean.RelayResponse
import com.veltetro.movingrtc.interfaces.decode.IResponseResult
import com.veltetro.movingrtc.socket.data.MessageConsumer
import com.veltetro.movingrtc.socket.websocket.config.ResponseFactory
import com.veltetro.movingrtc.utils.JsonUtils
import com.veltetro.movingrtc.utils.LogUtil
import java.net.URLDecoder
import java.nio.ByteBuffer
import org.msgpack.core.MessagePack
import org.msgpack.core.MessageUnpacker
import org.msgpack.value.ImmutableValue
import org.msgpack.value.ValueType

/**
 * 消息 解析 过程
 * MessagePack 解析
 */
class MessagePackeDecodeServices(private val responseResult: IResponseResult<Any>?) {
    private val TAG: String = MessagePackeDecodeServices::class.java.name

    private var unpacker: MessageUnpacker? = null

    @Synchronized
    fun decodeMessageInitialLayer(buffer: ByteBuffer?) {
        unpacker = MessagePack.newDefaultUnpacker(buffer)
        try {
            val packResponse: MessageConsumer = ResponseFactory.createMsgConsumerResponse()
            // 解析 二进制消息
            val totalCnt: Int? = unpacker?.unpackMapHeader()?.times(2);
            // 解析消息
            var unPackString: String = "解析到的数据===>："
            // descType holds the pending key. A STRING value is taken as a key only while no key
            // is pending. The next value is matched against that key and then clears it. A
            // non-string value with no pending key is skipped without changing anything.
            var descType: String? = null
            for (i in 0 until totalCnt!!) {
                val oriContent: ImmutableValue? = unpacker?.unpackValue()
                if (TextUtils.isEmpty(descType) && oriContent != null && ValueType.STRING == oriContent.valueType) {
                    descType = oriContent.asStringValue().asString()
                    unPackString += oriContent
                } else {
                    if (!TextUtils.isEmpty(descType)) {
                        unPackString += ":$oriContent;\t"
                        // Both "n" and "rn" set functionName, so whichever comes later in the map
                        // wins.
                        if ("n".equals(descType, ignoreCase = true) && oriContent != null && ValueType.STRING == oriContent.valueType) {
                            packResponse.functionName = oriContent.toString()
                        }
                        if ("rn".equals(descType, ignoreCase = true) && oriContent != null && ValueType.STRING == oriContent.valueType) {
                            packResponse.functionName = oriContent.toString()
                        }
                        // For "r" or "p" the value is kept whatever its type, as the value's
                        // toString text.
                        if ("r".equals(descType, ignoreCase = true) || "p".equals(descType, ignoreCase = true)) {
                            packResponse.data = oriContent.toString()
                        }
                        if ("e".equals(descType, ignoreCase = true) && oriContent != null && ValueType.STRING == oriContent.valueType) {
                            packResponse.errorInfo = oriContent.asStringValue().asString()
                        }
                        if ("er".equals(descType, ignoreCase = true) && oriContent != null && ValueType.STRING == oriContent.valueType) {
                            packResponse.error = oriContent.asStringValue().asString()
                        }
                        if ("s".equals(descType, ignoreCase = true) && oriContent != null && ValueType.INTEGER == oriContent.valueType) {
                            packResponse.sequenceNumber = oriContent.asIntegerValue().asInt()
                        }
                        if ("c".equals(descType, ignoreCase = true) && oriContent != null && ValueType.INTEGER == oriContent.valueType) {
                            packResponse.statusCode = oriContent.asIntegerValue().asInt()
                        }
                        descType = null
                    }
                }
            }
            LogUtil.d(TAG, "unPackString = $unPackString")
            // A non-empty "e" text alone marks failure. Status code, sequence number and function
            // name are copied to a pooled error response, which is released to the factory right
            // after the callback returns.
            if (!TextUtils.isEmpty(packResponse.errorInfo)) {
                packResponse.isError = true
                var errorResponse = ResponseFactory.createErrorResponse();
                errorResponse.errorCode = packResponse.statusCode
                errorResponse.errorInfo = packResponse.errorInfo
                errorResponse.sequenceNumber = packResponse.sequenceNumber
                errorResponse.functionName = packResponse.functionName
                responseResult?.onResponseFail(errorResponse)
                ResponseFactory.releaseErrorResponse(errorResponse)
            } else {
                packResponse.isError = false
                packResponse.isRelay = false
                val relayData: String? = packResponse.data
                // The relay path runs only when functionName is "relay" and data contains a slash.
                // The data is parsed as a RelayResponse JSON, and its data field is split on '/'
                // with each part URL-decoded, for example "move%20x/1" gives ["move x","1"].
                // isRelay is then set, and data is replaced by the marker "check segments", so
                // receivers read segments instead of data.
                if (relayData != null && relayData.contains("/") && packResponse.functionName == "relay") {
                    // 机器指令消息
                    if (packResponse.data?.contains("agentStatus") == false) {
                        var relayResponse: RelayResponse? = JsonUtils.service?.generateGson()
                            ?.fromJson(relayData, RelayResponse::class.java)
                        if (relayResponse != null) {
                            packResponse.segments =
                                relayResponse.data.split('/').map { URLDecoder.decode(it, "UTF-8") }
                            packResponse.isRelay = true
                            if (packResponse.segments!!.isNotEmpty()) {
                                if (packResponse.segments!!.get(0).contains("agentStatus")) {
                                    // 忽略机器反馈信息 instance status
                                    return;
                                }
                                packResponse.data = "check segments"
                            }
                        }
                    }
                }
                // Data containing agentStatus, whether relayed or not, ends the call here without
                // a callback.
                if (packResponse.data?.contains("agentStatus") == true) {
                    // 忽略机器反馈信息 instance status
                    return;
                }

                // 处理信令回调的消息
                responseResult?.onResponseResult(packResponse)
                // The consumer is released to the factory after the callback returns, so the
                // callback must copy anything it needs to keep.
                ResponseFactory.releaseMsgConsumerResponse(packResponse);
            }
        } catch (e: Exception) {
            // Any failure, such as a malformed buffer or bad JSON, is only logged, and no callback
            // fires.
            e.printStackTrace()
            LogUtil.d(TAG, "二进制 数据解析异常 ：$e")
        }
    }

}
