/*
 * Builds a customer id and user id from a JSON object. The user id comes from the "user" key, and
 * missing keys leave 0 and an empty string. Null input returns null.
 */
package com.veltetro.movingrtc.bean

import org.json.JSONObject

class AuthTokenBean:BaseBean() {
    var customerId: Int = 0
    var userId: String = ""
    companion object {
        fun onParseFree(json: JSONObject?): AuthTokenBean? {
            if (json == null) {
                return null
            }
            val bean = AuthTokenBean()
            try {
                bean.customerId = json.optInt("customerId",0)
                bean.userId = json.optString("user","")
            } catch (e: Exception) {
            }

            return bean
        }
    }
}
