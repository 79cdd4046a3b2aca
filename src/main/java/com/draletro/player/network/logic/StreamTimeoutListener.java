package com.draletro.player.network.logic;

import android.os.Handler;
import android.os.Looper;

/**
 * Retries a lost stream connection: after onConnectionLost it calls onRetry every
 * NetworkConfig.RECONNECT_PERIODS step (the last step repeats) until onConnectionRestored or release.
 */
public abstract class StreamTimeoutListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int attempt;
    private boolean active;

    private final Runnable retry = new Runnable() {
        @Override
        public void run() {
            if (!active) {
                return;
            }
            onRetry();
            attempt++;
            handler.postDelayed(this, delay());
        }
    };

    public abstract void onRetry();

    private long delay() {
        int[] p = com.draletro.core.network.api.NetworkConfig.RECONNECT_PERIODS;
        return p[Math.min(attempt, p.length - 1)] * 1000L;
    }

    public synchronized void onConnectionLost() {
        if (!active) {
            active = true;
            attempt = 0;
            handler.postDelayed(retry, delay());
        }
    }

    public synchronized void onConnectionRestored() {
        active = false;
        handler.removeCallbacks(retry);
    }

    public void release() {
        onConnectionRestored();
    }
}
