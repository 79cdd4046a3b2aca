package com.zennorio.lpmessage.util;

import android.os.Process;
import android.util.Log;

import com.draletro.core.common.log.VIULogger;

public class LpMessageLog {

    public static boolean debugEnabled;

    private static String getTag() {
        return "lpMessage";
    }

    /**
     * With pid 1234 and tag "Utils" this gives "[Pid:1234][Utils] message".
     */
    private static String formatMessage(String tag, String message) {
        return "[Pid:" + Process.myPid() + "][" + tag + "] " + message;
    }

    /**
     * With debug on, every message goes out under the fixed "lpMessage" tag, with pid and caller
     * tag in the text. Otherwise it goes out under the caller's tag, unformatted.
     */
    public static void log(String tag, String message) {
        if (DebugSwitch.isDebugEnabled()) {
            VIULogger.water(
                Log.DEBUG,
                getTag(),
                formatMessage(tag, message)
            );
        } else {
            VIULogger.d(tag, message);
        }
    }

    public static class DebugSwitch {
        public static final boolean isDebugEnabled() {
            return debugEnabled;
        }
    }
}
