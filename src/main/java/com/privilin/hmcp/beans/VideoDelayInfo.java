package com.privilin.hmcp.beans;

/**
 * 视频延时信息（毫秒）
 */
public class VideoDelayInfo {
    public int clockDiff;
    public int netDelay;
    public int decodeDelay;
    public int renderDelay;
    public int totalDelay;
    public int frameRate;
    public int bitRate;
    public int packetsLost;

    public int getNetDelay() {
        return netDelay;
    }
}
