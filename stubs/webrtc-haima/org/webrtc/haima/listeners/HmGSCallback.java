// Stand-in for the vendor WebRTC engine org.webrtc.haima (no registry serves it): only the members the
// cloud-play view calls; it speaks a small JSON signal protocol over one websocket (see HmRtcAdapter).
package org.webrtc.haima.listeners;

import org.hmwebrtc.SessionDescription;

/**
 * SDP exchange through the host for x86 instances: isGetOffer asks for the far side's offer,
 * otherwise sdp is the local answer.
 */
public interface HmGSCallback {
    void callBackToSaasSdk(SessionDescription sdp, boolean isGetOffer);
}
