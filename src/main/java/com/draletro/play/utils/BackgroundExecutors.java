package com.draletro.play.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread for the SDK's small jobs (cache files, socket connects), in order. */
public class BackgroundExecutors {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "lp-background");
        t.setDaemon(true);
        return t;
    });

    public static ExecutorService executor() {
        return EXECUTOR;
    }
}
