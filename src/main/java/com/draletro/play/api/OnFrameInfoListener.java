package com.draletro.play.api;

/** Size and rate of the video as it changes. */
public interface OnFrameInfoListener {
    void onFrameInfo(int width, int height, int fps);
}
