/*
 * Holds the details of an error: a sequence number, function name, error code and text, a module
 * type, and three MessageScrip strings. Callers set the values, since no parsing lives here, and
 * toString prints every field.
 */
package com.veltetro.movingrtc.bean

import com.veltetro.movingrtc.socket.data.ModuleType

class ErrorResponse : BaseBean() {

    var sequenceNumber: Int = 0
    var functionName: String? = null
    var errorCode: Int = 0
    var errorInfo: String? = null
    var moduleType: ModuleType? = null
    var MessageScrip_messageName = ""
    var MessageScrip_subAttriName = ""
    var MessageScrip_actualMessage = ""
    override fun toString(): String {
        return "ErrorResponse(sequenceNumber=$sequenceNumber, functionName=$functionName, errorCode=$errorCode, errorInfo=$errorInfo, moduleType=$moduleType, MessageScrip_messageName='$MessageScrip_messageName', MessageScrip_subAttriName='$MessageScrip_subAttriName', MessageScrip_actualMessage='$MessageScrip_actualMessage')"
    }


}
