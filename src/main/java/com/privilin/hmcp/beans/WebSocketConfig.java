package com.privilin.hmcp.beans;

/**
 * websocket 的心跳与超时配置；0 表示使用默认值
 */
public class WebSocketConfig {
    private int interval;
    private int delay;
    private int trace;
    private int pingInterval;
    private int pingTimeOutCountMax;
    private int saasLinkTimeOutSec;
    private int wsLinkTimeOutSec;

    public int getInterval() { return interval; }
    public void setInterval(int interval) { this.interval = interval; }
    public int getDelay() { return delay; }
    public void setDelay(int delay) { this.delay = delay; }
    public int getTrace() { return trace; }
    public void setTrace(int trace) { this.trace = trace; }
    public int getPingInterval() { return pingInterval; }
    public void setPingInterval(int pingInterval) { this.pingInterval = pingInterval; }
    public int getPingTimeOutCountMax() { return pingTimeOutCountMax; }
    public void setPingTimeOutCountMax(int pingTimeOutCountMax) { this.pingTimeOutCountMax = pingTimeOutCountMax; }
    public int getSaasLinkTimeOutSec() { return saasLinkTimeOutSec; }
    public void setSaasLinkTimeOutSec(int saasLinkTimeOutSec) { this.saasLinkTimeOutSec = saasLinkTimeOutSec; }
    public int getWsLinkTimeOutSec() { return wsLinkTimeOutSec; }
    public void setWsLinkTimeOutSec(int wsLinkTimeOutSec) { this.wsLinkTimeOutSec = wsLinkTimeOutSec; }
}
