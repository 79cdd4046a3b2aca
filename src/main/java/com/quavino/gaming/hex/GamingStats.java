/*
 * Contract for a stats store keyed by StatKey and used on the UI thread. Two static helpers use
 * that store as scratch state. consumeAirRtt hands out each RTT sample once.
 * calculateDownloadSpeed turns the progress made since its previous call into a rate and saves the
 * current baseline for the next call.
 */
package com.quavino.gaming.hex;

import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.quavino.gaming.api.IGamingView;

public interface GamingStats {
    final long startTimeMillis = System.currentTimeMillis();

    enum StatKey {
        download_progress, last_download_progress, last_download_time, air_rtt, render_ms, little_lags_count, big_lags_count, little_lags_time, big_lags_time, current_lags_score, is_serious_lags, fps_displayed, jank_count
    }

    @UiThread
    Long getStat(StatKey statKey);

    @UiThread
    void setStat(StatKey key, Object value);

    void setStatsCallback(@Nullable IGamingView.OnStatsCallback gamingStats);

    @UiThread
    static long consumeAirRtt(final GamingStats controller) {
        final StatKey key = StatKey.air_rtt;
        // This unboxes the Long from getStat, so a null stat throws here. Only a positive value
        // counts as a sample.
        final long airRtt = controller.getStat(key);
        if (airRtt > 0) {
            // Storing -1 makes later calls return -1 until a new sample is stored.
            controller.setStat(key, -1);
            return airRtt;
        }
        return -1;
    }

    @UiThread
    static double calculateDownloadSpeed(GamingStats controller) {
        final long now = SystemClock.elapsedRealtime();
        final Long cur = controller.getStat(StatKey.download_progress);
        final long progress = cur;

        final StatKey downloadLastProgressKey = StatKey.last_download_progress;
        final long lastProgress = controller.getStat(downloadLastProgressKey);

        final StatKey downloadLastTimeKey = StatKey.last_download_time;
        final long lastTime = controller.getStat(downloadLastTimeKey);

        controller.setStat(downloadLastProgressKey, cur);
        controller.setStat(downloadLastTimeKey, now);

        // The baseline has already been saved, so the first call returns 0 and the next call
        // measures against it.
        if (lastProgress <= 0 || now <= lastTime) {
            return 0;
        }

        final long elapsed = now - lastTime;
        // Converts bytes per second to megabits. For example, 2,621,440 bytes in 2000 ms is 1.25
        // MiB/s, and times 8 that is 10.0. The next line rounds the result to two decimals.
        final double speed = (progress - lastProgress) / (elapsed / 1000.0) / 1024 / 1024 * 8;
        return Math.round(speed * 100) / 100.0d;
    }

}
