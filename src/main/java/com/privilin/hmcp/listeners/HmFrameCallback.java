package com.privilin.hmcp.listeners;

import android.graphics.Bitmap;

/** Receives the frames the render view draws, while set on the play view. */
public interface HmFrameCallback {
    void onFrame(Bitmap frame);
}
