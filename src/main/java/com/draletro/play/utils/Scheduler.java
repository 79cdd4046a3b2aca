package com.draletro.play.utils;

import android.os.Handler;
import android.os.HandlerThread;

/** Runs a job again and again at a fixed period on its own thread until cancelled. */
public class Scheduler {
    public interface Job {
        void run();
    }

    /** One scheduled job; cancel stops it and its thread. */
    public static class Task {
        private final HandlerThread thread = new HandlerThread("lp-scheduler");
        private Handler handler;
        private volatile boolean cancelled;

        public synchronized void schedule(final long periodMs, final Job job) {
            if (handler == null) {
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (cancelled) {
                        return;
                    }
                    job.run();
                    handler.postDelayed(this, periodMs);
                }
            }, periodMs);
        }

        public synchronized void cancel() {
            cancelled = true;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                thread.quitSafely();
            }
        }
    }

    public static Task create() {
        return new Task();
    }
}
