/*
 * Serializable holder for one token string, empty until a caller assigns it.
 */
package com.cynorel.netbasecommon.entity

import java.io.Serializable

class StartResponseBean : Serializable {
    var token = ""
    override fun toString(): String {
        return "StartResponseBean(token='$token')"
    }
}
