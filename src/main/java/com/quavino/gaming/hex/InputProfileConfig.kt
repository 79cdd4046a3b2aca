/*
 * Holds one input profile as read from JSON, with each property bound to the key in its
 * SerializedName annotation rather than to its own name. Most settings come as a nested config
 * object paired with a separate enabled flag. The two methods derive how the OK button behaves
 * from the "button_ok_in_mouse" entry of remoteStickKeyMapping.
 */
package com.quavino.gaming.hex

import android.graphics.PointF
import com.google.gson.annotations.SerializedName

class InputProfileConfig : SerializableModel() {

    @SerializedName("keyConfig")
    var keyMapping: Map<String, PositionedCommand>? = null

    @SerializedName("remoteStickKeyConfig")
    var remoteStickKeyMapping: Map<String, PositionedCommand>? = null

    @SerializedName("posOriConfig")
    var directionConfig: DirectionConfig? = null

    @SerializedName("posOriEnabled")
    var directionEnable: Boolean = false

    @SerializedName("eyeMoveConfig")
    var eyeMoveConfig: EyeMoveConfig? = null

    @SerializedName("eyeMoveEnabled")
    var eyeMoveEnabled: Boolean = false

    @SerializedName("eyeMoveGamepad")
    var eyeMoveGamePadEnabled: Boolean = false

    @SerializedName("apkMouseSensitivity")
    var apkMouseSensitivity: MouseSensitivityConfig? = null

    @SerializedName("areaConfig")
    var areaMoveConfig: PlayArea? = null

    @SerializedName("areaMoveEnable")
    var areaMoveEnable: Boolean = false

    @SerializedName("objectDetectEnabled")
    var objectDetectEnabled: Boolean = false

    @SerializedName("objectDetectConfig")
    var objectDetectConfig: ObjectDetectConfig? = null

    /**
     * Returns a point only when drag mode is off, that is when that entry's cmd is "LongTap", and
     * both its x and y are set; an entry with cmd "LongTap", x 0.5 and y 0.8 gives PointF(0.5,
     * 0.8).
     */
    fun getLongTapKeyPoint(): PointF? {
        if (isEnableDragMode()) return null
        val xx = remoteStickKeyMapping?.get("button_ok_in_mouse")?.x
        val yy = remoteStickKeyMapping?.get("button_ok_in_mouse")?.y
        return if (xx != null && yy != null) PointF(xx, yy) else null
    }

    // Drag mode is on unless the OK button is mapped to a long tap
    fun isEnableDragMode(): Boolean {
        // A null map, a missing entry or any other cmd all leave drag mode on.
        val keyMap = remoteStickKeyMapping
        var isLongTap = false
        if (keyMap != null && keyMap.containsKey("button_ok_in_mouse")) {
            val keyConfig = keyMap.get("button_ok_in_mouse");
            if (keyConfig?.cmd == "LongTap") isLongTap = true
        }
        return !isLongTap
    }

    @SerializedName("scrollConfig")
    var scrollConfig: ScrollConfig? = null

    @SerializedName("rsDragConfigV2")
    var rsDragConfigV2: ControlConfig? = null

    @SerializedName("rsDragConfigV3")
    var rsDragConfigV3: RsDragConfig? = null

    /** null: not given; only an explicit false turns drag mode off */
    @SerializedName("pcH5DragModeInCursorLock")
    var pcH5DragModeInCursorLock: Boolean? = null

    /**
     * Nullable, so an absent value stays distinct from false.
     */
    @SerializedName("remoteMode")
    var remoteMode: Boolean? = null

    @SerializedName("androidDisableLocalMouse")
    var androidDisableLocalMouse: Boolean? = null
}
