package com.draletro.play.binding.monitor.handle;

/** Number formats of the monitor reports. */
public class MonitorUtils {
    /** A time in ms as seconds. */
    public static float toFloat(long ms) {
        return ms / 1000f;
    }
}
