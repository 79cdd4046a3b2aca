package com.draletro.core.common.timeout;

/**
 * One pending timeout of TimeoutManager/BackupTimeoutManager: it fires when elapsed reaches timeout
 * (ms). remaining is how many more times it fires (a negative count: forever); reset() starts the
 * next round. A suppressed entry stops counting while the app is in the background.
 */
class TimeoutEntry {
    final String key;
    final long timeout;
    final TimeoutCallback callback;
    int remaining;
    long elapsed;
    volatile boolean suppressed;

    TimeoutEntry(String key, long timeout, int repeat, TimeoutCallback callback) {
        this.key = key;
        this.timeout = timeout;
        this.remaining = repeat;
        this.callback = callback;
    }

    /** Restarts the current round as if elapsedMs had already passed. */
    void refresh(long elapsedMs) {
        elapsed = elapsedMs;
    }

    void reset() {
        elapsed = 0;
    }
}
