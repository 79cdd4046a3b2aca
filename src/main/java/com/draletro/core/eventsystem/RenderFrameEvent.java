package com.draletro.core.eventsystem;

/** A frame was rendered at timestamp (ms). */
public class RenderFrameEvent {
    public final long timestamp;

    public RenderFrameEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
