package com.draletro.android.dns;

/** The record type a lookup wants (e.g. 1 IPv4, 28 IPv6; 0 any). */
public class DnsRequest {
    public final int type;

    public DnsRequest(int type) {
        this.type = type;
    }
}
