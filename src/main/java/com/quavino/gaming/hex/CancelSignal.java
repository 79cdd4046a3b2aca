package com.quavino.gaming.hex;

/** Tells a request whether the job that started it has been cancelled. */
public interface CancelSignal {
    boolean isCancelled();
}
