package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Measures the latency of the media-server regions before a launch: over udp when the server
 * asks for it, else by ping. Latencies that pass are cached until reset.
 */
public class LaunchStatistics {
    private final HashMap<String, Long> latencyCache = new HashMap<>();

    public interface LatencyCallback {
        void onLatency(@NonNull List<PingTarget> results, boolean anyPassing);
    }

    public void reset() {
        latencyCache.clear();
    }

    /** Measures the regions in place, then calls back on the main thread. */
    public void detectLatency(@Nullable List<PingTarget> targets, @NonNull LatencyCallback callback) {
        final List<PingTarget> results = targets == null ? new java.util.ArrayList<>() : targets;
        if (PingUtilsKt.isUdpTestMode(results)) {
            AppUtils2.requestSet(PingUtilsKt.collectEndpoints(results), new PingCallback() {
                @Override
                public void onResult(@NonNull Map<String, TestResult> data, @Nullable Throwable e) {
                    PingUtilsKt.applyUdpResults(results, data);
                    done(results, callback);
                }
            });
        } else {
            AppUtils2.pingHosts(PingUtilsKt.collectUrls(results), values -> {
                PingUtilsKt.applyLatencies(results, new HashMap<>(values), latencyCache);
                done(results, callback);
            });
        }
    }

    private static void done(List<PingTarget> results, LatencyCallback callback) {
        boolean anyPassing = PingUtilsKt.anyPassing(results);
        AppContext.runOnMainThread(() -> callback.onLatency(results, anyPassing));
    }
}
