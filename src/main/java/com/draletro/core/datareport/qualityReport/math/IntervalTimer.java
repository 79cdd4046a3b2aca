package com.draletro.core.datareport.qualityReport.math;

/** The time between successive events: record gives the gap since the previous one (0 for the first). */
public class IntervalTimer {
    private long last;

    public synchronized long record(long time) {
        long gap = last == 0 ? 0 : Math.max(0, time - last);
        last = time;
        return gap;
    }

    public synchronized void reset() {
        last = 0;
    }
}
