/*
 * Measures the delay between when a control operation is timestamped and when it is applied,
 * matched by operation id. addSeiControlTime stores the first timestamp, and addControlDelayTime
 * takes it back out and reports the difference as an event through VRtcContext. One lazily created
 * shared instance holds the map of pending timestamps, while the delay statistics live in static
 * counters.
 */
package io.welvilio;

import java.util.concurrent.ConcurrentHashMap;

public class ControlDelayReportHelper {

    private static final String TAG = "ardent555";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile ControlDelayReportHelper mIDataCenter = null;
    /**
     * An entry stays pending until the matching apply call removes it.
     */
    private ConcurrentHashMap<Long, Long> controlTimeStampMap = new ConcurrentHashMap<>();

    static long controlCount = 0;
    /**
     * minValue starts at 9999, so the first delay below that becomes the minimum.
     */
    static long minValue = 9999, maxValue = 0;
    static long sumValue = 0;
    static float avgValue = 0;
    static int controlCount80 = 0, controlCount90 = 0, controlCount100 = 0, controlCount110 = 0, controlCount120 = 0, controlCount130 = 0, controlCount140 = 0, controlCount150 = 0 , controlCount160 = 0, controlCount170 = 0
            , controlCount180 = 0 , controlCount190 = 0, controlCount200 = 0;

    public static ControlDelayReportHelper getInstance() {
        if (mIDataCenter == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (ControlDelayReportHelper.class) {
                if (mIDataCenter == null) {
                    mIDataCenter = new ControlDelayReportHelper();
                }
            }
        }
        return mIDataCenter;
    }

    public void addSeiControlTime(long mControlOpId, long usertime) {
        // A repeated id overwrites the earlier timestamp.
        controlTimeStampMap.put(mControlOpId, usertime);
    }

    public void addControlDelayTime(long mControlOpId, long applytime) {
        // Using remove means each id yields at most one report; an apply call with an unknown or
        // already used id reports nothing.
        Long usertime = controlTimeStampMap.remove(mControlOpId);
        if (usertime != null) {
            // For example, usertime 1000 and applytime 1135 give 135, in the same units as the
            // inputs.
            long controlDelay = applytime - usertime;

            VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_MIGU_VIDEO_CONTROL_OP_DELAY, controlDelay);
        }
    }

    private void log(String value) {
        VRtcContext.logWrite(TAG, 4, value);
    }

    // Tracks min/max/average delay and counts delays in 10 ms buckets, then logs the statistics.
    private void controlDelayDebug(long controlDelay) {
        controlCount++;
        if(controlDelay < minValue) minValue = controlDelay;
        if(controlDelay > maxValue) maxValue = controlDelay;
        sumValue += controlDelay;
        // The float cast avoids integer division, so a sum of 271 over 2 gives 135.5.
        avgValue = (float) sumValue / controlCount;

        // Thresholds are checked from the top down, so a delay of 135 lands in controlCount130,
        // and any delay below 90, negative ones included, lands in controlCount80.
        if (controlDelay >= 200) controlCount200++;
        else if (controlDelay >= 190) controlCount190++;
        else if (controlDelay >= 180) controlCount180++;
        else if (controlDelay >= 170) controlCount170++;
        else if (controlDelay >= 160) controlCount160++;
        else if (controlDelay >= 150) controlCount150++;
        else if (controlDelay >= 140) controlCount140++;
        else if (controlDelay >= 130) controlCount130++;
        else if (controlDelay >= 120) controlCount120++;
        else if (controlDelay >= 110) controlCount110++;
        else if (controlDelay >= 100) controlCount100++;
        else if (controlDelay >= 90) controlCount90++;
        else controlCount80++;

        log(controlCount + ": ControlDelayReportHelper delay = " + controlDelay + "ms, minValue = " + minValue
                + ", maxValue = " + maxValue + ", avgValue = " + avgValue
                + ", delay80 = " + controlCount80 + ", delay90 = " + controlCount90+ ", delay100 = " + controlCount100+ ", delay110 = " + controlCount110
                + ", delay120 = " + controlCount120 + ", delay130 = " + controlCount130+ ", delay140 = " + controlCount140+ ", delay150 = " + controlCount150
                + ", delay160 = " + controlCount160 + ", delay170 = " + controlCount170 + ", delay180 = " + controlCount180 + ", delay190 = " + controlCount190 + ", delay200 = " + controlCount200);
    }
}
