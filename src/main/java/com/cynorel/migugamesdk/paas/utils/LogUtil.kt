/*
 * Mirrors log messages to logcat and, through a shared LogFileStorageUtil, to a buffered file, but
 * only while debug mode is on. isDebug must be called with a Context before any file output
 * happens. Until then, file writes are skipped because no storage exists. onClose flushes whatever
 * the storage still holds in its buffer.
 */
package com.cynorel.migugamesdk.paas.utils

import android.content.Context
import android.os.Looper
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object LogUtil {
    /**
     * Defaults to true, so logcat output already occurs before isDebug is called.
     */
    private var isDebug: Boolean = true

    fun getIsDebug(): Boolean {
        return isDebug
    }

    @JvmStatic
    fun isDebug(isDebug: Boolean, mContext: Context) {
        this.isDebug = isDebug
        this.mContext = mContext
        // Creates the storage once, using the application context and the default file name. Later
        // calls change the flag and context but keep the same file.
        if (originalFile == null) {
            originalFile = LogFileStorageUtil(mContext = mContext.applicationContext)
        }
    }

    /**
     * Used by the single-argument overloads, which otherwise behave like their tagged versions.
     */
    private var tag = "MyLog"
    private var mContext: Context? = null
    @JvmStatic
    fun setTag(tag: String) {
        this.tag = tag
    }

    @JvmStatic
    fun v(tag: String, msg: String) {
        if (isDebug) {
            Log.v(tag, msg)
            write(tag, msg)
        }
    }

    @JvmStatic
    fun v(msg: String) {
        v(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (isDebug) {
            Log.d(tag, msg)
            write(tag, msg)
        }
    }

    @JvmStatic
    fun d(msg: String) {
        d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        if (isDebug) {
            Log.i(tag, msg)
            write(tag, msg)
        }
    }

    @JvmStatic
    fun i(msg: String) {
        i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        if (isDebug) {
            Log.w(tag, msg)
            write(tag, msg)
        }
    }

    @JvmStatic
    fun w(msg: String) {
        w(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        if (isDebug) {
            Log.e(tag, msg)
            write(tag, msg)
        }
    }

    @JvmStatic
    fun e(msg: String) {
        e(tag, msg)
    }

    internal var originalFile: LogFileStorageUtil? = null
    private fun write(tag: String, msg: String) {
        // On the main thread the file append moves to Dispatchers.IO in a new MainScope coroutine.
        // Other threads append synchronously and rely on the storage's synchronized write.
        if (isMainThread()) {
            MainScope().launch(Dispatchers.IO) {
                // Each record ends with its own newline because the buffered write adds none.
                originalFile?.write("time：" + getCurrentDateTime() + " tag：" + tag + " msg：" + msg + " \n")
            }
        }else {
            originalFile?.write("time：" + getCurrentDateTime() + " tag：" + tag + " msg：" + msg + " \n")
        }
    }

    fun onClose() {
        originalFile?.manualShutdownMethod()
    }

    private var dateTimeFormat: SimpleDateFormat? = null
    /**
     * Synchronized because SimpleDateFormat is not thread-safe and a single instance is reused.
     * Seconds and milliseconds are separated by a space in the output.
     */
    @Synchronized
    internal fun getCurrentDateTime(): String? {
        if (dateTimeFormat == null) {
            dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")
        }
        return dateTimeFormat?.format(Date())
    }

    fun isMainThread(): Boolean {
        // Threads without a Looper get null here and count as not main.
        return Looper.myLooper() == Looper.getMainLooper()
    }

}
