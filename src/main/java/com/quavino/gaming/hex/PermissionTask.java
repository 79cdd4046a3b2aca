package com.quavino.gaming.hex;

/**
 * A launch step that waits for a grant: the bandwidth test, or the user's answer to a permission
 * request. finish grants it, fail refuses it.
 */
public class PermissionTask extends QueueHandle {

    /** Runs action once the task is granted. */
    public PermissionTask onGranted(Runnable action) {
        then(v -> {
            action.run();
            return v;
        });
        return this;
    }

    /** Runs action if the task is refused. */
    public PermissionTask onDenied(Runnable action) {
        onError(v -> action.run());
        return this;
    }
}
