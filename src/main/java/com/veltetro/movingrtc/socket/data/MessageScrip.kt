/*
 * Record of a pending request kept in the service's messageMap; the strategies read belongTo,
 * actualMessage, messageName and subAttriName from it.
 */
package com.veltetro.movingrtc.socket.data

class MessageScrip {
    var messageID: Int = 100
    var messageName: String = ""
    // 转发消息的具体类型名字
    var subAttriName: String = ""
    var belongTo: ModuleType? = null
    var actualMessage: String = ""

    override fun toString(): String {
        return "MessageScrip(messageID=$messageID, messageName='$messageName', subAttriName='$subAttriName', belongTo=$belongTo, actualMessage=$actualMessage)"
    }


}
