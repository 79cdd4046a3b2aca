/*
 * Holds an authentication result: a token plus an optional nested External with provider fields.
 * Both classes are Serializable and have no parser of their own, so callers fill them by
 * assignment.
 */
package com.cynorel.netbasecommon.entity

import java.io.Serializable

class AuthResponseBean : Serializable {
    var token = ""
    var external: External? = null

    class External : Serializable {
        var provider = ""
        var remoteId = ""
        var signPayload = ""

        override fun toString(): String {
            return "External(provider='$provider', remoteId='$remoteId', signPayload='$signPayload')"
        }
    }

    override fun toString(): String {
        return "AuthResponseBean(token='$token', external=$external)"
    }
}
