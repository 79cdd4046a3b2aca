// Stand-in for the vendor streaming library com.btstream: its log, written to android.util.Log.
package com.btstream.utils;

import android.util.Log;

public final class BtStreamLog {
    private static final String TAG = "BtStream";

    private BtStreamLog() {}

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warning(String msg) {
        Log.w(TAG, msg);
    }
}
