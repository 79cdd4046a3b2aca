package com.quavino.gaming.hex;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/** The answer to a request sent on the push channel; null when it was not sent or the channel closed. */
public interface PushCallback {
    @UiThread
    void onPush(@Nullable PushMessage event);
}
