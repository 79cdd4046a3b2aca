package com.quavino.gaming.hex;

/** How a latency test reaches a host. */
public enum NetworkType {
    HTTPS,
    ICMP
}
