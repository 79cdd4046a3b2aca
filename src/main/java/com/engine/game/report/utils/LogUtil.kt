package com.engine.game.report.utils

import android.util.Log

/**
 * The report module's log switch; ReportManager sets it from ReportConfig.enableLog.
 */
object LogUtil {
    @Volatile
    var open = false

    fun logD(tag: String, message: String) {
        if (open) Log.d(tag, message)
    }

    fun logE(tag: String, message: String) {
        if (open) Log.e(tag, message)
    }
}

/**
 * The first argument is used as the log tag.
 */
fun logD(tag: String, message: String) = LogUtil.logD(tag, message)
fun logE(tag: String, message: String) = LogUtil.logE(tag, message)
