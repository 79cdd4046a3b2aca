package com.quavino.paas.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.quavino.gaming.api.IGamingView;

/**
 * actually game callback, not only show game view, and queuing methods as well
 */
public interface IStartGameCallback {

    /**
     * Result of a start attempt: its code, with message text in info.
     */
    @UiThread
    void onStart(int code, @NonNull final String info, @Nullable IGamingView gamingView);

    void onQueuing(@NonNull QueueInfo info);
}
