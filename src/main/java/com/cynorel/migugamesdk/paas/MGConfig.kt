/*
 * Holds process-wide mutable SDK settings with their defaults, most of them mirroring fields of
 * SDKMIGUConfig.
 */
package com.cynorel.migugamesdk.paas

import com.cynorel.migugamesdk.paas.bean.SDKMIGUConfig

/**
 * SDK Setting
 */
object MGConfig {
    var isAudioFocusRequest = false
    var activeUserAudioFocus = false
    var FPS = SDKMIGUConfig.FPSEnum.MOBILE_FPS_DEFAULT
    var RTC_WIDTH = "1920" //“视频宽度”，默认为 1920
    var RTC_HEIGHT = "1080" //“视频高度”，默认为 1080
    var enableUserIdleCheck = true
    var gameType = SDKMIGUConfig.GameTypeEnum.GAME_TYPE_MOBILE
    var platform = SDKMIGUConfig.PlatformEnum.TV_PLATFORM
    var enableClipboard = true
    var enableFileAutoDownload = true
    /**
     * A plain number here, whereas SDKMIGUConfig takes a QualityEnum.
     */
    var quality = 4
    var identity = ""
    var mobilePlayAction ="CTL_MOUSE"
    var isHideUIGamePad = true

    /**
     * Only the video size, idle-check, clipboard and download settings appear in the string; the
     * others are left out.
     */
    override fun toString(): String {
        return "SDKConfig(RTC_WIDTH='$RTC_WIDTH', RTC_HEIGHT='$RTC_HEIGHT', enableUserIdleCheck=$enableUserIdleCheck, enableClipboard=$enableClipboard, enableFileAutoDownload=$enableFileAutoDownload)"
    }
}
