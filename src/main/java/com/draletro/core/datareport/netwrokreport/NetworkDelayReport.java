/*
 * Detects lasting network lag during play from a sliding window of round-trip samples. A KeyFilter
 * event in the playing state starts a run through initCollect, and each RttEvent then goes through
 * addData. Once the window is full, every new sample produces a window average, and each average
 * above rttThreshold counts toward stuckCountLimit. Reaching that limit sets stuck and stops
 * collection until the next playing event. The single instance is built and torn down by the
 * static create/release methods, which also register it with EventBusHelper and remove it again.
 */
package com.draletro.core.datareport.netwrokreport;

import android.util.Log;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.eventsystem.EventBusHelper;
import com.draletro.core.eventsystem.KeyFilter;
import com.draletro.core.eventsystem.RttEvent;
import com.draletro.core.gameFlow.GameFlowState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NetworkDelayReport {
    /**
     * Gates both event handlers: set when play starts, cleared once stuck is declared.
     */
    private volatile boolean collecting = false;
    /**
     * Left null when any configured limit is not positive, which turns addData into a no-op for
     * the whole run.
     */
    private volatile List<Integer> rttSamples;
    /**
     * Counts over-threshold averages cumulatively within a run; a later low average does not lower
     * it, and only initCollect resets it.
     */
    private volatile int rttStuckCount;

    private volatile boolean stuck = false;
    private volatile boolean reportEnabled = false;
    private static NetworkDelayReport instance;

    int rttThreshold;
    int stuckCountLimit;
    int sampleSize;

    private NetworkDelayReport(int rttThreshold, int stuckCountLimit, int sampleSize) {
        this.rttThreshold = rttThreshold;
        this.stuckCountLimit = stuckCountLimit;
        this.sampleSize = sampleSize;
    }

    public static NetworkDelayReport getInstance() {
        return instance;
    }

    /**
     * SDK API
     * 创建实例
     */
    public static void createInstance(int rttThreshold, int stuckCountLimit, int sampleSize) {
        // A second call while an instance exists is ignored, so the first parameters stay in
        // effect until releaseInstance.
        if (instance == null) {
            VIULogger.water(Log.DEBUG, "NetworkDelayReport", "API-> createInstance: " + "value = " + rttThreshold + ", count = " + stuckCountLimit + ", depth = " + sampleSize);
            instance = new NetworkDelayReport(rttThreshold, stuckCountLimit, sampleSize);
            EventBusHelper.getInstance().register(KeyFilter.class, instance);
            EventBusHelper.getInstance().register(RttEvent.class, instance);
        }
    }

    public static void releaseInstance() {
        if (instance != null) {
            VIULogger.water(Log.DEBUG, "NetworkDelayReport", "API-> releaseInstance");
            EventBusHelper.getInstance().unregister(KeyFilter.class, instance);
            EventBusHelper.getInstance().unregister(RttEvent.class, instance);
            // After this, getInstance returns null until createInstance is called again.
            instance = null;
        }
    }

    /**
     * SDK API
     */
    public void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }

    /**
     * SDK API
     */
    public boolean isStuck() {
        return stuck;
    }

    /**
     * SDK API
     */
    public boolean isReportEnabled() {
        return reportEnabled;
    }

    private void initCollect() {
        // A repeated playing event during a run changes nothing; after stuck ends a run, the next
        // one clears stuck and starts a fresh window.
        if (!collecting) {
            collecting = true;
            rttStuckCount = 0;
            stuck = false;
            if (sampleSize > 0 && stuckCountLimit > 0 && rttThreshold > 0)
                rttSamples = Collections.synchronizedList(new ArrayList<Integer>(sampleSize));
            Log.d("NetworkDelayReport", "initCollect()");
        }
    }

    private void addData(int rtt) {
        if (collecting) {
            if (rttSamples == null) return;
            String dump = "addData: " + rtt;
            rttSamples.add(rtt);
            // Example with sampleSize 3, threshold 100 and limit 2: samples 80, 120, 130 average
            // 110, so the count becomes 1 and 80 is dropped; adding 140 gives an average of 130,
            // so the count becomes 2, stuck is set and collection ends.
            if (rttSamples.size() == sampleSize) {
                int rttAvg = average(rttSamples);
                dump = dump + ", rttAvg = " + rttAvg;

                if (rttAvg > rttThreshold) {
                    rttStuckCount++;
                    dump = dump + ", rttStuckCount++ = " + rttStuckCount;
                    if (rttStuckCount >= stuckCountLimit) {
                        stuck = true;
                        collecting = false;
                    }
                }
                // Dropping the oldest sample leaves sampleSize-1 entries, so each later sample
                // yields exactly one new average.
                rttSamples.remove(0);
            }
            Log.d("NetworkDelayReport", dump);
        }
    }

    @Subscribe
    public void onEvent(KeyFilter e) {
        if (e.state == GameFlowState.playing) {
            initCollect();
        }
    }

    @Subscribe
    public void onEvent(RttEvent e) {
        if (collecting) {
            addData(e.rtt);
        }
    }

    /**
     * Integer division truncates. The only caller passes a list whose size equals sampleSize,
     * which is positive whenever the list exists.
     */
    private static int average(List<Integer> percentages) {
        int size = percentages.size();
        int average = 0;
        for (Integer percentage : percentages) {
            average += percentage;
        }
        return average /= size;
    }
}
