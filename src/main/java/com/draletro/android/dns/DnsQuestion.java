package com.draletro.android.dns;

/** The host name a DNS lookup asks for. */
public class DnsQuestion {
    public final String name;

    public DnsQuestion(String name) {
        this.name = name;
    }
}
