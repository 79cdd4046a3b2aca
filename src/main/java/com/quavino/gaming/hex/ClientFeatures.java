/*
 * Resolves per-session client feature switches: each isX method looks up one key in the request's
 * clientFeature map through getFeatureFlag and falls back to a default, which is read from the
 * global NApi config for some features and fixed for others.
 */
package com.quavino.gaming.hex;

import com.quavino.gaming.api.NApi;
import com.quavino.paas.api.request.ClientFeature;
import com.quavino.paas.api.request.PlayRequest;

import java.util.HashMap;

/**
 * 根据请求决定客户端功能启用状态
 */
public class ClientFeatures {

    public static boolean isUserIdleCheckEnabled(PlayRequest request) {
        return getFeatureFlag(request, ClientFeature.ENABLE_USER_IDLE_CHECK, NApi.getIns().getConfig().ENABLE_USER_IDLE_CHECK);
    }

    public static boolean isTreatAbortAsError(PlayRequest request) {
        // The only flag here whose fixed default is true.
        return getFeatureFlag(request, ClientFeature.TREAT_ABORT_AS_ERROR, true);
    }

    public static boolean isForceRenderNv12(PlayRequest request) {
        return getFeatureFlag(request, ClientFeature.FORCE_RENDER_NV12, NApi.getIns().getConfig().DIRECT_RENDER);
    }

    public static boolean isFileAutoDownloadEnabled(PlayRequest request) {
        return getFeatureFlag(request, ClientFeature.ENABLE_FILE_AUTO_DOWNLOAD, NApi.getIns().getConfig().FILE_AUTO_DOWNLOAD);
    }

    public static boolean isClipboardEnabled(PlayRequest request) {
        return getFeatureFlag(request, ClientFeature.ENABLE_CLIPBOARD, NApi.getIns().getConfig().ENABLE_CLIPBOARD);
    }

    public static boolean isFixedOrientation(PlayRequest request) {
        return getFeatureFlag(request, ClientFeature.FIXED_ORIENTATION, false);
    }

    public static boolean isBandwidthTestDisabled(PlayRequest request) {
        return getFeatureFlag(request, ClientFeature.DISABLE_BANDWIDTH_TEST, false);
    }

    /**
     * 是否启用移动端云输入法，未配置时返回 null
     */
    public static Boolean isMobileCloudImeEnabled(PlayRequest request) {
        // Tri-state result: null means the request does not decide, so the caller keeps its own
        // behaviour. A key that is present but not a Boolean still yields false through
        // getFeatureFlag's default.
        if (request == null || request.clientFeature == null) {
            return null;
        }

        // 没配置不决策
        if (!request.clientFeature.containsKey(ClientFeature.ENABLE_MOBILE_CLOUD_IME)) {
            return null;
        }

        return getFeatureFlag(request, ClientFeature.ENABLE_MOBILE_CLOUD_IME, false);
    }

    /**
     * Only a real Boolean value overrides the default. A null request, a null or empty map, a
     * missing key, or any other type such as the string "true" returns defaultValue unchanged.
     */
    public static boolean getFeatureFlag(PlayRequest playRequest, String featureName, boolean defaultValue) {
        if (playRequest == null) {
            return defaultValue;
        }

        HashMap<String, Object> clientFeature = playRequest.clientFeature;
        if (clientFeature == null || clientFeature.isEmpty()) {
            return defaultValue;
        }

        Object value = clientFeature.get(featureName);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }

        return defaultValue;
    }
}
