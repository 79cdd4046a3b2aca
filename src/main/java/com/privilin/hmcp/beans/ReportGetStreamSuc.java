package com.privilin.hmcp.beans;

/**
 * 获取流地址成功的上报
 */
public class ReportGetStreamSuc extends ReportEventDataVer {
    public String message;
    public String streamType;

    public ReportGetStreamSuc(String message, String streamType) {
        this.message = message;
        this.streamType = streamType;
    }
}
