/*
 * Holds an offer SDP and its type, and passes both to the RTC control when execute is awaited.
 */
package com.veltetro.movingrtc.epic.glamorgan

import com.veltetro.movingrtc.epic.glamorgan.rtc.TYRtcControl

internal class GlNegotiateSender(
    private val control: TYRtcControl,
    private val offerSdp: String,
    private val type: String,
) {
    suspend fun execute() {
        control.sendGlNegotiate(offerSdp, type)
    }
}
