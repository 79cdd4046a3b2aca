package com.draletro.play.areaping;

import java.net.URI;

/** One area to ping: its RTT websocket URL, network operator, data centre and area type. */
public class IpNode {
    private final String url;
    private final String isp;
    private final int idc;
    private final int areaType;

    public IpNode(String url, String isp, int idc, int areaType) {
        this.url = url;
        this.isp = isp;
        this.idc = idc;
        this.areaType = areaType;
    }

    public String getUrl() {
        return url;
    }

    public String getIsp() {
        return isp;
    }

    public int getIdc() {
        return idc;
    }

    /** The host of the URL, or "" when it has none. */
    public String getIp() {
        try {
            String host = new URI(url).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }

    /** The area as the report names it: its area type. */
    public String getArea() {
        return String.valueOf(areaType);
    }
}
