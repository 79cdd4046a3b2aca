/*
 * Collects playback samples and turns them into a JSON report. Callers fill the public
 * Integer-to-Integer maps and raise the jank counters directly. refreshLists then converts every
 * map into a bucket list through SampleBuckets.toBuckets, and toJson renders each list as an
 * object keyed by a value or a value range. Because toJson reads only the lists, refreshLists must
 * run first, and again after any later map change. Separately, setForeground and getForegroundTime
 * keep a millisecond total and a ForegroundPolicy that depends on the order of foreground and
 * background calls.
 */
package com.draletro.core.datareport.qualityReport.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datareport.qualityReport.ForegroundPolicy;
import com.draletro.core.datareport.qualityReport.ReportConfigUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDataEntity {
    /**
     * Callers write these counters directly; toJson and toString output them unchanged.
     */
    public int receiveJankCount;
    public int receiveBigJankCount;
    public int renderJankCount;
    public int renderBigJankCount;
    /**
     * Each map is bucketed by refreshLists. The LinkedHashMap instances made in the constructor
     * keep insertion order, and toString prints entries in that order.
     */
    public Map<Integer, Integer> receiveFpsMap;
    public Map<Integer, Integer> decodedFpsMap;
    public Map<Integer, Integer> renderFpsMap;
    public Map<Integer, Integer> receiveFrameGapMaxMap;
    public Map<Integer, Integer> receiveFrameGapMinMap;
    public Map<Integer, Integer> receiveFrameGapAvgMap;
    public Map<Integer, Integer> decodedFrameGapMaxMap;
    public Map<Integer, Integer> decodedFrameGapMinMap;
    public Map<Integer, Integer> decodedFrameGapAvgMap;
    public Map<Integer, Integer> renderFrameGapMaxMap;
    public Map<Integer, Integer> renderFrameGapMinMap;
    public Map<Integer, Integer> renderFrameGapAvgMap;
    public Map<Integer, Integer> videoBitrateMap;
    public Map<Integer, Integer> audioBitrateMap;
    public Map<Integer, Integer> presentationFpsMap;
    /**
     * Accumulated milliseconds held as an int, so the long sums cast into it wrap once they pass
     * about 24.8 days.
     */
    private int foregroundTime;
    /**
     * Wall-clock time of the latest setForeground(false). Zero means that call has not happened
     * yet, which is what the > 0 checks test.
     */
    private long lastResumeTime;
    /**
     * Stays false until the first setForeground(true), so a fresh object reads as being in the
     * background.
     */
    private boolean inForeground;
    /**
     * Stays null until the first setForeground call; getState returns it as is.
     */
    private ForegroundPolicy currentState;

    /**
     * A bucket whose low equals high is keyed by that single value, and any other bucket by
     * "low-high"; the count is the value. For example, buckets (30,30, count 5) and (20,29, count
     * 3) give {"30":5,"20-29":3}. A null or empty list, as before refreshLists has run, yields an
     * empty object. If two buckets share a key, only the later count remains.
     */
    private JSONObject buildSampleJson(List<SampleBuckets.Bucket> list) {
        JSONObject result = new JSONObject();

        if (list != null && list.size() > 0) {
            Iterator listIterator = list.iterator();

            while (listIterator.hasNext()) {
                SampleBuckets.Bucket item = (SampleBuckets.Bucket) listIterator.next();
                putSafely(result, (item.high == item.low) ? String.valueOf(item.low) : (item.low + "-" + item.high), item.count);
            }
        }

        return result;
    }

    /**
     * Wraps JSONObject.put so that a failing key prints its stack trace and is skipped, and the
     * rest of the report is still built.
     */
    private static void putSafely(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * While in the background, the span since the last setForeground(false) is added to the returned
     * value; the stored total and lastResumeTime are not changed.
     */
    public int getForegroundTime() {
        // Worked case: with a stored total of 3000, setForeground(false) at 10000 and a read at
        // 12500, this returns 5500. In the foreground, or before any background call, the stored
        // total comes back unchanged.
        if (!this.inForeground && this.lastResumeTime > 0L) {
            return (int) (this.foregroundTime + (System.currentTimeMillis() - this.lastResumeTime));
        }

        return this.foregroundTime;
    }

    /**
     * Updates both the policy and the time total on every call.
     */
    public void setForeground(boolean isForeground) {
        ForegroundPolicy currentState;
        // The first call picks the starting policy from its argument. After that, a false call
        // while BACK_ALWAYS, or a true call while FORE_ALWAYS, switches to FORE_AND_BACK. No
        // branch leaves FORE_AND_BACK, so it is final.
        if (this.currentState == null) {
            currentState = isForeground ? ForegroundPolicy.BACK_ALWAYS : ForegroundPolicy.FORE_ALWAYS;
            this.currentState = currentState;
        } else if (this.currentState == ForegroundPolicy.BACK_ALWAYS ? !isForeground
                : this.currentState == ForegroundPolicy.FORE_ALWAYS && isForeground) {
            currentState = ForegroundPolicy.FORE_AND_BACK;
            this.currentState = currentState;
        }

        // Only a true call adds time, namely the span from the latest false call to now; for
        // example, false at 1000 and then true at 4000 adds 3000. lastResumeTime is not cleared,
        // so a second true call at 6000 adds 5000 more, measured from the same 1000.
        long current = System.currentTimeMillis();
        if (!isForeground) {
            this.lastResumeTime = current;
        } else {
            // When no false call has happened yet, nothing is added, so a true first call leaves
            // the total at zero.
            if (this.lastResumeTime > 0L) {
                this.foregroundTime = (int) ((long) this.foregroundTime + (current - this.lastResumeTime));
            }
        }

        this.inForeground = isForeground;
    }

    public ForegroundPolicy getState() {
        return currentState;
    }

    /**
     * Allocates every sample map up front, so callers can put into them without null checks; the
     * bucket lists stay null until refreshLists runs.
     */
    public ReportDataEntity() {
        this.receiveFpsMap = new LinkedHashMap();
        this.decodedFpsMap = new LinkedHashMap();
        this.renderFpsMap = new LinkedHashMap();
        this.receiveFrameGapMaxMap = new LinkedHashMap();
        this.receiveFrameGapMinMap = new LinkedHashMap();
        this.receiveFrameGapAvgMap = new LinkedHashMap();
        this.decodedFrameGapMaxMap = new LinkedHashMap();
        this.decodedFrameGapMinMap = new LinkedHashMap();
        this.decodedFrameGapAvgMap = new LinkedHashMap();
        this.renderFrameGapMaxMap = new LinkedHashMap();
        this.renderFrameGapMinMap = new LinkedHashMap();
        this.renderFrameGapAvgMap = new LinkedHashMap();
        this.videoBitrateMap = new LinkedHashMap();
        this.audioBitrateMap = new LinkedHashMap();
        this.presentationFpsMap = new LinkedHashMap();
    }

    /**
     * Snapshots every map into its bucket list. Map changes made after this call do not reach
     * toJson until it is called again.
     */
    public void refreshLists() {
        this.receiveFpsList = SampleBuckets.toBuckets(this.receiveFpsMap);
        this.decodedFpsList = SampleBuckets.toBuckets(this.decodedFpsMap);
        this.renderFpsList = SampleBuckets.toBuckets(this.renderFpsMap);
        this.presentationFpsList = SampleBuckets.toBuckets(this.presentationFpsMap);
        this.videoBitrateList = SampleBuckets.toBuckets(this.videoBitrateMap);
        this.audioBitrateList = SampleBuckets.toBuckets(this.audioBitrateMap);
        this.receiveFrameGapMaxList = SampleBuckets.toBuckets(this.receiveFrameGapMaxMap);
        this.receiveFrameGapMinList = SampleBuckets.toBuckets(this.receiveFrameGapMinMap);
        this.receiveFrameGapAvgList = SampleBuckets.toBuckets(this.receiveFrameGapAvgMap);
        this.decodeFrameGapMaxList = SampleBuckets.toBuckets(this.decodedFrameGapMaxMap);
        this.decodeFrameGapMinList = SampleBuckets.toBuckets(this.decodedFrameGapMinMap);
        this.decodeFrameGapAvgList = SampleBuckets.toBuckets(this.decodedFrameGapAvgMap);
        this.renderFrameGapMaxList = SampleBuckets.toBuckets(this.renderFrameGapMaxMap);
        this.renderFrameGapMinList = SampleBuckets.toBuckets(this.renderFrameGapMinMap);
        this.renderFrameGapAvgList = SampleBuckets.toBuckets(this.renderFrameGapAvgMap);
    }

    /**
     * Builds the report from the bucket lists, the four jank counters and the bitrate level, which
     * is read from the DataCenter2 singleton at call time. Each put goes through putSafely, so one
     * failed key does not drop the others.
     */
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        JSONObject receiveFps = buildSampleJson(this.receiveFpsList);
        JSONObject receiveFrameGapMax = buildSampleJson(this.receiveFrameGapMaxList);
        JSONObject receiveFrameGapMin = buildSampleJson(this.receiveFrameGapMinList);
        JSONObject receiveFrameGapAvg = buildSampleJson(this.receiveFrameGapAvgList);
        JSONObject decodeFps = buildSampleJson(this.decodedFpsList);
        JSONObject decodeFrameGapMax = buildSampleJson(this.decodeFrameGapMaxList);
        JSONObject decodeFrameGapMin = buildSampleJson(this.decodeFrameGapMinList);
        JSONObject decodeFrameGapAvg = buildSampleJson(this.decodeFrameGapAvgList);
        JSONObject renderFps = buildSampleJson(this.renderFpsList);
        JSONObject renderFrameGapMax = buildSampleJson(this.renderFrameGapMaxList);
        JSONObject renderFrameGapMin = buildSampleJson(this.renderFrameGapMinList);
        JSONObject renderFrameGapAvg = buildSampleJson(this.renderFrameGapAvgList);
        JSONObject videoRevBitrate = buildSampleJson(this.videoBitrateList);
        JSONObject audioRevBitrate = buildSampleJson(this.audioBitrateList);
        JSONObject presentationFps = buildSampleJson(this.presentationFpsList);

        putSafely(result, "receive_fps", receiveFps);
        putSafely(result, "receive_frame_gap_max", receiveFrameGapMax);
        putSafely(result, "receive_frame_gap_min", receiveFrameGapMin);
        putSafely(result, "receive_frame_gap_avg", receiveFrameGapAvg);
        putSafely(result, "decode_fps", decodeFps);
        putSafely(result, "decode_frame_gap_max", decodeFrameGapMax);
        putSafely(result, "decode_frame_gap_min", decodeFrameGapMin);
        putSafely(result, "decode_frame_gap_avg", decodeFrameGapAvg);
        putSafely(result, "render_fps", renderFps);
        putSafely(result, "render_frame_gap_max", renderFrameGapMax);
        putSafely(result, "render_frame_gap_min", renderFrameGapMin);
        putSafely(result, "render_frame_gap_avg", renderFrameGapAvg);
        putSafely(result, "presentation_fps", presentationFps);
        putSafely(result, "receive_jank_count", this.receiveJankCount);
        putSafely(result, "receive_big_jank_count", this.receiveBigJankCount);
        putSafely(result, "render_jank_count", this.renderJankCount);
        putSafely(result, "render_big_jank_count", this.renderBigJankCount);
        putSafely(result, "video_recieve_bitrate", videoRevBitrate);
        putSafely(result, "audio_recieve_bitrate", audioRevBitrate);
        putSafely(result, "client_video_stream_target_bitrate_level", DataCenter2.getInstance().getInputData().getBitRateLevel());
        return result;
    }

    @Override
    public String toString() {
        // Prints the raw maps rather than the bucket lists, so it works without refreshLists. The
        // bitrate maps and the foreground state are left out.
        return "ReportDataEntity{receiveFps=" + this.receiveFpsMap
                + ", \nreceiveFrameGapMax=" + this.receiveFrameGapMaxMap
                + ", \nreceiveFrameGapMin=" + this.receiveFrameGapMinMap
                + ", \nreceiveFrameGapAvg=" + this.receiveFrameGapAvgMap
                + ", \ndecodedFps=" + this.decodedFpsMap
                + ", \ndecodedFrameGapMax=" + this.decodedFrameGapMaxMap
                + ", \ndecodedFrameGapMin=" + this.decodedFrameGapMinMap
                + ", \ndecodedFrameGapAvg=" + this.decodedFrameGapAvgMap
                + ", \nrenderFps=" + this.renderFpsMap
                + ", \nrenderFrameGapMax=" + this.renderFrameGapMaxMap
                + ", \nrenderFrameGapMin=" + this.renderFrameGapMinMap
                + ", \nrenderFrameGapAvg=" + this.renderFrameGapAvgMap
                + ", \npresentationFps=" + this.presentationFpsMap
                + ", \nreceiveJankCount=" + this.receiveJankCount
                + ", receiveBigJankCount=" + this.receiveBigJankCount
                + ", renderJankCount=" + this.renderJankCount
                + ", renderBigJankCount=" + this.renderBigJankCount + "}";
    }

    /**
     * Only refreshLists writes these lists and only toJson reads them; each is null until the
     * first refresh.
     */
    private List<SampleBuckets.Bucket> receiveFpsList;
    private List<SampleBuckets.Bucket> decodedFpsList;
    private List<SampleBuckets.Bucket> renderFpsList;
    private List<SampleBuckets.Bucket> presentationFpsList;
    private List<SampleBuckets.Bucket> receiveFrameGapMaxList;
    private List<SampleBuckets.Bucket> receiveFrameGapMinList;
    private List<SampleBuckets.Bucket> receiveFrameGapAvgList;
    private List<SampleBuckets.Bucket> decodeFrameGapMaxList;
    private List<SampleBuckets.Bucket> decodeFrameGapMinList;
    private List<SampleBuckets.Bucket> decodeFrameGapAvgList;
    private List<SampleBuckets.Bucket> renderFrameGapMaxList;
    private List<SampleBuckets.Bucket> renderFrameGapMinList;
    private List<SampleBuckets.Bucket> renderFrameGapAvgList;
    private List<SampleBuckets.Bucket> videoBitrateList;
    private List<SampleBuckets.Bucket> audioBitrateList;

}
