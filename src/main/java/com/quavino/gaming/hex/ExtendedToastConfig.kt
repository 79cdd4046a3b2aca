/*
 * Turns the "data" object of a pushed JSON message into a toast text, platform codes, a scene, a
 * duration in milliseconds and a business type, filling this instance and returning it. isInValid
 * checks that state against AppUtils3.getPlatformCode(), and the scene checks tell in-app (1) from
 * in-game (0) display.
 */
package com.quavino.gaming.hex

import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONObject

class ExtendedToastConfig : PushMessage() {
    var msg: String? = null
    private var platforms = ArrayList<Int>()
    fun getPlatform(): ArrayList<Int> {
        return platforms
    }

    fun setPlatform(_platforms: ArrayList<Int>) {
        platforms = _platforms
    }

    var scene = 0
    var durationMs = 3000
    var businessType = -1
    override fun fromJson(_json: JSONObject): ExtendedToastConfig {
        val data: JSONObject? = _json.optJSONObject("data")
        if (data != null) {
            msg = data.optString("msg", null)
            val platformArray: JSONArray? = data.optJSONArray("platforms")
            if (platformArray != null && platformArray.length() > 0) {
                val length: Int = platformArray.length()
                for (i in 0 until length) {
                    // Appends to the current list, so parsing twice on one instance keeps earlier
                    // entries; non-numeric entries become 0.
                    platforms.add(platformArray.optInt(i, 0))
                }
            }
            scene = data.optInt("scene", scene)
            durationMs = data.optInt("duration", 3000)
            businessType = data.optInt("business_type", -1)
        }
        return this
    }

    /**
     * True when msg is null or empty, no platforms were given, or the current code is absent; e.g.
     * platforms [1, 3] with code 2 gives true.
     */
    fun isInValid(): Boolean {
        if (TextUtils.isEmpty(msg)) {
            return true
        }
        if (platforms.isEmpty()) {
            return true
        }
        val platformCode: Int = AppUtils3.getPlatformCode()
        var found = false
        for (p in platforms) {
            if (platformCode == p) {
                found = true
                break
            }
        }
        return !found
    }

    fun isToastInApp(): Boolean {
        return scene == 1
    }

    fun isToastInGame(): Boolean {
        return scene == 0
    }
}
