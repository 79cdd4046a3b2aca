package com.privilin.hmcp.beans.report;

import com.privilin.hmcp.beans.ReportEventDataVer;

public class ReportVirtualGamePadPayPullResult extends ReportEventDataVer {
    public String mid;
    public String message;

    public ReportVirtualGamePadPayPullResult(String mid, String message) {
        this.mid = mid;
        this.message = message;
    }
}
