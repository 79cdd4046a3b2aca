/*
 * Parses a game-time push message by running the base PushMessage parsing and then reading the
 * code and three times from the nested "data" object. If "data" is absent, every field keeps its
 * default.
 */
package com.quavino.gaming.hex

import org.json.JSONObject

class GameTimeInfo : PushMessage() {
    /**
     * 游戏code
     */
    var gameCode: String? = null
    var currentTime: Long = 0L
    var beginTime: Long = 0L
    var endTime: Long = 0L

    override fun fromJson(json: JSONObject): GameTimeInfo {
        super.fromJson(json)
        json.optJSONObject("data")?.let {
            // With a null fallback, a missing game_code leaves gameCode null.
            gameCode = it.optString("game_code", null)
            currentTime = it.optLong("current_time", 0L)
            beginTime = it.optLong("begin_time", 0L)
            endTime = it.optLong("end_time", 0L)
        }
        return this
    }
}
