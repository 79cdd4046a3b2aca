package com.draletro.play.api;

/** A frame was rendered: its index and render time (ms). */
public interface OnFrameRenderedListener {
    void onFrameRendered(int frameIndex, long renderMs);
}
