package com.privilin.hmcp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 自己的 SharedPreferences
 */
public class DataUtils {
    private static final String PREF_NAME = "privilin_hmcp";
    private static DataUtils sInstance;
    private final SharedPreferences mPreferences;

    private DataUtils(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized DataUtils getSharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DataUtils(context);
        }
        return sInstance;
    }

    public long getPreferences(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void putPreferences(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }
}
