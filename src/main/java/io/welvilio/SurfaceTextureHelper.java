package io.welvilio;

import android.graphics.SurfaceTexture;

/**
 * The decoders' texture target: WebRTC's SurfaceTextureHelper (org.webrtc) does the GL work; this
 * hands its frames to a VideoSink of this package. The frame passed on shares the helper's buffer,
 * which the helper releases after onFrame returns, so a sink that keeps it must retain it.
 */
public class SurfaceTextureHelper {
    private final org.webrtc.SurfaceTextureHelper helper;

    private SurfaceTextureHelper(org.webrtc.SurfaceTextureHelper helper) {
        this.helper = helper;
    }

    /** Null when the EGL context or thread cannot be created. */
    public static SurfaceTextureHelper create(String threadName, org.webrtc.EglBase.Context sharedContext) {
        org.webrtc.SurfaceTextureHelper helper = org.webrtc.SurfaceTextureHelper.create(threadName, sharedContext);
        return helper == null ? null : new SurfaceTextureHelper(helper);
    }

    public SurfaceTexture getSurfaceTexture() {
        return helper.getSurfaceTexture();
    }

    public void startListening(VideoSink sink) {
        helper.startListening(frame -> sink.onFrame(
                new VideoFrame(frame.getBuffer(), frame.getRotation(), frame.getTimestampNs())));
    }

    public void stopListening() {
        helper.stopListening();
    }

    public void setTextureSize(int width, int height) {
        helper.setTextureSize(width, height);
    }

    public void setFrameRotation(int rotation) {
        helper.setFrameRotation(rotation);
    }

    public void dispose() {
        helper.dispose();
    }
}
