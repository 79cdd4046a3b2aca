package com.draletro.adapter.xrtc.base.stat;

/** Frame counts of the RTC decoder: decoded frames (count of the batch) and each rendered frame. */
public interface StatListener {
    void onFrameDecoded(int count);

    void onFrameRendered();
}
