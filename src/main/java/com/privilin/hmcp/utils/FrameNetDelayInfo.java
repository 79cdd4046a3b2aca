package com.privilin.hmcp.utils;

/**
 * The clock offset between this device and the stream server, from the shortest ping/pong
 * round trip seen for the current stream start (BaseWebSocketManager sets it).
 */
public class FrameNetDelayInfo {
    private static final FrameNetDelayInfo INSTANCE = new FrameNetDelayInfo();
    private long mClockDiffTime;
    private int mPingPongTime;
    private long mScreenStreamStartTime;
    private boolean mResetDiffTime;

    public static FrameNetDelayInfo getInstance() {
        return INSTANCE;
    }

    public synchronized void setDiffTime(long clockDiffTime, int pingPongTime, long screenStreamStartTime) {
        mClockDiffTime = clockDiffTime;
        mPingPongTime = pingPongTime;
        mScreenStreamStartTime = screenStreamStartTime;
        mResetDiffTime = false;
    }

    public synchronized long getClockDiffTime() {
        return mClockDiffTime;
    }

    public synchronized int getPingPongTime() {
        return mPingPongTime;
    }

    public synchronized long getScreenStreamStartTime() {
        return mScreenStreamStartTime;
    }

    public synchronized boolean isResetDiffTime() {
        return mResetDiffTime;
    }
}
