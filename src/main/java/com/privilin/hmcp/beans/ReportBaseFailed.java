package com.privilin.hmcp.beans;

public class ReportBaseFailed extends ReportEventDataVer {
    public String errorCode;
    public String errorMsg;
    public int implErrorCode;
    public String implErrorMsg;
    public int retryCount;

    public ReportBaseFailed(String errorCode, String errorMsg, int implErrorCode, String implErrorMsg, int retryCount) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.implErrorCode = implErrorCode;
        this.implErrorMsg = implErrorMsg;
        this.retryCount = retryCount;
    }
}
