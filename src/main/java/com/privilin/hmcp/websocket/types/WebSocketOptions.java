package com.privilin.hmcp.websocket.types;

/**
 * Options of a websocket connection. Ping interval and timeout are in seconds, the connect
 * timeout in milliseconds; a ping interval of 0 turns the heartbeat off.
 */
public class WebSocketOptions {
    private int mAutoPingInterval = 10;
    private int mAutoPingTimeout = 10;
    private int mAutoPingTimeoutCountMax = 3;
    private int mSocketConnectTimeout = 10000;

    public int getAutoPingInterval() {
        return mAutoPingInterval;
    }

    public void setAutoPingInterval(int autoPingInterval) {
        mAutoPingInterval = autoPingInterval;
    }

    public int getAutoPingTimeout() {
        return mAutoPingTimeout;
    }

    public void setAutoPingTimeout(int autoPingTimeout) {
        mAutoPingTimeout = autoPingTimeout;
    }

    public int getAutoPingTimeoutCountMax() {
        return mAutoPingTimeoutCountMax;
    }

    public void setAutoPingTimeoutCountMax(int autoPingTimeoutCountMax) {
        mAutoPingTimeoutCountMax = autoPingTimeoutCountMax;
    }

    public int getSocketConnectTimeout() {
        return mSocketConnectTimeout;
    }

    public void setSocketConnectTimeout(int socketConnectTimeout) {
        mSocketConnectTimeout = socketConnectTimeout;
    }
}
