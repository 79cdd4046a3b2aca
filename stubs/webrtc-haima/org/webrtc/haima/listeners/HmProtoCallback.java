// Stand-in for the vendor WebRTC engine org.webrtc.haima (no registry serves it): only the members the
// cloud-play view calls; it speaks a small JSON signal protocol over one websocket (see HmRtcAdapter).
package org.webrtc.haima.listeners;

import org.webrtc.haima.util.RtcProtoBufUtil;

/**
 * Builds protobuf status data on the engine's request.
 */
public interface HmProtoCallback {
    byte[] handleProtoResult(RtcProtoBufUtil.StatusType statusType);
}
