/*
 * Process-wide holder of two bounded FIFO buffers of long samples, a short-term one and a
 * long-term one. Each is capped at 120 entries and drops its oldest value on overflow. The dump
 * methods return one value per line, oldest first. Each list is locked on itself, so the two
 * buffers are used independently.
 */
package com.draletro.core.datareport.perfstatics;

import java.util.LinkedList;

public class PerfSamples {
    private final LinkedList<Long> longTermSamples;
    private final LinkedList<Long> shortTermSamples;

    private PerfSamples() {
        longTermSamples = new LinkedList<>();
        shortTermSamples = new LinkedList<>();
    }

    private static PerfSamples instance;
    /**
     * The instance is created lazily on the first call, inside a lock on the class.
     */
    public static PerfSamples getInstance() {
        if (instance == null) {
            synchronized (PerfSamples.class) {
                if (instance == null) {
                    instance = new PerfSamples();
                }
            }
        }
        return instance;
    }

    public void clearSamples() {
        // The lists are cleared under separate locks, so another thread may see one list cleared
        // before the other.
        synchronized (longTermSamples) {
            longTermSamples.clear();
        }
        synchronized (shortTermSamples) {
            shortTermSamples.clear();
        }
    }

    public void addShortTermSample(long v) {
        synchronized (shortTermSamples) {
            // The cap is 60 * 2 = 120; when full, the oldest value is removed first, so the size
            // stays at 120 after the append.
            if (shortTermSamples.size() == 60 * 2) {
                shortTermSamples.removeFirst();
            }
            shortTermSamples.addLast(v);
        }
    }

    public String dumpShortTermSamples() {
        StringBuilder sb = new StringBuilder();
        synchronized (shortTermSamples) {
            // Iterating while holding the list's lock keeps a concurrent add from changing it
            // mid-dump.
            for (long v : shortTermSamples) {
                sb.append(v).append("\n");
            }
        }
        return sb.toString();
    }

    public void addLongTermSample(long v) {
        synchronized (longTermSamples) {
            if (longTermSamples.size() == 60 * 2) {
                longTermSamples.removeFirst();
            }
            longTermSamples.addLast(v);
        }
    }

    public String dumpLongTermSamples() {
        StringBuilder sb = new StringBuilder();
        synchronized (longTermSamples) {
            for (long v : longTermSamples) {
                sb.append(v).append("\n");
            }
        }
        return sb.toString();
    }
}
