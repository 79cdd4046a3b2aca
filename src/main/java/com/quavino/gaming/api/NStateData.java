package com.quavino.gaming.api;

import androidx.annotation.NonNull;

/**
 * One sample of streaming quality handed to {@link IGamingView.OnStatsCallback}.
 */
public class NStateData {
    /** 码率 kbps */
    public double bitrate;
    /** 丢包率 % */
    public long lostRate;
    /** 延时 ms */
    public long delayMs;
    /** 输出帧率 */
    public int fpsOutput;
    @NonNull
    public String regionName = "";
    /** "device,WxH,decoder" in dev builds, else empty */
    @NonNull
    public String info = "";

    @NonNull
    @Override
    public String toString() {
        return "NStateData{bitrate=" + bitrate + ", lostRate=" + lostRate + ", delayMs=" + delayMs
                + ", fpsOutput=" + fpsOutput + ", regionName=" + regionName + ", info=" + info + "}";
    }
}
