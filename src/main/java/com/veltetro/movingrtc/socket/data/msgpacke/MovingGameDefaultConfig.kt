/*
 * Holds process-wide default settings for the RTC session and builds the string map of WebRTC
 * relay parameters. Most values are mutable vars that other code can overwrite at runtime.
 * addRelayPublicParams reads IDENTIFY_MEDIA_TYPE and StreamQP when it is called, so any change to
 * them shows up in the next map.
 */
package com.veltetro.movingrtc.socket.data.msgpacke

object  MovingGameDefaultConfig {
    const val DEFAULT_SPEC: String = "standard";
    var DEFAULT_GAMENAME: String = "";

    const val SERVER_GRADE = 3;
    var DEFAULT_SN: String = "DEMO";
    var DEFAULT_BRANDING: String = ""

    // 分辨率
    var RTC_WIDTH: String = "1920"

    // 分辨率
    var RTC_HEIGHT: String = "1080"

    var RTC_FPS: String = "30";

    // 编码器H265、h264
    var PREFER_VIDEO_CODEC = "h265"

    const val IS_NEED_MIGRATE = false

    //webrtc协议参数
    var IDENTIFY_MEDIA_TYPE: String = "stream"

    // 视频QP
    var StreamQP: String = "36"

    var MAX_BITRATE = "8000";

    var START_BITRATE = "1000";

    var channel: String = "something";

    var RELAY_FROM: String = "from";

    var RELAY_FROM_VALUE: String = "client";

    var RELAY_TO: String = "to";

    var RELAY_TO_VALUE: String = "server";

    var RELAY_DATA: String = "data";

    var Ping: String = "Ping"

    /**
     * webRtc 公共参数
     */
    fun addRelayPublicParams(
        RTC_FPS: String,
        START_BITRATE: String,
        MAX_BITRATE: String,
        PREFER_VIDEO_CODEC: String,
    ): Map<String, String> {
        // The parameters shadow the fields of the same name, so fps, start and max bitrate and
        // codec come from the caller. "m" and the max quantization come from the current object
        // fields. The min bitrate is fixed at "500", and the "ap:" audio flags are fixed at "1",
        // except playout delay at "0".
        return mapOf(
            //webRtc参数
            "m" to IDENTIFY_MEDIA_TYPE,
            "v" to "stream",
            "vp:x-google-max-quantization" to StreamQP,
            "fps" to RTC_FPS,
            "vp:x-google-min-bitrate" to "500",
            "vp:x-google-start-bitrate" to START_BITRATE,
            "vp:x-google-max-bitrate" to MAX_BITRATE,
            "ap:stereo" to "1",
            "ap:sprop-stereo" to "1",
            "ap:useinbandfec" to "1",
            "ap:playout-delay" to "0",
            "pvc" to PREFER_VIDEO_CODEC
        )
    }
}
