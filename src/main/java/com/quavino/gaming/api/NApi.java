package com.quavino.gaming.api;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state of the SDK: settings, the account and the gaming views that exist.
 */
public final class NApi {

    private static final NApi INS = new NApi();

    /** dev build: extra logs and details in the state data; set from InitRequest.debug */
    public boolean IS_DEV = false;

    private final NConfig config = new NConfig();
    private final NAccount account = new NAccount();
    private final Cache cache = new Cache();

    public static NApi getIns() {
        return INS;
    }

    @NonNull
    public NConfig getConfig() {
        return config;
    }

    @NonNull
    public NAccount getAccount() {
        return account;
    }

    @NonNull
    public Cache getCache() {
        return cache;
    }

    /**
     * The gaming views that are alive, newest last, and which of them are in the foreground.
     */
    public static final class Cache {
        private final List<IGamingView> views = new ArrayList<>();
        private final List<IGamingView> resumed = new ArrayList<>();
        private boolean jankReport;

        /** adds a created view */
        public synchronized void a(@NonNull IGamingView view) {
            views.remove(view);
            views.add(view);
        }

        /** marks a view as resumed or stopped */
        public synchronized void a(@NonNull IGamingView view, boolean isResumed) {
            resumed.remove(view);
            if (isResumed) {
                resumed.add(view);
            }
        }

        /** removes a destroyed view */
        public synchronized void c(@NonNull IGamingView view) {
            views.remove(view);
            resumed.remove(view);
        }

        /** the view whose context is the given one, else the newest view */
        @Nullable
        public synchronized IGamingView getGamingView(@Nullable Context context) {
            for (int i = views.size() - 1; i >= 0; i--) {
                IGamingView v = views.get(i);
                View view = v.getView();
                if (view != null && view.getContext() == context) {
                    return v;
                }
            }
            return views.isEmpty() ? null : views.get(views.size() - 1);
        }

        @Nullable
        public IGamingView getGamingView(@Nullable View child) {
            return findGamingView(child);
        }

        /** the view that holds the given view, else the one of its context */
        @Nullable
        public synchronized IGamingView findGamingView(@Nullable View child) {
            if (child == null) {
                return null;
            }
            for (IGamingView v : views) {
                View root = v.getView();
                for (Object p = child; p instanceof View; p = ((View) p).getParent()) {
                    if (p == root) {
                        return v;
                    }
                }
            }
            return getGamingView(child.getContext());
        }

        /** true while a gaming view is in the foreground */
        public synchronized boolean isAvailable() {
            return !resumed.isEmpty();
        }

        public synchronized boolean isJankReportEnabled() {
            return jankReport;
        }

        public synchronized void setJankReportEnabled(boolean enabled) {
            jankReport = enabled;
        }
    }
}
