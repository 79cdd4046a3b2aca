/*
 * Decides from a stream of per-sample RTT, sequence and frame-rate readings whether the connection
 * is weak, using thresholds from a cloud-delivered condition. Each onSample call stores the sample
 * and, once a condition is set and enabled, runs the low-frame-rate and high-RTT checks over the
 * newest samples; under the OR rule either result feeds updateState. updateState counts
 * consecutive positive evaluations and, once enough time and hits have built up, notifies the
 * listener on the main thread and starts a new run. Sample access and counter updates all run
 * under the instance lock taken by onSample.
 */
package com.draletro.play.binding.monitor;

import android.util.Log;

import com.draletro.core.cloudconfigcenter.entity.CloudJsonEntity;
import com.draletro.core.common.log.VIULogger;
import com.draletro.play.utils.AppExecutors;

import java.util.List;

public class WeakNetDetector {

    /**
     * Constructed with 60; samples are added on every onSample call, even before a condition is
     * set or while it is disabled, so the checks have history as soon as detection is enabled.
     */
    private com.draletro.adapter.xrtc.base.stat.SlidingWindow<Sample> samples = new com.draletro.adapter.xrtc.base.stat.SlidingWindow<>(60);
    private WeakNetListener listener;
    private CloudJsonEntity.BodyBean.WeakNetCondition condition;
    /**
     * Time of the first positive evaluation in the current run; 0 means no run is in progress.
     */
    private long startTime;
    private int count;

    public interface WeakNetListener {

        void onWeakNet();
    }

    public WeakNetDetector(WeakNetListener listener) {
        this.listener = listener;
    }

    /**
     * Example with durationMs 3000 and frequency 3 and one positive evaluation per second: the
     * first at t=0 sets startTime, at t=3 s the elapsed 3000 is not greater than 3000, so the
     * listener fires at t=4 s with count 5. A single negative evaluation resets both counters, and
     * with either threshold at 0 or below it never fires.
     */
    private void updateState(boolean condition) {
        if (condition) {
            if (startTime == 0L) {
                startTime = System.currentTimeMillis();
            }
            count++;
            if (this.condition.getDurationMs() > 0 && this.condition.getFrequency() > 0 &&
                    System.currentTimeMillis() - startTime > this.condition.getDurationMs() &&
                    (count >= this.condition.getFrequency())) {

                // The callback runs on the main thread rather than under this object's lock; the
                // counters reset right after posting, so the next notification needs a full new
                // run.
                AppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onWeakNet();
                    }
                });
                count = 0;
                startTime = 0;
            }
        } else {
            count = 0;
            startTime = 0;
        }
    }

    private synchronized boolean isFpsLow() {
        // Integer division turns the duration into a sample count, e.g. 2500 ms checks the newest
        // 2 samples, and every one of them must be at or below minFps.
        int seconds = condition.getFpsDurationMs() / 1000;
        List<Sample> list = samples.getItems();
        if (seconds <= 0 || list.size() < seconds) {
            return false;
        }
        for (int index = list.size() - 1; index >= list.size() - seconds; index--) {
            Sample sample = list.get(index);
            if (sample.fps > condition.getMinFps()) {
                return false;
            }
        }
        return true;
    }

    private synchronized boolean isRttHigh() {
        boolean high = true;
        int seconds = condition.getRTTDurationMs() / 1000;
        List<Sample> list = samples.getItems();
        // At least six samples, and at least as many as the RTT window, are required. Leading zero
        // sequence values are passed over when choosing the reference, since seqTemp stays 0 until
        // a non-zero seq is seen.
        if (list.size() < seconds || list.size() < 6) {
            return false;
        }
        int seqTemp = 0;
        for (int index = list.size() - 1; index >= list.size() - 6; index--) {
            Sample sample = list.get(index);
            if (seqTemp == 0) {
                seqTemp = sample.seq;
            }

            // Once the sequence has changed within the newest six samples, the result depends on
            // RTT: every sample in the RTT window must be at or above RTTMax, and a window of 0
            // seconds yields false.
            if (seqTemp != sample.seq) {
                for (int i = list.size() - 1; i >= list.size() - seconds; i--) {
                    Sample reverseSample = list.get(i);
                    if (reverseSample.rtt < condition.getRTTMax()) {
                        high = false;
                        break;
                    }
                }
                return high && seconds > 0;
            }
        }

        // 最近6个样本的序号都相同时直接判定为弱网
        return true;
    }

    public synchronized void onSample(int rtt, int sequence, int fps) {
        samples.add(new Sample(rtt, sequence, fps));
        if (condition == null || !condition.isEnable()) {
            return;
        }
        boolean fpsLow = isFpsLow();
        boolean rttHigh = isRttHigh();
        // Rules other than OR leave the counters untouched; both checks are computed before
        // combining.
        if (condition.getRule().equalsIgnoreCase("OR")) {
            updateState(fpsLow || rttHigh);
        }
    }

    public void setCondition(CloudJsonEntity.BodyBean.WeakNetCondition condition) {
        VIULogger.water(Log.DEBUG, "WeakNetDetector", "setWeakNetCondition: " + condition.toString());
        this.condition = condition;
    }

    public static class Sample {
        public int rtt;
        public int fps;
        public int seq;

        /**
         * Argument order is rtt, seq, fps, which differs from the field order.
         */
        public Sample(int rtt, int seq, int fps) {
            this.rtt = rtt;
            this.fps = fps;
            this.seq = seq;
        }
    }
}
