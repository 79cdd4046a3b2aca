/*
 * Non-failure events, each pairing a numeric code with a Chinese description whose bracketed
 * prefix names the reporting layer (SaaS, WSS, SDK, RTC). SaaS codes are 12001–12002 and the rest
 * fall in 11002–11080, except SDK_SET_DISPLAY_GRADE_SUCCESS at 110450. Declaration order does not
 * follow code order, so an entry's ordinal says nothing about its code.
 */
package com.cynorel.fusionsdk.message

/**
 * Code 11062 is missing here because CloudMovingError holds it as SDK_USER_NOT_EXIT_GAME, so no
 * code is shared between the two enums. SDK_FIRST_FRAME_DRAWING_SUCCESS carries an RTC prefix
 * despite its SDK name.
 */
enum class CloudMovingMessage(val code: Int, val description: String) {
    /**
     * 【SaaS】登录成功
     */
    SAAS_LOGIN_SUCCESS(12001, "【SaaS】登录成功"),

    /**
     * 【SaaS】游戏准备就绪
     */
    SAAS_GAME_READY(12002, "【SaaS】游戏准备就绪"),

    /**
     * 【WSS】房间重连成功
     */
    WSS_RECONNECTION_SUCCESS(11002, "【WSS】房间重连成功"),

    /**
     * 【SDK】获取到最新测速失败的机房
     */
    SDK_GET_DATACENTER_FAIL(11014, "【SDK】获取到最新测速失败的机房"),

    /**
     * 【SDK】当前需要排队
     */
    SDK_IN_THE_QUEUE(11020, "【SDK】当前需要排队"),

    /**
     * 【RTC】首帧绘制完毕
     */
    SDK_FIRST_FRAME_DRAWING_SUCCESS(11024, "【RTC】首帧绘制完毕"),

    /**
     * 【RTC】串流恢复成功
     */
    RTC_SUCCESS_RECONNECTED(11033, "【RTC】串流恢复成功"),

    /**
     * 【RTC】串流日志获取
     */
    RTC_STATE_DATA(11034, "【RTC】串流日志获取"),

    /**
     * 【SDK】用户长时间未操作SDK
     */
    SDK_USER_NOT_OPERATED(11035, "【SDK】用户长时间未操作SDK"),

    /**
     * 【SDK】强制退出，续时超时
     */
    SDK_FORCE_EXIT(11040, "【SDK】强制退出，续时超时"),

    /**
     * 【SDK】用户退出应用
     */
    SDK_USER_EXIT(11041, "【SDK】用户退出应用"),

    /**
     * 【SDK】用户在游戏中主动退出
     */
    SDK_USER_CLOSE(11042, "【SDK】用户在游戏中主动退出"),

    /**
     * 【SDK】网络异常，强制关闭
     */
    SDK_OTHER_ABNORMALITIES(11043, "【SDK】网络异常，强制关闭"),

    /**
     * 【SDK】账号在另一地点登录，您已被迫下线
     */
    SDK_LOGGED_IN_ELSEWHERE(11044, "【SDK】账号在另一地点登录，您已被迫下线"),

    /**
     * 【SDK】通知用户可以手动重连
     */
    SDK_USER_MANUALLY_RECONNECTS(11060, "【SDK】通知用户可以手动重连"),

    /**
     * 【SDK】返回手柄失灵通知
     */
    SDK_HANDLE_EXCEPTION_MESSAGE(11061, "【SDK】返回手柄失灵通知"),

    /**
     * 【SDK】音频焦点状态
     */
    SDK_AUDIO_FOCUS(11063, "【SDK】音频焦点状态"),

    /**
     * 【SDK】手柄异常，自动重连中
     */
    SDK_XBOX_RECONNECTION(11070, "【SDK】手柄异常，自动重连中"),

    /**
     * 【SDK】当前进度
     */
    SDK_PROGRESS(11080, "【SDK】当前进度"),

    /**
     * 【SDK】设置画质成功
     */
    SDK_SET_DISPLAY_GRADE_SUCCESS(110450, "【SDK】设置画质成功")
}
