package com.draletro.core.network.api;

/** Connection settings: connect timeout and the waits (s) between reconnect attempts. */
public class NetworkConfig {
    public static final int CONNECT_TIMEOUT = 10_000;
    public static final int[] RECONNECT_PERIODS = {1, 2, 4, 8};
}
