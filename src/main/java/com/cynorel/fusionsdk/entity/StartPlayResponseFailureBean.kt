/*
 * Start-play failure response. With code 500 and msg busy, toString prints
 * StartPlayResponseFailureBean(500,busy).
 */
package com.cynorel.fusionsdk.entity

class StartPlayResponseFailureBean(
    code: Int = 0,
    msg: String = ""
) :
    BaseResponseBean(code, msg) {
    override fun toString(): String {
        return "StartPlayResponseFailureBean($code,$msg)"
    }
}
