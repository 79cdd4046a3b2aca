/*
 * Builds and stores message descriptors. putMessage takes an id, a name and a sub-attribute, works
 * out a lookup key and a resolved name, fills a MessageScrip from ResponseFactory, and puts it
 * into the map that the same factory supplies, which is also kept in messageMap. The companion
 * hands out one shared instance through the Singleton helper. It also issues increasing message
 * ids under the same lock that putMessage holds.
 */
package com.veltetro.movingrtc.socket.data

import com.veltetro.movingrtc.socket.websocket.config.ResponseFactory
import com.veltetro.movingrtc.socket.websocket.config.WssMessageFunctionName
import com.veltetro.movingrtc.utils.LogUtil
import com.veltetro.movingrtc.utils.Singleton

class MessageScripAction {
    lateinit var messageMap: MutableMap<Any, MessageScrip>

    fun putMessage(
        messageID: Int,
        messageName: String,
        subAttriName: String,
        belongTo: ModuleType
    ) {
        synchronized(Object) {
            val messageMap = ResponseFactory.createPutMessageResponse()
            this.messageMap = messageMap!!

            val actualMessageid: String
            val actualName: String
            // A zero id means there is no numeric id, so the key and the resolved name are both
            // messageName plus any subAttriName. For example, "a" with "b" gives "ab".
            if(messageID == 0){
                //矫正消息id和消息名
                if(subAttriName.isEmpty()){
                    actualMessageid = messageName
                    actualName = messageName
                }else{
                    actualMessageid = (messageName+subAttriName)
                    actualName = (messageName+subAttriName)
                }
            }else{
                // With a non-zero id, the entry is keyed by the number as a string, so 7 gives
                // "7". Only the two relay subtypes append subAttriName to the resolved name.
                if(subAttriName.equals(WssMessageFunctionName.GLAMORGAN_RELAY_GLSTART)){
                    actualMessageid = messageID.toString()
                    actualName = (messageName+subAttriName)
                }else if(subAttriName.equals(WssMessageFunctionName.GLAMORGAN_RELAY_GLREPLYOFFER)){
                    actualMessageid = messageID.toString()
                    actualName = (messageName+subAttriName)
                }else{
                    actualMessageid = messageID.toString()
                    actualName = messageName
                }
            }
            val messageScrip = ResponseFactory.createMessageScripResponse()
            messageScrip?.messageID = messageID
            messageScrip?.messageName = messageName
            messageScrip?.subAttriName = subAttriName
            messageScrip?.actualMessage = actualName
            messageScrip?.belongTo = belongTo

            // MutableMap.put replaces any earlier descriptor stored under the same key.
            messageMap?.put(actualMessageid, messageScrip!!)
            LogUtil.e(TAG,"messageScrip "+messageScrip)
        }
    }


    companion object {
        val TAG: String = MessageScripAction::class.java.name
        private val messageScripActionSingleton =
            object : Singleton<MessageScripAction>() {
                override fun create(): MessageScripAction {
                    return MessageScripAction()
                }
            }

        val service: MessageScripAction? get() = messageScripActionSingleton.get()

        val Object = Any()
        /**
         * The counter starts at 100, so the first generateNextMessageId call returns 101.
         */
        var currentMessageId = 100

        fun generateNextMessageId(): Int {
            synchronized(Object) {
                currentMessageId++
                return currentMessageId
            }
        }
    }
}
