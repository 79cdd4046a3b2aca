package com.draletro.core.dns;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.iptv.IptvDnsCacheManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * The SDK's DNS for okhttp: the system lookup. For IPTV hosts a successful answer is cached
 * (IptvDnsCacheManager), and a failed one falls back to the cached or configured addresses.
 */
public class DnsResolver implements Dns {
    private static final String TAG = "DnsResolver";

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        boolean iptv = IptvDnsCacheManager.isIptvHost(hostname);
        try {
            List<InetAddress> result = Arrays.asList(InetAddress.getAllByName(hostname));
            if (iptv) {
                List<String> ips = new ArrayList<>();
                for (InetAddress a : result) {
                    ips.add(a.getHostAddress());
                }
                IptvDnsCacheManager.getInstance().putCachedDns(hostname, ips);
            }
            return result;
        } catch (UnknownHostException e) {
            String[] cached = iptv ? IptvDnsCacheManager.loadCacheDnsForHost(hostname, true) : null;
            if (cached == null || cached.length == 0) {
                throw e;
            }
            VIULogger.water(4, TAG, "lookup failed for " + hostname + ", using cached " + Arrays.toString(cached));
            List<InetAddress> out = new ArrayList<>();
            for (String ip : cached) {
                out.add(InetAddress.getByName(ip));
            }
            return out;
        }
    }
}
