package io.welvilio;

/**
 * WebRTC's EglRenderer (org.webrtc) with its FrameListener, plus YUVFrameListener: a listener
 * for the I420 pixels of each rendered frame (see SurfaceViewRenderer.addYUVFrameListener).
 */
public class EglRenderer extends org.webrtc.EglRenderer {
    public interface YUVFrameListener {
        /** keyFrame is 1 for the first frame after the listener was added, else 0. */
        void onFrame(VideoFrame.I420Buffer buffer, int width, int height, int keyFrame);
    }

    public EglRenderer(String name) {
        super(name);
    }
}
