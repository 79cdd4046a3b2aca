/*
 * Carries a session id, auth, start and renew tokens, and a server id that is -1 until set;
 * toString shows every field except renewToken.
 */
package com.veltetro.movingrtc.bean

class WebSocketRequestConfig : BaseBean() {
    var sessionId: String? = null
    var authToken: String? = null
    var startToken: String? = null
    var serverId: Long = -1

    var renewToken: String? = null

    override fun toString(): String {
        return "WebSocketRequestConfig(sessionId=$sessionId, authToken=$authToken, startToken=$startToken, serverId=$serverId)"
    }
}
