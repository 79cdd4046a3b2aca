package com.privilin.hmcp.business;

/**
 * 记录心跳：每次 ping 计数，收到 pong 清零；连续三次 ping 没有 pong 即为不正常
 */
public class WebSocketHeartBeatRecorder {
    private static final int MAX_MISSED = 3;
    private int mMissed;

    public synchronized void ping() {
        mMissed++;
    }

    public synchronized void pong() {
        mMissed = 0;
    }

    public synchronized boolean isNormal() {
        return mMissed < MAX_MISSED;
    }
}
