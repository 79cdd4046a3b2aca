// Stand-in for the vendor WebRTC engine org.webrtc.haima (no registry serves it): only the members the
// cloud-play view calls; it speaks a small JSON signal protocol over one websocket (see HmRtcAdapter).
package org.webrtc.haima.countly;

/**
 * The engine's report sink.
 */
public class RtcCountlyUtil {
    private static HmCountlyCallback sCallback;

    public static void init(HmCountlyCallback callback) {
        sCallback = callback;
    }

    public static void unInit() {
        sCallback = null;
    }
}
