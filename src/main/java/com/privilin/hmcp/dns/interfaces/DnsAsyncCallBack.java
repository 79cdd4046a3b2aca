package com.privilin.hmcp.dns.interfaces;

import java.util.concurrent.ConcurrentHashMap;

public interface DnsAsyncCallBack {
    void dnsAsyncCallback(ConcurrentHashMap<String, String> result);
}
