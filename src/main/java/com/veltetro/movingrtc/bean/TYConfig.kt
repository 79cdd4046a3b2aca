/*
 * Mutable settings holder for a streaming game session: frame rate, bitrates and resolution kept
 * as strings, camera and microphone, preferred codec, jitter bounds, vibration and assorted
 * feature flags. Most fields are plain defaults, and only the two jitter properties run custom
 * setters. JITTER_MAX's setter reads the current JITTER_MIN, so set the minimum first. Nested
 * enums supply FPS presets, camera choices with numeric ids and labels, and codec names.
 */
package com.veltetro.movingrtc.bean

class TYConfig : BaseBean() {
    var gameName: String = ""
    var FPS: Int = 30
    var maxBitrate: String = "8000"
    var startBitrate: String = "4000"
    var isCamera: CameraState = CameraState.NOT_ENABLED
    var isMicrophone: Boolean = false
    var branding: String = ""
    var SN: String = "DEMO"

    // 是否开启速度测量
    var isVelocityMeasurement: Boolean = false
    var isAsynchronousSpeed: Boolean = false
    var preferVideoCodec: VideoCodec =
        VideoCodec.AVC // 优先编码 VideoCodec.HEVC or VideoCodec.AVC

    var RTC_WIDTH: String = "1920"

    var RTC_HEIGHT: String = "1080"

    var virtualConfig: Boolean = false //RTC虚拟解码
    var JITTER_MIN: Int = 10 //最小抗抖动时间
        // 限制在5到80之间
        set(value) {
            // Clamps into 5..80: 3 becomes 5, 80 or 120 becomes 80, and 40 stays 40. The
            // initializer value 10 does not pass through this setter.
            if (value < 5) field = 5
            else if (value >= 80) field = 80
            else field = value
        }
    var JITTER_MAX: Int = 20 //最大抗抖动时间
        // 不大于最小值时取最小值加10，上限500
        set(value) {
            // Compares against JITTER_MIN at call time. With JITTER_MIN at 10, setting 10 or 8
            // gives 20, 600 gives 500, and 50 stays 50. Raising JITTER_MIN afterwards does not
            // recheck this value.
            if (JITTER_MIN >= value) {
                field = JITTER_MIN + 10
            } else if (value >= 500) field = 500
            else field = value
        }

    var statisticsOperated: Boolean = false //操控是否开启统计
    var isAudioFocusRequest: Boolean = false

    var defaultGameBackgroundImage: String = ""

    var activateHandleVibration: Boolean = false
    var handleVibrationTime: Int = 100           //震动手柄时间
    var handleFailureDetection: Boolean = false  //震动失效检测
    var startGameName: String = ""

    /**识别码（标识用户的id）**/
    var identity: String = ""

    var isXboxMouse: Boolean = false

    var isScreenAdaptation: Boolean = false

    var queueOptions: Boolean = false
    var activeUserAudioFocus: Boolean = false
    var decoderOptimizations: Boolean = false
    var XboxNAutomaticReconnection: Boolean = false

    var saveMode: Boolean = false
    var turnOnTabletMode: Boolean = false
    var vibrationHandover: Boolean = false
    var joystickButtonsCompatible: Boolean = false
    override fun toString(): String {
        // Lists fields as name=value pairs, with string fields wrapped in single quotes.
        return "TYConfig(gameName='$gameName', FPS=$FPS, maxBitrate='$maxBitrate', " +
                "startBitrate='$startBitrate', isCamera=$isCamera, isMicrophone=$isMicrophone, " +
                "branding='$branding', SN='$SN', isVelocityMeasurement=$isVelocityMeasurement, " +
                "isAsynchronousSpeed=$isAsynchronousSpeed, preferVideoCodec=$preferVideoCodec, " +
                "RTC_WIDTH='$RTC_WIDTH', RTC_HEIGHT='$RTC_HEIGHT', virtualConfig=$virtualConfig, " +
                "JITTER_MIN=$JITTER_MIN, JITTER_MAX=$JITTER_MAX, statisticsOperated=$statisticsOperated, " +
                "isAudioFocusRequest=$isAudioFocusRequest, defaultGameBackgroundImage='$defaultGameBackgroundImage', " +
                "activateHandleVibration=$activateHandleVibration, handleVibrationTime=$handleVibrationTime, " +
                "handleFailureDetection=$handleFailureDetection, turnOnTabletMode=$turnOnTabletMode," +
                " startGameName='$startGameName', identity='$identity', isXboxMouse=$isXboxMouse, " +
                "isScreenAdaptation=$isScreenAdaptation, queueOptions=" +
                "$queueOptions, activeUserAudioFocus=$activeUserAudioFocus)"
    }

    /**
     * Each preset carries an integer value; Fluency's 30 matches the FPS default.
     */
    enum class FPSType(val value: Int) {
        Rapidly(20),
        Fluency(30),
        HighDefinition(40),
        Ultraclear(60),
        SourceCode(100),
    }

    /**
     * Pairs an integer id with a display label; NOT_ENABLED uses -1 and is the default of
     * isCamera.
     */
    enum class CameraState(val id: Int, val value: String) {
        NOT_ENABLED(-1, "不启用摄像头"),
        PHONE_PRE_CAMERA(0, "前置摄像头"),
        PHONE_REAR_CAMERA(1, "后置摄像头"),
        USB_CAMERA(99, "USB摄像头"),
    }

    /**
     * Carries the codec as a lowercase string, h265 for HEVC and h264 for AVC.
     */
    enum class VideoCodec(val value: String) {
        HEVC("h265"),
        AVC("h264"),
    }
}
