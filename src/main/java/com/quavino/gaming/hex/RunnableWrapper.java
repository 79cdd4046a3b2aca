package com.quavino.gaming.hex;

import org.jetbrains.annotations.Nullable;

public final class RunnableWrapper {
    /**
     * Accepts a null postDelay and keeps no reference to it.
     */
    public RunnableWrapper(@Nullable Runnable postDelay) {

    }
}
