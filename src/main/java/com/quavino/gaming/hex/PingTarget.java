package com.quavino.gaming.hex;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A media-server region as the server lists it, with the limits it sets and the latency, loss
 * and score this client measured against it.
 */
public class PingTarget extends SerializableModel {
    @SerializedName("region")
    public String region;
    @SerializedName("name")
    public String name;
    /** The url to measure the latency against. */
    @SerializedName("url")
    public String url;
    /** "ping" or "udp". */
    @SerializedName("ping_type")
    public String pingType;
    @SerializedName("endpoints")
    public List<String> endpoints;
    @SerializedName("endpoint_suffix")
    public String endpointSuffix;
    @SerializedName("network_key")
    public String networkKey;
    @SerializedName("support_gaming")
    public boolean gamingCapable = true;
    @SerializedName("resolution_type")
    public String resolutionType;
    @SerializedName("min_latency")
    public int minLatency;
    @SerializedName("recommend_latency")
    public int recommendLatency;
    @SerializedName("min_pck_loss")
    public Float minPckLoss;
    @SerializedName("recommend_pck_loss")
    public Float recommendPckLoss;
    @SerializedName("min_bandwidth")
    public Integer minBandwidth;
    @SerializedName("recommend_bandwidth")
    public Integer recommendBandwidth;

    /** Latency in ms, as reported to the server. */
    public transient long delay = 3000;
    /** Loss rate, 0..1. */
    public transient float lostRate;
    public transient boolean skipped;
    public transient boolean gamingSupported = true;
    @Nullable
    public transient String failReason;
    public transient long score;
    private transient long ping = 3000;
    private transient final List<Long> scores = new ArrayList<>();
    private transient final Map<String, Object> rawData = new HashMap<>();

    public long getPing() {
        return ping;
    }

    public void setPing(long ping) {
        this.ping = ping;
        this.delay = ping;
    }

    public List<Long> getScores() {
        return scores;
    }

    public Map<String, Object> getRawData() {
        return rawData;
    }

    public boolean isUdpTest() {
        return "udp".equals(pingType);
    }

    public boolean latencyPass() {
        return minLatency <= 0 || ping <= minLatency;
    }

    /** Whether the region is good enough to play; failReason tells why not. */
    public boolean pass() {
        if (!latencyPass()) {
            failReason = "latency";
        } else if (minPckLoss != null && getPckLossForUser() > minPckLoss) {
            failReason = "pck_loss";
        } else if (!gamingSupported) {
            failReason = "network";
        } else {
            failReason = null;
        }
        return failReason == null;
    }

    /** Takes this region's udp result; false when there is none for its url. */
    public boolean updateUdpRet(Map<String, TestResult> data) {
        TestResult result = url == null ? null : data.get(url);
        if (result == null) {
            return false;
        }
        setPing(result.getPing());
        lostRate = result.getLostRate();
        // lower latency and loss give a higher score
        score = Math.max(0, 1000 - ping) * (long) ((1f - lostRate) * 100);
        scores.add(score);
        rawData.put(url, result.getPing() + "/" + result.getLostRate() + "/" + result.getBps());
        return true;
    }

    public int getMaxScoreIndex() {
        int best = -1;
        for (int i = 0; i < scores.size(); i++) {
            if (best < 0 || scores.get(i) > scores.get(best)) {
                best = i;
            }
        }
        return best;
    }

    public Long getLatencyForUser() {
        return ping;
    }

    public Float getPckLossForUser() {
        return lostRate * 100f;
    }

    private boolean regionStarts(String prefix) {
        return region != null && region.toLowerCase(Locale.US).startsWith(prefix);
    }

    public boolean isHmyRegion() {
        return regionStarts("hmy");
    }

    public boolean isHszRegion() {
        return regionStarts("hsz");
    }

    public boolean isAliRegion() {
        return regionStarts("ali");
    }

    public boolean isWLRegion() {
        return regionStarts("wl");
    }

    /** The regions to ask a ticket for: those that pass, or all of them with a recommendation. */
    public static List<String> getRegion(boolean recommended, @Nullable List<PingTarget> targets) {
        List<String> regions = new ArrayList<>();
        if (targets != null) {
            for (PingTarget t : targets) {
                if (!t.skipped && (recommended || t.pass())) {
                    regions.add(t.region);
                }
            }
        }
        return regions;
    }

    @Nullable
    public static String getResolutionType(@Nullable List<PingTarget> targets, @Nullable String region) {
        if (targets != null) {
            for (PingTarget t : targets) {
                if (t.region != null && t.region.equals(region)) {
                    return t.resolutionType;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "PingTarget{" + region + ", " + url + ", ping=" + ping + "}";
    }

    /** The media-server list of the server. */
    public static class Result extends ArrayList<PingTarget> {
    }
}
