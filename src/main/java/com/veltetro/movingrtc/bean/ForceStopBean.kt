/*
 * Reads a code and a reason from a JSON object into a serializable bean.
 */
package com.veltetro.movingrtc.bean

import org.json.JSONObject

class ForceStopBean : BaseBean() {
    var code: Int = 0
    var reason: String = ""
    override fun toString(): String {
        return "ForceStopBean(code=$code, reason='$reason')"
    }


    companion object {
        /**
         * Non-null input always yields a bean. A missing "code" becomes 0, and a missing "reason"
         * takes optString's default.
         */
        fun onParseFree(json: JSONObject?): ForceStopBean? {
            if (json == null) {
                return null
            }
            var bean: ForceStopBean? = null
            try {
                bean = ForceStopBean()
                bean.code = json.optInt("code")
                bean.reason = json.optString("reason")
            } catch (e: Exception) {
            }
            return bean
        }
    }
}
