package com.privilin.hmcp.dns.interfaces;

import com.privilin.hmcp.dns.entity.DnsRequestIpResult;
import java.util.List;

/**
 * 307 服务端 DNS 解析的结果
 */
public interface OnDnsRequestServiceIpListener {
    void dnsRequestIpResult(List<DnsRequestIpResult.Result> resultList);

    void dnsRequestIpError(String errorCode, String errorMsg);
}
