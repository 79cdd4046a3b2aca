/*
 * Pairs each reported outcome with a numeric code and a message, mostly in Chinese, that is passed
 * on as-is. Codes are grouped by their thousands digit, with 9999 as the catch-all.
 */
package com.cynorel.fusionsdk.report

/**
 * Codes are not contiguous (1012 and 2003–2006 are skipped), so look a constant up by comparing id
 * rather than by ordinal. Messages are not unique: networkAnomalies and networkAnomaliesStartGame
 * share the same text.
 */
enum class OutInfoGame(val id: Int, val value: String){
    networkAnomalies(1000, "网络异常"),
    gamepadConnectionFailed(1001, "游戏手柄连接失败"),
    gameStreamingConnectionFailed(1002, "游戏串流连接失败"),
    theGameAppFailsToLoad(1003, "游戏应用加载失败"),
    busyServers(1004, "服务器繁忙，请稍后再试"),
    startTheGameTimeout(1005, "启动游戏超时"),
    loginInformationExpires(1006, "登录信息过期"),
    theGameIsLaunched(1007, "游戏已启动"),
    theDeviceIsNotAuthorized(1008, "设备未授权"),
    auth_tokenAuthenticationFailed(1009, "AUTH_TOKEN鉴权失败"),
    startInterfaceFailed(1010, "Start接口失败"),
    wssCannotEstablishAReliableConnection(1011, "WSS无法建立可靠连接"),
    /**
     * From here to 1017 the message simply repeats the constant's name.
     */
    RTC_PING_FAILED(1013,"RTC_PING_FAILED"),
    RTC_GLAMORGAN_SERVICE_FAILED(1014,"RTC_GLAMORGAN_SERVICE_FAILED"),
    RTC_SIGNALLING_SDP_FAILED(1015,"RTC_SIGNALLING_SDP_FAILED"),
    RTC_SIGNALLING_ICE_FAILED(1016,"RTC_SIGNALLING_ICE_FAILED"),
    RTC_START_TIMEOUT_FAILED(1017,"RTC_START_TIMEOUT_FAILED"),

    networkAnomaliesStartGame(2000, "网络异常"),
    loginInformationExpiresStartGame(2001, "登录信息过期"),
    theRenewalInterfaceIsAbnormal(2002, "续订接口异常"),
    theGameCrashesAndQuits(2007, "游戏崩溃退出/未退出游戏断电"),

    shortcutKeyToExit(3000, "快捷键退出"),
    activeInGameExit(3003, "游戏内主动退出"),
    noOperationForALongTime(3005, "长时间无操作"),
    logInOnOtherDevices(3006, "账号已经在其它设备登录"),

    otherRequests(9999, "其他请求")

    ;
}
