/*
 * Lazily opens the private "cg_mini_local" SharedPreferences, caches it, and wraps typed reads and
 * writes. The first getPrefs call fixes the instance. It uses the given context, or
 * AppContext.context() when none is given. putLong writes synchronously with commit, while putInt
 * and putBoolean write asynchronously with apply.
 */
package com.quavino.gaming.hex

import android.content.Context
import android.content.SharedPreferences

object LocalPrefs {
    private var enabled = false

    fun isEnabled(): Boolean {
        return enabled
    }

    private var prefs: SharedPreferences? = null;
    fun getPrefs(context: Context? = null): SharedPreferences {
        if (prefs != null) {
            return prefs!!
        }
        val mContext = context ?: AppContext.context()
        val sp = mContext.getSharedPreferences("cg_mini_local", Context.MODE_PRIVATE);
        prefs = sp;
        return sp
    }

    /**
     * A missing key reads as 0.
     */
    fun getLong(key: String): Long {
        return getPrefs().getLong(key, 0L);
    }

    fun getInt(key: String, defVal: Int): Int {
        return getPrefs().getInt(key, defVal);
    }

    fun putLong(key: String, value: Long) {
        getPrefs().edit().let {
            it.putLong(key, value)
            it.commit()
        }
    }

    /**
     * A missing key reads as false; use getBooleanOr for another default.
     */
    fun getBoolean(key: String): Boolean {
        return getPrefs().getBoolean(key, false);
    }

    fun putInt(key: String, value: Int) {
        getPrefs().edit().let {
            it.putInt(key, value)
            it.apply()
        }
    }

    fun getBooleanOr(key: String, default: Boolean): Boolean {
        return getPrefs().getBoolean(key, default)
    }

    fun putBoolean(key: String, value: Boolean) {
        getPrefs().edit().let {
            it.putBoolean(key, value)
            it.apply()
        }
    }

}
