package com.draletro.core.datareport.qualityReport.entity;

import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datareport.qualityReport.ForegroundPolicy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** One round of area pings: the 95th-percentile RTT of each area, when the round began and whether it counts. */
public class PingBatch {
    /** One area's result: its IP and area, the RTT (ms) and when (s). */
    public static class PingSample {
        public final String ip;
        public final String area;
        public final int rtt;
        public final long timestamp;

        public PingSample(String ip, String area, int rtt, long timestamp) {
            this.ip = ip;
            this.area = area;
            this.rtt = rtt;
            this.timestamp = timestamp;
        }

        @Override
        public String toString() {
            return ip + "/" + area + " " + rtt + "ms";
        }
    }

    public final List<PingSample> samples = new CopyOnWriteArrayList<>();
    private final long startTime = System.currentTimeMillis();
    private volatile boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** ms since the round began. */
    public long getDuration() {
        return System.currentTimeMillis() - startTime;
    }

    /** Foreground or background, as the app was when the report is built. */
    public ForegroundPolicy getPolicy() {
        return DataCenter2.getInstance().getKeyData().isOnBack() ? ForegroundPolicy.BACK_ALWAYS : ForegroundPolicy.FORE_ALWAYS;
    }

    /** {"enabled":..,"pings":[{"ip","area","rtt","ts"}...]}. */
    public JSONObject getJson() {
        JSONObject json = new JSONObject();
        JSONArray arr = new JSONArray();
        try {
            for (PingSample s : samples) {
                arr.put(new JSONObject().put("ip", s.ip).put("area", s.area).put("rtt", s.rtt).put("ts", s.timestamp));
            }
            json.put("enabled", enabled).put("pings", arr);
        } catch (JSONException e) {
            // names are plain strings
        }
        return json;
    }
}
