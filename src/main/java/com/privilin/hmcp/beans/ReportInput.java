package com.privilin.hmcp.beans;

public class ReportInput extends ReportEventDataVer {
    public String inputUrl;

    public ReportInput(String inputUrl) {
        this.inputUrl = inputUrl;
    }
}
