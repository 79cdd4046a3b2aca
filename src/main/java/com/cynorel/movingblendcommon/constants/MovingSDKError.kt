/*
 * Lists SDK failure conditions. Each pairs a numeric code in the 4000s with a Chinese description
 * tagged by its area: WSS, SDK, RTC or UI.
 */
package com.cynorel.movingblendcommon.constants

/**
 * describe：SDK 错误码。
 */
enum class MovingSDKError(val code: Int, val description: String) {

    WSS_CONNECT_FAILED(4001, "【WSS】房间连接失败"),
    WSS_RECONNECTION_FAILED(4002, "【WSS】房间重连中"),
    WSS_SEND_DATA_ERROR(4003, "【WSS】房间数据发送失败"),
    /**
     * Its code 4034 falls among the RTC codes, so code order differs from declaration order and
     * the ordinal cannot stand in for the code.
     */
    WSS_UNABLE_TO_ESTABLISH_A_RELIABLE_CONNECTION(4034, "【WSS】无法建立可靠连接，关闭这次连接"),
    SDK_AUTH_TOKEN_FAILED(4010, "【SDK】鉴权失败"),
    SDK_START_TOKEN_FAILED(4020, "【SDK】启动应用失败"),
    SDK_QUEUE_FAILURE(4021, "【SDK】排队失败"),
    SDK_STARTUP_TIMED_OUT(4022, "【SDK】启动超时"),
    RTC_PING_FAILED(4030, "【RTC】无法与服务器建立可靠的数据连接"),
    RTC_GLAMORGAN_SERVICE_FAILED(4031, "【RTC】glamorgan 服务端启动失败"),
    RTC_SIGNALLING_SDP_FAILED(4032, "【RTC】sdp交换异常"),
    RTC_SIGNALLING_ICE_FAILED(4033, "【RTC】ice交换异常"),
    RTC_START_TIMEOUT_FAILED(4035, "【RTC】SDK启动超时"),
    RTC_RECONNECTION_TIMEOUT_FAILED(4036, "【RTC】SDK重启超时"),
    SDK_RENEW_TOKEN_FAILED(4040, "【SDK】续时异常"),
    UI_SET_DISPLAY_GRADE_FAIL(4050, "【UI】设置画质失败"),
    RTC_STATE_DISCONNECT(4060, "【RTC】串流意外断开"),
    RTC_STATE_RECONNECTION(4061, "【RTC】串流意外断开，请求重连中"),
    UI_OTHER_UNKNOWN_ERRORS(4999, "【SDK】其他未知错误");

}
