/*
 * Holds the quality-report configuration in a lazily created singleton and refreshes it from a
 * remote config endpoint. fetchConfig builds a client with short timeouts and asks
 * ReportConfigUrls for the address. On a reply, it parses the JSON "body" string into a new
 * QualityReportConfigInfo, which replaces configInfo in a single assignment; on any failure the
 * previous config stays. The URL getters choose a debug or release report address from the current
 * config, depending on the stream environment.
 */
package com.draletro.core.datareport.qualityReport;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datacenter.entity.QualityReportConfigInfo;
import com.draletro.core.dns.DnsResolver;
import com.draletro.play.utils.HttpClientManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class QualityReportDataCenter {
    static String logTag = "QualityReportDataCenter";
    /**
     * This starts as a default config until a fetch succeeds. It is volatile so that threads
     * reading the config see the replacement made on the response callback thread.
     */
    volatile QualityReportConfigInfo configInfo = new QualityReportConfigInfo();

    private static QualityReportDataCenter instance;

    public static QualityReportDataCenter getInstance() {
        if (instance == null) {
            synchronized (QualityReportDataCenter.class) {
                if (instance == null) {
                    VIULogger.water(9, logTag, "new QualityReportDataCenter");
                    instance = new QualityReportDataCenter();
                }
            }
        }
        return instance;
    }

    public QualityReportConfigInfo getConfigInfo() {
        return configInfo;
    }

    public void release() {
    }

    public String getDetailUrl() {
        // Environment 1 selects the debug address, and any other value selects the release one.
        return (DataCenter2.getInstance().getStreamData().env == 1) ? configInfo.DETAIL_REPORT_URL_DEBUG : configInfo.DETAIL_REPORT_URL;
    }

    public String getFpsUrl() {
        return (DataCenter2.getInstance().getStreamData().env == 1) ? configInfo.FPS_REPORT_URL_DEBUG : configInfo.FPS_REPORT_SSL_URL;
    }

    public String getPlatformUrl() {
        return (DataCenter2.getInstance().getStreamData().env == 1) ? configInfo.PLATFORM_REPORT_URL_DEBUG : configInfo.PLATFORM_REPORT_URL;
    }


    public void updateConfigDelayed() {
        // A Handler created without arguments binds to the calling thread's Looper, so this must
        // be called on a thread that has one; the fetch then runs later on that thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                fetchConfig();
            }
        });
    }

    public void fetchConfig(){
        OkHttpClient okHttpClient = HttpClientManager.getInstance().getClient().newBuilder()
                .readTimeout(3, TimeUnit.SECONDS)
                .connectTimeout(3, TimeUnit.SECONDS)
                .dns(new DnsResolver())
                .build();
        String url = ReportConfigUrls.getReportUrl();
        VIULogger.water(9, logTag, "update config begin:" + url);
        // An empty address ends the fetch after it has been logged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Request request = new Request.Builder().url(url).get().build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    VIULogger.water(9, logTag, String.format("update config fail:%s", e.toString()));
                    call.cancel();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // The config is expected as a string under the "body" key. Bad JSON, a
                        // missing key or a null body throws, the exception is logged, and the old
                        // config is kept.
                        String responseInfo = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseInfo);
                        String resp = jsonObject.getString("body");
                        VIULogger.water(Log.DEBUG, logTag, "receive config:" + resp);
                        configInfo = QualityReportConfigInfo.ComposeFromJson(resp);
                    } catch (Exception e) {
                        VIULogger.water(Log.ERROR, logTag, e.toString());
                    }
                    call.cancel();
                }
            });
        } catch (Exception e) {
            VIULogger.water(Log.ERROR, logTag, e.toString());
        }
    }

}
