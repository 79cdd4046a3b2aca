/*
 * Holds the command strings that tag WebSocket messages: const vals for short command codes and
 * mutable vars for relay signaling names. Each JUDGE_ value is GLAMORGAN_RELAY followed by one
 * signaling name. For example, "relay" + "glStart" gives "relayglStart". The JUDGE_ strings are
 * built once, when the object initializes. Reassigning GLAMORGAN_RELAY or a name afterward leaves
 * the JUDGE_ strings already formed unchanged.
 */
package com.veltetro.movingrtc.socket.websocket.config

/**
 * 内置的协议常量名称
 */
object WssMessageFunctionName {

    /**
     * A const val is inlined into each caller at compile time, so changing it means recompiling
     * every user. The var entries are read at run time.
     */
    const val GET_DATACENTER_LIST = "dcl"//获取大区
    @JvmField
    var GLAMORGAN_RELAY = "relay" //接入端向服务器返回的常量
    @JvmField
    var GLAMORGAN_RELAY_PING = "Ping" //接入端向服务器返回的常量
    var GLAMORGAN_RELAY_ANDROID = "android" //接入端向服务器返回的常量
    var GLAMORGAN_RELAY_GLSTART = "glStart" //接入端向服务器返回的常量(开始发起请求影响的字符)
    /**
     * Reads GLAMORGAN_RELAY and GLAMORGAN_RELAY_GLSTART during initialization, so it must stay
     * declared after both. Declared earlier, it would read them before they are set.
     */
    var JUDGE_GLSTART = "$GLAMORGAN_RELAY$GLAMORGAN_RELAY_GLSTART"//开始发起请求需要判断的字符
    var GLAMORGAN_RELAY_GLSTOP = "glStop" //接入端向服务器返回的常量
    var JUDGE_GLSTOP = "$GLAMORGAN_RELAY${GLAMORGAN_RELAY_GLSTOP}" //终止请求需要判断的字符
    @JvmField
    var GLAMORGAN_RELAY_GLSTARTED = "glStarted" //接入端向服务器返回的常量
    var JUDGE_GLSTARTED = "$GLAMORGAN_RELAY$GLAMORGAN_RELAY_GLSTARTED"//判定是否为glStarted

    /**
     * 客户端需要主动发起的消息
     */
    @JvmField
    var GLAMORGAN_RELAY_GLOFFER = "glOffer"
    /**
     * Evaluates to "relayglOffer". Later changes to GLAMORGAN_RELAY_GLOFFER do not update it.
     */
    var JUDGE_GLOFFER = "$GLAMORGAN_RELAY$GLAMORGAN_RELAY_GLOFFER" //判定是否为offer
    var GLAMORGAN_RELAY_GLREPLYOFFER = "glReplyOffer"
    var JUDGE_GLREPLYOFFER = "$GLAMORGAN_RELAY$GLAMORGAN_RELAY_GLREPLYOFFER" //判定是否为replyOffer
    var GLAMORGAN_RELAY_GLCANDIDATE = "glCandidate"
    var JUDGE_GLCANDIDATE = "$GLAMORGAN_RELAY$GLAMORGAN_RELAY_GLCANDIDATE" //判定是否为candidate

    var GLAMORGAN_RELAY_GLSERVERREADYE = "glServerReady" //判定是否为serverReady
    var JUDGE_GLSERVERREADYE = "$GLAMORGAN_RELAY$GLAMORGAN_RELAY_GLSERVERREADYE" //判断字段
    var GLAMORGAN_RELAY_GLSERVERFEATUREREADY = "glServerFeatureReady" //判定是否为serverFeatureReady
    var JUDGE_GLSERVERFEATUREREADY = "$GLAMORGAN_RELAY$GLAMORGAN_RELAY_GLSERVERFEATUREREADY" //判断字段
    var GLAMORGAN_RELAY_GLNEGOTIATE = "glNegotiate" //判定是否为glNegotiate
    var JUDGE_GLNEGOTIATE = "$GLAMORGAN_RELAY$GLAMORGAN_RELAY_GLNEGOTIATE" //判断字段
    var GLAMORGAN_RELAY_GLSERVERFEATURESTOPPING = "glServerFeatureStopping" //判定是否为glServerFeatureStopping
    var JUDGE_GLSERVERFEATURESTOPPING = "$GLAMORGAN_RELAY$GLAMORGAN_RELAY_GLSERVERFEATURESTOPPING" //判断字段
    var GLAMORGAN_RELAY_GLSTOPPED = "glStopped" //判定是否为glStopped
    var JUDGE_GLSTOPPED = "$GLAMORGAN_RELAY$GLAMORGAN_RELAY_GLSTOPPED" //判断字段

    /**
     * Bare command codes with no "relay" prefix, unlike the JUDGE_ strings above.
     */
    const val SET_DISPLAY_GRADE = "sdg"//设置显示输出
    const val GAME_EQ = "eq"//获取排队信息
    const val REFRESH_RENEW_DEADLINE = "rg"//重置租期时间
    const val GAME_STOP = "stg"//停止游戏
    const val GAME_START = "dsg"//开始游戏
    const val GAME_TRY2START = "tsg"//排队进行游戏
    const val GAME_AUTH_TOKEN = "a"//auth鉴权
    const val GAME_LOGOUT_FORCE = "fs"//强制登出
    const val GAME_CAN_START_NEW = "csg"//是否可以开始游戏
    const val GAME_QUEUE_MESSAGE = "qu"//队列消息
    const val RTC_ICE = "ice"//ICE信息的更新
    const val RTC_SDP = "sdp"//SDP信息
}
