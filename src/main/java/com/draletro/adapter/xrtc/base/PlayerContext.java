package com.draletro.adapter.xrtc.base;

import com.draletro.adapter.xrtc.base.stat.StreamStats;

/** What an RTC player reports back: start, stop and statistics samples. */
public interface PlayerContext {
    void reportStart();

    void reportStop();

    void reportStats(StreamStats streamStats);
}
