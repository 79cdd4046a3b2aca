/*
 * Completes a successful MessageConsumer reply by working out its source, id and module, then
 * retiring the matching pending entry. A reply with sequence number 0 is keyed by its function
 * name, with the relay type appended for relays. Any other reply is keyed by its sequence number,
 * and the stored entry for that number may refine messageSource. The module comes from the map
 * entry if one is present, otherwise from MessageBean by name.
 */
package com.veltetro.movingrtc.socket.action

import com.veltetro.movingrtc.interfaces.socket.strategy.ResponseStrategy
import com.veltetro.movingrtc.socket.data.MessageBean
import com.veltetro.movingrtc.socket.data.MessageConsumer
import com.veltetro.movingrtc.socket.data.MessageScripAction
import com.veltetro.movingrtc.socket.websocket.config.ResponseFactory
import com.veltetro.movingrtc.socket.websocket.config.WssMessageFunctionName

class SuccessStrategy<T> : ResponseStrategy<T> {
    @Synchronized
    override fun analysis(data: T): T {
        val messageConsumer = data as MessageConsumer
        // Throws if the service or its map is null.
        val map = MessageScripAction.service?.messageMap!!

        // 转发消息的前面拼上转发类型
        var transmitType = ""
        if (messageConsumer.isRelay == true) {
            // A relay must carry at least one segment, whose first element is the relay type; the
            // !! throws on a null or empty list.
            transmitType = messageConsumer.segments?.getOrNull(0)!!
        }
        messageConsumer.messageSource = messageConsumer.functionName!!

        messageConsumer.messageId = messageConsumer.sequenceNumber

        // Example: a relay with sequence 0, functionName f and first segment t is keyed and
        // sourced as ft.
        val actualMessageName: String = if (messageConsumer.sequenceNumber == 0) {
            if (messageConsumer.isRelay == true) {
                messageConsumer.messageSource = messageConsumer.functionName + transmitType
                messageConsumer.functionName + transmitType
            } else {
                messageConsumer.functionName!!
            }
        } else {
            val version = messageConsumer.sequenceNumber.toString()
            if (map.get(version) != null) {
                // Entry types not listed here leave messageSource as the plain function name.
                when (map[version]?.subAttriName) {
                    WssMessageFunctionName.GLAMORGAN_RELAY_GLSTART -> {
                        messageConsumer.messageSource = map[version]?.actualMessage
                    }
                    WssMessageFunctionName.GLAMORGAN_RELAY_GLREPLYOFFER -> {
                        messageConsumer.messageSource = map[version]?.actualMessage

                    }
                    WssMessageFunctionName.GLAMORGAN_RELAY_GLSTOP -> {
                        messageConsumer.messageSource = map[version]?.subAttriName

                    }
                    WssMessageFunctionName.GLAMORGAN_RELAY_GLNEGOTIATE -> {
                        messageConsumer.messageSource = map[version]?.actualMessage + map[version]?.subAttriName
                    }
                }
            }
            version
        }

        // The map entry's belongTo takes precedence; otherwise the enum is searched by the same
        // key, and moduleType stays null if neither matches.
        messageConsumer.moduleType = map[actualMessageName]?.belongTo
            ?: MessageBean.fromMessageName(actualMessageName).let {
                it?.moduleAffiliation
            }
        map.remove(actualMessageName)

        if (MessageScripAction.service?.messageMap != null) {
            ResponseFactory.releasePutMessageResponse(MessageScripAction.service?.messageMap!!)
        }
        return messageConsumer as T
    }

}
