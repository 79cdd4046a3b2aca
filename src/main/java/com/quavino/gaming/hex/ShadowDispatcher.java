package com.quavino.gaming.hex;

import android.os.Handler;
import android.os.HandlerThread;

/** The thread the shadow connections are managed on. */
final class ShadowDispatcher {
    private final HandlerThread thread = new HandlerThread("ShadowDispatcher");
    private final Handler handler;

    ShadowDispatcher() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    void post(Runnable task) {
        handler.post(task);
    }

    void postDelayed(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }

    /** Ends the thread once the tasks already queued have run. */
    void quit() {
        thread.quitSafely();
    }
}
