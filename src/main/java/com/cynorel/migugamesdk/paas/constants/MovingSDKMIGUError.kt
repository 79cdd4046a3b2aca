/*
 * Lists the failure codes the SDK can report, each pairing an integer code with a Chinese
 * description whose bracketed prefix names the failing layer: WSS room socket, SDK service, RTC
 * stream or UI. Codes are grouped by tens per stage, from connection in 400x through auth, launch,
 * stream setup, renewal and picture quality to stream loss in 406x, with 4999 as the catch-all. No
 * two entries share a code.
 */
package com.cynorel.migugamesdk.paas.constants

enum class MovingSDKMIGUError(val code: Int, val description: String) {

    // 房间连接失败（4001）
    WSS_CONNECT_FAILED(4001, "【WSS】房间连接失败"),

    // 房间重连中（4002）
    WSS_RECONNECTION_FAILED(4002, "【WSS】房间重连中"),

    // 失败描述：房间数据发送失败（4003）
    WSS_SEND_DATA_ERROR(4003, "【WSS】房间数据发送失败"),

    // 失败描述：无法建立可靠连接，关闭这次连接（4034）
    WSS_UNABLE_TO_ESTABLISH_A_RELIABLE_CONNECTION(4034, "【WSS】无法建立可靠连接，关闭这次连接"),

    // 鉴权失败（4010）
    SDK_AUTH_TOKEN_FAILED(4010, "【SDK】鉴权失败"),

    // 启动应用失败（4020）
    SDK_START_TOKEN_FAILED(4020, "【SDK】启动应用失败"),

    // 排队失败（4021）
    SDK_QUEUE_FAILURE(4021, "【SDK】排队失败"),

    // 启动超时（4022）
    SDK_STARTUP_TIMED_OUT(4022, "【SDK】启动超时"),

    // 失败描述：无法与服务器建立可靠的数据连接（4030）
    RTC_PING_FAILED(4030, "【RTC】无法与服务器建立可靠的数据连接"),

    // 失败描述：glamorgan 服务端启动失败（4031）
    RTC_GLAMORGAN_SERVICE_FAILED(4031, "【RTC】glamorgan 服务端启动失败"),

    // 失败描述：sdp交换异常（4032）
    RTC_SIGNALLING_SDP_FAILED(4032, "【RTC】sdp交换异常"),

    // 失败描述：ice交换异常（4033）
    RTC_SIGNALLING_ICE_FAILED(4033, "【RTC】ice交换异常"),

    // 失败描述：sdk启动超时（4035）
    RTC_START_TIMEOUT_FAILED(4035, "【RTC】SDK启动超时"),

    // 失败描述：SDK重启超时（4036）
    RTC_RECONNECTION_TIMEOUT_FAILED(4036, "【RTC】SDK重启超时"),

    // 续时异常（4040）
    SDK_RENEW_TOKEN_FAILED(4040, "【SDK】续时异常"),

    // 失败描述：设置画质失败（4050）
    UI_SET_DISPLAY_GRADE_FAIL(4050, "【UI】设置画质失败"),

    // 失败描述：串流意外断开（4060）
    RTC_STATE_DISCONNECT(4060, "【RTC】串流意外断开"),

    //失败描述：串流意外断开，请求重连中（4061）
    RTC_STATE_RECONNECTION(4061, "【RTC】串流意外断开，请求重连中"),

    // 失败描述：其他未知错误发生（4999）
    UI_OTHER_UNKNOWN_ERRORS(4999, "【SDK】其他未知错误")
}
