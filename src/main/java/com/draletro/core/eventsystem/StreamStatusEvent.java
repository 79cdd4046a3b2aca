package com.draletro.core.eventsystem;

/** Stream delay (ms) and packet loss (%, -1 when unknown), measured every interval ms. */
public class StreamStatusEvent {
    public final int delay;
    public final int packetLossRate;
    public final int interval;

    public StreamStatusEvent(int delay, int packetLossRate, int interval) {
        this.delay = delay;
        this.packetLossRate = packetLossRate;
        this.interval = interval;
    }
}
