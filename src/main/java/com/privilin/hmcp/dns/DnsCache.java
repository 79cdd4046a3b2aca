/*
 * Keeps per-host lists of IPv4 and IPv6 addresses in two separate maps keyed by host name. Every
 * method is synchronized on the instance, which guards the plain ArrayList values as well as the
 * maps.
 */
package com.privilin.hmcp.dns;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DnsCache {
    /**
     * Address lists are appended in insertion order, so index 0 is the first address ever stored
     * for a host.
     */
    private final ConcurrentHashMap<String, ArrayList<String>> mIPV4Cache = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, ArrayList<String>> mIPV6Cache = new ConcurrentHashMap<>();

    /**
     * Ignores an empty host or list, skips addresses that fail the IPv4 or IPv6 format check, and
     * never stores duplicates. The host's list is created before filtering, so if every address is
     * rejected the host maps to an empty list.
     */
    public synchronized void addIp(DnsManager.DnsIpType type, @NonNull String host, @NonNull List<String> ips) {
        if (TextUtils.isEmpty(host)) {
            return;
        }

        if (ips == null || ips.isEmpty()) {
            return;
        }

        ConcurrentHashMap<String, ArrayList<String>> mCache = null;
        if (type == DnsManager.DnsIpType.IPV4) {
            mCache = mIPV4Cache;
        } else if (type == DnsManager.DnsIpType.IPV6){
            mCache = mIPV6Cache;
        }
        ArrayList<String> hostIps = mCache.get(host);
        if (hostIps == null) {
            hostIps = new ArrayList<>();
            mCache.put(host, hostIps);
        }
        for (String ip : ips) {
            if ((type == DnsManager.DnsIpType.IPV4 && !Utils.isIpv4Address(ip))
                    || (type == DnsManager.DnsIpType.IPV6 && !Utils.isIpv6Address(ip))
                    || hostIps.contains(ip)) {
                continue;
            }
            hostIps.add(ip);
        }

        LogUtils.d(DnsAsyncParser.TAG, "addIp:" + host + "--ip:" + ips + "--type:" + type);
    }

    public synchronized void removeIp(DnsManager.DnsIpType type, @NonNull String host, @NonNull String ip) {
        if (TextUtils.isEmpty(host)) {
            return;
        }

        if (TextUtils.isEmpty(ip)) {
            return;
        }

        ConcurrentHashMap<String, ArrayList<String>> mCache = null;
        if (type == DnsManager.DnsIpType.IPV4) {
            mCache = mIPV4Cache;
        } else if (type == DnsManager.DnsIpType.IPV6){
            mCache = mIPV6Cache;
        }
        ArrayList<String> hostIps = mCache.get(host);
        if (hostIps != null) {
            hostIps.remove(ip);
            // Dropping the emptied list means a later lookup returns null for that host instead of
            // an empty list.
            if (hostIps.isEmpty()) {
                mCache.remove(host);
            }
        }
        LogUtils.d(DnsAsyncParser.TAG, "removeip:" + host + "--ip:" + ip + "--type:" + type + "result:" + mIPV4Cache +
                "----" + mIPV6Cache);
    }

    public synchronized List<String> getIpListForHost(DnsManager.DnsIpType type, @NonNull String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }

        ConcurrentHashMap<String, ArrayList<String>> mCache = null;
        if (type == DnsManager.DnsIpType.IPV4) {
            mCache = mIPV4Cache;
        } else if (type == DnsManager.DnsIpType.IPV6){
            mCache = mIPV6Cache;
        }
        // Returns the stored list itself, not a copy, and null when the host is unknown.
        return mCache.get(host);
    }

    /**
     * Both maps are final and set at construction, so the null checks always pass.
     */
    public synchronized void release() {
        if (mIPV4Cache != null) {
            mIPV4Cache.clear();
        }

        if (mIPV6Cache != null) {
            mIPV6Cache.clear();
        }
    }

    @Override
    public String toString() {
        return "DnsCache{" +
                "mIPV4Cache=" + mIPV4Cache +
                ", mIPV6Cache=" + mIPV6Cache +
                '}';
    }

}
