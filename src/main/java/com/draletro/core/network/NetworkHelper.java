package com.draletro.core.network;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;

/** Ends a meeting join that did not complete in its total time (DataCenter.getJoinMeetingTimeout). */
public class NetworkHelper {
    public static void handleJoinMeetingFailure() {
        VIULogger.water(VIULogger.LEVEL_API, "NetworkHelper", "join meeting timed out");
        ReportQueue.getInstance().postReport(AppReportCode.CODE_STREAM_TERMINATE_OTHER_CASES, "join meeting timeout");
    }
}
