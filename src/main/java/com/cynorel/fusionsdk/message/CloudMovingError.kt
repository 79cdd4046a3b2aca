package com.cynorel.fusionsdk.message

/**
 * Failure events. Each pairs a numeric code with a Chinese description whose bracketed prefix
 * names the layer that reported it (SaaS, WSS, SDK, RTC, UI). Codes 18001–18003 are SaaS,
 * 19001–19003 WSS, and the remaining 190xx values SDK, RTC and UI. SDK_USER_NOT_EXIT_GAME (11062)
 * lies inside the CloudMovingMessage range, between 11061 and 11063 there.
 */
enum class CloudMovingError(val code: Int, val description: String) {
    /**
     * 【SaaS】登录失败
     */
    SAAS_LOGIN_FAILED(18001, "【SaaS】登录失败"),

    /**
     * 【SaaS】启动游戏失败
     */
    SAAS_START_PLAY_FAILED(18003, "【SaaS】启动游戏失败"),

    /**
     * 【SaaS】上下文丢失
     */
    SAAS_START_PLAY_CONTEXT_FAILED(18002, "【SaaS】上下文丢失"),

    /**
     * 【WSS】房间连接失败
     */
    WSS_CONNECT_FAILED(19001, "【WSS】房间连接失败"),

    /**
     * 【WSS】房间重连中
     */
    WSS_RECONNECTION_FAILED(19002, "【WSS】房间重连中"),

    /**
     * 【WSS】房间数据发送失败
     */
    WSS_SEND_DATA_ERRORCloud(19003, "【WSS】房间数据发送失败"),

    /**
     * 【WSS】无法建立可靠连接，关闭这次连接
     */
    WSS_UNABLE_TO_ESTABLISH_A_RELIABLE_CONNECTION(19034, "【WSS】无法建立可靠连接，关闭这次连接"),

    /**
     * 【SDK】鉴权失败
     */
    SDK_AUTH_TOKEN_FAILED(19010, "【SDK】鉴权失败"),

    /**
     * 【SDK】启动应用失败
     */
    SDK_START_TOKEN_FAILED(19020, "【SDK】启动应用失败"),

    /**
     * 【SDK】排队失败
     */
    SDK_QUEUE_FAILURE(19021, "【SDK】排队失败"),

    /**
     * 【RTC】无法与服务器建立可靠的数据连接
     */
    RTC_PING_FAILED(19030, "【RTC】无法与服务器建立可靠的数据连接"),

    /**
     * 【RTC】glamorgan 服务端启动失败
     */
    RTC_GLAMORGAN_SERVICE_FAILED(19031, "【RTC】glamorgan 服务端启动失败"),

    /**
     * 【RTC】sdp交换异常
     */
    RTC_SIGNALLING_SDP_FAILED(19032, "【RTC】sdp交换异常"),

    /**
     * 【RTC】ice交换异常
     */
    RTC_SIGNALLING_ICE_FAILED(19033, "【RTC】ice交换异常"),

    /**
     * 【RTC】SDK启动超时
     */
    RTC_START_TIMEOUT_FAILED(19035, "【RTC】SDK启动超时"),

    /**
     * 【RTC】SDK重启超时
     */
    RTC_RECONNECTION_TIMEOUT_FAILED(19036, "【RTC】SDK重启超时"),

    /**
     * 【SDK】续时异常
     */
    SDK_RENEW_TOKEN_FAILED(19040, "【SDK】续时异常"),

    /**
     * 【UI】设置画质失败
     */
    UI_SET_DISPLAY_GRADE_FAIL(19050, "【UI】设置画质失败"),

    /**
     * 【RTC】串流意外断开
     */
    RTC_STATE_DISCONNECT(19060, "【RTC】串流意外断开"),

    /**
     * 【RTC】串流意外断开，请求重连中
     */
    RTC_STATE_RECONNECTION(19061, "【RTC】串流意外断开，请求重连中"),

    /**
     * 【SDK】其他未知错误
     */
    UI_OTHER_UNKNOWN_ERRORS(19999, "【SDK】其他未知错误"),

    /**
     * 【SDK】用户非法启动游戏，请正确关闭游戏。
     */
    SDK_USER_NOT_EXIT_GAME(11062, "【SDK】用户非法启动游戏，请正确关闭游戏。");

}
