/*
 * Collects the message names used on the websocket channel. Relay events have mutable string
 * names, and each is paired with a JUDGE_ value made of the relay prefix joined to the event name.
 * Interaction messages use short compile-time codes. The JUDGE_ strings are built once, when the
 * object initializes, so reassigning a prefix or event name later does not update them.
 */
package com.cynorel.migugamesdk.paas.socket.websocket.config

object WssMessageFunctionName {

    @JvmField
    var GLAMORGAN_RELAY = "relay"

    @JvmField
    var GLAMORGAN_RELAY_PING: String = "Ping"
    var GLAMORGAN_RELAY_ANDROID = "android"
    var GLAMORGAN_RELAY_GLSTART = "glStart"
    /**
     * The concatenation has no separator, so "relay" plus "glStart" gives "relayglStart".
     */
    var JUDGE_GLSTART = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLSTART
    var GLAMORGAN_RELAY_GLSTOP = "glStop"
    var JUDGE_GLSTOP = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLSTOP

    @JvmField
    var GLAMORGAN_RELAY_GLSTARTED: String = "glStarted"
    var JUDGE_GLSTARTED = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLSTARTED

    @JvmField
    var GLAMORGAN_RELAY_GLOFFER: String = "glOffer"
    var JUDGE_GLOFFER = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLOFFER
    var GLAMORGAN_RELAY_GLREPLYOFFER = "glReplyOffer"
    var JUDGE_GLREPLYOFFER = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLREPLYOFFER
    var GLAMORGAN_RELAY_GLCANDIDATE = "glCandidate"
    var JUDGE_GLCANDIDATE = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLCANDIDATE

    //glamorgan generate server ready
    var GLAMORGAN_RELAY_GLSERVERREADYE = "glServerReady"
    var JUDGE_GLSERVERREADYE = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLSERVERREADYE

    //glamorgan generate server FeatureReady
    var GLAMORGAN_RELAY_GLSERVERFEATUREREADY = "glServerFeatureReady"
    var JUDGE_GLSERVERFEATUREREADY = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLSERVERFEATUREREADY

    //glamorgan Changing Information
    var GLAMORGAN_RELAY_GLNEGOTIATE = "glNegotiate"
    var JUDGE_GLNEGOTIATE = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLNEGOTIATE

    //glamorgan Server Feature Stopping
    var GLAMORGAN_RELAY_GLSERVERFEATURESTOPPING = "glServerFeatureStopping"
    var JUDGE_GLSERVERFEATURESTOPPING =
        GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLSERVERFEATURESTOPPING

    //glamorgan Stopped
    var GLAMORGAN_RELAY_GLSTOPPED = "glStopped"
    var JUDGE_GLSTOPPED = GLAMORGAN_RELAY + GLAMORGAN_RELAY_GLSTOPPED

    /*********************************************interaction*****************************************/

    const val RTC_ICE = "ice"

    /**
     * These const values are copied into each caller at compile time, unlike the vars above, which
     * are read, and may be reassigned, at runtime.
     */
    const val RTC_SDP = "sdp"

    const val SET_DISPLAY_GRADE = "sdg"

    const val GAME_LOGOUT_FORCE = "fs"

    const val GAME_AUTH_TOKEN = "a"

    const val GAME_CAN_START_NEW = "csg"

    const val GAME_START = "dsg"

    const val GAME_TRY2START = "tsg"

    const val GAME_STOP = "stg"

    // 排队通知【由服务端推送】
    const val GAME_QUEUE_MESSAGE = "qu"

    // 刷新游戏服务实例租约【客户端主动发起】
    const val REFRESH_RENEW_DEADLINE = "rg"

    const val GET_DATACENTER_LIST = "dcl"
}
