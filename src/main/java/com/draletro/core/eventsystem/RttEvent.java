package com.draletro.core.eventsystem;

/** A new network delay (ms) of the stream. */
public class RttEvent {
    public final int rtt;

    public RttEvent(int rtt) {
        this.rtt = rtt;
    }
}
