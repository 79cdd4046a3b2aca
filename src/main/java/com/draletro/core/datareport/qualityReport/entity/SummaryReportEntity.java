/*
 * Holds network-quality samples for a summary report and renders them as JSON. Callers fill the
 * public rtt and loss-rate maps and the three PingStats counters. refreshLists buckets each map
 * through SampleBuckets.toBuckets, and buildReport combines those lists, a per-mille loss rate and
 * the decode-delay figures into one object. Foreground time and ForegroundPolicy are tracked
 * through setForeground, with the same rules as in ReportDataEntity.
 */
package com.draletro.core.datareport.qualityReport.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datareport.qualityReport.ForegroundPolicy;
import com.draletro.core.datareport.qualityReport.ReportConfigUrls;
import com.draletro.core.datareport.qualityReport.math.PingStats;
import com.draletro.play.config.NetApi;

import org.json.JSONException;
import org.json.JSONObject;

public class SummaryReportEntity {
    /**
     * refreshLists buckets each map field; buildReport reads only the resulting lists.
     */
    public Map<Integer, Integer> rttMap = new LinkedHashMap();
    /**
     * Only the sums of the two packet counters are used, to compute the loss rate. delayStats
     * supplies getMin, getAverage and getTrimmedMax(0.99f).
     */
    public PingStats totalPacketCounter = new PingStats();
    public PingStats lostPacketCounter = new PingStats();
    public PingStats delayStats = new PingStats();
    public Map<Integer, Integer> webrtcRttMap = new LinkedHashMap();
    public Map<Integer, Integer> webrtcLossRateMap = new LinkedHashMap();
    public Map<Integer, Integer> lossRatePerSecondMap = new LinkedHashMap();
    public Map<Integer, Integer> lossRatePerSecondAltMap = new LinkedHashMap<>();
    private int foregroundTime;
    private long lastResumeTime;

    private boolean inForeground;

    private ForegroundPolicy currentState;
    /**
     * A single-value bucket is keyed by "low" and any other by "low-high", with the count as the
     * value. A null or empty list gives an empty object.
     */
    private JSONObject buildSampleJson(List<SampleBuckets.Bucket> list) {
        JSONObject result = new JSONObject();

        if (list != null && list.size() > 0) {
            Iterator rttListIterator = list.iterator();

            while (rttListIterator.hasNext()) {
                SampleBuckets.Bucket item = (SampleBuckets.Bucket) rttListIterator.next();
                putSafely(result, (item.high == item.low) ? String.valueOf(item.low) : (item.low + "-" + item.high), item.count);
            }
        }

        return result;
    }

    private static void putSafely(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * While in the background, the span since the last setForeground(false) is added to the returned
     * value; neither the stored total nor lastResumeTime is changed.
     */
    public int getForegroundTime() {
        // Read-only: with 2000 stored, background since 5000 and a read at 9000, this returns
        // 6000.
        if (!this.inForeground && this.lastResumeTime > 0L) {
            return (int) (this.foregroundTime + (System.currentTimeMillis() - this.lastResumeTime));
        }

        return this.foregroundTime;
    }

    /**
     * The first call picks BACK_ALWAYS for true or FORE_ALWAYS for false. A later opposite call
     * moves the policy to FORE_AND_BACK, where it stays. Only true calls add to the total, by the
     * span since the latest false call.
     */
    public void setForeground(boolean isForeground) {
        ForegroundPolicy currentState;
        if (this.currentState == null) {
            currentState = isForeground ? ForegroundPolicy.BACK_ALWAYS : ForegroundPolicy.FORE_ALWAYS;
            this.currentState = currentState;
        } else if (this.currentState == ForegroundPolicy.BACK_ALWAYS ? !isForeground
                : this.currentState == ForegroundPolicy.FORE_ALWAYS && isForeground) {
            currentState = ForegroundPolicy.FORE_AND_BACK;
            this.currentState = currentState;
        }

        long current = System.currentTimeMillis();
        if (!isForeground) {
            this.lastResumeTime = current;
        } else {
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
     * Every put runs in one try block, so a JSONException on one key skips all the keys after it.
     */
    public JSONObject buildReport(boolean isMicroFrontend) {
        JSONObject result = new JSONObject();
        JSONObject rtt = buildSampleJson(rttList);
        int lossRate = 0;
        // The loss rate is per mille with integer division. It stays 0 if either sum is 0, which
        // also keeps the division away from a zero total. For example, 3 lost out of 2000 gives
        // 3000/2000 = 1. The multiplication is in int, so lost sums above 2,147,483 wrap.
        if (totalPacketCounter.getSum() != 0 && lostPacketCounter.getSum() != 0) {
            lossRate = lostPacketCounter.getSum() * 1000 / totalPacketCounter.getSum();
        }

        JSONObject webrtcRtt = buildSampleJson(webrtcRttList);
        JSONObject webrtcLossRate = buildSampleJson(webrtcLossRateList);
        // The NetApi singleton decides at build time which of the two per-second lists fills the
        // single loss_rate_per_second key.
        JSONObject lossRatePerSecond = buildSampleJson(NetApi.getInstance().isAltLossRateMode() ? lossRatePerSecondAltList : lossRatePerSecondList);
        int decodeDelayMin = this.delayStats.getMin();
        int decodeDelayAvg = this.delayStats.getAverage();
        int decodeDelay99 = this.delayStats.getTrimmedMax(0.99f);
        // The delay figures are still computed, then replaced by -1 when isMicroFrontend is true.
        if (isMicroFrontend) {
            decodeDelayMin = -1;
            decodeDelayAvg = -1;
            decodeDelay99 = -1;
        }

        try {
            result.put("rtt", rtt);
            result.put("loss_rate", lossRate);
            result.put("webrtc_rtt", webrtcRtt);
            result.put("loss_rate_per_second", lossRatePerSecond);
            result.put("webrtc_loss_rate", webrtcLossRate);
            result.put("p2p_op_delay_decode_min", decodeDelayMin);
            result.put("p2p_op_delay_decode_avg", decodeDelayAvg);
            result.put("p2p_op_delay_decode_99", decodeDelay99);
            // Area type and idc are read from DataCenter2 when the report is built; this class
            // does not store them.
            result.put("area_type", DataCenter2.getInstance().getDeviceData().getAreaType());
            result.put("idc", DataCenter2.getInstance().getAppData().getIdc());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Snapshots the five maps. Until this runs the lists are null, and buildReport emits empty
     * objects for them.
     */
    public void refreshLists() {
        this.rttList = SampleBuckets.toBuckets(this.rttMap);
        this.webrtcRttList = SampleBuckets.toBuckets(this.webrtcRttMap);
        this.webrtcLossRateList = SampleBuckets.toBuckets(this.webrtcLossRateMap);
        this.lossRatePerSecondList = SampleBuckets.toBuckets(this.lossRatePerSecondMap);
        this.lossRatePerSecondAltList = SampleBuckets.toBuckets(this.lossRatePerSecondAltMap);
    }

    List<SampleBuckets.Bucket> rttList;
    List<SampleBuckets.Bucket> webrtcRttList;
    List<SampleBuckets.Bucket> webrtcLossRateList;
    List<SampleBuckets.Bucket> lossRatePerSecondList;
    List<SampleBuckets.Bucket> lossRatePerSecondAltList;
}
