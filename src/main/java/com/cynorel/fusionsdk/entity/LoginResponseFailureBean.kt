/*
 * Login failure response. Its default arguments allow it to be built with no arguments.
 */
package com.cynorel.fusionsdk.entity

class LoginResponseFailureBean(
    code: Int = 0,
    msg: String = ""
) :
    BaseResponseBean(code, msg) {
}
