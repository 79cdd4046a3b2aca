/*
 * Plain mutable holder for frame-gap figures (max, min, sum and average gap) and for first and
 * last timestamps. Every field starts at zero, and the accessors only read or write, so callers
 * compute every value.
 */
package com.draletro.core.datareport.qualityReport.entity;

public class FrameGapStats {
    /**
     * The start, end, frame-count and last-gap fields have no accessors; since they are
     * package-private, only code in this package can read or set them.
     */
    long startTime = 0L;
    long endTime = 0L;
    long frameCount = 0L;
    long maxGap = 0L;
    long minGap = 0L;
    long sumGap = 0L;
    long avgGap = 0L;
    long lastGap = 0L;

    long firstTime = 0L;
    long lastTime = 0L;

    public long getMaxGap() {
        return this.maxGap;
    }

    public void setMaxGap(long maxGap) {
        this.maxGap = maxGap;
    }

    public long getSumGap() {
        return this.sumGap;
    }

    public void setSumGap(long sumGap) {
        this.sumGap = sumGap;
    }

    public long getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getFirstTime() {
        return this.firstTime;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public long getMinGap() {
        return this.minGap;
    }

    public void setMinGap(long minGap) {
        this.minGap = minGap;
    }

    public long getAvgGap() {
        return this.avgGap;
    }

    public void setAvgGap(long avgGap) {
        this.avgGap = avgGap;
    }
}
