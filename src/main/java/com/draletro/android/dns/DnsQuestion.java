package com.draletro.android.dns;

public class DnsQuestion {
}
