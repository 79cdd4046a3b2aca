/*
 * Builds JSON event reports from device, session and network values held by DataCenter2 and sends
 * them by HTTP POST to a URL obtained from NetApi. sendReport fills the common fields, wraps the
 * JSON in a request body and queues it in pendingRequests under a rising index. One background
 * thread per generation drains that map, posting entries one by one and waiting longer after each
 * failure. init or the first enqueueRequest creates the map and starts that thread, and initClient
 * must set the URL and client that postRequest uses; until then, or when the URL is empty, posts
 * fail and entries stay queued. buildReportJson and sendRawReport let callers build or post a
 * report outside the queue.
 */
package com.draletro.core.datareport.appreport;

import android.os.Build;
import android.text.TextUtils;

import com.draletro.adapter.contract.AdapterContract;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.utils.TimeUtils2;
import com.draletro.play.config.NetApi;
import com.draletro.play.utils.HttpClientManager;
import com.draletro.play.utils.NetWorkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//data上报管理类
public class ReportManager2 {
    /**
     * Set by initClient when the report URL is empty; postRequest then returns false without
     * sending, so queued bodies are kept rather than dropped.
     */
    private boolean disabled;

    private String reportUrl;

    /**
     * Static, so it is shared by every instance; each startReportThread increments it, and a
     * report thread keeps looping only while this still equals the value it started with, so
     * starting a new thread makes older ones leave their loop.
     */
    private static int threadGeneration=0;

    /**
     * Prefix counter for debug messages, shared by sendReport and buildReportJsonExtended and
     * reset to 0 by init; with sequence 3, debug text "lag" becomes "3)lag".
     */
    private int sequence=0;

    private OkHttpClient httpClient = null;
    private static ReportManager2 instance;

    private static String logTag = "";

    public static String reportLogTag = "ReportWater";

    /**
     * Live report threads keyed by generation; a thread removes its own key when it ends, and
     * enqueueRequest uses the size to decide whether to start or restart the sender.
     */
    ConcurrentHashMap<Integer, Thread> reportThreads;

    /**
     * Bodies waiting to be posted, keyed by requestIndex; an entry leaves only after a successful
     * post, on the size cap in enqueueRequest, or when init clears more than 20 leftovers.
     */
    ConcurrentHashMap<Integer, RequestBody> pendingRequests;

    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    private String formatDate(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Writes the shared fields into json; callers may then override some keys. debugMsg becomes
     * "desc" only when non-null, but both callers in this class prefix it first, so it is never
     * null from them. "timestamp" is read from the clock here, while "triggerTimeMS" carries the
     * caller's value unchanged.
     */
    private void fillCommonFields(JSONObject json, int report_code, String debugMsg, int errorCode,
                                   String codeParams, long triggerTimeMS) throws JSONException {
        json.put("event", report_code);
        if (null != debugMsg) {
            json.put("desc", debugMsg);
        }
        json.put("event_param", codeParams);
        // AppData and DataCenter common fields
        json.put("flow_id", getFlowId());
        json.put("sdk_flow_id", DataCenter2.getInstance().getDeviceData().getFlowId());
        json.put("user_id", getUserId());
        json.put("game_id", getGameId());
        json.put("uuid", getUuid());
        json.put("ugid", getUgid());
        json.put("vmid", getVmid());
        json.put("sdk_type", "Android");
        json.put("sdk_version", getSdkVersion());
        json.put("sdk_build_no", getBuildNumber());
        json.put("os_version", getOsVersion());
        json.put("appid", getAppId());
        json.put("bizid", getBizId());
        json.put("appcode", errorCode);
        long timestamp = getTimestamp();
        json.put("timestamp", timestamp);
        json.put("triggerTimeMS", triggerTimeMS);
        // Date is derived from the same timestamp value, so the two fields describe one instant.
        json.put("date", formatDate(timestamp));
        json.put("area_type", getAreaType());
        json.put("client_self_address", getClientSelfAddress());
        json.put("area_access_address", getAreaAccessAddress());
        json.put("area_access_port", getAreaAccessPort());
        json.put("join_method", DataCenter2.getInstance().getAppData().getJoinModeValue());
        json.put("dev_id", DataCenter2.getInstance().getKeyData().getDevIdentity());
        json.put("target_uuid", DataCenter2.getInstance().getAppData().getTargetUuid());
        // The four IPv6 fields use 1 for yes and 2 for no, as computed by the getters below.
        json.put("net_support_ipv6", getNetSupportIpv6());
        json.put("prior_use_ipv6", getPriorUseIpv6());
        json.put("backend_use_ipv6", getBackendUseIpv6());
        json.put("engine_use_ipv6", getEngineUseIpv6());
        json.put("roomid", getRoomId());
        json.put("session_id", DataCenter2.getInstance().getAppData().sessionId);
        json.put("user_ip", getUserIp());
        json.put("mac", getMac());
        json.put("model", DataCenter2.getInstance().getAppData().deviceModel);
        json.put("resolution", DataCenter2.getInstance().getInputData().width + "" +
                DataCenter2.getInstance().getInputData().height);
        json.put("ls_version", DataCenter2.getInstance().getKeyData().lsVersion)
            .put("brand", Build.BRAND)
            .put("net_type", NetWorkUtils.getNetWorkTypeName(DataCenter2.getInstance().getAppData().appContext))
            .put("streamType", (AdapterContract.getProtocol() == 2 ? 1 : 2))
            .put("", DataCenter2.getInstance().getAppData().getExtraData())
            .put("realResolution", DataCenter2.getInstance().getInputData().videoWidth + "" +
                    DataCenter2.getInstance().getInputData().videoHeight);

        json.put("gameType", DataCenter2.getInstance().getAppData().getGameType());
        json.put("in_beta", DataCenter2.getInstance().getStreamData().debugOn?1:0);
        json.put("connectionType",(AdapterContract.getProtocol() == 2 ? 0 : 1));
        json.put("sdk_lite_version ", DataCenter2.getInstance().getKeyData().sdkLiteVersion);
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Lazily created singleton using double-checked locking on the class.
     */
    public static ReportManager2 getInstance() {
        if (instance == null) {
            synchronized (ReportManager2.class) {
                if (instance == null) {
                    instance = new ReportManager2();
                }
            }
        }
        return instance;
    }

    private static String osVersionCache;

    /**
     * Built on first call as "Android-" followed by TimeUtils2.getSystemVersion(), then reused
     * from osVersionCache for every later report.
     */
    private static String getOsVersion() {
        if (osVersionCache == null) {
            osVersionCache = "Android" + "-" + TimeUtils2.getSystemVersion();
        }
        return osVersionCache;
    }

    private long getTimestamp() {
        return System.currentTimeMillis();
    }

    private int getBuildNumber() {
        return DataCenter2.getInstance().getKeyData().sdkBuildNo;
    }

    /**
     * Reads the report URL from NetApi; TextUtils.isEmpty treats null as empty, so a missing URL
     * disables sending. An https URL takes the manager's default client, any other URL the one
     * from getClient().
     */
    public void initClient() {
        reportUrl = NetApi.getInstance().getWaterUrl();
        if (TextUtils.isEmpty(reportUrl)) {
            disabled = true;
            return;
        }
        if (reportUrl.startsWith("https")) {
            httpClient = HttpClientManager.getInstance().getDefaultClient();
        }
        else {
            httpClient = HttpClientManager.getInstance().getClient();
        }
    }

    public static int getThreadGeneration() {
        return threadGeneration;
    }

    /**
     * Interrupts any registered report threads, then starts a new one under the next generation.
     * The thread's sleep reacts to each send round: success resets it to 100 ms; a failure raises
     * it to 1000 ms, then each further failure adds 100 ms up to 5000 ms, so 41 failures in a row
     * reach 5000 (1000 + 40 × 100). With an empty map the sleep keeps its current value.
     */
    public void startReportThread() {
        if (null == reportThreads) {
            reportThreads = new ConcurrentHashMap<>();
        } else {
            clearReportThreads();
        }

        threadGeneration++;
        // Captured so the loop can tell when a newer thread has replaced it.
        final int generation = threadGeneration;
        VIULogger.water(4, logTag, "report thread start,id:" + generation);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                int sleepTime = 100; // 初始睡眠时间为 100 毫秒
                android.os.Process.setThreadPriority(10);//使用后台优先级
                try {
                    // Ends when startReportThread runs again, either through this check or through
                    // the interrupt from clearReportThreads waking the sleep.
                    while (generation == getThreadGeneration()) {
                        // pendingRequests must already exist here; init and enqueueRequest both
                        // create it before they call startReportThread.
                        if (pendingRequests.size() > 0) {
                            if (sendPendingRequests()) {
                                // 发送成功，重置睡眠时间为 100 毫秒
                                if (sleepTime != 100) {
                                    sleepTime = 100;
                                }
                            } else {
                                // 发送失败，睡眠时间先升至 1 秒，之后每次增加 100 毫秒，最大为 5 秒
                                if (sleepTime < 1000) {
                                    sleepTime = 1000;
                                } else if (sleepTime < 5000) {
                                    sleepTime += 100;
                                }
                            }
                        }
                        // 睡眠
                        sleepTime = Math.max(100, Math.min(sleepTime, 5000)); // 确保睡眠时间在 100 到 5000 毫秒之间
                        Thread.sleep(sleepTime);
                    }
                } catch (InterruptedException e) {
                    // An interrupt is the normal stop path from clearReportThreads, so it is
                    // logged at level 4, other exceptions at 6.
                    VIULogger.water(4, ReportManager2.getLogTag(), generation + "");
                } catch (Exception e) {
                    VIULogger.water(6, ReportManager2.getLogTag(), e.toString());
                } finally {
                    // Removes only this thread's own key; if clearReportThreads already emptied
                    // the map, nothing happens.
                    reportThreads.remove(generation);
                }
            }
        }, "logReport");

        thread.start();
        // Registered under its generation so the size check in enqueueRequest counts it.
        reportThreads.put(generation, thread);
    }

    public int getNetSupportIpv6() {
        return DataCenter2.getInstance().getDeviceData().hasIpv6Address() ? 1 : 2;
    }

    public int getPriorUseIpv6() {
        return DataCenter2.getInstance().getAppData().ipV6Priority ? 1 : 2;
    }

    /**
     * Posts queued bodies in the map's iteration order and removes each one only after its post
     * succeeds. Stops at the first failure and returns false, leaving that body and all untried
     * ones for the next round; returns true when every tried post succeeded, including for an
     * empty map.
     */
    public boolean sendPendingRequests() {
        Iterator<Map.Entry<Integer, RequestBody>> iterator = pendingRequests.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, RequestBody> entry = iterator.next();
            if (postRequest(entry.getKey(), entry.getValue())){
                pendingRequests.remove(entry.getKey());
            }else{
                return false;
            }
        }
        return true;
    }

    /**
     * Passing 0 as trigger time keeps the current clock value in "timestamp" and "date".
     */
    public String buildReportJson(int report_code, String debugMsg, int errorCode, String codeParams) {
        return buildReportJsonExtended(report_code, debugMsg, errorCode, codeParams,
                0, null, null, null);
    }

    /**
     * Returns the report JSON without queueing or sending it, or null when report_code is not
     * positive or a JSON error occurs. After the common fields, a non-empty flowId, appUserId or
     * appUuid replaces "flow_id", "user_id" or "uuid", and a positive triggerTimeMS replaces both
     * "timestamp" and "date".
     */
    public String buildReportJsonExtended(int report_code, String debugMsg, int errorCode,
                                          String codeParams, long triggerTimeMS,
                                          String flowId, String appUserId, String appUuid) {
        if (report_code <= 0) {
            return null;
        }

        // Uses up one sequence number even though nothing is sent; a null debugMsg becomes the
        // text "null" after the prefix.
        debugMsg = "" + sequence + ")" + debugMsg;
        sequence++;

        JSONObject json = new JSONObject();
        try {
            fillReportJson(json, report_code, debugMsg, errorCode, codeParams);
            if (!TextUtils.isEmpty(flowId)) {
                json.put("flow_id", flowId);
            }
            if (triggerTimeMS > 0) {
                json.put("timestamp", triggerTimeMS);
                json.put("date", formatDate(triggerTimeMS));
            }
            if (!TextUtils.isEmpty(appUserId)) {
                json.put("user_id", appUserId);
            }
            if (!TextUtils.isEmpty(appUuid)) {
                json.put("uuid", appUuid);
            }
            String result = json.toString();
            VIULogger.water(3, ReportManager2.getLogTag(), errorCode, "buildReportData water:" + result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 发送数据
    public void sendReport(int report_code, String debugMsg, int errorCode, String codeParams,
                            long triggerTimeMS) {
        // Non-positive codes are ignored. Otherwise the debug text gets the next sequence prefix,
        // common fields are filled with triggerTimeMS as given, and the body goes to
        // enqueueRequest, so the network call happens later on the report thread.
        if (report_code <= 0) {
            return;
        }

        debugMsg = "" + sequence + ")" + debugMsg;
        sequence++;

        JSONObject json = new JSONObject();
        try {
            fillCommonFields(json, report_code, debugMsg, errorCode, codeParams, triggerTimeMS);
            String result = json.toString();
            VIULogger.water(3, ReportManager2.getLogTag(), errorCode, "ready send water:" + result);

            RequestBody body = RequestBody.create(jsonMediaType, json.toString());
            enqueueRequest(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Key for the next queued body; post-incremented in enqueueRequest, so keys rise from 0 for
     * the life of the instance.
     */
    int requestIndex = 0;

    /**
     * Queues body, then enforces a cap of 50: when a put makes the size 51, the first key yielded
     * by the map's key iterator is removed. Next it makes sure a sender runs: with no thread
     * registered it starts one, with two or more it clears them all and starts a fresh one, and
     * with exactly one it leaves it alone.
     */
    public void enqueueRequest(RequestBody body) {
        if (null == pendingRequests) {
            pendingRequests = new ConcurrentHashMap<>();
        }
        pendingRequests.put(requestIndex++, body);

        // 限制队列大小
        if (pendingRequests.size() > 50) {
            Iterator<Integer> iterator = pendingRequests.keySet().iterator();
            if (iterator.hasNext()) {
                Integer oldestKey = iterator.next();
                pendingRequests.remove(oldestKey);
            }
        }

        // 尝试启动发送线程
        if (null == reportThreads || reportThreads.size() == 0) {
            startReportThread();
        } else if (reportThreads.size() >= 2){
            VIULogger.water(6, ReportManager2.getLogTag(), "thread count is " + reportThreads.size());
            clearReportThreads();
            startReportThread();
        }
    }

    // 构造数据
    public void fillReportJson(JSONObject json, int report_code,
                           String debugMsg, int errorCode, String codeParams) throws JSONException {
        // Passes the current time as triggerTimeMS, so both "triggerTimeMS" and "timestamp" hold
        // clock readings from two separate calls.
        fillCommonFields(json, report_code, debugMsg, errorCode, codeParams, System.currentTimeMillis());
    }

    /**
     * Blocking POST of body to reportUrl with the client chosen in initClient; index only labels
     * the log lines. Returns true only for a successful HTTP status; disabled sending, a failed
     * status or any exception gives false, which makes the caller keep the body queued.
     */
    public boolean postRequest(int index, RequestBody body) {
        try {
            if (disabled) {
                return false;
            }
            Request request = new Request.Builder()
                    .url(reportUrl)
                    .post(body)
                    .build();
            Response response = httpClient.newCall(request).execute();
            if (null != response && response.isSuccessful()) {
                VIULogger.water(3, ReportManager2.getLogTag(), "send water success,index:" + index);
                response.close();
                return true;
            } else {
                VIULogger.water(6, ReportManager2.getLogTag(), "send water fail,index:"+index);
                if (null != response) {
                    response.close();
                }
            }
        } catch (Exception e){
            VIULogger.water(3, ReportManager2.getLogTag(), "send water error:"+e.toString()+",index:" + index);
        }
        return false;
    }

    /**
     * Posts content at once on the caller's thread, skipping the queue and retry loop; a failure
     * is returned, not retried.
     */
    public boolean sendRawReport(String content) {
        RequestBody body = RequestBody.create(jsonMediaType, content);
        return postRequest(0, body);
    }

    public int getBackendUseIpv6() {
        return DataCenter2.getInstance().getDeviceData().isBackendIpv4() ? 2 : 1;

    }

    /**
     * Interrupts every registered report thread, then empties the map at once, so a following
     * startReportThread sees no old threads even before the interrupted ones reach their finally
     * block.
     */
    public void clearReportThreads() {
        if (null != reportThreads && reportThreads.size() > 0) {
            VIULogger.water(4, ReportManager2.getLogTag(), "report thread clear");
            try {
                Iterator<Map.Entry<Integer, Thread>> iterator = reportThreads.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, Thread> entry = iterator.next();
                    Thread reportThread = entry.getValue();
                    reportThread.interrupt();
                }
            } catch (Exception e) {
                VIULogger.water(6, ReportManager2.getLogTag(), "clear thread exception:" + e.toString());
            }

            reportThreads.clear();
        }
    }

    public int getEngineUseIpv6() {
        return DataCenter2.getInstance().getDeviceData().isEngineIpv4() ? 2 : 1;
    }

    public int getUgid() {
        return DataCenter2.getInstance().getDeviceData().getUGameId();
    }

    public String getAppId() {
        return DataCenter2.getInstance().getAppData().appId;
    }

    public int getGameId() {
        return DataCenter2.getInstance().getDeviceData().getGameId();
    }

    public int getAreaType() {
        return DataCenter2.getInstance().getDeviceData().areaType;
    }

    public int getAreaAccessPort() {
        return DataCenter2.getInstance().getKeyData().accessPort;
    }

    public String getAreaAccessAddress() {
        return DataCenter2.getInstance().getKeyData().accessAddress;
    }

    public String getBizId() {
        return DataCenter2.getInstance().getAppData().bizId;
    }

    public String getClientSelfAddress() {
        return DataCenter2.getInstance().getKeyData().clientSelfAddress;
    }

    public String getFlowId() {
        return DataCenter2.getInstance().getDeviceData().getFlowId();
    }

    public String getMac() {
        return DataCenter2.getInstance().getKeyData().mac;
    }

    public int getRoomId() {
        return DataCenter2.getInstance().getDeviceData().roomId;
    }

    public String getUserId() {
        return DataCenter2.getInstance().getDeviceData().uid;
    }

    public String getUserIp() {
        return DataCenter2.getInstance().getKeyData().userIp;
    }

    /**
     * Parses the app data's uuid string; a null or non-numeric value yields 0 instead of failing
     * the whole report.
     */
    public long getUuid() {
        long uuid;
        try {
            uuid = Long.parseLong(DataCenter2.getInstance().getAppData().uuid);
        } catch (Exception e) {
            uuid = 0;
        }
        return uuid;
    }

    public String getSdkVersion() {
        return DataCenter2.getInstance().getKeyData().sdkVersion;
    }

    public long getVmid() {
        return DataCenter2.getInstance().getDeviceData().vimId;
    }

    /**
     * Resets the sequence counter and prepares the queue: up to 20 leftover bodies from an earlier
     * run are kept for resending, more than 20 are all dropped. startReportThread then replaces
     * any running sender.
     */
    public void init() {
        sequence = 0;
        VIULogger.water(4, logTag, "report init");

        if (null == pendingRequests) {
            pendingRequests = new ConcurrentHashMap<>();
        } else if (pendingRequests.size() > 0) {
            VIULogger.water(5, logTag, "last request list left:" + pendingRequests.size());
            if (pendingRequests.size() > 20) {
                pendingRequests.clear();
            }
        }

        startReportThread();
    }
}
