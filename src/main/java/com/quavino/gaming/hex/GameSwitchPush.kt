/*
 * Push message whose data object carries an on/off flag and a tid, which fromJson reads after the
 * base parse before returning itself.
 */
package com.quavino.gaming.hex

import org.json.JSONObject

class GameSwitchPush : PushMessage() {

    private var tid: String? = null
    private var on: Boolean = true

    override fun fromJson(json: JSONObject): GameSwitchPush {
        super.fromJson(json)
        val dataObj = json.optJSONObject("data")
        // Without a data object, on stays true and tid stays null; with data but no tid, tid
        // becomes an empty string.
        if (dataObj != null) {
            on = dataObj.optBoolean("is_on", true)
            tid = dataObj.optString("tid", "")
        }
        return this
    }

    fun getTid(): String? {
        return tid
    }

    fun isOn(): Boolean {
        return on
    }

    fun setOn(on: Boolean) {
        this.on = on
    }

    fun setTid(tid: String?) {
        this.tid = tid
    }
}
