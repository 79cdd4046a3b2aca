package com.draletro.adapter.xrtc.base.stat;

public class StreamStats {
}
