package com.quavino.gaming.hex;

import android.os.Handler;

/** A release of the session planned for later; cancel keeps the session. */
final class ReleaseTask {
    private final Handler handler;
    private final Runnable action;

    ReleaseTask(Handler handler, Runnable action, long delayMs) {
        this.handler = handler;
        this.action = action;
        handler.postDelayed(action, delayMs);
    }

    void cancel() {
        handler.removeCallbacks(action);
    }
}
