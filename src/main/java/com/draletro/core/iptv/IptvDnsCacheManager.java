/*
 * Keeps a per-host list of cached DNS addresses in memory, backed by a JSON string in app
 * preferences. Creating the singleton starts a background load that merges the stored map with any
 * entries put since, and each putCachedDns writes a copy of the whole map back on a background
 * thread. loadCacheDnsForHost asks this cache first and falls back to the cloud config's host map,
 * returning null when neither has a non-empty list.
 */
package com.draletro.core.iptv;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draletro.core.cloudconfigcenter.CloudConfigCenter;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.helper.AttributeStore;
import com.draletro.play.utils.BackgroundExecutors;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class IptvDnsCacheManager {
    private static IptvDnsCacheManager instance = null;

    private static String logTag = "IPTVCacheManager";

    /**
     * Volatile because the background load swaps in a new map that readers in getCachedDns must
     * see; the map stays null until the first put or a successful load.
     */
    private volatile HashMap<String, List<String>> dnsCacheMap;

    private IptvDnsCacheManager() {
        VIULogger.d(logTag, Subscribe.class.getName());
        loadDnsCacheFromSp();
    }

    /**
     * Null or empty data is skipped, so the stored JSON is never overwritten with an empty map;
     * callers pass a copy so serialising on the executor thread does not race later puts.
     */
    private void saveDnsCacheToSp(HashMap<String, List<String>> cacheData) {
        if (cacheData == null || cacheData.isEmpty()) return;

        BackgroundExecutors.executor().execute(new Runnable() {
            @Override
            public void run() {
                String json = new Gson().toJson(cacheData);
                AttributeStore.putPreference(DataCenter2.getInstance().getAppData().appContext, "key_migu_iptv_cache_dns2", json);
                VIULogger.water(3, "dnstrace", "asyncSaveIptvDnsDataToSp cacheData = " + cacheData);
            }
        });
    }

    /**
     * Asynchronous, so for a short time after construction the map may still be null and lookups
     * return null.
     */
    private void loadDnsCacheFromSp() {
        BackgroundExecutors.executor().execute(new Runnable() {
            @Override
            public void run() {
                String cacheData = AttributeStore.getPreference(DataCenter2.getInstance().getAppData().appContext, "key_migu_iptv_cache_dns2");
                if (!TextUtils.isEmpty(cacheData)) {
                    try {
                        Gson gson = new Gson();
                        Type type = new TypeToken<HashMap<String, List<String>>>() {
                        }.getType();
                        HashMap<String, List<String>> mDnsCacheList = gson.fromJson(cacheData, type);
                        // Replaces the map reference with the stored one, keeping entries put meanwhile.
                        synchronized (IptvDnsCacheManager.this) {
                            if (mDnsCacheList != null) {
                                if (dnsCacheMap != null) {
                                    // Stored entries go in first and current entries overwrite
                                    // them, so a newer put wins: stored {h:[1]} plus memory
                                    // {h:[2]} gives {h:[2]}.
                                    mDnsCacheList.putAll(dnsCacheMap);
                                }
                                dnsCacheMap = mDnsCacheList;
                            }
                        }
                        VIULogger.water(3, "dnstrace", "asyncLoadIptvDnsListFromSp cacheData = " + cacheData);
                    } catch (Exception e) {
                        VIULogger.water(6, logTag, "reflect error");
                    }
                }
            }
        });
    }

    public static String getLogTag() {
        return logTag;
    }

    public static boolean isIptvHost(String host) {
        return !TextUtils.isEmpty(host) && host.contains("iptv-zj.zennorio.example");
    }

    /**
     * Example: a host with no cached list but a non-empty config list [a, b] returns {a, b}; with
     * neither, the result is null. isIptv is only logged.
     */
    public static final String[] loadCacheDnsForHost(String hostName, boolean isIptv) {
        List<String> cacheService = IptvDnsCacheManager.getInstance().getCachedDns(hostName);
        String[] loadCacheDnsForIPTV = null;
        // An empty cached list counts as a miss, the same as a null one.
        if (cacheService != null && !cacheService.isEmpty()) {
            loadCacheDnsForIPTV = cacheService.toArray(
                    new String[cacheService.size()]);
        }

        VIULogger.water(3, "dnstrace", "CommonDns loadCacheDnsForIPTV1 hostname = " + hostName
                + ", isIPTV = " + isIptv + ", loadCacheDnsForIPTV = " + Arrays.toString(loadCacheDnsForIPTV));
        // The cloud config is read only when the cache gave nothing and both the config and its
        // body are present.
        if ((loadCacheDnsForIPTV == null || loadCacheDnsForIPTV.length == 0)
                && CloudConfigCenter.getInstance().getCloudConfig() != null
                && CloudConfigCenter.getInstance().getCloudConfig().getBody() != null) {
            HashMap<String, List<String>> configDnsCache =
                    CloudConfigCenter.getInstance().getCloudConfig().getBody().getMiguIptvDnsCache2();
            VIULogger.water(3, "dnstrace", "CommonDns loadCacheDnsForIPTV2 hostname = " + hostName
                    + ", iptvDnsCache2 = " + new Gson().toJson(configDnsCache));
            if (configDnsCache != null && !configDnsCache.isEmpty()) {
                List<String> list = configDnsCache.get(hostName);
                if (list != null && !list.isEmpty()) {
                    loadCacheDnsForIPTV = list.toArray(
                            new String[list.size()]);
                }
            }
        }

        VIULogger.water(3, "dnstrace", "CommonDns loadCacheDnsForIPTV3 hostname = " + hostName
                + ", isIPTV = " + isIptv + ", loadCacheDnsForIPTV = " + Arrays.toString(loadCacheDnsForIPTV));
        return loadCacheDnsForIPTV;
    }

    /**
     * Synchronized so concurrent first calls build one instance and start only one background
     * load.
     */
    public static synchronized IptvDnsCacheManager getInstance() {
        if (instance == null) {
            // Singleton
            VIULogger.water(9, logTag, "API-> createInstance");
            instance = new IptvDnsCacheManager();
        }

        return instance;
    }

    /**
     * Returns the stored list itself, or null when the map is absent or empty or the host has no
     * entry.
     */
    public List<String> getCachedDns(String hostName) {
        if (dnsCacheMap == null || dnsCacheMap.isEmpty()) {
            return null;
        }
        return dnsCacheMap.get(hostName);
    }

    /**
     * Synchronized on the same monitor as the load's merge block, so a put and the merge cannot
     * interleave; a null or empty list is ignored, so entries cannot be cleared this way.
     */
    public synchronized void putCachedDns(String hostName, List<String> cacheList) {
        if (cacheList == null || cacheList.isEmpty()) {
            return;
        }

        if (dnsCacheMap == null) {
            dnsCacheMap = new HashMap<>();
        }
        dnsCacheMap.put(hostName, cacheList);
        // A snapshot copy is handed to the saver so that later puts do not change the map while it
        // is being serialised.
        saveDnsCacheToSp(new HashMap<>(dnsCacheMap));
        VIULogger.water(3, "dnstrace", "setIptvDnsCacheList cacheList = " + new Gson().toJson(cacheList)
                + ", iptvDnsCacheList = " + new Gson().toJson(dnsCacheMap));
    }

    public void release() {
    }
}
