/*
 * Maps each known incoming message name to the module that handles it. Relay names are built by
 * joining the GLAMORGAN_RELAY prefix with a per-message suffix, while short names such as the
 * queue and force-stop ones stand alone. Both response strategies call fromMessageName to find the
 * module when no pending entry supplies one.
 */
package com.veltetro.movingrtc.socket.data

import com.veltetro.movingrtc.socket.websocket.config.WssMessageFunctionName

enum class MessageBean(
    val messageName: String,
    val moduleAffiliation: ModuleType,
) {

    QueueUpdate("qu", ModuleType.CLAIM_CLASS),  // 更新排队信息
    CanStartGame("csg", ModuleType.CLAIM_CLASS),  // 可以继续申请流程
    /**
     * Each relay name is the prefix plus the suffix; for example, prefix P and suffix Q give PQ. A
     * reply's functionName must equal that joined name exactly for it to match.
     */
    GlStarted(
        WssMessageFunctionName.GLAMORGAN_RELAY +
                WssMessageFunctionName.GLAMORGAN_RELAY_GLSTARTED,
        ModuleType.GLAMORGAN_CLASS
    ),//  1 开始
    GlOffer(
        WssMessageFunctionName.GLAMORGAN_RELAY +
                WssMessageFunctionName.GLAMORGAN_RELAY_GLOFFER,
        ModuleType.GLAMORGAN_CLASS
    ), //  2 OFFER

    glServerReady(
        WssMessageFunctionName.GLAMORGAN_RELAY +
                WssMessageFunctionName.GLAMORGAN_RELAY_GLSERVERREADYE, ModuleType.GLAMORGAN_CLASS),

    glServerFeatureReady(
        WssMessageFunctionName.GLAMORGAN_RELAY +
                WssMessageFunctionName.GLAMORGAN_RELAY_GLSERVERFEATUREREADY,
        ModuleType.GLAMORGAN_CLASS
    ),
    glServerFeatureStopping(
        WssMessageFunctionName.GLAMORGAN_RELAY +
                WssMessageFunctionName.GLAMORGAN_RELAY_GLSERVERFEATURESTOPPING,
        ModuleType.GLAMORGAN_CLASS
    ),

    glCandidate(
        WssMessageFunctionName.GLAMORGAN_RELAY +
                WssMessageFunctionName.GLAMORGAN_RELAY_GLCANDIDATE,
        ModuleType.GLAMORGAN_CLASS
    ),  //  3 候选
    glNegotiate(
        WssMessageFunctionName.GLAMORGAN_RELAY +
                WssMessageFunctionName.GLAMORGAN_RELAY_GLNEGOTIATE,
        ModuleType.GLAMORGAN_CLASS
    ), // 4 接收协商

    ForceStop(
        "fs",
        ModuleType.GLAMORGAN_CLASS
    ), // 要求退出
    glStopped(
        WssMessageFunctionName.GLAMORGAN_RELAY +
                WssMessageFunctionName.GLAMORGAN_RELAY_GLSTOPPED,
        ModuleType.GLAMORGAN_CLASS
    ), // 5 退出

    ;

    companion object {
        const val REQUEST_NO_RESPONSE = 0
        /**
         * Scans the entries in declaration order and returns the first exact, case-sensitive
         * match, or null if none matches. If two names were equal, the earlier entry would win.
         */
        fun fromMessageName(messageName: String): MessageBean? {
            // 遍历 按消息名匹配
            values().forEach {
                if (it.messageName == messageName) {
                    return it
                }
            }
            return null
        }
    }
}
