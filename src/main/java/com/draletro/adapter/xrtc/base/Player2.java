package com.draletro.adapter.xrtc.base;

public interface Player2 {
}
