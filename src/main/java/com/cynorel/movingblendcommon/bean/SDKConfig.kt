/*
 * Holds the SDK's launch settings as mutable fields with defaults, so a caller creates one,
 * overrides only what it needs and passes it on. It is Serializable through BaseBean. Each nested
 * enum pairs a constant with the string it stands for in its value field.
 */
package com.cynorel.movingblendcommon.bean

/**
 *
 * describe：sdk 参数配置
 *
 */
class SDKConfig : BaseBean() {
    var FPS: FPSEnum = FPSEnum.MOBILE_FPS_DEFAULT
    var isAudioFocusRequest: Boolean = false //是否需要请求音频焦点。
    var activeUserAudioFocus:Boolean = false//是否需要响应用户的音频焦点控制(主动和非主动关闭与开启)
    var gameCode: String = ""
    /**
     * Width and height are strings, not numbers, so any code that needs pixel values must parse
     * them; the defaults give 1920 by 1080.
     */
    var RTC_WIDTH = "1920"
    var RTC_HEIGHT = "1080"
    var enableUserIdleCheck: Boolean = true//是否启动检查用户是否应该退出游戏。
    var gameType: GameTypeEnum =
        GameTypeEnum.GAME_TYPE_MOBILE//GAME_TYPE_MOBILE 手机   GAME_TYPE_CLOUD_MOBILE 云手机  GAME_CODE_PC pc端游戏
    var platform: PlatformEnum = PlatformEnum.TV_PLATFORM
    var enableClipboard: Boolean = true
    var enableFileAutoDownload: Boolean = true// 是否启用文件自动下载
    var quality: QualityEnum = QualityEnum.MIDDLE //低、中、高  QualityEnum
    var identity = ""
    var mobilePlayAction = "CTL_MOUSE"
    var isHideUIGamePad = true

    /**
     * 度量: mobile, pc, cloud-mobile, cloud_pc
     */
    enum class GameTypeEnum(val value: String) {
        GAME_TYPE_MOBILE("mobile"),
        GAME_TYPE_PC("pc"),
        GAME_TYPE_CLOUD_MOBILE("cloud-mobile"),
        GAME_CODE_PC("cloud_pc") //pc端游戏
    }

    /**
     * 度量: tv, mobile
     */
    enum class PlatformEnum(val value: String) {
        TV_PLATFORM("tv"),
        MOBILE_PLATFORM("mobile")
    }

    enum class QualityEnum(val value: String) {
        LOW("low"),//低质量传输
        MIDDLE("middle"),//中等质量
        HIGH("high"),//高等质量
        BLURAY("bluray"),//超高质量
    }

    /**
     * FPS帧率
     */
    enum class FPSEnum(val value: String) {
        /**
         * FPS values are strings and only the default is numeric: MOBILE_FPS_HIGH holds "high", so
         * value.toInt() would throw for it.
         */
        MOBILE_FPS_DEFAULT("30"),
        MOBILE_FPS_HIGH("high")
    }

    /**
     * Prints only the fields from FPS through quality; isAudioFocusRequest, activeUserAudioFocus,
     * identity, mobilePlayAction and isHideUIGamePad never appear in the output.
     */
    override fun toString(): String {
        return "SDKConfig(FPS=$FPS, " +
                "gameCode='$gameCode', " +
                "RTC_WIDTH='$RTC_WIDTH', " +
                "RTC_HEIGHT='$RTC_HEIGHT', " +
                "enableUserIdleCheck=$enableUserIdleCheck, " +
                "gameType=$gameType, " +
                "platform=$platform, " +
                "enableClipboard=$enableClipboard, " +
                "enableFileAutoDownload=$enableFileAutoDownload, " +
                "quality=$quality)"
    }

}
