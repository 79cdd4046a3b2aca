package com.draletro.core.datareport.qualityReport.collection;

import com.draletro.core.common.log.VIULogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the control-loss delays the stream reports (ms) while running and not paused; the
 * values gathered since the last take are logged as one line when it stops.
 */
public class LossCollector {
    private static final String TAG = "LossCollector";
    private final List<Long> losses = new ArrayList<>();
    private boolean running;
    private boolean paused;
    private boolean resetOnEnable = true;

    public synchronized boolean isRunning() {
        return running;
    }

    public synchronized void start() {
        running = true;
        paused = false;
        losses.clear();
    }

    public synchronized void stop() {
        if (running && !losses.isEmpty()) {
            VIULogger.water(3, TAG, "losses: " + losses);
        }
        running = false;
        losses.clear();
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** With reset on, switching back on drops the losses gathered before. */
    public synchronized void setResetOnEnable(boolean enable) {
        resetOnEnable = enable;
        if (enable) {
            losses.clear();
        }
    }

    public synchronized void recordLoss(long delayMs) {
        if (running && !paused) {
            losses.add(delayMs);
        }
    }

    public synchronized List<Long> takeLosses() {
        List<Long> out = new ArrayList<>(losses);
        losses.clear();
        return out;
    }
}
