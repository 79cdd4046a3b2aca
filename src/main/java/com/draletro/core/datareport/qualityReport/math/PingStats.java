/*
 * Keeps a list of integer samples, such as elapsed milliseconds, and derives averages, drop
 * counts, percentiles and minima from it. Every method that touches the list is synchronized on
 * this object, except getSamples, which hands out the live list. getPercentile and clampAndAverage
 * sort the list and replace the field with a trimmed view, so later statistics see only what those
 * calls kept.
 */
package com.draletro.core.datareport.qualityReport.math;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datareport.qualityReport.collection.CollectionConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PingStats {
    List<Integer> samples = Collections.synchronizedList(new ArrayList<>());

    long lastTime;

    public synchronized int getAverage() {
        return Statistics.average(samples);
    }

    public synchronized int countDrops(float threshold) {
        int dropCount = 0;
        int previous = 0;
        for (int current : samples) {
            // Percentage fall from the previous sample; e.g. 100 then 70 gives 30, counted when
            // threshold is 0.3. The first sample, and any sample after a non-positive one, is
            // never counted.
            int decreaseRate = previous > 0 ? ((previous - current) * 100) / previous : 0;
            if (previous > 0 && decreaseRate >= (int) (100 * threshold)) {
                dropCount++;
            }
            previous = current;
        }
        return dropCount;
    }

    public synchronized int getPercentile(int threshold, float percentile) {
        if (percentile <= 0) {
            return 0;
        }
        if (percentile >= 1) {
            percentile = 1;
        }

        VIULogger.water(3, "MutiAreaPing",
                "origin list size:" + samples.size()+ ",value: "+samples.toString());
        // 排序
        Collections.sort(samples);
        VIULogger.water(3, "MutiAreaPing",
                "after sort list size:" + samples.size()+ ",value: "+samples.toString());

        //去除大于等于这个值的
        for(int i=0;i<samples.size();i++){
            if((int)samples.get(i)>=threshold){
                samples.remove(i);
                // Steps back so the element that shifted into slot i is also checked.
                i--;
            }
        }

        // Example: samples 50, 200, 80, 30 with threshold 150 and percentile 0.5 sort to 30, 50,
        // 80, 200, lose 200, keep the first 2 and return 50.
        samples = Statistics.lowerPortion(samples, percentile);

        VIULogger.water(3, "MutiAreaPing",
                "optimize 95 " + "list size:" + samples.size()+",value "+samples.toString() );

        int size = samples.size();
        if (size == 0) {
            // 999 is returned when no sample lies below threshold.
            return 999;
        }
        return samples.get(size - 1);
    }

    // 记录时间差值 (msec)
    // now: 毫秒数 (System.currentTimeMillis())
    public synchronized int recordElapsed(long now) {
        if (now == 0) {
            now = System.currentTimeMillis();
        }
        if (lastTime <= 0) {
            lastTime = now;
            return 0;
        }
        // elapsed is measured from when the previous sample was stored, since addSample resets
        // lastTime to the wall clock rather than to now.
        int elapsed = (int) (now - lastTime);
        addSample(elapsed);
        return elapsed;
    }

    public synchronized void addSample(int sample) {
        samples.add(sample);

        //每次保存值的时候记录一次时间
        lastTime = System.currentTimeMillis();
    }

    public synchronized void addSamples(List<Integer> newSamples) {
        // Unlike addSample, this leaves lastTime unchanged.
        samples.addAll(newSamples);
    }

    public synchronized double getMean() {
        return Statistics.averageDouble(samples);
    }

    public synchronized int getTrimmedMax(float percentage) {
        // lowerPortion sorts samples in place; the returned view is not stored.
        List<Integer> filteredSamples = Statistics.lowerPortion(samples, percentage);
        int size = filteredSamples.size();
        if (size > 0) {
            return filteredSamples.get(size - 1);
        }
        return 0;
    }

    public synchronized int countAtMost(int threshold) {
        int dropCount = 0;
        for (int sample : samples) {
            if (sample <= threshold) {
                dropCount++;
            }
        }
        return dropCount;
    }

    public synchronized int clampAndAverage(int threshold, float percentile) {

        if (percentile <= 0) {
            return 0;
        }
        if (percentile >= 1) {
            percentile = 1;
        }
        VIULogger.water(3, CollectionConfig.TAG,
                "origin list size:" + samples.size() + ",value: " + samples.toString());
        // 排序
        Collections.sort(samples);
        // Example: 10, 40, 100, 300 with threshold 100 and percentile 0.75 keep 10, 40, 100, and
        // the clamped average is 150 / 3 = 50.
        samples = Statistics.lowerPortion(samples, percentile);

        //将大于等于这个值的替换为该值
        for(int i=0;i<samples.size();i++){
            if((int)samples.get(i)>=threshold){
                samples.set(i, threshold);
            }
        }

        VIULogger.water(3, CollectionConfig.TAG, "optimize list size:" + samples.size()+",value "+samples.toString() );
        return getAverage();
    }

    public List<Integer> getSamples() {
        return samples;
    }

    public synchronized int getMin() {
        if (samples.size() == 0) {
            return 0;
        }
        return Collections.min(samples);
    }

    public synchronized void reset() {
        // Only the elapsed-time anchor is cleared; the collected samples stay.
        lastTime = 0;
    }

    public synchronized int getSum() {
        return Statistics.sum(samples);
    }

    @Override
    public synchronized String toString() {
        return samples.toString();
    }
}
