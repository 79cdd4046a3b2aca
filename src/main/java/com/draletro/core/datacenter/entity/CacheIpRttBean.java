package com.draletro.core.datacenter.entity;

/** A cached ping result: when, from which client address, to which IP of which area, and the RTT (ms). */
public class CacheIpRttBean {
    public long ts;
    public DialPointEntity.BodyBean.ClientInfo clientInfo;
    public String ip;
    public String area;
    public int rtt;

    public CacheIpRttBean(long ts, DialPointEntity.BodyBean.ClientInfo clientInfo, String ip, String area, int rtt) {
        this.ts = ts;
        this.clientInfo = clientInfo;
        this.ip = ip;
        this.area = area;
        this.rtt = rtt;
    }
}
