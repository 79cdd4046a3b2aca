package com.draletro.player.network.logic;

import android.os.Handler;
import android.os.Looper;

/**
 * Watches a lost stream connection: startWatch starts a 30 s watch, stopWatch ends it, and if it
 * runs out onWatchTimeout is called (the connection is given up).
 */
public abstract class ConnectListener {
    public static final long WATCH_MS = 30_000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> {
        synchronized (this) {
            watching = false;
        }
        onWatchTimeout();
    };
    private boolean watching;

    public abstract void onWatchTimeout();

    public synchronized void startWatch() {
        if (!watching) {
            watching = true;
            handler.postDelayed(timeout, WATCH_MS);
        }
    }

    public synchronized void stopWatch() {
        watching = false;
        handler.removeCallbacks(timeout);
    }
}
