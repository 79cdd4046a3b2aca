package com.draletro.core.common.timeout;

/**
 * Timeouts of the stream start (ms): the first stage (primary) and the whole connection (secondary),
 * with longer values for timeout mode 2; and the key scheme of the timeout managers.
 */
public class TimeoutConfig {
    public static final String TOTAL_AVC_TIMEOUT = "total_avc_timeout";
    public static final long primaryTimeout = 10_000L;
    public static final long secondaryTimeout = 30_000L;
    public static final long primaryTimeoutMode2 = 20_000L;
    public static final long secondaryTimeoutMode2 = 60_000L;

    /** The timeout key of a feature: "timeout:" + tag. */
    public static String buildKey(String tag) {
        return "timeout:" + tag;
    }
}
