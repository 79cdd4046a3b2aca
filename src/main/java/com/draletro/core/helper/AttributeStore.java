/*
 * Saves and reads string values in a private SharedPreferences file. A null context makes a write
 * do nothing and a read return an empty string, which is also what a missing key returns.
 */
package com.draletro.core.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class AttributeStore {
    public static void putPreference(Context context, String key, String value) {
        if (context == null){
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("vrviu_attribute", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    public static String getPreference(Context context, String key) {
        if (context == null){
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences("vrviu_attribute", Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }
}
