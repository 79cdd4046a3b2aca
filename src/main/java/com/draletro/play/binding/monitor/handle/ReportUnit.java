/*
 * Sends periodic stream-quality reports as HTTP GET query strings while registered with the
 * monitor hub. start gathers device and session fields once into commonParams, registers for stats
 * and may replace the default endpoint with one from the launch parameters; stop clears those
 * fields and unregisters, relying on the hub reference that start stored. Each stats callback is
 * throttled to roughly one report per five seconds, builds per-report fields from the stats and
 * shared data, merges the common fields and enqueues an asynchronous request whose outcome is
 * discarded apart from closing the response.
 */
package com.draletro.play.binding.monitor.handle;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.network.api.state.NetworkType;
import com.draletro.core.utils.TimeUtils2;
import com.draletro.play.binding.monitor.LatencyUtil;
import com.draletro.play.binding.monitor.MonitorHub;
import com.draletro.play.binding.monitor.MonitorListener;
import com.draletro.play.binding.monitor.MonitorStats;
import com.draletro.play.binding.monitor.StatsListener;
import com.draletro.play.config.NetApi;
import com.draletro.play.utils.HttpClientManager;
import com.draletro.play.utils.NetWorkUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 码流参数上报：约每5秒以GET请求上报一次
 */
public class ReportUnit implements MonitorListener, StatsListener {

    /**
     * Application context read once when the instance is created; used for the device id and the
     * network type.
     */
    private Context context = DataCenter2.getInstance().getAppData().appContext;
    private HashMap<String, String> commonParams = new HashMap<>();
    private MonitorHub monitor = null;
    /**
     * Baseline time of the last report; 0 means no baseline yet, so the first callback only sets
     * it.
     */
    private long lastReportMs;
    private String reportUrl ="http://report.example:19093/api/v1.0/user_info/";

    @Override
    public boolean isEnabled() {
        return NetApi.getInstance().isPartnerDeviceApp();
    }

    @Override
    public void start() {
        fillCommonParams();
        monitor = MonitorHub.getInstance();
        monitor.register(this);
        // A non-empty URL from the launch parameters replaces the default endpoint; an empty one
        // keeps it.
        if (!TextUtils.isEmpty(DataCenter2.getInstance().getAppData().launchParams.getReportUrl())) {
            reportUrl = DataCenter2.getInstance().getAppData().launchParams.getReportUrl();
        }
    }

    @Override
    public void stop() {
        commonParams.clear();
        monitor.unregister(this);
    }

    @Override
    public void onStats(long nowMs, MonitorStats stats) {
        if (lastReportMs == 0) {
            lastReportMs = nowMs;
        }
        long deltaMs = nowMs - lastReportMs;
        // Effectively reports once more than 4500 ms have passed, so a callback arriving slightly
        // early still counts: 4600 gives |-400| < 500 and reports, while 4500 gives exactly 500
        // and waits. The first callback sees a delta of 0 and never reports.
        if (deltaMs >= 5000 || Math.abs(deltaMs - 5000) < 500) {
            reportStats(stats);
            lastReportMs = nowMs;
        }
    }

    private void reportStats(MonitorStats stats) {
        HashMap<String,String> params = new HashMap<>();
        // Timestamp is taken when the report is built, in the device's default time zone and
        // locale, not from nowMs.
        params.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));//    时间  得当前时间
        params.put("encode", LatencyUtil.getEncodeLatency() + "");//编码时延  毫秒
        params.put("decode", LatencyUtil.adjustDecodeLatency(stats.decodeLatencyAve) + "");//    解码时延 毫秒
        // Adds 500 to sampleCount even when it is 0, e.g. 3000 gives 3500 and 0 gives 500.
        params.put("drate", (DataCenter2.getInstance().getInputData().sampleCount + 500) + "");//    下载速率 单位 kbps
        params.put("frate", DataCenter2.getInstance().getInputData().fpsSetting + "");//  帧率
        params.put("sendtime",  LatencyUtil.getSendTime()+ "");//发送命令的时间
        params.put("receivetime", stats.receiveTime + "");//接收到回执的时间
        // Half the RTT with integer division, e.g. 45 gives 22.
        params.put("netdelay", (stats.rtt / 2) + "");//  网络时延  毫秒
        params.put("noframe", String.valueOf(stats.noFrameCount));//  无帧数 单位次
        params.put("bufferTime", stats.bufferTime + "");
        // Common fields are merged last, so on a key clash they overwrite the per-report value.
        commonParams.forEach((key, value) -> {
            params.put(key,value);
        });
        sendReport(params);
    }

    private void sendReport(HashMap<String, String> params) {
        Request request = null;
        // If OkHttp cannot parse the URL the builder throws, and the report is logged and dropped.
        try {
            String url = buildUrl(reportUrl, params);
            request = new Request.Builder()
                    .url(url)
                    .build();
        } catch (Exception e) {
            VIULogger.water(Log.ERROR, "DxReportUnit", "request url error");
            return;
        }
        Call call = HttpClientManager.getInstance().getClient().newCall(request);
        // Sent asynchronously on the OkHttp client's dispatcher; failures are ignored, and the
        // response is closed so its connection is released.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null) {
                    response.close();
                }
            }
        });
    }

    /**
     * Joins entries as key=value with '&' between them; only values are percent-encoded with
     * Uri.encode, keys are appended as given, and order follows HashMap iteration. Empty or null
     * params still yield the url followed by '?'. Example: {zone: "1 2"} gives url?zone=1%202.
     */
    private String buildUrl(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (null != params && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!TextUtils.isEmpty(builder.toString())) {
                    builder.append("&");
                }
                builder.append(entry.getKey())
                        .append("=")
                        .append(Uri.encode(entry.getValue()));
            }
        }
        return url + "?" + builder;
    }

    /**
     * Values are read once at start, so later changes to resolution, network type or ids are not
     * reflected until stop and a new start refill the map.
     */
    private void fillCommonParams() {
        commonParams.put("ctrl", "gaming");
        commonParams.put("imei", TimeUtils2.getDeviceId(context));//设备id
        commonParams.put("zone", String.valueOf(DataCenter2.getInstance().getDeviceData().areaType));//区域码
        commonParams.put("uwidth", String.valueOf(DataCenter2.getInstance().getInputData().width));//上行视频分辨率的宽
        commonParams.put("uheight", String.valueOf(DataCenter2.getInstance().getInputData().height));//    上行视频分辨率的高
        commonParams.put("osversion", String.valueOf(Build.VERSION.SDK_INT));
        commonParams.put("sdkVersion", DataCenter2.getInstance().getKeyData().sdkVersion);
        commonParams.put("operator", "CTCC");//运营商
        commonParams.put("phone", DataCenter2.getInstance().getAppData().launchParams.getPhone());//手机号
        commonParams.put("usercode", DataCenter2.getInstance().getAppData().launchParams.getUser_code());//用户code
        commonParams.put("vruid", DataCenter2.getInstance().getDeviceData().uid);//云游戏ID
        commonParams.put("model", Build.MODEL);//手机型号
        commonParams.put("product", Build.PRODUCT);
        commonParams.put("device", Build.DEVICE);
        commonParams.put("hardware", Build.HARDWARE);
        commonParams.put("nettype", getNetworkType(context));
        commonParams.put("terminalIP", DataCenter2.getInstance().getKeyData().terminalIp);//本地IP
        commonParams.put("gameid",DataCenter2.getInstance().getDeviceData().getGameId() + "");//游戏id
        commonParams.put("terminalType", DataCenter2.getInstance().getAppData().getDeviceModelType());//游戏终端类型
    }

    /**
     * Any mobile connection is labelled 4G regardless of generation; any type other than Wi-Fi and
     * mobile becomes other.
     */
    private static String getNetworkType(Context context){
        String networkType;
        NetworkType netType = NetWorkUtils.getNetWorkStateNew(context);
        if(netType == NetworkType.NETWORK_WIFI){
            networkType = "wifi";
        }else if(netType == NetworkType.NETWORK_MOBILE){
            networkType = "4G";
        }else {
            networkType = "other";
        }
        return networkType;
    }
}
