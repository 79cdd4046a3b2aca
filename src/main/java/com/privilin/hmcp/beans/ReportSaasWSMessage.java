package com.privilin.hmcp.beans;

public class ReportSaasWSMessage extends ReportEventDataVer {
    public String type;
    public String operation;
    public String message;

    public ReportSaasWSMessage(String type, String operation, String message) {
        this.type = type;
        this.operation = operation;
        this.message = message;
    }
}
