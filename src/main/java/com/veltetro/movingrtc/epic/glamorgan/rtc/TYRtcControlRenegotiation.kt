/*
 * On renegotiation, sets a fresh local description, waits for readiness, then sends it to the call
 * listener, keeping makingOffer true until done.
 */
package com.veltetro.movingrtc.epic.glamorgan.rtc

import com.veltetro.movingrtc.utils.LogUtil

internal suspend fun TYRtcControl.onRenegotiationNeeded() {
    LogUtil.e(TAG, " pcFactory epic renegotiation needed")
    try {
        makingOffer = true
        val observer = setSDBListeningForBase()
        peerConnection?.setLocalDescription(observer)
        // Suspends until a value arrives or the channel is closed.
        waitReadyChannel?.receiveCatching()
        peerConnection?.localDescription
        val iCall = iRtcControl
        if (peerConnection?.localDescription != null && iCall != null) {
            iCall.sendGlNegotiate(peerConnection?.localDescription!!)
        }
        sdpWaitReadyChannel?.close()
    } finally {
        makingOffer = false
    }
}
