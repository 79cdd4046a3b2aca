package com.draletro.adapter.xrtc.base.util;

import com.draletro.core.common.log.VIULogger;

/** The RTC adapter's log, written through VIULogger. */
public class RtcLog {
    public static void debug(String tag, String msg) {
        VIULogger.water(3, tag, msg);
    }

    public static void info(String tag, String msg) {
        VIULogger.water(4, tag, msg);
    }

    public static void error(String tag, String msg) {
        VIULogger.water(6, tag, msg);
    }
}
