/*
 * Lists three claim states: INIT, SUCCESS and QUEUING.
 */
package com.veltetro.movingrtc.socket.data

enum class ClaimState {
    INIT,

    SUCCESS,

    QUEUING
}
