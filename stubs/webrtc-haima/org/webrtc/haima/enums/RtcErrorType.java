// Stand-in for the vendor WebRTC engine org.webrtc.haima (no registry serves it): only the members the
// cloud-play view calls; it speaks a small JSON signal protocol over one websocket (see HmRtcAdapter).
package org.webrtc.haima.enums;

/**
 * Kinds of engine errors.
 */
public enum RtcErrorType {
    SIGNAL_ERROR, ICE_ERROR, MEDIA_ERROR
}
