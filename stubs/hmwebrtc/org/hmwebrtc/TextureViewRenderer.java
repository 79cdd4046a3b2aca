// Stand-in for the vendor WebRTC build's org.hmwebrtc: a TextureView the RTC adapter renders into.
package org.hmwebrtc;

import android.content.Context;
import android.view.TextureView;

public class TextureViewRenderer extends TextureView implements VideoSink {
    public TextureViewRenderer(Context context) {
        super(context);
    }

    /** Lets go of the drawing surface texture. */
    public void releaseEglSurface() {
        if (getSurfaceTexture() != null) {
            getSurfaceTexture().release();
        }
    }
}
