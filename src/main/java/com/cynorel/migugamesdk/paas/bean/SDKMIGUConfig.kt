/*
 * Holds the settings a caller fills in before a streamed game session starts, such as frame rate,
 * video size, game type, platform, picture quality and input behaviour. Each nested enum pairs a
 * constant with the string it stands for in `value`. Every field is a mutable property with a
 * default, so a fresh instance can be used without setting anything.
 */
package com.cynorel.migugamesdk.paas.bean

class SDKMIGUConfig : BaseBean() {
    enum class FPSEnum(val value:String) {
        MOBILE_FPS_DEFAULT("30"),
        MOBILE_FPS_HIGH("60")
    }

    enum class GameTypeEnum(val value:String) {
        GAME_TYPE_MOBILE("mobile"),
        GAME_TYPE_PC("pc"),
        GAME_TYPE_CLOUD_MOBILE("cloud-mobile"),
        GAME_CODE_PC("cloud_pc")
    }

    enum class PlatformEnum(val value:String) {
        TV_PLATFORM("tv"),
        MOBILE_PLATFORM("mobile")
    }

    enum class QualityEnum(val value:String) {
        LOW("low"),
        MIDDLE("middle"),
        HIGH("high"),
        BLURAY("bluray")
    }

    var FPS = FPSEnum.MOBILE_FPS_DEFAULT
    var gameCode: String = ""
    /**
     * Width and height are strings, not numbers, and default to a 1920 by 1080 frame.
     */
    var RTC_WIDTH: String = "1920"
    var RTC_HEIGHT: String = "1080"
    var isAudioFocusRequest = false
    var activeUserAudioFocus = false
    var enableUserIdleCheck: Boolean = true
    var gameType = GameTypeEnum.GAME_TYPE_MOBILE
    var platform = PlatformEnum.TV_PLATFORM
    var enableClipboard = true
    var enableFileAutoDownload = true
    var quality = QualityEnum.MIDDLE
    var identity: String = ""
    var mobilePlayAction: String = "CTL_MOUSE"
    var isHideUIGamePad: Boolean = true

    /**
     * Prints enum constant names, not their value strings, and leaves out identity, both audio
     * focus flags, mobilePlayAction and isHideUIGamePad.
     */
    override fun toString(): String {
        return "SDKConfig(FPS=$FPS, gameCode='$gameCode', RTC_WIDTH='$RTC_WIDTH', RTC_HEIGHT='$RTC_HEIGHT', " +
                "enableUserIdleCheck=$enableUserIdleCheck, gameType=$gameType, " +
                "platform=$platform, enableClipboard=$enableClipboard, " +
                "enableFileAutoDownload=$enableFileAutoDownload, quality=$quality)"
    }
}
