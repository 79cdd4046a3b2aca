/*
 * Resolves the host of a URL once, at construction. When the result is an address that
 * HostCacheManager accepts as an IP, it rewrites the stored URL with that address in place of the
 * host name. Any failure leaves the URL unchanged and getUrl returns the input as given: no host,
 * a host that is already an IP, a lookup error, or an unusable address. The DNS lookup through
 * InetAddress blocks, so constructing an instance blocks the calling thread.
 */
package com.privilin.hmcp.beans;

import android.net.Uri;
import android.text.TextUtils;

import com.privilin.hmcp.business.HostCacheManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 域名解析数据封装
 *
 *
 */
public class HostCache {

    private String url;

    public HostCache(String url) {
        this.url = url;
        parse(Uri.parse(url));
    }

    public String getUrl() {
        return url;
    }

    private void parse(Uri uri){
        String host = uri.getHost();
        if(TextUtils.isEmpty(host)){
            return;
        }
        if(HostCacheManager.getInstance().ipCheck(host)){
            // 本来就是ip，直接返回
            return;
        }
        InetAddress inetAddress = parseHost(host);
        if(inetAddress == null){
            return;
        }
        String hostAddress = inetAddress.getHostAddress();
        if (TextUtils.isEmpty(hostAddress)) {
            return;
        }
        if(!HostCacheManager.getInstance().ipCheck(hostAddress)){
            return;
        }

        // Only the host inside the authority is replaced; path and query stay as they are.
        String authority = uri.getEncodedAuthority();
        // The host search starts after any '@' in the authority, so user-info text that contains
        // the host name is left alone. A match found beyond the end of the authority is rejected.
        int authStart = url.indexOf(authority);
        if (authStart < 0) {
            return;
        }
        int hostStart = url.indexOf(host, authStart + authority.lastIndexOf('@') + 1);
        if (hostStart < 0 || hostStart >= authStart + authority.length()) {
            return;
        }
        url = url.substring(0, hostStart) + hostAddress + url.substring(hostStart + host.length());
    }


    private InetAddress parseHost(String host){
        try {
            InetAddress[] all = InetAddress.getAllByName(host);
            if(all == null || all.length <= 0){
                return null;
            }else if(all.length == 1){
                return all[0];
            }else{
                // 随机返回一个
                double random = Math.random();
                // Math.random returns a value in [0, 1), so the index always stays in bounds. For
                // example, 3 addresses and 0.7 give index 2.
                int index = (int) (random * all.length);
                return all[index];
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return null;
    }
}
