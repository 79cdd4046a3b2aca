package com.privilin.hmcp.rtc.widgets.beans;

import com.privilin.hmcp.beans.VideoDelayInfo;
import org.webrtc.haima.HmFrameDelayInfo;

/**
 * 由 RTC 的帧延时信息得到的视频延时；clockDiff 为与云端的时钟差
 */
public class RtcVideoDelayInfo extends VideoDelayInfo {
    private final HmFrameDelayInfo info;
    private final boolean isReport;
    private String boardType;
    private int gameRealFps;
    private float realFrameRateDecode;
    private float realFrameRateOutput;

    public RtcVideoDelayInfo(HmFrameDelayInfo info, int clockDiff, boolean isReport) {
        this.info = info;
        this.isReport = isReport;
        this.clockDiff = clockDiff;
        this.netDelay = info.netDelay;
        this.decodeDelay = info.decodeDelay;
        this.renderDelay = info.renderDelay;
        this.totalDelay = info.netDelay + info.decodeDelay + info.renderDelay;
        this.bitRate = info.bitRate;
        this.packetsLost = info.packetsLost;
        this.frameRate = (int) info.videoFps;
    }

    public float getVideoFps() {
        return info.videoFps;
    }

    public float getFrameRateDecode() {
        return info.frameRateDecode;
    }

    public float getFrameRateOutput() {
        return info.frameRateOutput;
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    public void setGameRealFps(int gameRealFps) {
        this.gameRealFps = gameRealFps;
    }

    public void setRealFrameRateDecode(float realFrameRateDecode) {
        this.realFrameRateDecode = realFrameRateDecode;
    }

    public void setRealFrameRateOutput(float realFrameRateOutput) {
        this.realFrameRateOutput = realFrameRateOutput;
    }

    public String toReportString() {
        return "netDelay=" + netDelay + ",decodeDelay=" + decodeDelay + ",renderDelay=" + renderDelay
                + ",clockDiff=" + clockDiff + ",fps=" + getVideoFps() + ",gameRealFps=" + gameRealFps
                + ",decodeFps=" + realFrameRateDecode + ",outputFps=" + realFrameRateOutput
                + ",bitRate=" + bitRate + ",lost=" + packetsLost + ",boardType=" + boardType
                + ",codec=" + info.getCodecName() + ",report=" + isReport;
    }
}
