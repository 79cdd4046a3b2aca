package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

/** Launch step before the network work: a request aborted by now goes no further. */
public class PriorityStep extends BaseLauncherHandler {

    @NonNull
    public QueueHandle run(@NonNull LaunchSpeedTestState state, @NonNull GameStartRequest task) {
        return task.isAborted() ? canceledHandle(task) : skip(task);
    }
}
