package com.draletro.adapter.xrtc.base.util;

public class RtcLog {
}
