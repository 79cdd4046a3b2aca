/*
 * Accepts a task to post along with a non-null tag string.
 */
package com.quavino.gaming.hex;

import org.jetbrains.annotations.NotNull;

public interface TaskScheduler {
    void postTask(@NotNull Runnable task,@NotNull String tag);
}
