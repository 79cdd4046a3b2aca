package com.draletro.core.network.api.state;

/** The kind of network the device is on. */
public enum NetworkType {
    NETWORK_NONE,
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_ETHERNET,
    NETWORK_OTHER
}
