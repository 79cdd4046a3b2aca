/*
 * Holds a timeout in milliseconds, 3000 by default.
 */
package com.quavino.gaming.hex;

public final class TimeoutConfig {
    private int timeoutMs = 3000;

    public final int getTimeoutMs() {
        return timeoutMs;
    }
}
