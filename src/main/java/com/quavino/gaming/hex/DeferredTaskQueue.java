/*
 * Runs DeferredTask actions at once while not suspended, and otherwise keeps them in arrival order
 * until setSuspended(false) runs them and empties the list. It starts suspended, so tasks
 * delivered before the first resume wait. Tasks arrive through on(), which is reachable only
 * between register() and unregister() on MainThreadScopes.globalScope.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues tasks while suspended and runs them once resumed.
 */
public class DeferredTaskQueue {

    private List<DeferredTask> pendingTasks;
    /**
     * Starts true, so nothing runs before the first setSuspended(false).
     */
    private boolean suspended = true;

    public final static class DeferredTask {

        @NonNull
        Runnable action;

        public DeferredTask(@NonNull Runnable action) {
            this.action = action;
        }
    }

    /**
     * Does nothing while suspended or when no task is queued; otherwise runs queued tasks in
     * arrival order and then clears them.
     */
    private void flushPending() {
        if (suspended || pendingTasks == null || pendingTasks.isEmpty()) {
            return;
        }
        for (DeferredTask deferredTask : pendingTasks) {
            deferredTask.action.run();
        }
        pendingTasks.clear();
    }

    public void register() {
        MainThreadScopes.globalScope.register(this);
    }

    public void setSuspended(boolean suspended) {
        // setSuspended(true) only sets the flag, because the flush returns at once while
        // suspended.
        this.suspended = suspended;
        flushPending();
    }

    public void unregister() {
        MainThreadScopes.globalScope.unregister(this);
    }

    public final static class LoadingStatus {

        public final boolean loading;

        public LoadingStatus(boolean loading) {
            this.loading = loading;
        }
    }

    @MethodLabel("on_loading_status_change")
    public void on(DeferredTask tasks) {
        if (suspended) {
            // The list is created lazily on the first task queued while suspended.
            if (pendingTasks == null) {
                pendingTasks = new ArrayList<>();
            }
            pendingTasks.add(tasks);
        } else {
            tasks.action.run();
        }
    }
}
