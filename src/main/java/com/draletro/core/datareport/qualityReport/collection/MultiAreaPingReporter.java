/*
 * Runs one round of socket pings against a list of regional dial points and reports the results.
 * start() fetches the dial-point list over HTTP, stores it in dialPoint and calls startDialing(),
 * which builds a fresh PingBatch and arms a 10-second timeout. On each timeout it turns the RTTs
 * gathered through addSample into one PingSample for the current pinger, then either moves to the
 * next dial point or, after the last one, reports the batch. Reporting posts the batch to the
 * quality-report URL and merges its samples into a local cache file that holds at most ten
 * records.
 */
package com.draletro.core.datareport.qualityReport.collection;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.common.timeout.TimeoutCallback;
import com.draletro.core.common.timeout.TimeoutManager;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datacenter.entity.CacheIpRttBean;
import com.draletro.core.datacenter.entity.DialPointEntity;
import com.draletro.core.datareport.qualityReport.QualityReportDataCenter;
import com.draletro.core.datareport.qualityReport.entity.PingBatch;
import com.draletro.core.datareport.qualityReport.helper.QualityReportBaseInfo;
import com.draletro.core.datareport.qualityReport.math.PingStats;
import com.draletro.core.dns.DnsResolver;
import com.draletro.play.areaping_socket.IpRttSocketPinger;
import com.draletro.play.areaping_socket.MultiAreaPingManager;
import com.draletro.play.config.NetApi;
import com.draletro.play.utils.AppExecutors;
import com.draletro.play.utils.HttpCallback;
import com.draletro.play.utils.HttpClientManager;
import com.draletro.play.utils.HttpResponseData;
import com.draletro.play.utils.PingCacheStore;
import com.draletro.play.utils.RetryHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class MultiAreaPingReporter {
    /**
     * True from a successful startDialing() until the last dial point is reported or stop() runs.
     */
    private boolean busy = false;
    private boolean statsEnabled = false;
    private boolean autoRestart = true;

    /**
     * Applies the default statsEnabled (false) to the first batch; batches created later copy the
     * flag in startDialing().
     */
    public MultiAreaPingReporter() {
        batch.setEnabled(statsEnabled);
    }

    // 接口返回信息
    private DialPointEntity dialPoint = null;
    /**
     * Volatile because startDialing() replaces the batch while timeout callbacks and stop() read
     * it.
     */
    private volatile PingBatch batch = new PingBatch();
    /**
     * Replaced as a whole after each dial point, so a new holder starts with no RTTs; volatile
     * lets readers see the swap.
     */
    private volatile RttCalculatorHolder samples = new RttCalculatorHolder();

    /**
     * 将缓存数据修正到指定大小
     * @param cache 已记录的缓存数据
     * @return 修正大小后的缓存数据
     */
    private LinkedHashMap<String, CacheIpRttBean> trimToSize(
            LinkedHashMap<String, CacheIpRttBean> cache, int maxRecord) {
        // The cache is returned unchanged when it already fits, so the loop only runs when there
        // is something to drop.
        if (cache.size() <= maxRecord) return cache;
        Iterator<Map.Entry<String, CacheIpRttBean>> it;
        // Removes entries from the front of iteration order, which after the timestamp sort in
        // doReport holds the oldest records, and stops once the size reaches maxRecord. With 12
        // entries and maxRecord 10, the first two are removed.
        for(it = cache.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, CacheIpRttBean> entry = it.next();
            if (cache.size() <= maxRecord) break;
            it.remove();
        }
        return cache;
    }

    /**
     * 提交 ping 数据批次报告
     * @param batch ping 数据批次
     * @param timestamp 上报时间戳
     * @param duration 批次时长
     */
    public static void reportBatch(MultiAreaPingReporter self,
                                   PingBatch batch, long timestamp, long duration) {
        // Static entry point, so the timeout callback and stop() share one reporting path.
        self.doReport(batch, timestamp, duration);
    }
    private void doReport(PingBatch batch, long timestamp, long duration) {
        // Only the HTTP upload runs on the network executor; the cache merge below runs on the
        // calling thread right away, without waiting for the upload.
        AppExecutors.networkIO().execute(new Runnable() {
            @Override public void run() {
                String url = QualityReportDataCenter.getInstance().getFpsUrl();
                // When no report URL is configured, nothing is uploaded, but the cache merge below
                // still runs.
                if(TextUtils.isEmpty(url)) return;
                JSONObject jsonObject = QualityReportBaseInfo.buildBaseInfoJson(4800004,
                        batch.getJson(), 60000, timestamp, batch.getPolicy(), (int) duration);
                if(jsonObject != null) {
                    VIULogger.water(3, "MultiAreaSocketPing222", "doReport 0 url = " + url + ", data = " + jsonObject);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                    Request request = new Request.Builder().url(url).post(requestBody).build();

                    OkHttpClient client;
                    // https URLs use the default client and others use the plain client; both are
                    // rebuilt with 2-second connect and read timeouts.
                    if (url.startsWith("https")){
                        client = HttpClientManager.getInstance().getDefaultClient();
                    } else {
                        client = HttpClientManager.getInstance().getClient();
                    }
                    client = client.newBuilder()
                            .readTimeout(2, TimeUnit.SECONDS)
                            .connectTimeout(2, TimeUnit.SECONDS)
                            .build();
                    VIULogger.water(3, "muti_area_rtt", "doReport Url:" + url + ", JSON:" + jsonObject);
                    try {
                        Call call =client.newCall(request);
                        Response response = call.execute();
                        VIULogger.water(3, "muti_area_rtt", "doReport success : " + response.isSuccessful());
                        // The response is closed to free its connection; its body is never read
                        // and a failed status is only logged.
                        response.close();
                    } catch (IOException e) {
                        // I/O failures are only printed, with no retry, so a lost upload is not
                        // sent again.
                        e.printStackTrace();
                    }
                }
            }
        });

        LinkedHashMap<String, CacheIpRttBean> pingLinkedMap;
        // A missing or unreadable cache starts from an empty map.
        if ((pingLinkedMap = PingCacheStore.load()) == null) {
            pingLinkedMap = new LinkedHashMap<>();
        }
        // Requires dialPoint to be set, which start() does before any batch exists.
        for(int i=0; i<batch.samples.size(); i++) {//将上报记录写入缓存
            PingBatch.PingSample sample = batch.samples.get(i);
            CacheIpRttBean cacheIpRttBean = new CacheIpRttBean(sample.timestamp, dialPoint.getBody().getClientInfo(),
                    sample.ip, sample.area, sample.rtt);
            // Key is client IP, pinged IP and area joined by "-", so a later sample for the same
            // pair overwrites the earlier one and keeps a single record.
            pingLinkedMap.put(dialPoint.getBody().getClientInfo().getIpAddress() + "-" + sample.ip
                    + "-" + sample.area, cacheIpRttBean);
        }

        ArrayList<Map.Entry<String, CacheIpRttBean>> list = new ArrayList<>(pingLinkedMap.entrySet());
        //对list中的属性时间戳进行排序
        Collections.sort(list, new Comparator<Map.Entry<String, CacheIpRttBean>>() {
            //升序排序
            public int compare(Map.Entry<String, CacheIpRttBean> o1, Map.Entry<String, CacheIpRttBean> o2) {
                // Sorts ascending by ts, so the oldest entries come first and trimToSize drops
                // them.
                return (int) (o1.getValue().ts - o2.getValue().ts);
            }
        });
        // Rebuilding a LinkedHashMap in sorted order makes insertion order match timestamp order,
        // which trimToSize depends on.
        LinkedHashMap<String, CacheIpRttBean> map = new LinkedHashMap<>();
        for (Map.Entry<String, CacheIpRttBean> stringCacheBeanEntry : list) {
            System.out.println(stringCacheBeanEntry.getKey() + " = " + stringCacheBeanEntry.getValue());
            map.put(stringCacheBeanEntry.getKey(), stringCacheBeanEntry.getValue());
        }
        // Caps the cache at 10 records: the newest 10 by timestamp survive.
        int max = 10;
        map = trimToSize(map, max);

        // Stores the trimmed map as Gson JSON in a cache file under the app cache directory; the
        // result only decides which log line is written.
        boolean result = PingCacheStore.writeFile(new Gson().toJson(map), PingCacheStore.getCacheFile(DataCenter2.getInstance().getAppData().appContext.getCacheDir().getAbsolutePath()), false);
        if(result) {
            VIULogger.water(9, "muti_area_rtt", "write config file success");
            return;
        }
        VIULogger.water(9, "muti_area_rtt", "write config file failed");
    }

    public static class RttCalculatorHolder {
        PingStats calculator = new PingStats();
    }

    /**
     * The RTT goes to whichever holder is current, so it counts toward the dial point being pinged
     * until the next timeout swaps the holder.
     */
    public void addSample(int rtt) {
        samples.calculator.addSample(rtt);
    }

    /** 设置批次的启用状态 */
    public void setStatsEnabled(boolean enable) {
        // Also stores the flag, so the batch created in the next startDialing() inherits it.
        batch.setEnabled((statsEnabled = enable));
    }

    /** 返回当前状态是否忙 */
    public boolean isBusy() { return busy; }

    public void start() {
        VIULogger.water(3, "muti_area_rtt", "start");
        // Builds a client that retries up to 3 times and resolves names through DnsResolver.
        RetryHttpClient okHttpClient = new RetryHttpClient.RetryHttpClientBuilder().setRetries(3).setDns(new DnsResolver()).build2();
        String url = NetApi.getInstance().getSpeedTestUrl();
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", "" + DataCenter2.getInstance().getAppData().uuid);
        params.put("ugid", "" + DataCenter2.getInstance().getDeviceData().getUGameId());
        params.put("flow_id", DataCenter2.getInstance().getDeviceData().getFlowId());

        // Async request; dialing only begins inside onSuccess, so start() returns before any ping
        // runs.
        okHttpClient.getAsync(url, params, new HttpCallback() {
            @Override
            public HttpResponseData getResponseData() {
                return null;
            }

            @Override
            public void onError(int code, String errMsg) {
                VIULogger.water(6, "muti_area_rtt", "Error:" + errMsg);
            }

            @Override
            public void onSuccess(String response, long httpCode) {
                VIULogger.water(9, "muti_area_rtt", "RSP:" + response);
                Gson gson = new Gson();
                DialPointEntity dialPoint = null;
                try{
                    // A parse exception ends the round after printing the stack trace, and dialing
                    // never starts.
                    dialPoint = gson.fromJson(response, new TypeToken<DialPointEntity>(){ }.getType());
                    setDialPoint(MultiAreaPingReporter.this, dialPoint);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Gson can yield null, for example for an empty response, which would leave no
                // dial points.
                if(getDialPoint(MultiAreaPingReporter.this) == null) {
                    VIULogger.water(6, "muti_area_rtt", "");
                    return;
                }

                startDialing();
            }
        });
    }

    private static DialPointEntity setDialPoint(MultiAreaPingReporter self, DialPointEntity e) {
        return self.dialPoint = e;
    }

    private void startDialing() {
        // Either a missing body or an empty list ends the round quietly with busy still false.
        if(dialPoint.getBody() == null
                || dialPoint.getBody().getDialPoints() == null
                || dialPoint.getBody().getDialPoints().isEmpty()) {
            VIULogger.water(6, "muti_area_rtt", "dialPoint null , return");
            return;
        }
        List<DialPointEntity.BodyBean.DialPointsBean> rst = MultiAreaPingManager.filterCurrent(dialPoint.getBody().getDialPoints());
        if (rst == null || rst.isEmpty()) {
            VIULogger.water(6, "muti_area_rtt", "no dial point after filter, return");
            return;
        }
        // A new batch per round keeps samples from an earlier round out of this report.
        batch = new PingBatch();
        batch.setEnabled(statsEnabled);
        MultiAreaPingManager.getInstance().onStart(rst);

        // One timeout tick per dial point: with 3 filtered points the counter goes 3, 2, 1, 0 and
        // the batch is reported on the third tick.
        pendingDialCount = rst.size();
        busy = true;
        TimeoutManager.getInstance().addTimeout("QualityReportCollection_muti_area_rtt", 10 * 1000, pendingDialCount, new TimeoutCallback() {
            @Override
            public void onTimeout(String key, long timeoutMs) {
                //计算延时
                IpRttSocketPinger pinger = MultiAreaPingManager.getInstance().getCurrentPing();
                // Summarises the RTTs collected for the current dial point through
                // PingStats.getPercentile.
                int max = MultiAreaPingReporter.this.samples.calculator.getPercentile(999, 0.95f);
                if(pinger != null) {//保存结果数据
                    PingBatch.PingSample sample = new PingBatch.PingSample(
                            pinger.getIpNode().getIp(), pinger.getIpNode().getArea(), max,
                            System.currentTimeMillis()/1000);
                    VIULogger.water(9, "muti_area_rtt", "onTrigger: " + sample);
                    getBatch(MultiAreaPingReporter.this).samples.add(sample);
                    // The holder is reset only when a pinger exists; otherwise RTTs carry over
                    // into the next dial point.
                    MultiAreaPingReporter.this.samples = new RttCalculatorHolder();
                }
                // The counter drops on every tick, even when no sample was stored.
                decrementPendingDialCount(MultiAreaPingReporter.this);
                //结束
                if(getPendingDialCount(MultiAreaPingReporter.this) == 0) {
                    // Reports the final batch and stops pinging; busy is cleared so a new round
                    // can start.
                    reportBatch(MultiAreaPingReporter.this, batch, System.currentTimeMillis(), batch.getDuration());
                    MultiAreaPingManager.getInstance().onStop();
                    busy = false;
                    return;
                }
                MultiAreaPingManager.getInstance().nextPing();
            }
        });
    }
    /**
     * Returns the value before decrementing; callers ignore it and read the new count through
     * getPendingDialCount.
     */
    private static int decrementPendingDialCount(MultiAreaPingReporter self) { return self.pendingDialCount--;}
    private static PingBatch getBatch(MultiAreaPingReporter self) { return self.batch; }
    private static DialPointEntity getDialPoint(MultiAreaPingReporter self) { return self.dialPoint;}
    private static int getPendingDialCount(MultiAreaPingReporter self) { return self.pendingDialCount; }
    private int pendingDialCount;

    public void stop() {
        // The timeout is removed first, so no late callback advances or reports the round after
        // stop().
        TimeoutManager.getInstance().removeTimeout("QualityReportCollection_muti_area_rtt");
        if (busy) {
            // A stopped round reports only when it has gathered at least one sample.
            if (batch.samples != null && batch.samples.size() != 0) {
                reportBatch(MultiAreaPingReporter.this, batch, System.currentTimeMillis(), batch.getDuration());
            }
            MultiAreaPingManager.getInstance().onStop();
        }
        // Cleared even when idle, so stop() can be called more than once.
        busy = false;
    }

    public void release() { }
}
