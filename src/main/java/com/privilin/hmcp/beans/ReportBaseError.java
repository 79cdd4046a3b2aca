package com.privilin.hmcp.beans;

public class ReportBaseError extends ReportEventDataVer {
    public String errorCode;
    public String errorMsg;

    public ReportBaseError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
