/*
 * Reads a pushed toast message from the JSON "data" object into a text, platform codes and a
 * scene, then decides whether it should show here. fromJson fills this same instance and returns
 * it; isInValid compares the result with AppUtils3.getPlatformCode(), and scene 1 means in-app
 * while 0 means in-game.
 */
package com.quavino.gaming.hex

import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONObject

class ToastConfig2 : PushMessage() {
    var msg: String? = null
    private var platforms = ArrayList<Int>()
    fun getPlatform(): ArrayList<Int> {
        return platforms
    }

    fun setPlatform(_platforms: ArrayList<Int>) {
        platforms = _platforms
    }

    var scene = 0
    override fun fromJson(_json: JSONObject): ToastConfig2 {
        val data: JSONObject? = _json.optJSONObject("data")
        if (data != null) {
            msg = data.optString("msg", null)
            val platformArray: JSONArray? = data.optJSONArray("platforms")
            if (platformArray != null && platformArray.length() > 0) {
                val length: Int = platformArray.length()
                for (i in 0 until length) {
                    // New entries are added after any already in the list; a non-numeric entry
                    // becomes 0.
                    platforms.add(platformArray.optInt(i, 0))
                }
            }
            // A missing scene keeps the current value, which is 0 on a new instance.
            scene = data.optInt("scene", scene)
        }
        return this
    }

    /**
     * Returns true for a null or empty msg, an empty list, or no match; platforms [2] with code 2
     * gives false.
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
