package com.draletro.core.api;

/** Network state handed to OnPlayNetStatusListener: delay in ms (capped at 499) and packet loss in percent. */
public class NetStatusInfo {
    public int delay;
    public int packectLossRate;

    @Override
    public String toString() {
        return "NetStatusInfo{delay=" + delay + ", loss=" + packectLossRate + "%}";
    }
}
