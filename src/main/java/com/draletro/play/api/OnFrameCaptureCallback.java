package com.draletro.play.api;

import android.graphics.Bitmap;

/** One frame copied from the stream view (ILightPlay.captureFrame). */
public interface OnFrameCaptureCallback {
    void onCaptured(Bitmap frame);

    void onFailed(String reason);
}
