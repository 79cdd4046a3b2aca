/*
 * Parses a room notice push by running the base PushMessage parsing and then reading fields from
 * the nested "data" object.
 */
package com.quavino.gaming.hex

import org.json.JSONObject

class RoomNotice : PushMessage() {

    var roomId: String? = null

    var title: String? = null

    var content: String? = null

    override fun fromJson(json: JSONObject): RoomNotice {
        super.fromJson(json)
        json.optJSONObject("data")?.let {
            // A missing key becomes an empty string, so these fields are null only when "data"
            // itself is absent.
            roomId = it.optString("room_id", "")
            title = it.optString("title", "")
            content = it.optString("content", "")
        }
        return this
    }

}
