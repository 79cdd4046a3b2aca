package com.privilin.hmcp.beans.report;

import com.privilin.hmcp.beans.ReportEventDataVer;

/**
 * 切换流类型调用的上报
 */
public class ReportStreamTypeCall extends ReportEventDataVer {
    private String streamType;
    private int switchCode;

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setSwitchCode(int switchCode) {
        this.switchCode = switchCode;
    }

    public int getSwitchCode() {
        return switchCode;
    }
}
