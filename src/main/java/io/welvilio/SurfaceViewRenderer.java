package io.welvilio;

import android.content.Context;
import android.graphics.Bitmap;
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
    private final List<EglRenderer.FrameListener> everyFrameListeners = new CopyOnWriteArrayList<>();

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

    /**
     * scale 0 (or less): the listener is kept and called for every frame with a null bitmap until
     * removeFrameListener. A positive scale: the next rendered frame is copied into a bitmap of
     * that scale and given to the listener once (WebRTC's one-shot frame listener).
     */
    public void addFrameListener(final EglRenderer.FrameListener listener, float scale) {
        if (scale <= 0f) {
            everyFrameListeners.add(listener);
            return;
        }
        super.addFrameListener(new org.webrtc.EglRenderer.FrameListener() {
            @Override
            public void onFrame(Bitmap bitmap) {
                listener.onFrame(bitmap, System.currentTimeMillis());
            }
        }, scale);
    }

    /** Removes a listener added with scale 0. */
    public void removeFrameListener(EglRenderer.FrameListener listener) {
        everyFrameListeners.remove(listener);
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
        if (!everyFrameListeners.isEmpty()) {
            long now = System.currentTimeMillis();
            for (EglRenderer.FrameListener l : everyFrameListeners) {
                l.onFrame(null, now);
            }
        }
    }
}
