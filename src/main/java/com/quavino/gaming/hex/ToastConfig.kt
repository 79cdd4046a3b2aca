/*
 * Parses a pushed toast message from the JSON "data" object, then decides whether the toast
 * applies to this platform and which scene it targets.
 */
package com.quavino.gaming.hex

import android.text.TextUtils
import org.json.JSONObject

/**
 * Toast消息的配置
 */
class ToastConfig : PushMessage() {

    var msg: String? = null
    var platform: ArrayList<Int> = ArrayList()

    // 0: in game, 1: in app
    var scene = 0
    var durationMs = 3000

    override fun fromJson(json: JSONObject): ToastConfig {
        val data = json.optJSONObject("data")
        if (data != null) {
            msg = data.optString("msg", null)
            val platformArray = data.optJSONArray("platforms")
            if (platformArray != null && platformArray.length() > 0) {
                val len = platformArray.length()
                for (index in 0 until len) {
                    // Codes are appended without clearing the list, so parsing twice into one
                    // instance accumulates them; unreadable entries become 0.
                    platform.add(platformArray.optInt(index, 0))
                }
            }
            // A missing scene keeps the current value, while a missing duration resets to 3000 ms.
            scene = data.optInt("scene", scene)
            durationMs = data.optInt("duration", 3000)
        }
        return this
    }

    /**
     * True when there is no message, no platform list, or the current platform code is not in the
     * list.
     */
    fun isInValid(): Boolean {
        if (TextUtils.isEmpty(msg)) {
            return true
        }
        if (platform.isEmpty()) {
            return true
        }
        val platformCode = AppUtils3.getPlatformCode()
        for (pform in platform) {
            if (platformCode == pform) {
                return false
            }
        }
        return true
    }

    fun isToastInGame(): Boolean {
        return scene == 0
    }

    fun isToastInApp(): Boolean {
        return scene == 1
    }
}
