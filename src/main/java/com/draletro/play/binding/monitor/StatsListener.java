package com.draletro.play.binding.monitor;

/** Gets the monitor's statistics snapshot once a second. */
public interface StatsListener {
    void onStats(long nowMs, MonitorStats stats);
}
