package com.privilin.hmcp;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.HmNetWorkManager;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ping.PingManager;
import com.privilin.hmcp.volley.RequestQueue;
import com.privilin.hmcp.volley.toolbox.JsonObjectRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

/**
 * SDK 入口：用接入方的 bid、渠道号和服务地址初始化。初始化向服务端取得清晰度列表与渲染配置，
 * 成功后 INIT_SUCCESS 为 true，视频视图才能开始播放。
 */
public class HmcpManager {
    private static final String TAG = "HmcpManager";
    public static final String SDK_VERSION = "6.24.0";
    /**
     * 初始化 Bundle 的键：接入方 bid（accessKeyId）、渠道号、服务地址
     */
    public static final String GAME_BID = "bid";
    public static final String CHANNEL_ID = "channelId";
    public static final String SERVER_URL = "serverUrl";
    public static final String REQUEST_TAG_INIT = "hmcp-init";

    public static volatile boolean INIT_SUCCESS = false;
    private static volatile boolean sSpeedTesting = false;
    private static HmcpManager sInstance;

    /**
     * 0 为 TextureView 渲染，1 为 SurfaceView 渲染；surfaceTypeList 中的机型总用 SurfaceView
     */
    public int renderType = 0;
    public List<String> surfaceTypeList = new ArrayList<>();

    private Bundle mConfig;
    private String mCloudId;
    private StreamType mStreamType = StreamType.WEBRTC;
    private List<ResolutionInfo> mResolutionDatas = new ArrayList<>();
    private boolean mAdvertDownloading;

    private HmcpManager() {
    }

    public static synchronized HmcpManager getInstance() {
        if (sInstance == null) {
            sInstance = new HmcpManager();
        }
        return sInstance;
    }

    /**
     * 用接入参数初始化；bundle 需含 GAME_BID、CHANNEL_ID 与 SERVER_URL
     */
    public void init(Bundle config, Context context, OnInitCallBackListener listener) {
        mConfig = config == null ? new Bundle() : new Bundle(config);
        init(context, listener);
    }

    /**
     * 用上次的接入参数重新初始化
     */
    public void init(Context context, final OnInitCallBackListener listener) {
        Bundle config = mConfig == null ? new Bundle() : mConfig;
        final String bid = config.getString(GAME_BID);
        final String channelId = config.getString(CHANNEL_ID);
        final String serverUrl = config.getString(SERVER_URL);
        if (TextUtils.isEmpty(bid) || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(serverUrl)) {
            failInit(listener, "bid, channelId and serverUrl are required");
            return;
        }
        CountlyUtil.mAccessKey = bid;
        CountlyUtil.mChannelId = channelId;
        HmNetWorkManager.init(context);
        RequestQueue queue = HmNetWorkManager.getRequestQueue();
        JSONObject body = new JSONObject();
        try {
            body.put("bid", bid);
            body.put("channelId", channelId);
            body.put("sdkVersion", SDK_VERSION);
            body.put("model", Build.MODEL);
        } catch (JSONException e) {
            LogUtils.e(TAG, "init body", e);
        }
        JsonObjectRequest request = new JsonObjectRequest(serverUrl + "/s/init", body,
                response -> {
                    if (response.optInt("code", -1) != 0) {
                        failInit(listener, response.optString("msg", "init refused"));
                        return;
                    }
                    readConfig(response);
                    INIT_SUCCESS = true;
                    LogUtils.i(TAG, "init success, bid=" + bid);
                    if (listener != null) {
                        listener.success();
                    }
                },
                error -> failInit(listener, error.getMessage()));
        request.setTag(REQUEST_TAG_INIT);
        queue.add(request);
    }

    private void readConfig(JSONObject response) {
        renderType = response.optInt("renderType", 0);
        List<String> surfaceTypes = new ArrayList<>();
        JSONArray models = response.optJSONArray("surfaceTypeList");
        for (int i = 0; models != null && i < models.length(); i++) {
            surfaceTypes.add(models.optString(i));
        }
        surfaceTypeList = surfaceTypes;
        List<ResolutionInfo> resolutions = new ArrayList<>();
        JSONArray array = response.optJSONArray("resolutions");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            ResolutionInfo info = new ResolutionInfo();
            info.id = item.optString("id");
            info.name = item.optString("name");
            info.resolution = item.optString("resolution");
            info.bitRate = item.optString("bitRate");
            info.peakBitRate = item.optString("peakBitRate");
            info.frameRate = item.optString("frameRate");
            info.defaultChoice = item.optString("defaultChoice");
            resolutions.add(info);
        }
        mResolutionDatas = resolutions;
    }

    private static void failInit(OnInitCallBackListener listener, String msg) {
        INIT_SUCCESS = false;
        LogUtils.e(TAG, "init fail: " + msg);
        CountlyUtil.recordEvent("12233", "init fail: " + msg);
        if (listener != null) {
            listener.fail(msg);
        }
    }

    public String getServerUrl() {
        return mConfig == null ? null : mConfig.getString(SERVER_URL);
    }

    public String getBid() {
        return mConfig == null ? null : mConfig.getString(GAME_BID);
    }

    public String getChannelId() {
        return mConfig == null ? null : mConfig.getString(CHANNEL_ID);
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    public String getCloudId() {
        return mCloudId;
    }

    public void setCloudId(String cloudId) {
        mCloudId = cloudId;
        CountlyUtil.mCloudID = cloudId;
    }

    public List<ResolutionInfo> getResolutionDatas() {
        return mResolutionDatas;
    }

    /**
     * 流类型名称："RTMP" 或 "WEBRTC"；其它值保持当前类型
     */
    public void setStreamType(String streamType) {
        for (StreamType type : StreamType.values()) {
            if (type.name().equalsIgnoreCase(streamType)) {
                mStreamType = type;
                return;
            }
        }
        LogUtils.e(TAG, "unknown stream type " + streamType);
    }

    public StreamType getStreamType() {
        return mStreamType;
    }

    public boolean isRtcStream() {
        return mStreamType == StreamType.WEBRTC;
    }

    /**
     * 当前机型在 surfaceTypeList 中时用 SurfaceView（1），否则用服务端给的 renderType
     */
    public int getVideoViewType(Context context) {
        if (surfaceTypeList != null && surfaceTypeList.contains(Build.MODEL)) {
            return 1;
        }
        return renderType;
    }

    public static boolean isSpeedTesting() {
        return sSpeedTesting;
    }

    public void stopSpeedTesting() {
        sSpeedTesting = false;
    }

    public void stopNetPing() {
        PingManager.getInstance().stop();
    }

    public void stopTraceRoute() {
        PingManager.getInstance().stop();
    }

    public void stopAdvertDownload() {
        mAdvertDownloading = false;
    }

    /**
     * 结束一次播放：清除实例 id，停止测速；初始化结果保留
     */
    public static void release() {
        HmcpManager manager = getInstance();
        manager.mCloudId = null;
        sSpeedTesting = false;
    }
}
