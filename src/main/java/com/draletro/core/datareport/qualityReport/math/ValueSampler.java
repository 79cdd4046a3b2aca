package com.draletro.core.datareport.qualityReport.math;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Collects long samples (delays in ms) and gives their average and percentiles. */
public class ValueSampler {
    private final List<Long> samples = new ArrayList<>();

    public synchronized void addSample(Long value) {
        if (value != null) {
            samples.add(value);
        }
    }

    /** The mean, 0 without samples. */
    public synchronized long average() {
        if (samples.isEmpty()) {
            return 0;
        }
        long sum = 0;
        for (long v : samples) {
            sum += v;
        }
        return sum / samples.size();
    }

    /** The sample below which a share p (0..1) of the samples lie (nearest rank), 0 without samples. */
    public synchronized long percentile(float p) {
        if (samples.isEmpty()) {
            return 0;
        }
        List<Long> sorted = new ArrayList<>(samples);
        Collections.sort(sorted);
        int rank = (int) Math.ceil(Math.max(0f, Math.min(1f, p)) * sorted.size());
        return sorted.get(Math.max(0, rank - 1));
    }

    public synchronized void clear() {
        samples.clear();
    }
}
