/*
 * Reports set success, or failure with a nullable error string.
 */
package com.veltetro.movingrtc.interfaces.glamorgan.rtc

interface RtcSdpStateListener {
    fun onSetSuccess()

    fun onSetFailure(error: String?)

}
