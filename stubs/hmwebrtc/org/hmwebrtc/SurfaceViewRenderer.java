// Stand-in for the vendor WebRTC build's org.hmwebrtc: a SurfaceView the RTC adapter renders into.
package org.hmwebrtc;

import android.content.Context;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    /** Lets go of the drawing surface; the view can be drawn into again after re-init. */
    public void releaseEglSurface() {
        getHolder().getSurface().release();
    }
}
