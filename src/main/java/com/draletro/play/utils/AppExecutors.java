package com.draletro.play.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's executors: the main thread, a disk thread and a pool for network work. */
public class AppExecutors {
    /** Runs tasks on the main thread, at once or after a delay. */
    public static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }

        public void execute(Runnable command, long delayMs) {
            handler.postDelayed(command, delayMs);
        }
    }

    private static final MainThreadExecutor MAIN = new MainThreadExecutor();
    private static final ExecutorService DISK = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "lp-disk");
        t.setDaemon(true);
        return t;
    });
    private static final ExecutorService NETWORK = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "lp-network");
        t.setDaemon(true);
        return t;
    });

    public static MainThreadExecutor mainThread() {
        return MAIN;
    }

    public static Executor diskIO() {
        return DISK;
    }

    public static Executor networkIO() {
        return NETWORK;
    }
}
