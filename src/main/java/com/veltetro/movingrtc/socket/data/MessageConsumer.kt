/*
 * Mutable holder for one decoded socket message, which SuccessStrategy fills in with
 * messageSource, messageId and moduleType. copy and clone both produce a separate instance
 * carrying every field declared here, with segments copied into a new list. clear resets the
 * fields to their declared defaults so an instance can be reused.
 */
package com.veltetro.movingrtc.socket.data

import com.veltetro.movingrtc.bean.BaseBean
import com.veltetro.movingrtc.utils.LogUtil

class MessageConsumer : BaseBean(), Cloneable {

    //序号
    var sequenceNumber: Int = 0

    //状态码
    var statusCode: Int = 0

    //消息名
    var functionName: String? = null

    //数据 用于值对或数组
    var data: String? = null

    //错误id,用于服务器内部错误
    var error: String? = null

    //错误信息,用于服务器内部错误
    var errorInfo: String? = null

    // 方便自身使用
    var isError: Boolean? = null
    /**
     * Parts of the message; for relays, SuccessStrategy reads element 0 as the relay type.
     */
    var segments: List<String>? = null

    // 是否是转发消息
    var isRelay: Boolean? = null

    // 消息来源 以及注意事项
    var messageSource: String? = null

    // 消息唯一值
    var messageId = -1
    var moduleType: ModuleType? = null

    /**
     * Builds a fresh instance and assigns the fields one by one. Strings and the enum are shared
     * by reference because they are immutable, while segments gets its own list.
     */
    fun copy(): MessageConsumer {
        val messageConsumer = MessageConsumer()
        messageConsumer.apply {
            statusCode = this@MessageConsumer.statusCode
            sequenceNumber = this@MessageConsumer.sequenceNumber
            functionName = this@MessageConsumer.functionName
            data = this@MessageConsumer.data
            error = this@MessageConsumer.error
            errorInfo = this@MessageConsumer.errorInfo
            isError = this@MessageConsumer.isError
            segments = this@MessageConsumer.segments?.toList()
            isRelay = this@MessageConsumer.isRelay
            messageSource = this@MessageConsumer.messageSource
            messageId = this@MessageConsumer.messageId
            moduleType = this@MessageConsumer.moduleType
        }
        return messageConsumer
    }

    /**
     * Starts from super.clone, then reassigns each field declared here so that segments becomes a
     * new list. If anything throws, the error is logged and a blank MessageConsumer is returned in
     * place of a copy.
     */
    @Synchronized
    public override fun clone(): Any {
        // 将对象浅拷贝返回
        return try {
            val messageConsumer = super.clone() as MessageConsumer
            messageConsumer.apply {
                statusCode = this@MessageConsumer.statusCode
                sequenceNumber = this@MessageConsumer.sequenceNumber
                functionName = this@MessageConsumer.functionName
                data = this@MessageConsumer.data
                error = this@MessageConsumer.error
                errorInfo = this@MessageConsumer.errorInfo
                isError = this@MessageConsumer.isError
                segments = this@MessageConsumer.segments?.toList()
                isRelay = this@MessageConsumer.isRelay
                messageSource = this@MessageConsumer.messageSource
                messageId = this@MessageConsumer.messageId
                moduleType = this@MessageConsumer.moduleType
            }
            LogUtil.e("messageConsumer", " 深拷贝 " + this@MessageConsumer.messageSource)

            messageConsumer

        } catch (e: Exception) {
            LogUtil.e("messageConsumer", " 深拷贝挂了 " + e)
            MessageConsumer()
        }
    }

    /**
     * Resets every field to the value it is declared with, including messageId back to -1.
     */
    fun clear() {
        statusCode = 0
        sequenceNumber = 0
        functionName = null
        data = null
        error = null
        errorInfo = null
        isError = null
        segments = null
        isRelay = null
        messageSource = null
        moduleType = null
        messageId = -1
    }

    override fun toString(): String {
        return "MessageConsumer(statusCode=$statusCode, messageSource=$messageSource, sequenceNumber=$sequenceNumber, functionName=$functionName, data=$data, error=$error, errorInfo=$errorInfo, isError=$isError, segments=$segments, isRelay=$isRelay, messageId=$messageId, moduleType=$moduleType)"
    }


}
