/*
 * Forwards leveled log calls to Android's Log and, while debug is on, also to a LogFileStorageUtil
 * buffer as timestamped lines. isDebug must be called first, because it creates the file writer;
 * until then originalFile is null and file output is skipped. Main-thread calls queue the file
 * write on the IO dispatcher, while other threads write synchronously. onClose flushes any
 * leftover buffered text.
 */
package com.cynorel.movingblendcommon.utils

import android.content.Context
import android.os.Looper
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

object LogUtil {

    private var dateTimeFormat: SimpleDateFormat? = null
    private var mContext: Context? = null

    internal var originalFile: LogFileStorageUtil? = null

    private var tag = "MyLog"

    private var isDebug = true


    @JvmStatic
    fun isDebug(isDebug: Boolean, mContext: Context) {
        // The flag gates both logcat and file output. Calling again with false silences every
        // level but keeps the existing file writer.
        this.isDebug = isDebug
        this.mContext = mContext
        if (originalFile == null) {
            // Created only once; later calls with a different context reuse the first writer.
            originalFile = LogFileStorageUtil("Blend.txt", mContext.applicationContext)
        }
    }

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

    fun getIsDebug(): Boolean {
        return isDebug
    }

    fun onClose() {
        if (originalFile != null) {
            originalFile!!.manualShutdownMethod()
        }
    }


    private fun write(tag: String, msg: String) {
        if (LogUtil.isMainThread()) {
            // Main-thread callers hand the append to the IO dispatcher so disk access stays off
            // that thread. The order of lines written this way is not guaranteed.
            MainScope().launch(Dispatchers.IO) {
                originalFile?.write(
                    "time：" + getCurrentDateTime() + " tag：" + tag + " msg：" + msg + " \n"
                )
            }
        } else {
            originalFile?.write(
                "time：" + getCurrentDateTime() + " tag：" + tag + " msg：" + msg + " \n"
            )
        }

    }


    @Synchronized
    internal fun getCurrentDateTime(): String? {
        if (dateTimeFormat == null) {
            // Created lazily and reused. @Synchronized serializes formatting because
            // SimpleDateFormat is not thread-safe.
            dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")
        }
        return dateTimeFormat?.format(Date())
    }

    fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }
}
