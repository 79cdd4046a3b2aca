package com.draletro.core.common.timeout;

/** Called when a timeout fires, with its key and its length in ms. */
public interface TimeoutCallback {
    void onTimeout(String key, long timeoutMs);
}
