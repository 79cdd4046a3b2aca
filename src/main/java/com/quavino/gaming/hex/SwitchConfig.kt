package com.quavino.gaming.hex

import org.json.JSONObject

/**
 * Push message whose data object carries an is_on flag; a missing data object or missing flag
 * leaves it on.
 */
class SwitchConfig : PushMessage() {

    var isOn: Boolean = true

    override fun fromJson(json: JSONObject) :SwitchConfig {
        super.fromJson(json)
        val dataObj = json.optJSONObject("data") ?: return this
        isOn = dataObj.optBoolean("is_on", true)
        return this
    }
}
