/*
 * Wraps one token that the companion parser reads out of a JSON string; the class is Serializable.
 */
package com.cynorel.netbasecommon.entity

import java.io.Serializable

import org.json.JSONObject

class LoginResponseBean : Serializable {

    var token: String? = null

    companion object {

        /**
         * A missing "token" key leaves token as an empty string from optString, not null.
         * Malformed text makes the JSONObject constructor throw before the try block, and that
         * exception reaches the caller.
         */
        fun onParseFree(data: String): LoginResponseBean? {
            val jsonObject = JSONObject(data)
            var bean: LoginResponseBean? = null
            try {
                bean = LoginResponseBean()
                bean.token = jsonObject.optString("token")
            } catch (ignored: Exception) {
            }

            return bean
        }
    }

    override fun toString(): String {
        return "LoginResponseBean(token=$token)"
    }
}
