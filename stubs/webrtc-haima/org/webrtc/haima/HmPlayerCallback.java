// Stand-in for the vendor WebRTC engine org.webrtc.haima (no registry serves it): only the members the
// cloud-play view calls; it speaks a small JSON signal protocol over one websocket (see HmRtcAdapter).
package org.webrtc.haima;

/**
 * Playback events of the RTC stream.
 */
public interface HmPlayerCallback {
    void onFrameResolution(long width, long height);

    void onFps(int fps);

    void onBitrate(long bitrate);

    void onFrameDecode(int delay);

    void onIDRArrived(long timestamp);

    void onIDRDecoded(long timestamp);

    void onIDRReadyToRender(long timestamp);

    void onIDRRendered(long timestamp);
}
