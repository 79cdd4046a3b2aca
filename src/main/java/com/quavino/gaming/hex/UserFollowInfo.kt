/*
 * Fills follower count, user id and relation from the message's "data" object; without it the
 * defaults stay, and a missing relation also gives 4.
 */
package com.quavino.gaming.hex

import org.json.JSONObject

class UserFollowInfo : PushMessage() {
    var totalFans: Int = 0
    var userId: String = ""
    var relation: Int = 4

    override fun fromJson(json: JSONObject): PushMessage {
        val data = json.optJSONObject("data")
        if (data != null) {
            totalFans = data.optInt("follower_count")
            userId = data.optString("user_id")
            relation = data.optInt("user_relation", 4)
        }
        return this
    }
}
