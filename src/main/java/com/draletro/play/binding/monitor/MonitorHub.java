package com.draletro.play.binding.monitor;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stream monitor: one MonitorRecorder the connection reports into, and the registered
 * listeners, which get the snapshot every second while at least one is registered and enabled.
 */
public class MonitorHub {
    private static final long PERIOD_MS = 1000;
    private static volatile MonitorHub instance;
    private final MonitorRecorder recorder = new MonitorRecorder();
    private final List<MonitorListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            MonitorStats stats = recorder.getStats();
            for (MonitorListener l : listeners) {
                if (l.isEnabled() && l instanceof StatsListener) {
                    ((StatsListener) l).onStats(now, stats);
                }
            }
            synchronized (MonitorHub.this) {
                if (!listeners.isEmpty()) {
                    handler.postDelayed(this, PERIOD_MS);
                } else {
                    ticking = false;
                }
            }
        }
    };

    public static MonitorHub getInstance() {
        if (instance == null) {
            synchronized (MonitorHub.class) {
                if (instance == null) {
                    instance = new MonitorHub();
                }
            }
        }
        return instance;
    }

    public MonitorRecorder getRecorder() {
        return recorder;
    }

    public synchronized void register(MonitorListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!ticking) {
            ticking = true;
            handler.postDelayed(tick, PERIOD_MS);
        }
    }

    public synchronized void unregister(MonitorListener listener) {
        listeners.remove(listener);
    }
}
