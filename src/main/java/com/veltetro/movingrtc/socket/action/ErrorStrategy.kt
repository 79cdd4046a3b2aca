/*
 * Handles a reply that is not a MessageConsumer by treating it as an ErrorResponse and recording
 * which module and request it belongs to. It first looks for a pending entry in the service's
 * messageMap under the sequence number. If there is none, it falls back to the MessageBean enum,
 * matching on the function name, and defaults the module to GLAMORGAN_CLASS. The matched key is
 * then removed from the map, and the map is afterwards passed to ResponseFactory.
 */
package com.veltetro.movingrtc.socket.action

import com.veltetro.movingrtc.bean.ErrorResponse
import com.veltetro.movingrtc.interfaces.socket.strategy.ResponseStrategy
import com.veltetro.movingrtc.socket.data.MessageBean
import com.veltetro.movingrtc.socket.data.MessageScripAction
import com.veltetro.movingrtc.socket.data.ModuleType
import com.veltetro.movingrtc.socket.websocket.config.ResponseFactory
import com.veltetro.movingrtc.utils.LogUtil

class ErrorStrategy<T> : ResponseStrategy<T> {

    override fun analysis(data: T): T {
        // Throws NullPointerException if the service or its map is null, so the service must be
        // set up before any error reply arrives.
        val messageMap = MessageScripAction.service?.messageMap!!
        // MessageParser sends every non-MessageConsumer input here, so any other type fails this
        // cast with ClassCastException.
        val errorResponse = data as ErrorResponse
        val sequenceNumber = errorResponse.sequenceNumber
        val functionName = errorResponse.functionName ?: ""
        val version = if (messageMap[sequenceNumber.toString()] != null) {
            val messageScrip = messageMap[sequenceNumber.toString()]
            errorResponse.moduleType = messageScrip?.belongTo

            messageScrip?.actualMessage?.let { errorResponse.MessageScrip_actualMessage = it }
            messageScrip?.messageName?.let { errorResponse.MessageScrip_messageName = it }
            messageScrip?.subAttriName?.let { errorResponse.MessageScrip_subAttriName = it }
            sequenceNumber.toString()
        } else {
            MessageBean.fromMessageName(functionName).let {
                errorResponse.moduleType = it?.moduleAffiliation
            }
            // When no enum entry matches the name either, the reply is filed under GLAMORGAN_CLASS
            // and the scrip fields are left unset.
            if (errorResponse.moduleType == null) {
                errorResponse.moduleType = ModuleType.GLAMORGAN_CLASS
            } else {
                MessageBean.fromMessageName(functionName).let {
                    errorResponse.MessageScrip_actualMessage = it?.messageName.toString()
                }
                MessageBean.fromMessageName(functionName).let {
                    errorResponse.MessageScrip_messageName = it?.messageName.toString()
                }
                MessageBean.fromMessageName(functionName).let {
                    errorResponse.MessageScrip_subAttriName = it?.messageName.toString()
                }
            }
            functionName
        }
        // Removes the key chosen above: the sequence number string when a pending entry matched,
        // otherwise the function name. Removing an absent key changes nothing.
        messageMap.remove(version)
        MessageScripAction.service?.let {
            if (it.messageMap != null) {
                ResponseFactory.releasePutMessageResponse(MessageScripAction.service!!.messageMap)
            }
        }
        LogUtil.e(MessageScripAction.TAG, " 错误消息 errorResponse : $errorResponse")
        return data
    }

}
