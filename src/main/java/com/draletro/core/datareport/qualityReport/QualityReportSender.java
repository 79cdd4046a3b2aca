/*
 * Posts JSON quality reports, optionally gzip-compressed, with one new thread per report, and
 * stops sending once a caller-given failure limit is reached. enqueueReport checks the input and
 * the failure count on the caller's thread. sendRequest then builds the body and runs the request
 * synchronously on the worker thread, resetting the count on a 2xx reply and incrementing it on an
 * error status or exception. resetFailures, which QualityReportManager.init calls, lets sending
 * resume.
 */
package com.draletro.core.datareport.qualityReport;

import android.text.TextUtils;
import android.util.Log;

import com.draletro.core.common.log.VIULogger;
import com.draletro.play.utils.HttpClientManager;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class QualityReportSender {
    static String logTag = "QualityReportSender";
    /**
     * The count is shared across every URL this sender posts to, so a success on any of them
     * resets it to 0.
     */
    int failureCount = 0;
    private static QualityReportSender instance;

    public static QualityReportSender getInstance() {
        if (instance == null) {
            synchronized (QualityReportSender.class) {
                if (instance == null) {
                    VIULogger.water(9, logTag, "new QualityReportSender");
                    instance = new QualityReportSender();
                }
            }
        }
        return instance;
    }

    public void resetFailures(){
        failureCount =0;
    }

    private void sendRequest(String url, JSONObject jsonData, boolean isGlzip) {
        try {
            String contentString = jsonData.toString();
            VIULogger.water(Log.VERBOSE, logTag, "report:" + contentString);

            MediaType mediaType;
            RequestBody requestBody;
            Request.Builder requestBuilder;
            if (isGlzip) {
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                byte[] contentBytes = contentString.getBytes();
                int size = contentBytes.length;

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // finish() must write the gzip trailer before baos is read. The close in the
                // finally block releases the compressor even if write throws.
                GZIPOutputStream gzip = new GZIPOutputStream(baos);
                try {
                    gzip.write(contentBytes);
                    gzip.finish();
                } finally {
                    gzip.close();
                }
                contentBytes = baos.toByteArray();
                int sizeGzip = contentBytes.length;
                VIULogger.water(Log.VERBOSE, logTag, String.format("send quliaty gzip, size compress:%d(bytes) -> %d(bytes)", size, sizeGzip));
                mediaType = MediaType.parse("application/json; charset=UTF-8");
                requestBody = RequestBody.create(mediaType, contentBytes);
                requestBuilder = new Request.Builder()
                        .url(url)
                        .header("Content-Encoding", "gzip");
            } else {
                VIULogger.water(Log.VERBOSE, logTag, String.format("send quliaty, size:%d(bytes)", contentString.length()));
                mediaType = MediaType.parse("application/json");
                requestBody = RequestBody.create(mediaType, contentString);
                requestBuilder = new Request.Builder()
                        .url(url);
            }

            Request request = requestBuilder
                    .post(requestBody)
                    .build();

            // Builds a client per report from the shared one, with 2-second read and connect
            // timeouts.
            OkHttpClient okHttpClient = HttpClientManager.getInstance().getClient().newBuilder()
                    .readTimeout(2,  TimeUnit.SECONDS)
                    .connectTimeout(2, TimeUnit.SECONDS)
                    .build();
            if (okHttpClient == null) {
                VIULogger.water(Log.ERROR, logTag, "send fail, okHttpClient is null");
                failureCount++;
                return;
            }
            // execute() blocks this worker thread until a response arrives or the timeout expires.
            // The response is closed in the finally block to free its connection.
            Response response = okHttpClient.newCall(request).execute();
            try {
                if (response.isSuccessful()) {
                    VIULogger.water(Log.VERBOSE, logTag, "send success：" + response.toString());
                    failureCount =0;
                } else {
                    VIULogger.water(Log.ERROR, logTag, "send fail:" + response.toString());
                    failureCount++;
                }
            } finally {
                response.close();
            }
        } catch (Exception e) {
            VIULogger.water(Log.ERROR, logTag, "send exception:" + e.toString());
            failureCount++;
        }
    }

    public void enqueueReport(final String url, final JSONObject jsonData, final boolean gzip, int maxFailure) {
        if (jsonData == null) {
            VIULogger.water(Log.ERROR, logTag, "send fail, jsonData is null");
            return;
        }

        if (TextUtils.isEmpty(url)) {
            VIULogger.water(Log.ERROR, logTag, "send fail, url is null");
            return;
        }

        // Once the limit is reached, each further call is dropped but still increments the count,
        // so the error is logged only once. For example, with maxFailure 3, the call at count 3
        // logs and raises the count to 4, and later calls stay silent until the count is reset.
        if (failureCount >= maxFailure) {
            if (failureCount == maxFailure){
                VIULogger.water(Log.ERROR, logTag, "send fail too many count :" + failureCount);
            }
            failureCount++;
            return;
        }
        // Because each report gets its own thread, sends may finish out of order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendRequest(url, jsonData, gzip);
            }
        }).start();
    }
}
