/*
 * Forwards an offer-without-data signal to the listener, if one is set.
 */
package com.veltetro.movingrtc.epic.glamorgan

internal class ResetDelayNotifier(private val rtcControl: GlamorganRtcControl<*>) {
    fun execute(){
        rtcControl.observableRtcToGlamorganListener?.onMessageOfferWithoutData()
    }
}
