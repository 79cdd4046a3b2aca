package com.veltetro.movingrtc.utils

import android.content.Context
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 保存SDK log文件的工具
 */
object LogUtil {

    /**
     * LOG 开关，是否开启debug模式，默认开启
     */
    private var isDebug = true
    private var tag = "MyLog"
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private var mContext: Context? = null

    /**
     * 是否开启debug模式
     * @param isDebug Boolean debug模式开关
     */
    @JvmStatic
    fun isDebug(isDebug: Boolean, mContext: Context) {
        // The file holder is created only on the first call, so later calls change isDebug and the
        // stored context but keep the first file. It takes the application context so an Activity
        // passed here is not kept by it.
        this.isDebug = isDebug
        this.mContext = mContext
        if (originalFile == null) {
            originalFile =
                LogFileStorageUtil("sdkLog.txt", mContext.applicationContext)
        }
    }

    /**
     * 设置 log 前缀
     * @param tag String tag
     */
    @JvmStatic
    fun setTag(tag: String) {
        LogUtil.tag = tag
    }

    /**
     * log打印和存储，级别verbose
     * @param tag String tag
     * @param msg String log内容
     */
    @JvmStatic
    fun v(tag: String, msg: String) {
        // Logcat output always happens; isDebug only decides whether the line also goes to the
        // file.
        Log.v(tag, msg)
        if (isDebug) {
            write(tag, msg)
        }
    }

    /**
     * log打印和存储，级别verbose
     * @param msg String log内容
     */
    @JvmStatic
    fun v(msg: String) {
        v(tag, msg)
    }

    /**
     * log打印和存储，级别debug
     * @param tag String tag
     * @param msg String log内容
     */
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
        if (isDebug) {
            write(tag, msg)
        }
    }

    /**
     * log打印和存储，级别debug
     * @param msg String log内容
     */
    @JvmStatic
    fun d(msg: String) {
        d(tag, msg)
    }

    /**
     * log打印和存储，级别info
     * @param tag String tag
     * @param msg String log内容
     */
    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
        if (isDebug) {
            write(tag, msg)
        }
    }

    /**
     * log打印和存储，级别info
     * @param msg String log内容
     */
    @JvmStatic
    fun i(msg: String) {
        i(tag, msg)
    }

    /**
     * log打印和存储，级别warn
     * @param tag String tag
     * @param msg String log内容
     */
    @JvmStatic
    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
        if (isDebug) {
            write(tag, msg)
        }
    }

    /**
     * log打印和存储，级别warn
     * @param msg String log内容
     */
    @JvmStatic
    fun w(msg: String) {
        w(tag, msg)
    }

    /**
     * log打印和存储，级别error
     * @param tag String tag
     * @param msg String log内容
     */
    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
        if (isDebug) {
            write(tag, msg)
        }
    }

    /**
     * log打印和存储，级别error
     * @param msg String log内容
     */
    @JvmStatic
    fun e(msg: String) {
        e(tag, msg)
    }

    fun getIsDebug(): Boolean {
        return isDebug
    }

    /**
     * 开启一个协程，往sdk log文件写入本次log
     */
    private fun write(tag: String, msg: String) {
        // Every line gets its own IO coroutine, so the caller never waits, and lines may reach the
        // file out of call order. Before isDebug(...) has run, originalFile is null and the line
        // is dropped.
        coroutineScope.launch(Dispatchers.IO) {
            // Each entry is one line holding time, tag and message, ending in a space and a
            // newline.
            originalFile?.write(
                "time：${getCurrentDateTime()} tag：$tag msg：$msg" + " \n"
            )
        }
    }

    /**
     * 关闭sdk log文件存储
     */
    fun onClose() {
        // This is a no-op if isDebug(...) was never called. originalFile is not cleared, so later
        // writes still go to the same holder.
        originalFile?.manualShutdownMethod()
    }

    /**
     * sdk log文件
     */
    internal var originalFile: LogFileStorageUtil? = null
    private var dateTimeFormat: SimpleDateFormat? = null
    @Synchronized
    internal fun getCurrentDateTime(): String? {
        if (dateTimeFormat == null) {
            // Built once and reused. The default locale applies. Milliseconds follow a space, e.g.
            // "13:05:09 042".
            dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")
        }
        val currentDateTime = Date()
        return dateTimeFormat?.format(currentDateTime)
    }
}
