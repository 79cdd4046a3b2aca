package io.welvilio;

/** Which network the RTC connection prefers. */
public enum RtcNetworkPriority {
    DEFAULT,
    WIFI,
    CELLULAR
}
