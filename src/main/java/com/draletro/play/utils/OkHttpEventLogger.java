/*
 * Records the timeline of an OkHttp call as text and reports it when the call ends. Each
 * EventListener callback appends a line through formatStep, which measures the gap since the
 * previous step and then moves the clock forward. Every logged time is therefore a per-step delta
 * rather than a running total. callStart sets the first timestamp, and only callEnd and callFailed
 * flush the accumulated text to VIULogger and to ReportQueue under the report code given at
 * construction. Nothing clears the text, so one instance should observe one call.
 */
package com.draletro.play.utils;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;
import com.draletro.core.network.http.CallEventType;
import com.draletro.core.utils.TimeUtils2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpEventLogger extends HttpResponseData {
    /**
     * Timestamp of the latest step; zero until callStart sets it, so a step logged before
     * callStart would measure from zero.
     */
    private long startTime;

    /**
     * Accumulated report text, starting with the constructor message on its own line.
     */
    private String log = "";

    /**
     * Report code under which the finished timeline is posted to ReportQueue.
     */
    private AppReportCode reportTarget;

    public OkHttpEventLogger(String msg, AppReportCode reportTarget) {
        super(msg, false);
        this.reportTarget = reportTarget;
        log = msg + "\n";
    }

    /**
     * Example: with startTime 1000 and now 1042, the result reads "step dnsEnd, last step use time
     * in ms 42: ..." and startTime becomes 1042 for the next step.
     */
    private String formatStep(String eventName, String otherInfo) {
        long now = TimeUtils2.currentTimeMillis();
        long useTime = (now - startTime);
        String msg = String.format("step %s, last step use time in ms %s: %s\n", eventName, useTime, otherInfo);
        startTime = now;
        return msg;
    }

    /**
     * Falls back to a fixed message so callStart does not dereference a missing call or request.
     */
    private String getCallInfo(Call call) {
        if (call != null && call.request() != null) {
            return call.request().toString();
        }
        return "call or request is null";
    }

    /**
     * Sends the whole accumulated text, not just the latest step, to both the local log and the
     * report queue.
     */
    private void printEventLog() {
        VIULogger.water(9, "OKHttpEvents", log);
        ReportQueue.getInstance().postReport(reportTarget, log);
    }

    @Override
    public void callEnd(Call call) {
        // One of the two terminal events: it appends the last step and then flushes. callFailed
        // does the same on error, so every reported timeline ends with one of them.
        String eventInfo = formatStep(CallEventType.callEnd.toString(), "");
        log += eventInfo;
        printEventLog();
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        String eventInfo = formatStep(CallEventType.callFailed.toString(), " exception: " + ioe);
        log += eventInfo;
        printEventLog();
    }

    @Override
    public void callStart(Call call) {
        // Sets the clock without calling formatStep, so the first formatted step measures from the
        // call's start and this line carries no duration.
        startTime = TimeUtils2.currentTimeMillis();
        String eventInfo = "step callStart, call: " + getCallInfo(call) + "\n";
        log += eventInfo;
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        String eventInfo = formatStep(CallEventType.connectEnd.toString(), "SocketAddress: "
                + inetSocketAddress + "  proxy: " + proxy + " protocol: "  + protocol);
        log += eventInfo;
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        // Only the exception is kept, and nothing is flushed here, because OkHttp may still try
        // another route and finish the call normally.
        String eventInfo = formatStep(CallEventType.connectFailed.toString(), " exception: " + ioe);
        log += eventInfo;
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        String eventInfo = formatStep(CallEventType.connectStart.toString(), "SocketAddress: "
                + inetSocketAddress + "  proxy: " + proxy);
        log += eventInfo;
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // Logs the connection's string form, which OkHttp builds from the route and protocol.
        String eventInfo = formatStep(CallEventType.connectionAcquired.toString(), " connection: " + connection);
        log += eventInfo;
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        String eventInfo = formatStep(CallEventType.connectionReleased.toString(), "");
        log += eventInfo;
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        // Logs the resolved address list; the queried domain name is not repeated because
        // callStart already logged the request URL.
        String eventInfo = formatStep(CallEventType.dnsEnd.toString(), "ips: " + inetAddressList);
        log += eventInfo;
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        String eventInfo = formatStep(CallEventType.dnsStart.toString(), "");
        log += eventInfo;
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        String eventInfo = formatStep(CallEventType.requestBodyEnd.toString(), " body byteCount: " + byteCount);
        log += eventInfo;
    }

    @Override
    public void requestBodyStart(Call call) {
        String eventInfo = formatStep(CallEventType.requestBodyStart.toString(), "");
        log += eventInfo;
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        String eventInfo = formatStep(CallEventType.requestHeadersEnd.toString(), " request: " + request);
        log += eventInfo;
    }

    @Override
    public void requestHeadersStart(Call call) {
        String eventInfo = formatStep(CallEventType.requestHeadersStart.toString(), "");
        log += eventInfo;
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        // byteCount is the number of body bytes OkHttp reports as read for this response.
        String eventInfo = formatStep(CallEventType.responseBodyEnd.toString(), " body byteCount: " + byteCount);
        log += eventInfo;
    }

    @Override
    public void responseBodyStart(Call call) {
        String eventInfo = formatStep(CallEventType.responseBodyStart.toString(), "");
        log += eventInfo;
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        String eventInfo = formatStep(CallEventType.responseHeadersEnd.toString(), " response: " + response);
        log += eventInfo;
    }

    @Override
    public void responseHeadersStart(Call call) {
        String eventInfo = formatStep(CallEventType.responseHeadersStart.toString(), "");
        log += eventInfo;
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        // A null handshake is logged explicitly; otherwise only the TLS version is recorded, not
        // the cipher suite or certificates.
        String handshakeInfo = "";
        if (handshake == null) {
            handshakeInfo = "handshakeInfo:null";
        } else {
            handshakeInfo = "handshakeInfo: ["
                    + handshake.tlsVersion()
                    + "]";
        }
        String eventInfo = formatStep(CallEventType.secureConnectEnd.toString(), handshakeInfo);
        log += eventInfo;
    }

    @Override
    public void secureConnectStart(Call call) {
        String eventInfo = formatStep(CallEventType.secureConnectStart.toString(), "");
        log += eventInfo;
    }
}
