package com.draletro.core.common.log;

/** Stream (LS) milestones, written through VIULogger at the API level so they always show. */
public class LsLogger {
    public static void log(String msg) {
        VIULogger.water(VIULogger.LEVEL_API, "LsStream", msg);
    }
}
