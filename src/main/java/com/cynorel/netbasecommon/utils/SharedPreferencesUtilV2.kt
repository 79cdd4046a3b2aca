/*
 * Keeps app settings in one private SharedPreferences file named by APPNAME, with typed getters
 * and setters that each open an editor and commit synchronously. The preferences object is
 * resolved lazily on first use from NetManager.mApplication, so that application must be set
 * before any call here or the !! throws.
 */
package com.cynorel.netbasecommon.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.cynorel.netbasecommon.NetManager

object SharedPreferencesUtilV2 {
    private val sp: SharedPreferences by lazy {
        NetManager.mApplication!!.getSharedPreferences(APPNAME, Context.MODE_PRIVATE)
    }
    const val APPNAME = "SharedPreferencesFusionSDK"

    /**
     * Only this setter is synchronized, and any exception in it is swallowed, including a failure
     * of the lazy lookup, so a failed write goes unreported.
     */
    @Synchronized
    fun putString(key: String, value: String?) {
        try {
            Log.e("TAG", "putString: ${key}\n$value")
            val editor = sp.edit()
            editor.putString(key, value)
            editor.commit()
        } catch (e: Exception) {
        }
    }

    fun clearSp() {
            val editor = sp.edit()
            editor.clear()
            editor.commit()
    }

    fun removeKey(key: String?) {
        val editor = sp.edit()
        editor.remove(key)
        editor.commit()
    }

    fun getString(key: String?): String? {
        // A missing key gives "" rather than null; the overload below lets the caller choose the
        // default.
        return sp.getString(key, "")
    }

    fun putInt(key: String?, value: Int) {
        val editor = sp.edit()
        editor.putInt(key, value)
        editor.commit()
    }

    fun getInt(key: String?): Int {
        // A missing key gives 0, which looks the same as a stored 0.
        return sp.getInt(key, 0)
    }

    fun putBoolean(key: String?, value: Boolean) {
        val editor = sp.edit()
        editor.putBoolean(key, value)
        editor.commit()
    }

    fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return sp.getBoolean(key, defValue)
    }

    fun getString(context: Context, key: String?, defaultValue: String?): String? {
        return sp.getString(key, defaultValue)
    }
}
