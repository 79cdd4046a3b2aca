package com.draletro.adapter.xrtc.base;

public interface PlayerContext {
}
