package com.privilin.hmcp.dns.interfaces;

public interface DnsConvertCallback {
    void convertFinish();
}
