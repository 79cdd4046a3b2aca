package com.quavino.gaming.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * Process-wide SDK settings. PlayManager fills them from the InitRequest and the init answer of
 * the server; the rest keep their defaults.
 */
public class NConfig {

    public enum ApiType {
        /** the merchant API */
        NCG,
        /** the TV default API */
        ZY
    }

    /** Platform names and their codes, as the server knows them. */
    private static final String[] PLATFORMS = {"mobile", "pc", "tv", "web", "pad", "car"};

    /** Base url of the API, e.g. https://n.cg.163.com, without a trailing slash. */
    @NonNull
    private String api = "";
    /** Platform name from the InitRequest: mobile, tv, ... */
    @NonNull
    private String platformName = "mobile";

    public ApiType API_TYPE = ApiType.NCG;
    public int PLATFORM_CODE = 0;
    public String MERCHANT_CODE;
    public String X_VER = "2.4.20251117";
    public String SERVER_H5 = "";
    @Nullable
    public IDnsResolver DNS_RESOLVER;

    public boolean ENABLE_GLOBAL_PUSH = false;
    public boolean QUICK_OFFER_MODE = false;
    public boolean INIT_LG = false;
    public boolean FIXED_ORIENTATION = false;
    public boolean ENABLE_BUSINESS = false;
    public boolean REPORT_SIGMA_NETWORK_STATUS = false;
    public int MAX_SIZE_TO_REPORT = 20;
    public boolean DIRECT_RENDER = false;
    public boolean FILE_AUTO_DOWNLOAD = false;
    public boolean ENABLE_USER_IDLE_CHECK = true;
    public boolean ENABLE_CLIPBOARD = false;
    /** null: not decided, the per-game setting applies */
    @Nullable
    public Boolean ENABLE_MOBILE_CLOUD_IME = null;

    /**
     * Sets the API from a domain name ("n.cg.163.com", https is assumed) or a full base url
     * ("http://127.0.0.1:8080").
     */
    public void setApi(@Nullable String domainOrUrl) {
        String url = domainOrUrl == null ? "" : domainOrUrl.trim();
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        api = url;
    }

    @NonNull
    public String getApi() {
        return api;
    }

    /** The API base followed by the path, formatted with args when there are any. */
    @NonNull
    public String api(@NonNull String path, Object... args) {
        return api + (args == null || args.length == 0 ? path : String.format(Locale.US, path, args));
    }

    public void setPlatform(@Nullable String platform) {
        platformName = TextUtils.isEmpty(platform) ? "mobile" : platform.toLowerCase(Locale.US);
        PLATFORM_CODE = 0;
        for (int i = 0; i < PLATFORMS.length; i++) {
            if (PLATFORMS[i].equals(platformName)) {
                PLATFORM_CODE = i;
            }
        }
        if (isTVPlatform()) {
            API_TYPE = ApiType.ZY;
        }
    }

    @NonNull
    public String getPlatformName() {
        return platformName;
    }

    public boolean isTVPlatform() {
        return "tv".equals(platformName);
    }
}
