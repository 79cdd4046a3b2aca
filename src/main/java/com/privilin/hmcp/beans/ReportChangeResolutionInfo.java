package com.privilin.hmcp.beans;

public class ReportChangeResolutionInfo extends ReportEventDataVer {
    public String curId;
    public String curRate;
    public String desId;
    public String desRate;

    public ReportChangeResolutionInfo(String curId, String curRate, String desId, String desRate) {
        this.curId = curId;
        this.curRate = curRate;
        this.desId = desId;
        this.desRate = desRate;
    }
}
