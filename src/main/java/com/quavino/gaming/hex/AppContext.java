package com.quavino.gaming.hex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Process-wide access to the application, the main thread and the event reporter. Set up by
 * {@link #init} from IPlayApi.init.
 */
public final class AppContext {
    private static Application app;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static EventReporter reporter = new LogEventReporter();
    private static Store store;

    private AppContext() {
    }

    public static void init(@NonNull Application application) {
        app = application;
    }

    public static Application get() {
        return app;
    }

    public static Application getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    public static Context context() {
        return app;
    }

    public static Context getApplicationContext() {
        return app;
    }

    public static Resources getResources() {
        return app.getResources();
    }

    public static Handler getMainHandler() {
        return MAIN;
    }

    public static Handler getHandler() {
        return MAIN;
    }

    public static Handler mainHandler() {
        return MAIN;
    }

    public static Handler handler() {
        return MAIN;
    }

    /** Runs r on the main thread: at once when already there, else posted. */
    public static void runOnMainThread(@NonNull Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void runOnUiThread(@NonNull Runnable r) {
        runOnMainThread(r);
    }

    /** Posts r to the main thread, also when called from it. */
    public static void post(@NonNull Runnable r) {
        MAIN.post(r);
    }

    public static void removeCallback(@NonNull Runnable r) {
        MAIN.removeCallbacks(r);
    }

    public static void runAsync(@NonNull Runnable r) {
        AppHub.executeBackground(r);
    }

    @NonNull
    public static EventReporter getReporter() {
        return reporter;
    }

    public static void setReporter(@NonNull EventReporter eventReporter) {
        reporter = eventReporter;
    }

    @NonNull
    public static synchronized Store getStore() {
        if (store == null) {
            store = new Store(app.getSharedPreferences("ncg_store", Context.MODE_PRIVATE));
        }
        return store;
    }

    /** Small values kept across starts. */
    public static final class Store {
        private final SharedPreferences prefs;

        Store(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public void put(@NonNull String key, Object value) {
            prefs.edit().putString(key, value == null ? null : String.valueOf(value)).apply();
        }

        public String get(@NonNull String key) {
            return prefs.getString(key, null);
        }
    }
}
