package com.draletro.core.common.log;

/** Core-module log lines, written through VIULogger under the "LsCore" tag. */
public class CoreLogger {
    public static void log(String msg) {
        VIULogger.water(4, "LsCore", msg);
    }
}
