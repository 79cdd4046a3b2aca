/*
 * Parses a push message whose "data" object carries a level, leaving userLevel at 0 when data or
 * level is missing.
 */
package com.quavino.gaming.hex

import org.json.JSONObject

class UserLevelInfo : PushMessage() {
    var userLevel = 0

    override fun fromJson(json: JSONObject): PushMessage {
        super.fromJson(json)
        val data = json.optJSONObject("data")
        if (data != null) {
            userLevel = data.optInt("level", 0)
        }
        return this
    }
}
