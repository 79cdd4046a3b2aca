/*
 * Chooses the address the quality-report config is fetched from. Operator apps get a debug or
 * release endpoint picked by the stream environment. Other apps look up their access key in urlMap
 * and fall back to defaultUrl when the key is unmapped or the lookup throws.
 */
package com.draletro.core.datareport.qualityReport;

import android.text.TextUtils;

import com.draletro.core.datacenter.DataCenter2;
import com.draletro.play.config.NetApi;

import java.util.HashMap;

public class ReportConfigUrls {
    public enum ForegroundPolicy {
        FORE_ALWAYS,
        BACK_ALWAYS,
        FORE_AND_BACK,
        NONE
    }

    private static final String getConfigUrl() {
        if (DataCenter2.getInstance().getStreamData().env == 1) {
            return "https://config-b.example:18116/v1/config/groove/40/config_debug";
        }
        return "https://config-b.example:18116/v1/config/groove/29/config_release";
    }
    static final String defaultUrl = "http://config-a.example:18147/v1/config/groove/29/config_release";

    /**
     * Double-brace initialization builds an anonymous HashMap subclass. Both of its entries hold
     * the same address as defaultUrl.
     */
    public final static HashMap<String, String> urlMap = new HashMap<String, String>() {
        {
            put("kwai", "http://config-a.example:18147/v1/config/groove/29/config_release");
            put("vrviu_kwai", "http://config-a.example:18147/v1/config/groove/29/config_release");
        }
    };

    public static String getReportUrl() {
        try {
            if (NetApi.getInstance().isOperatorApp()) {
                return getConfigUrl();
            }
            String url = urlMap.get(DataCenter2.getInstance().getAppData().accessKey);
            // HashMap.get returns null for an unknown or null key, and TextUtils.isEmpty treats
            // null as empty, so both cases fall through to the default.
            if (TextUtils.isEmpty(url)) {
                return defaultUrl;
            }
            return url;
        } catch (Exception e) {
            return defaultUrl;
        }
    }
}
