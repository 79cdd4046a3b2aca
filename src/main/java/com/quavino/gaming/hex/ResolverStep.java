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
        if (state.refreshRequired) {
            state.refreshRequired = false;
            state.regionResults = null;
        }
        if (state.retestRequired) {
            state.retestRequired = false;
            state.statistics.reset();
        }
        task.cachedRegions = state.resultReady && !PingUtilsKt.isListEmpty(state.regionResults);
        return skip(task);
    }
}
