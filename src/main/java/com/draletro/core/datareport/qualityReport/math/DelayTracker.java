/*
 * Turns timestamp gaps into a score against the previous window's mean gap: recordTimestamp feeds
 * gaps to addSample, reset ends a window and keeps its mean as the threshold, and getValue reads
 * the score. Until a reset has seen a sample, the threshold is 0 and gaps are only summed.
 */
package com.draletro.core.datareport.qualityReport.math;

public class DelayTracker {
    private long lastTimestamp = 0;
    private int streak = 0;
    private long threshold = 0;
    private long totalDelay = 0;
    private int sampleCount = 0;
    private long lastMark = 0;
    private boolean pending = false;

    public void reset() {
        streak = 0;
        if (sampleCount > 0) {
            // The threshold is the mean scaled by 100, e.g. gaps 10, 20, 30 give 6000 / 3 = 2000,
            // which is matched against delay * 100.
            threshold = totalDelay * 100 / sampleCount;
            totalDelay = 0;
            sampleCount = 0;
        } else {
            threshold = 0;
        }
        lastMark = 0;
        pending = false;
    }

    public void addSample(long delay) {
        totalDelay += delay;
        sampleCount++;
        if (threshold > 0) {
            // first sample since the last reset
            if (totalDelay == delay) {
                streak++;
            } else {
                if (delay * 100 >= threshold) {
                    int previous = streak;
                    streak = previous + 1;
                    lastMark = totalDelay;
                    if (pending) {
                        streak = previous + 2;
                        pending = false;
                    }
                    return;
                }
                pending = true;
                // Short gaps add 2 once their sum since the last mark passes the mean: with mean
                // 20 and a mark at total 30, gaps 8 then 15 reach 23 and add 2.
                if ((totalDelay - lastMark) * 100 <= threshold) {
                    return;
                }
                streak += 2;
                pending = false;
            }
            lastMark = totalDelay;
        }
    }

    public int getValue() {
        return (streak != 0) ? streak : sampleCount;
    }

    public void recordTimestamp(long currentTimestamp) {
        // A timestamp of 0 counts as unset, so the first call only stores it.
        if (lastTimestamp != 0) {
            addSample(currentTimestamp - lastTimestamp);
        }
        lastTimestamp = currentTimestamp;
    }
}
