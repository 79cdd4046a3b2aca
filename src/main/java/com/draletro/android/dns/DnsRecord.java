package com.draletro.android.dns;

public class DnsRecord {
}
