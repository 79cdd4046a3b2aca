// Stand-in for the vendor WebRTC engine org.webrtc.haima (no registry serves it): only the members the
// cloud-play view calls; it speaks a small JSON signal protocol over one websocket (see HmRtcAdapter).
package org.webrtc.haima.countly;

/**
 * Hands the engine's events to the host's reporting.
 */
public interface HmCountlyCallback {
    void callBackToSaasSDK(String eventId, String eventData, long timestamp);
}
