package io.welvilio;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * WebRTC's SurfaceViewRenderer (org.webrtc) as a VideoSink of this package. YUV listeners get each
 * frame as I420 before it is drawn; the buffer is released after the listeners return.
 */
public class SurfaceViewRenderer extends org.webrtc.SurfaceViewRenderer implements VideoSink {
    private final List<EglRenderer.YUVFrameListener> yuvListeners = new CopyOnWriteArrayList<>();
    private final List<EglRenderer.YUVFrameListener> firstFramePending = new CopyOnWriteArrayList<>();

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addYUVFrameListener(EglRenderer.YUVFrameListener listener) {
        yuvListeners.add(listener);
        firstFramePending.add(listener);
    }

    public void removeYUVFrameListener(EglRenderer.YUVFrameListener listener) {
        yuvListeners.remove(listener);
        firstFramePending.remove(listener);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (!yuvListeners.isEmpty()) {
            VideoFrame.I420Buffer i420 = frame.getBuffer().toI420();
            if (i420 != null) {
                try {
                    for (EglRenderer.YUVFrameListener l : yuvListeners) {
                        l.onFrame(i420, i420.getWidth(), i420.getHeight(), firstFramePending.remove(l) ? 1 : 0);
                    }
                } finally {
                    i420.release();
                }
            }
        }
        super.onFrame((org.webrtc.VideoFrame) frame);
    }
}
