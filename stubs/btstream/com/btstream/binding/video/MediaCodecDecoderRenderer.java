// Stand-in for the vendor streaming library com.btstream: the video renderer. The stand-in stream carries
// no video, so it fills the render target with one solid frame when the stream starts.
package com.btstream.binding.video;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

public class MediaCodecDecoderRenderer {
    private volatile SurfaceHolder target;

    public void setRenderTarget(SurfaceHolder holder) {
        target = holder;
    }

    public void renderFrame() {
        SurfaceHolder h = target;
        if (h == null || h.getSurface() == null || !h.getSurface().isValid()) return;
        Canvas c = h.lockCanvas();
        if (c == null) return;
        c.drawColor(Color.DKGRAY);
        h.unlockCanvasAndPost(c);
    }
}
