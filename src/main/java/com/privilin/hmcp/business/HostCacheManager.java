package com.privilin.hmcp.business;

import android.text.TextUtils;
import com.privilin.hmcp.utils.Utils;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 域名解析缓存：记下每个地址文本是否已经是 IP，cleanCache 清空
 */
public class HostCacheManager {
    private static final HostCacheManager INSTANCE = new HostCacheManager();
    private final Map<String, Boolean> mIpChecked = new ConcurrentHashMap<>();

    public static HostCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * 地址文本是 IPv4 或 IPv6 地址时为 true
     */
    public boolean ipCheck(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        Boolean isIp = mIpChecked.get(host);
        if (isIp == null) {
            isIp = Utils.isIpv4Address(host) || Utils.isIPv6Address(host);
            mIpChecked.put(host, isIp);
        }
        return isIp;
    }

    public void cleanCache() {
        mIpChecked.clear();
    }
}
