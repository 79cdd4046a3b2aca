package com.draletro.play.api;

/** Told when the picture stalls ("caton"): no frame was shown for stallMs milliseconds. */
public interface OnCatonListener {
    void onCaton(long stallMs);
}
