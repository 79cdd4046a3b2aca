/*
 * Receives start, scoped progress counts (current of total) and stop notifications.
 */
package com.quavino.gaming.hex;

import org.jetbrains.annotations.NotNull;

public interface Listener {

    void onStart();

    void onProgress(@NotNull String scope, @NotNull String event, long total, long current);

    void onStop();
}
