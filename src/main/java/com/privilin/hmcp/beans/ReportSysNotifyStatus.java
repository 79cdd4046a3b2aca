package com.privilin.hmcp.beans;

/**
 * 上报系统连接状态时携带的 cli
 */
public class ReportSysNotifyStatus extends ReportEventDataVer {
    private String cli;

    public String getCli() {
        return cli;
    }

    public void setCli(String cli) {
        this.cli = cli;
    }
}
