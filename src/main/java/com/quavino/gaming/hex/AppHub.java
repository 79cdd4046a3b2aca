/*
 * Holds one lazily created process-wide hub with a service registry, a main-looper Handler and a
 * replaceable HttpConfig, all reached through static methods. Every accessor goes through
 * getInstance(), so the first call from any thread creates the hub and every later call shares it.
 */
package com.quavino.gaming.hex;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class AppHub {
    private static AppHub instance;
    private final ServiceRegistry registry = new ServiceRegistry();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @NonNull
    private HttpConfig settings = new HttpConfig();

    private AppHub() {
    }

    @NonNull
    public static HttpConfig getSettings() {
        AppHub hub = getInstance();
        return hub.settings;
    }

    public static <T> T getService(Class<T> clazz) {
        return getInstance().registry.get(clazz);
    }

    public static void setSettings(@NonNull HttpConfig settings) {
        AppHub hi = getInstance();
        hi.settings = settings;
    }

    /**
     * If TaskExecutor throws, the same command is handed to AsyncTask's shared thread pool
     * instead.
     */
    public static void executeBackground(Runnable command) {
        try {
            TaskExecutor.INSTANCE.execute(command, null);
        } catch (Throwable e) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(command);
        }
    }

    /**
     * The unlocked read serves the common case; the re-read inside the lock makes two threads
     * racing past the first check end up with one hub.
     */
    public static AppHub getInstance() {
        AppHub dh = instance;
        if (dh != null) {
            return dh;
        }
        Class<AppHub> clazz = AppHub.class;
        synchronized (clazz) {
            dh = instance;
            if (dh == null) {
                dh = new AppHub();
                instance = dh;
            }
        }
        return dh;
    }

    public static void postToMainThread(Runnable runnable) {
        AppHub hub = getInstance();
        hub.mainHandler.post(runnable);
    }
}
