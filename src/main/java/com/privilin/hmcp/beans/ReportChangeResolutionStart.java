package com.privilin.hmcp.beans;

/**
 * 开始切换清晰度的上报
 */
public class ReportChangeResolutionStart extends ReportEventDataVer {
    public String curId;
    public String curRate;
    public String desId;
    public String desRate;
    public String auto;
    public String reason;
    public String speed;
    public String extra;

    public ReportChangeResolutionStart(String curId, String curRate, String desId, String desRate,
                                       String auto, String reason, String speed, String extra) {
        this.curId = curId;
        this.curRate = curRate;
        this.desId = desId;
        this.desRate = desRate;
        this.auto = auto;
        this.reason = reason;
        this.speed = speed;
        this.extra = extra;
    }
}
