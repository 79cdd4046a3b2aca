package com.draletro.adapter.xrtc.base.stat;

public interface StatListener {
}
