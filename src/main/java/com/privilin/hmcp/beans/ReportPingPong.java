package com.privilin.hmcp.beans;

public class ReportPingPong extends ReportEventDataVer {
    public String time;

    public ReportPingPong(String time) {
        this.time = time;
    }
}
