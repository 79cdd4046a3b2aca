package com.draletro.android.dns;

/** One DNS answer: the address (value) and its time to live in seconds. */
public class DnsRecord {
    public final String value;
    public final int ttl;

    public DnsRecord(String value, int ttl) {
        this.value = value;
        this.ttl = ttl;
    }
}
