package com.privilin.hmcp.dns.interfaces;

import java.util.concurrent.ConcurrentHashMap;

public interface DnsResultListener {
    void dnsAsyncResult(ConcurrentHashMap<String, String> result);
}
