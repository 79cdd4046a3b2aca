package com.draletro.adapter.xrtc.base;

public class PlayerEngine {
}
