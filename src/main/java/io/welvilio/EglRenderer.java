package io.welvilio;

import android.graphics.Bitmap;

/**
 * WebRTC's EglRenderer (org.webrtc), plus two listeners used with SurfaceViewRenderer:
 * FrameListener (a frame was rendered, with its time and, when asked for, a bitmap copy) and
 * YUVFrameListener (the I420 pixels of each rendered frame).
 */
public class EglRenderer extends org.webrtc.EglRenderer {
    /**
     * Told about rendered frames. See SurfaceViewRenderer.addFrameListener: with scale 0 the
     * listener stays and gets every frame with a null bitmap; with a positive scale it gets one
     * bitmap of the next frame and is then removed.
     */
    public interface FrameListener {
        /** timestamp is the wall-clock time in milliseconds when the frame was handed over. */
        void onFrame(Bitmap bitmap, long timestamp);
    }

    public interface YUVFrameListener {
        /** keyFrame is 1 for the first frame after the listener was added, else 0. */
        void onFrame(VideoFrame.I420Buffer buffer, int width, int height, int keyFrame);
    }

    public EglRenderer(String name) {
        super(name);
    }
}
