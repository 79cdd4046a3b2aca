package com.quavino.gaming.hex;

/**
 * How soon a reported event is sent: URGENT at once, NORMAL with the next batch.
 */
public enum Priority {
    URGENT,
    NORMAL
}
