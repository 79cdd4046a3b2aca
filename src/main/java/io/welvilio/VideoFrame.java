package io.welvilio;

/**
 * A decoded frame. The buffer types (Buffer, I420Buffer, TextureBuffer) and the reference counting
 * are WebRTC's (org.webrtc, served by io.github.webrtc-sdk:android), so frames go straight to its
 * renderers.
 */
public class VideoFrame extends org.webrtc.VideoFrame {
    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        super(buffer, rotation, timestampNs);
    }
}
