/*
 * Sends each log call to Android's Log at the matching level and, while the debug flag is on, also
 * appends a timestamped line to a text file through LogFileStorageUtil on the IO dispatcher. The
 * flag starts true, but the file helper is created only by isDebug(…). Until that call, write
 * finds no file and output goes to the console only. onClose passes the shutdown on to the file
 * helper.
 */
package com.cynorel.tygamesdk.utils

import android.content.Context
import android.util.Log

import com.veltetro.movingrtc.utils.LogFileStorageUtil

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 打印本地日志和控制台日志
 */
object LogSDK {


    private var isDebug = true
    private var tag = "CloudPlaySDK"
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    @JvmStatic
    fun isDebug(isDebug: Boolean, mContext: Context) {
        LogSDK.isDebug = isDebug
        this.mContext = mContext
        // Only the first call creates the file helper; later calls change the flag and context but
        // keep the same file.
        if (null == originalFile) {
            originalFile = LogFileStorageUtil("CloudPlaySDK.txt", mContext.applicationContext)
        }

    }

    @JvmStatic
    fun setTag(tag: String) {
        LogSDK.tag = tag
    }

    @JvmStatic
    fun v(tag: String, msg: String) {
        Log.v(tag, msg)
        if (isDebug) {
            // The file write is launched as a coroutine, so this returns before the line is
            // written, and concurrent writes may land in the file in any order.
            write(tag, msg)
        }
    }

    @JvmStatic
    fun v(msg: String) {
        v(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
        if (isDebug) {
            write(tag, msg)
        }
    }

    @JvmStatic
    fun d(msg: String) {
        d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
        if (isDebug) {
            write(tag, msg)
        }
    }

    @JvmStatic
    fun i(msg: String) {
        i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
        if (isDebug) {
            write(tag, msg)
        }
    }

    @JvmStatic
    fun w(msg: String) {
        w(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
        if (isDebug) {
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

    private var mContext: Context? = null
    private var originalFile: LogFileStorageUtil? = null

    private fun write(tag: String, msg: String) {
        coroutineScope.launch(Dispatchers.IO) {
            originalFile?.let {

                // Produces lines shaped like "time：yyyy-MM-dd HH:mm:ss SSS tag：T msg：M", each
                // ending in a space and a newline.
                it.write("time："+ getCurrentDateTime() +" tag："+tag+" msg："+msg + " \n")
            }
        }
    }

    fun onClose() {
        originalFile?.let {
            it.manualShutdownMethod()
        }
    }

    private var dateTimeFormat: SimpleDateFormat? = null
    /**
     * Synchronized because write coroutines can call this at the same time from IO threads and
     * share one SimpleDateFormat, which is not thread-safe; the formatter is built once, on first
     * use.
     */
    @Synchronized
    private fun getCurrentDateTime(): String? {
        if (dateTimeFormat == null) {
            dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")
        }
        val currentDate = Date()
        return dateTimeFormat?.format(currentDate)
    }
}
