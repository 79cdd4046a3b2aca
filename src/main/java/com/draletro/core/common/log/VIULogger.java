package com.draletro.core.common.log;

import android.util.Log;

import com.draletro.core.common.log.logger.LogAdapter;
import com.draletro.core.datacenter.DataCenter2;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The SDK's log. Levels are android.util.Log's (2 VERBOSE .. 7 ASSERT); 9 marks the API calls the
 * app makes and is always written, at INFO. Every line carries the session's game and flow id
 * ("[g:12|f:abc] msg"), rebuilt by refreshParams() when DataCenter changes them. A LogAdapter set
 * by the app gets every line too.
 */
public class VIULogger {
    public static final int LEVEL_API = 9;

    private static volatile String sParams = "";
    private static volatile LogAdapter sAdapter;
    private static volatile int sMinLevel = Log.DEBUG;

    public static void setLogAdapter(LogAdapter adapter) {
        sAdapter = adapter;
    }

    public static void setMinLevel(int level) {
        sMinLevel = level;
    }

    /** Rebuilds the prefix from the current game id and flow id. */
    public static void refreshParams() {
        try {
            DataCenter2 dc = DataCenter2.getInstance();
            sParams = "[g:" + dc.getDeviceData().getGameId() + "|f:" + dc.getDeviceData().getFlowId() + "] ";
        } catch (RuntimeException e) {
            sParams = "";
        }
    }

    public static String getParams() {
        return sParams;
    }

    public static void water(int level, String tag, String msg) {
        int androidLevel = level == LEVEL_API ? Log.INFO : Math.max(Log.VERBOSE, Math.min(level, Log.ASSERT));
        if (level != LEVEL_API && level < sMinLevel) {
            return;
        }
        String line = sParams + msg;
        Log.println(androidLevel, tag == null ? "VIULogger" : tag, line);
        LogAdapter adapter = sAdapter;
        if (adapter != null) {
            adapter.log(androidLevel, tag, line);
        }
    }

    /** A line about a report code: the code goes in front of the message ("[3101] ..."). */
    public static void water(int level, String tag, int code, String msg) {
        water(level, tag, "[" + code + "] " + msg);
    }

    public static void d(String tag, String msg) {
        water(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        water(Log.INFO, tag, msg);
    }

    public static void e(String tag, String msg) {
        water(Log.ERROR, tag, msg);
    }

    /** The throwable's stack trace as text, "null" for none. */
    public static String toPrintText(Throwable throwable) {
        if (throwable == null) {
            return "null";
        }
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
