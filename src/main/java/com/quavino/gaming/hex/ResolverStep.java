package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

/**
 * First launch step: decides whether the media servers measured by the last start may be reused,
 * so the media-server step answers from them.
 */
public class ResolverStep extends BaseLauncherHandler {

    @NonNull
    public QueueHandle run(@NonNull LaunchSpeedTestState state, @NonNull GameStartRequest task) {
        if (task.isAborted()) {
            return canceledHandle(task);
        }
        task.cachedRegions = state.resultReady && !PingUtilsKt.isListEmpty(state.regionResults);
        return skip(task);
    }
}
