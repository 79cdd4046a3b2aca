package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

/**
 * Base of the launch steps. A step that must not run returns one of these handles, already ended:
 * aborted requests fail (the chain stops), skipped ones succeed (the next step skips too).
 */
public abstract class BaseLauncherHandler {

    /** The user aborted: the handle fails at once. */
    @NonNull
    protected QueueHandle abortedHandle(@NonNull GameStartRequest request) {
        QueueHandle handle = new QueueHandle();
        handle.cancel(request);
        return handle;
    }

    @NonNull
    protected QueueHandle canceledHandle(@NonNull GameStartRequest request) {
        return abortedHandle(request);
    }

    /** The request was aborted while this step waited. */
    protected void onAborted(@NonNull GameStartRequest request, @NonNull QueueHandle handle) {
        Logger.infoTagged("Launcher", "aborted " + request);
        handle.cancel(request);
    }

    /** Nothing to do for this request: the handle succeeds at once. */
    @NonNull
    protected QueueHandle skip(@NonNull GameStartRequest request) {
        QueueHandle handle = new QueueHandle();
        handle.finish(request);
        return handle;
    }

    @NonNull
    protected QueueHandle skipQueue(@NonNull GameStartRequest request) {
        return skip(request);
    }

    @NonNull
    protected QueueHandle getCachedResult(@NonNull GameStartRequest request) {
        return skip(request);
    }

    /** A task for an aborted request: it fails at once. */
    @NonNull
    protected PermissionTask createTask(@NonNull GameStartRequest request) {
        PermissionTask task = new PermissionTask();
        task.cancel(request);
        return task;
    }

    /** The request was aborted while the task waited. */
    protected void cancelTask(@NonNull GameStartRequest request, @NonNull PermissionTask task) {
        task.cancel(request);
    }
}
