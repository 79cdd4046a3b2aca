package com.draletro.core.network.http;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptors for the SDK's HTTP and websocket clients: each request is logged with its time, and
 * a failed one is reported under the given code, named by tag.
 */
public class HttpBuilderFactory {
    public static Interceptor create(String tag, AppReportCode reportCode) {
        return chain -> {
            Request request = chain.request();
            long start = System.currentTimeMillis();
            try {
                Response response = chain.proceed(request);
                VIULogger.water(3, "HttpBuilder", tag + " " + request.url() + " -> " + response.code() + " in "
                        + (System.currentTimeMillis() - start) + "ms");
                return response;
            } catch (IOException e) {
                ReportQueue.getInstance().postReport(reportCode, tag + " failed: " + e.getMessage());
                throw e;
            }
        };
    }
}
