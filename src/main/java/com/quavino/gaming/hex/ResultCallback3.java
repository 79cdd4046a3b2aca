/*
 * Callback receiving a name, a time value and an optional exception.
 */
package com.quavino.gaming.hex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ResultCallback3 {
    void onResult(@NotNull String name, long time, @Nullable Exception exception);
}
