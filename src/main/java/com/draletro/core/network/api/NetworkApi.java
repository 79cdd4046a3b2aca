package com.draletro.core.network.api;

/** The SDK's network channels and how often an unanswered request is sent again within its timeout. */
public class NetworkApi {
    /** A request is sent at most this many times within its timeout. */
    public static int resendTimes = 3;

    public enum Channel {
        GSM,
        LS
    }
}
