package com.privilin.hmcp.dns.entity;

import java.util.List;

/**
 * 307 服务端 DNS 解析的应答：每个域名一条结果，type 1 为 IPv4，2 为 IPv6
 */
public class DnsRequestIpResult {
    public int code;
    public String msg;
    public List<Result> resultList;

    public static class Result {
        public String host;
        public int code;
        public List<Data> data;

        public static class Data {
            public List<String> ip;
            public int type;
        }
    }
}
