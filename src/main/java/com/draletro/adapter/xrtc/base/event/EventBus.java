package com.draletro.adapter.xrtc.base.event;

public class EventBus {
}
