/*
 * Holds the settings for one cloud game session as mutable public properties, each starting from a
 * default, so a caller only sets the fields it needs. Nested enums supply the choices for bitrate
 * tier, video codec and mobile control mode. toString writes out every property in one line.
 */
package com.cynorel.fusionsdk.sdk

/**
 * Has no constructor arguments or validation, so any value can be assigned, including empty
 * strings for gameCode and gameType.
 */
class CloudPlayRequest {
    /**
     * 游戏Id
     */
    var gameCode = ""

    /**
     * 游戏类型, 如 CLOUD
     * 1 CLOUD //通过虚拟 手柄/虚拟键鼠/键鼠手柄混合的方式的普通云游戏，类似于端游
     * 2 MOBILE  //手机版云游戏, 类似于原神
     */
    var gameType = ""

    /**
     * 首选分辨率(传比例,不然会报错), 如1920:1080, 默认为空
     */
    var preferredWidth = ""
    /**
     * Pairs with preferredWidth, and both default to empty strings. Per the comment above, they
     * take ratio parts such as 1920 and 1080 rather than arbitrary sizes.
     */
    var preferredHeight = ""

/**
     * 首选码率（填写预期值，不传判定为自适应 ）
     */
    var preferredQuality: BasePlayBitRate = BasePlayBitRate.CUSTOMIZE

    /**
     * 音视频传输编码类型, 传值为 h264 (默认使用h264) 华为设备可用H265
     * h264 //采取h264编码
     * h265 //采取h265编码 (H265对于设备有要求)
     */
    var preferVideoCodec: VideoCodec = VideoCodec.AVC

    /**
     * 品牌
     */
    var branding = ""

    /**
     * 帧率(可选)
     */
    var FPS = 30

    /**
     * 最大码率（可选）
     */
    var maxBitrate = "8000"

    /**
     * 初始码率（可选）
     */
    var startBitrate = "4000"

    /**
     * 是否开启速度测量， 默认关闭速度测量
     */
    var isVelocityMeasurement = false

    /**
     * 启动时异步建立控制通道连接以减少握手时间, 默认关闭异步连接
     */
    var isAsynchronousSpeed = false

    /**
     * 设置虚拟手柄默认配置，没有特殊需求不建议修改此配置
     */
    var virtualConfig = false

    /**
     * 是否开启统计功能, 默认开启
     */
    var statisticsOperated = true

    /**
     * 是否请求音频焦点,默认关闭
     */
    var isAudioFocusRequest = false

    /**
     * 默认游戏背景(可选), 默认为空
     */
    var defaultGameBackgroundImage = ""

    /**
     * 是否激活手柄振动设备， 默认关闭手柄振动设备
     */
    var activateHandleVibration = false

    /**
     * 手柄一次振动时间(可选),单位:ms, 默认100ms
     */
    var handleVibrationTime = 100

    /**
     * 手柄振动失败，是否尝试其他方式解决, 默认关闭
     */
    var handleFailureDetection = false

    /**
     * 是否开启平板模式, 默认关闭
     */
    var turnOnTabletMode = false

    /**
     * 客户端标识符, 由客户端决定(供布点分析使用)
     */
    var identity = ""

    /**
     * 设置xbox鼠标模式,以解决xbox键鼠闪退问题，默认关闭xbox鼠标模式
     */
    var isXboxMouse = false

    /**
     * 是否开启画面自适应，针对非16:9游戏。若设置了首选分辨率会导致该设置失效
     * 该设置频繁切游戏会导致视频帧序差出现异常，请谨慎修改
     */
    var isScreenAdaptation = false

    /**
     * 是否仅支持独占排队游戏队列。如打开了多台独占队列，该服务器是独占和共享混合队列。若设置为true，则只进入独占队列，与当前请求合并为一台
     * 设置：true只支持进入独占队列游戏
     */
    var queueOptions = false

    /**
     * 设备振动是否开启，默认开启。
     */
    var gamePagVibration = true

    /**
     * 是否主动获取音频焦点。默认关闭。
     */
    var activeUserAudioFocus = false

    /**
     * 安卓播放模块是否开启硬解码优化。默认关闭。
     */
    var decoderOptimizations = false

    /**
     * Xbox境内自动重连手柄：true
     */
    var XboxNAutomaticReconnection = false

    /**
     * 移动端游戏操作方式，默认CTL_MOUSE
     * CTL_GAMEPAD_KEYBOARD ：游戏手柄
     * CTL_MOUSE ： 键盘鼠标
     */
    var mobilePlayAction = MobilePlayActionEnum.CTL_MOUSE

    /**
     * 是否隐藏UI手柄按键。默认隐藏
     */
    var isHideUIGamePad = true

    /**
     * Lists every property in declaration order. String properties are wrapped in single quotes,
     * so an empty value shows as ''. Enums print by name, not by their value field: a default
     * instance shows preferVideoCodec=AVC rather than h264, and mobilePlayAction=CTL_MOUSE. A
     * property added to the class does not appear here unless it is also added to this template.
     */
    override fun toString(): String {
        return "CloudPlayRequest(gameCode='$gameCode', gameType='$gameType', preferredWidth='$preferredWidth', preferredHeight='$preferredHeight', preferredQuality=$preferredQuality, preferVideoCodec=$preferVideoCodec, branding='$branding', FPS=$FPS, maxBitrate='$maxBitrate', startBitrate='$startBitrate', isVelocityMeasurement=$isVelocityMeasurement, isAsynchronousSpeed=$isAsynchronousSpeed, virtualConfig=$virtualConfig, statisticsOperated=$statisticsOperated, isAudioFocusRequest=$isAudioFocusRequest, defaultGameBackgroundImage='$defaultGameBackgroundImage', activateHandleVibration=$activateHandleVibration, handleVibrationTime=$handleVibrationTime, handleFailureDetection=$handleFailureDetection, turnOnTabletMode=$turnOnTabletMode, identity='$identity', isXboxMouse=$isXboxMouse, isScreenAdaptation=$isScreenAdaptation, queueOptions=$queueOptions, gamePagVibration=$gamePagVibration, activeUserAudioFocus=$activeUserAudioFocus, decoderOptimizations=$decoderOptimizations, XboxNAutomaticReconnection=$XboxNAutomaticReconnection, mobilePlayAction=$mobilePlayAction, isHideUIGamePad=$isHideUIGamePad)"
    }

    /**
     * 首选码率的选项
     */
    enum class BasePlayBitRate {
        /**
         * 自定义
         */
        CUSTOMIZE,

        /**
         * 低码率
         */
        LOW,

        /**
         * 中码率
         */
        MIDDLE,

        /**
         * 高码率
         */
        HIGH,

        /**
         * 超高码率
         */
        UltraHigh
    }

    /**
     * value holds the lowercase codec string. HEVC maps to "h265" and AVC to "h264", and AVC is
     * the class default for preferVideoCodec. Code that needs the string must read value, since
     * name gives HEVC or AVC.
     */
    enum class VideoCodec(val value: String) {
        HEVC("h265"), AVC("h264")
    }

    /**
     * Each value is identical to the constant's name, so value and name give the same string for
     * both entries.
     */
    enum class MobilePlayActionEnum(val value: String) {
        //手柄键盘:
        CTL_GAMEPAD_KEYBOARD("CTL_GAMEPAD_KEYBOARD"),
        //键鼠： 默认
        CTL_MOUSE("CTL_MOUSE")
    }
}
