/*
 * Holds control settings read through Gson: a threshold config that is never null, and optional
 * gesture thresholds under the "path" key.
 */
package com.quavino.gaming.hex

import com.google.gson.annotations.SerializedName

class ControlConfig : SerializableModel() {
    @SerializedName("threshold")
    var thresholdMs: ThresholdConfig = ThresholdConfig()
    @SerializedName("path")
    var path: GestureThresholds? = null
}
