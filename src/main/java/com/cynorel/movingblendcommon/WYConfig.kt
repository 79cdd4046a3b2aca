/*
 * Holds process-wide settings in one object whose fields anyone can read or overwrite. Each field
 * starts with the default shown, and the enum defaults come from SDKConfig.
 */
package com.cynorel.movingblendcommon

import com.cynorel.movingblendcommon.bean.SDKConfig

object WYConfig {

    var FPS = SDKConfig.FPSEnum.MOBILE_FPS_DEFAULT     //帧率

    /**
     * Width and height are kept as strings, so any caller that needs numbers must parse them.
     */
    var RTC_WIDTH = "1920"  //屏幕分辨率宽

    var RTC_HEIGHT = "1080" //屏幕分辨率高

    var enableUserIdleCheck = true // 是否启用空闲检测

    var gameType = SDKConfig.GameTypeEnum.GAME_TYPE_MOBILE // 游戏类型

    var platform = SDKConfig.PlatformEnum.TV_PLATFORM //平台类型

    var enableClipboard = true // 是否开启剪切板同步

    var enableFileAutoDownload = true// 是否开启自动下载

    var quality = SDKConfig.QualityEnum.MIDDLE // 画质

    var identity:String ="" // 用户标示

    var mobilePlayAction = "CTL_MOUSE"

    var activeUserAudioFocus:Boolean = false //是否激活了音频焦点

    var isAudioFocusRequest:Boolean = false   //是否请求了音频焦点

    var isHideUIGamePad:Boolean = true   //是否隐藏虚拟按键


    /**
     * Reports only the resolution and three of the flags. The text is labelled SDKConfig, and
     * frame rate, quality, platform, identity and the audio fields are left out.
     */
    override fun toString(): String {
        return "SDKConfig(RTC_WIDTH='$RTC_WIDTH', RTC_HEIGHT='$RTC_HEIGHT', enableUserIdleCheck=$enableUserIdleCheck, enableClipboard=$enableClipboard, enableFileAutoDownload=$enableFileAutoDownload)"
    }


}
