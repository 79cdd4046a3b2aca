/*
 * Holds a start-game reply (queue position, wait estimate, token, in-use flag and server id) and
 * builds it from a JSONObject. Null JSON yields null.
 */
package com.veltetro.movingrtc.bean

import org.json.JSONObject

class TryStartGameBean : BaseBean() {
    var queuePosition: Int = 0
    var estimatedWaitTime: Int = 0
    var sdkToken: String? = null
    var isInUse: Boolean = false
    var serverId: Long = -1

    companion object {
        fun onParseFree(json: JSONObject?): TryStartGameBean? {
            if (json == null) {
                return null
            }
            var bean: TryStartGameBean? = null
            try {
                bean = TryStartGameBean()
                bean.queuePosition = json.optInt("queuePosition")
                // optString gives an empty string, not null, when the key is absent.
                bean.sdkToken = json.optString("sdkToken")
                bean.isInUse = json.optBoolean("isInUse")
                bean.estimatedWaitTime = json.optInt("estimatedWaitTime")
                // An absent serverId stays -1, matching the field default, while absent ints give
                // 0.
                bean.serverId = json.optLong("serverId", -1)
            } catch (e: Exception) {
            }
            return bean
        }
    }

}
