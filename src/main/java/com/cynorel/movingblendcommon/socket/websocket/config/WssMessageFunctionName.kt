/*
 * Holds the short string codes used as message function names over the socket, plus relay event
 * names. Each JUDGE_ value is the relay prefix joined to an event name with no separator; for
 * example, "relay" plus "glStart" gives "relayglStart". The JUDGE_ values are computed once, when
 * the object is initialized. Reassigning GLAMORGAN_RELAY or an event name afterwards therefore
 * leaves the matching JUDGE_ value unchanged.
 */
package com.cynorel.movingblendcommon.socket.websocket.config

object WssMessageFunctionName {

    // 获取数据中心列表 get data center list
    const val GET_DATACENTER_LIST = "dcl"
    // 开始游戏 dispatch start gaming
    const val GAME_START = "dsg"
    // 开始游戏失败仍有剩余游戏时间 try to start gaming
    const val GAME_TRY2START = "tsg"
    // 当前的游戏状态是否可以启动新游戏的服务实例
    const val GAME_CAN_START_NEW = "csg"
    // SDP协议 Session Description Protocol
    const val RTC_SDP = "sdp"
    // ICE通讯协议 Interactive Connectivity Establishment
    const val RTC_ICE = "ice"
    // 续约 refresh game renew deadline
    const val REFRESH_RENEW_DEADLINE = "rg"
    // token等待队列
    const val GAME_QUEUE_MESSAGE = "qu"
    // 当前会话的游戏token发生变化
    const val GAME_AUTH_TOKEN = "a"
    // 当前会话的游戏服务 forcibly stops the game，stop, clear
    const val GAME_LOGOUT_FORCE = "fs"
    // 停止
    const val GAME_STOP = "stg"

    // 设置网络评级
    const val SET_DISPLAY_GRADE = "sdg"

    // glamorgan protocol
    @JvmField
    var GLAMORGAN_RELAY = "relay"

    //Ping Pong
    @JvmField
    var GLAMORGAN_RELAY_PING = "Ping"

    // relay
    var GLAMORGAN_RELAY_ANDROID = "android"

    var GLAMORGAN_RELAY_GLSTART = "glStart"
    /**
     * This relies on GLAMORGAN_RELAY and GLAMORGAN_RELAY_GLSTART being initialized above it, since
     * object properties initialize top to bottom. The same holds for every JUDGE_ line below.
     */
    var JUDGE_GLSTART = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLSTART

    var GLAMORGAN_RELAY_GLSTOP = "glStop"
    var JUDGE_GLSTOP = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLSTOP

    @JvmField
    var GLAMORGAN_RELAY_GLSTARTED = "glStarted"
    var JUDGE_GLSTARTED = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLSTARTED

    @JvmField
    var GLAMORGAN_RELAY_GLOFFER = "glOffer"
    var JUDGE_GLOFFER = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLOFFER

    var GLAMORGAN_RELAY_GLREPLYOFFER = "glReplyOffer"
    var JUDGE_GLREPLYOFFER = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLREPLYOFFER

    var GLAMORGAN_RELAY_GLCANDIDATE = "glCandidate"
    var JUDGE_GLCANDIDATE = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLCANDIDATE

    var GLAMORGAN_RELAY_GLSERVERREADYE = "glServerReady"
    var JUDGE_GLSERVERREADYE = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLSERVERREADYE

    var GLAMORGAN_RELAY_GLSERVERFEATUREREADY = "glServerFeatureReady"
    var JUDGE_GLSERVERFEATUREREADY = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLSERVERFEATUREREADY

    var GLAMORGAN_RELAY_GLNEGOTIATE = "glNegotiate"
    var JUDGE_GLNEGOTIATE = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLNEGOTIATE

    var GLAMORGAN_RELAY_GLSERVERFEATURESTOPPING = "glServerFeatureStopping"
    var JUDGE_GLSERVERFEATURESTOPPING = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLSERVERFEATURESTOPPING

    var GLAMORGAN_RELAY_GLSTOPPED = "glStopped"
    var JUDGE_GLSTOPPED = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLSTOPPED
}
