// Stand-in for the vendor WebRTC engine org.webrtc.haima (no registry serves it): only the members the
// cloud-play view calls; it speaks a small JSON signal protocol over one websocket (see HmRtcAdapter).
package org.webrtc.haima.util;

/**
 * Input-method status for the instance: a one-byte message, 0 hidden and 1 shown.
 */
public class RtcProtoBufUtil {
    public enum StatusType {
        STATUS_HIDE, STATUS_SHOW
    }

    public static byte[] getIMStatusData(StatusType statusType) {
        return new byte[]{(byte) statusType.ordinal()};
    }
}
