// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** A SurfaceView that takes frames; without a GL renderer it keeps only the last frame size. */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private RendererCommon.RendererEvents events;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    private boolean firstFrame = true;
    private int frameWidth;
    private int frameHeight;

    public SurfaceViewRenderer(Context context) { super(context); }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) { super(context, attrs); }

    /** init */
    public void a(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        events = rendererEvents;
        firstFrame = true;
    }

    /** clearImage */
    public void b() {
        frameWidth = 0;
        frameHeight = 0;
        firstFrame = true;
    }

    public void release() { events = null; }

    public void setScalingType(RendererCommon.ScalingType type) { scalingType = type; }

    public void setEnableHardwareScaler(boolean enabled) { }

    @Override
    public void onFrame(VideoFrame frame) {
        int w = frame.getBuffer().getWidth();
        int h = frame.getBuffer().getHeight();
        RendererCommon.RendererEvents e = events;
        if (firstFrame && e != null) {
            e.onFirstFrameRendered();
        }
        if ((w != frameWidth || h != frameHeight) && e != null) {
            e.onFrameResolutionChanged(w, h, frame.getRotation());
        }
        firstFrame = false;
        frameWidth = w;
        frameHeight = h;
    }
}
