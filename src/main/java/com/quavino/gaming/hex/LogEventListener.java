package com.quavino.gaming.hex;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/** Takes each message of the push channel (PushClient), parsed and raw, on the main thread. */
public interface LogEventListener {
    @UiThread
    void onMessage(@Nullable PushMessage message, @Nullable String raw);
}
