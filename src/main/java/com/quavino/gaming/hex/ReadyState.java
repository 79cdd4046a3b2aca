/*
 * Four connection states, from not yet connected through open and closing to closed.
 */
package com.quavino.gaming.hex;

public enum ReadyState {
    NOT_YET_CONNECTED,
    OPEN,
    CLOSING,
    CLOSED
}
