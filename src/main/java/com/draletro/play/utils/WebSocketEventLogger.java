/*
 * Builds a text timeline of a WebSocket's lifecycle and posts it to VIULogger and ReportQueue when
 * the socket ends. It follows the same scheme as OkHttpEventLogger: onOpen sets the clock, and
 * each later event appends a line carrying the gap since the previous event. onClosed and
 * onFailure flush the whole accumulated text. The class is abstract, leaving the message handlers
 * to subclasses.
 */
package com.draletro.play.utils;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;
import com.draletro.core.network.http.WebSocketEventType;
import com.draletro.core.utils.TimeUtils2;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public abstract class WebSocketEventLogger extends WebSocketListener {
    /**
     * Zero until onOpen; a failure before opening therefore measures from zero.
     */
    private long startTime;

    private String tag = "OKWssEvents";

    private String log = "";

    private AppReportCode reportTarget;

    public WebSocketEventLogger(String msg, AppReportCode reportTarget) {
        this.reportTarget = reportTarget;
        log = msg + "\n";
    }

    private String formatStep(String eventName, String otherInfo) {
        long now = TimeUtils2.currentTimeMillis();
        long useTime = (now - startTime);
        String msg = String.format("step %s, last step use time in ms %s: %s\n", eventName, useTime, otherInfo);
        startTime = now;
        return msg;
    }

    private void printEventLog() {
        VIULogger.water(9, tag, log);
        ReportQueue.getInstance().postReport(reportTarget, log);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        String eventInfo = formatStep(WebSocketEventType.onClosed.toString(),
                " code : " + code + ", reason: " + reason);
        log += eventInfo;
        printEventLog();
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Only appends; flushing waits for onClosed or onFailure.
        String eventInfo = formatStep(WebSocketEventType.onClosing.toString(),
                " code : " + code + ", reason: " + reason);
        log += eventInfo;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        // A null response, meaning no HTTP reply was available, is noted explicitly instead of
        // reading its code.
        String suffix = "";
        suffix = "Throwable: [t = " + t.getMessage() + "]";
        if (response != null) {
            suffix += ", response: [code = " + response.code() + ", msg = " + response.message();
            suffix += "]";
        } else {
            suffix += ", response is NULL";
        }
        String eventInfo = formatStep("onFailure", suffix);
        log += eventInfo;
        printEventLog();
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        startTime = TimeUtils2.currentTimeMillis();
        // Unlike the other events, this line has no duration because formatStep is not used.
        String eventInfo = "step onOpen, webSocket: " + webSocket + " response: " + response + "\n";
        log += eventInfo;
    }
}
