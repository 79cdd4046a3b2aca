// Stand-in for the vendor WebRTC engine org.webrtc.haima (no registry serves it): only the members the
// cloud-play view calls; it speaks a small JSON signal protocol over one websocket (see HmRtcAdapter).
package org.webrtc.haima;

/**
 * Engine switches the host reads.
 */
public class HmRtcGlobalConfig {
    public static boolean useSurfaceRender = false;
    public static boolean rtc_upload_audio_on = false;
}
