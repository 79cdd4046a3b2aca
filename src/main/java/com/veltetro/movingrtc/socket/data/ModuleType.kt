/*
 * Tags which message group, connection through node reporting, a MessageScrip belongs to.
 */
package com.veltetro.movingrtc.socket.data

//消息枚举
enum class ModuleType {
    CONNECTION_CLASS,
    CLAIM_CLASS,
    GLAMORGAN_CLASS,
    NODE_REPORTING,
}
