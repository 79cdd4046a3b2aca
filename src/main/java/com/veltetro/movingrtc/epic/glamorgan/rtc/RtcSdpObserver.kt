/*
 * Bridges WebRTC's callback-based SDP observer to coroutines: create and set results complete a
 * single deferred that callers await, and set results are also passed to an optional listener. A
 * deferred completes only once, so the first result reported wins and later ones are ignored.
 */
package com.veltetro.movingrtc.epic.glamorgan.rtc

import com.veltetro.movingrtc.interfaces.glamorgan.rtc.RtcSdpStateListener
import com.veltetro.movingrtc.utils.LogUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

class RtcSdpObserver(
    private val exceptCreateOnly: Boolean = false,
    val rtcSdpStateListener: RtcSdpStateListener? = null,
) : SdpObserver {
    private val _deferred = CompletableDeferred<SessionDescription?>()
    val deferred: Deferred<SessionDescription?> get() = _deferred
    private val TAG = RtcSdpObserver::class.java.name

    override fun onCreateSuccess(description: SessionDescription?) {
        LogUtil.e(TAG, " AsyncSdpObserver createOffer p0 = ${description!!.description}")
        _deferred.complete(description)
    }

    override fun onSetSuccess() {
        LogUtil.e(TAG, " AsyncSdpObserver onSetSuccess ")
        // With exceptCreateOnly set, a set success leaves the deferred open, so await ends only on
        // a created description or a failure.
        if (!exceptCreateOnly) {
            _deferred.complete(null)
        }
        rtcSdpStateListener?.onSetSuccess()
    }

    override fun onCreateFailure(reason: String?) {
        LogUtil.e(TAG, " AsyncSdpObserver onCreateFailure p0 =$reason")
        _deferred.completeExceptionally(IllegalStateException("SDP create failed: $reason"))
    }

    override fun onSetFailure(reason: String?) {
        try {
            LogUtil.e(TAG, " AsyncSdpObserver onSetFailure p0 =$reason")
            _deferred.completeExceptionally(IllegalStateException("SDP set failed: $reason"))
            rtcSdpStateListener?.onSetFailure(reason)
        } catch(e: Exception) {
            rtcSdpStateListener?.onSetFailure(reason)
        }
    }

    /**
     * Suspends until one of the callbacks above completes the deferred, rethrowing failures as
     * IllegalStateException.
     */
    suspend fun await(): SessionDescription? = deferred.await()
}
