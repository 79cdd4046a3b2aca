package com.privilin.hmcp.utils;

import android.util.Log;

import java.util.Locale;

/**
 * Log output of the SDK: every line goes to android.util.Log under the caller's tag.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, Throwable tr) {
        Log.e(tag, String.valueOf(tr), tr);
    }

    /** i() with a String.format pattern. */
    public static void ifmt(String tag, String format, Object... args) {
        Log.i(tag, String.format(Locale.US, format, args));
    }
}
