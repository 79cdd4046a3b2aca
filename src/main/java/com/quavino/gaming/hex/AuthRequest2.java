/*
 * Builds the JSON text of an "auth" operation from session parameters captured at construction.
 * toString builds a fresh data object and places it in the envelope returned by getObject. The
 * data object holds user, game, size, quality, codec and device fields, plus values read from
 * AppUtils3, NApi's config, SdkState stats and NetworkUtils2 at the moment of the call. The codec
 * string is first filtered by getRealCodec against supportedCodecs, and extraAuthData is merged
 * last. supportedCodecs, extraAuthData and quality can all change after construction, so set them
 * before calling toString.
 */
package com.quavino.gaming.hex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavino.gaming.api.NApi;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * auth 请求
 */
public class AuthRequest2 extends OperateRequest {

    private final String userId;
    private final String token;
    private final String gameCode;
    private final int width;
    private final int height;
    private String quality;

    private final String codec;
    public final String liveTicket;
    /**
     * Negative values leave prefer_network_operator out of the request entirely.
     */
    public final int preferNetworkOperator;
    private final String fps;
    private final String deviceId;

    /**
     * Serialized as the sync_devices array only when non-null; an empty list still produces an
     * empty array.
     */
    private final List<String> syncDevices;

    /**
     * Public and mutable; toString reads it for both getRealCodec and CpuInfo.getApkDecoder, so
     * assign it before serializing.
     */
    @Nullable
    public List<String> supportedCodecs;

    /**
     * Merged into data after every built-in key, so a key here such as codec replaces the computed
     * value.
     */
    @Nullable
    public Map<String, Object> extraAuthData;

    public AuthRequest2(String userId, String token, String gameCode, int w, int h, String quality, String codec, String liveTicket, int preferNetworkOperator, String fps, String deviceId, List<String> syncDevices) {
        // The superclass receives the construction time in milliseconds as a decimal string.
        super(String.valueOf(System.currentTimeMillis()));
        this.userId = userId;
        this.token = token;
        this.gameCode = gameCode;
        this.width = w;
        this.height = h;
        this.quality = quality;
        this.codec = codec;
        this.liveTicket = liveTicket;
        this.preferNetworkOperator = preferNetworkOperator;
        this.fps = fps;
        this.deviceId = deviceId;
        this.syncDevices = syncDevices;
    }

    public String getGameCode() {
        return gameCode;
    }

    @Override
    public String getOperate() {
        return "auth";
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * Returns codec unchanged when supportedCodecs is null or empty or codec is empty. Otherwise
     * it splits codec on commas and keeps, in their order, only the entries that match none of the
     * supported entries; a supported h265 also matches an input of hevc, and null supported
     * entries are skipped. For example, codec hevc,h264 with supported [h265] yields h264, and if
     * every entry matches, the result is the empty string.
     */
    public static String getRealCodec(String codec, @Nullable List<String> supportedCodecs) {
        if (supportedCodecs != null && supportedCodecs.size() > 0 && !TextUtils.isEmpty(codec)) {
            String[] codecArr = codec.split(",");
            StringBuilder sb = new StringBuilder();
            boolean isFirst = true;
            for (String c : codecArr) {
                // 输入编码与支持的编码一致
                boolean isEquals = false;
                for (String s : supportedCodecs) {
                    // Stops scanning supported entries once a match is found for the current input
                    // codec.
                    if (isEquals) {
                        break;
                    }
                    if (s == null) {
                        continue;
                    }
                    isEquals = s.equals(c) || ("h265".equals(s) && "hevc".equals(c));
                }
                if (!isEquals) {
                    // Separators are written only between kept entries, so skipped entries leave
                    // no stray commas.
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        sb.append(",");
                    }
                    sb.append(c);
                }
            }
            codec = sb.toString();
        }
        return codec;
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject envelope = getObject();
        //向请求中插入一个 data 对象
        JSONObject data = new JSONObject();
        // A JSONException is swallowed, so if any put fails the envelope is returned without a
        // data object.
        try {
            data.put("user_id", userId);
            data.put("token", token);
            data.put("game_code", gameCode);
            data.put("w", this.width);
            data.put("h", this.height);
            data.put("quality", quality);
            data.put("platform", AppUtils3.getPlatformCode());
            data.put("fps", fps);
            data.put("version", NApi.getIns().getConfig().X_VER);
            data.put("device_id", deviceId);
            if (syncDevices != null) {
                data.put("sync_devices", new JSONArray(syncDevices));
            }
            if (!TextUtils.isEmpty(liveTicket)) {
                data.put("live_ticket", liveTicket);
            }
            String realCodec = getRealCodec(codec, supportedCodecs);
            data.put("codec", realCodec);

            // Derived by substring match on the filtered string, this array always lists hevc
            // before h264 whatever their order in codec; for example, realCodec h264,hevc gives
            // [hevc, h264], and a null or empty realCodec gives [].
            JSONArray codecs = new JSONArray();
            if (realCodec != null && realCodec.contains("hevc")) {
                codecs.put("hevc");
            }
            if (realCodec != null && realCodec.contains("h264")) {
                codecs.put("h264");
            }
            data.put("codecs", codecs);
            data.put("apk_decoder", CpuInfo.getApkDecoder(supportedCodecs));

            //如果已选择网络运营商就传入
            if (preferNetworkOperator >= 0) {
                data.put("prefer_network_operator", preferNetworkOperator);
            }
            // Hands data to SdkState stats before network_type and extraAuthData are added, so
            // those later puts take precedence for any shared key.
            SdkState.getStats().writeToJson(data);
            data.put("network_type", NetworkUtils2.getNetworkType());
            appendExtraAuthData(data, this.extraAuthData);

            // 封装
            envelope.put("data", data);
        } catch (JSONException ignore) {
        }
        return envelope.toString();
    }

    /**
     * Copies each map entry into data, converting List values to JSONArray and Map values to
     * JSONObject and passing other values to put unchanged. A null map does nothing. Any exception
     * is logged and stops the loop, leaving entries already copied in place.
     */
    public static void appendExtraAuthData(JSONObject data, Map<String, Object> extraAuthData) {
        if (extraAuthData == null) {
            return;
        }
        try {
            for (Map.Entry<String, Object> entry : extraAuthData.entrySet()) {
                Object v = entry.getValue();
                if (v instanceof List) {
                    data.put(entry.getKey(), new JSONArray((List<?>) v));
                } else if (v instanceof Map) {
                    data.put(entry.getKey(), new JSONObject((Map<?, ?>) v));
                } else {
                    data.put(entry.getKey(), v);
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }
}
