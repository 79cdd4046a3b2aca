/*
 * Gson model for one scene, holding its name, a list of DragTarget entries and a start string that
 * defaults to empty.
 */
package com.quavino.gaming.hex

import com.google.gson.annotations.SerializedName

class SceneConfig : SerializableModel() {
    @SerializedName("scene")
    var scene: String? = null
    @SerializedName("data")
    var data: List<DragTarget>? = null
    @SerializedName("start")
    var start: String = ""
}
