package com.draletro.core.receiver;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;

/** Debug-only lines: written only while the stream's debug log is on (LsDebugger.controlLogEnable). */
public class DebugLogger {
    public static void log(String tag, String msg) {
        if (DataCenter2.getInstance().getStreamData().controlLogEnable) {
            VIULogger.water(3, tag, msg);
        }
    }
}
