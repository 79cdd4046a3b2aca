package com.quavino.gaming.hex;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

/**
 * The server's network requirements for a game type (the speed url's answer) with the measured
 * bandwidth: whether the network is good enough to play, and the quality to play at.
 */
public class NetworkQualityChecker extends SerializableModel {
    /** Bandwidth in bits per second. */
    @SerializedName("bps")
    public long bps;
    /** Least bandwidth to play, bits per second. */
    @SerializedName("min_bps")
    public long minBps;
    @SerializedName("min_bandwidth_limit_switch")
    public boolean minBandwidthLimitSwitch;
    @SerializedName("no_speed_test")
    public boolean noSpeedTest;
    /** Hosts to measure the bandwidth against. */
    @SerializedName("hosts")
    public Set<String> hosts;
    @SerializedName("speed_url")
    public String speedUrl;
    @SerializedName("recommended")
    public boolean recommended;
    @SerializedName("use_recommend_value")
    public boolean useRecommendValue;
    @SerializedName("bandwidth_skipped")
    public boolean bandwidthSkipped;
    /** Network kinds (PingTarget.networkKey) on which the server refuses to play. */
    @SerializedName("unsupported_networks")
    public Set<String> unsupportedNetworks;
    @SerializedName("quality")
    public String quality720 = "high";
    @SerializedName("quality_1080")
    public String quality1080 = "high";
    @SerializedName("quality_1081")
    public String quality1081 = "high";
    /** When the result was taken. */
    public transient long timestamp;

    public int getMbps() {
        return (int) (bps / 1_000_000L);
    }

    public long getBytePreSeconds() {
        return bps / 8;
    }

    public boolean isNetworkQualitySupportGaming() {
        return bps >= minBps;
    }

    public boolean isNetworkQualitySupportGaming(String networkKey) {
        return isNetworkQualitySupportGaming()
                && (unsupportedNetworks == null || !unsupportedNetworks.contains(networkKey));
    }

    /** The quality for a region's resolution type: "1080", "1081", else 720. */
    public String getQuality(String resolutionType) {
        if ("1080".equals(resolutionType)) {
            return quality1080;
        }
        return "1081".equals(resolutionType) ? quality1081 : quality720;
    }

    public String getQuality720() {
        return quality720;
    }

    public String getQuality1080() {
        return quality1080;
    }

    public String getQuality1081() {
        return quality1081;
    }

    @Override
    public String toString() {
        return "NetworkQuality{bps=" + bps + ", min=" + minBps + ", noSpeedTest=" + noSpeedTest + "}";
    }
}
