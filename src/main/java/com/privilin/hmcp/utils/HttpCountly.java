package com.privilin.hmcp.utils;

import android.content.Context;
import org.json.JSONArray;
import org.json.JSONObject;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 把事件以 JSON POST 到统计服务器；失败的事件交给重发队列
 */
public class HttpCountly {
    private static final String TAG = "HttpCountly";
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Context mContext;
    private volatile String mServerUrl;
    private volatile String mAppKey;
    private volatile List<String> mServerList = new ArrayList<>();

    public HttpCountly(Context context, String serverUrl, String appKey) {
        mContext = context.getApplicationContext();
        mServerUrl = serverUrl;
        mAppKey = appKey;
    }

    public void setServerInfo(String serverUrl, String appKey) {
        mServerUrl = serverUrl;
        mAppKey = appKey;
    }

    /**
     * 备用服务器：主服务器失败时依次尝试
     */
    public void setServerList(List<String> list) {
        mServerList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void postEventData(String eventKey, Map data, int count) {
        ConcurrentLinkedQueue<Map> events = new ConcurrentLinkedQueue<>();
        events.add(data);
        post(eventKey, events, count);
    }

    public void postSendFailedEventData(String eventKey, ConcurrentLinkedQueue<Map> events, int count) {
        post(eventKey, events, count);
    }

    private void post(final String eventKey, final ConcurrentLinkedQueue<Map> events, final int count) {
        mExecutor.execute(() -> {
            JSONArray array = new JSONArray();
            for (Map event : events) {
                JSONObject item = new JSONObject();
                try {
                    item.put("key", eventKey);
                    item.put("count", count);
                    item.put("segmentation", new JSONObject(event));
                } catch (Exception e) {
                    LogUtils.e(TAG, e.getMessage());
                }
                array.put(item);
            }
            List<String> servers = new ArrayList<>();
            if (mServerUrl != null) {
                servers.add(mServerUrl);
            }
            servers.addAll(mServerList);
            for (String server : servers) {
                if (send(server, array.toString())) {
                    return;
                }
            }
            for (Map event : events) {
                CountlyResendFailEventsManager.getInstance().addEvent((Map<String, String>) event);
            }
        });
    }

    private boolean send(String server, String events) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(server + "/i?app_key=" + mAppKey).openConnection();
            try {
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(("{\"events\":" + events + "}").getBytes(StandardCharsets.UTF_8));
                }
                int code = conn.getResponseCode();
                return code >= 200 && code < 300;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "post to " + server + " failed: " + e.getMessage());
            return false;
        }
    }
}
