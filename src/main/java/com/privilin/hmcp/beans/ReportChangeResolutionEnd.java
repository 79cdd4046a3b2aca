package com.privilin.hmcp.beans;

public class ReportChangeResolutionEnd extends ReportEventDataVer {
    public String curId;
    public String curRate;
    public String desId;
    public String desRate;
    public String interval;

    public ReportChangeResolutionEnd(String curId, String curRate, String desId, String desRate, String interval) {
        this.curId = curId;
        this.curRate = curRate;
        this.desId = desId;
        this.desRate = desRate;
        this.interval = interval;
    }
}
