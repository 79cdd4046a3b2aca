/*
 * Holds a process-wide offset between the local and server clocks, and can also set the device
 * clock through a root shell. Callers store the offset with setOffset, and getServerTime adds it
 * to the local time on each call.
 */
package com.cynorel.netbasecommon.network

import android.util.Log
import java.io.DataOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// 时间同步管理类
object TimeSyncManager {
    /**
     * Positive when the server is ahead; e.g. an offset of 1500 and a local time of 10000 give a
     * server time of 11500.
     */
    private var timeOffset = 0L // 本地时间与服务器时间的偏移量（毫秒）

    // 获取当前同步后的服务器时间
    fun getServerTime(): Long {
        return System.currentTimeMillis() + timeOffset
    }

    // 获取当前时间与服务器时间的偏移量（毫秒）
    fun getOffset(): Long {
        return timeOffset
    }

    // 设置当前时间与服务器时间的偏移量（毫秒）
    fun setOffset(offset: Long) {
        timeOffset = offset
    }

    fun setSystemTime(timeMillis: Long) {
        try {
            Log.d("TimeSync", "timeMillis: $timeMillis")
            val date = Date(timeMillis)
            // Builds the date command's set argument in the device's default time zone.
            val sdf = SimpleDateFormat("MMddHHmmyyyy.ss", Locale.US)
            val cmd = "date ${sdf.format(date)}\n"

            Log.d("TimeSync", "设置时间: $cmd")

            // Needs a su binary. If exec or the write fails, the catch only prints the trace, so
            // the caller gets no sign of failure.
            val process = Runtime.getRuntime().exec("su")
            val os = DataOutputStream(process.outputStream)
            os.writeBytes(cmd) // 执行设置时间命令
            os.writeBytes("exit\n") // 退出 root
            os.flush()
            os.close()

            process.waitFor() // 等待命令执行完成
        } catch (e: Exception) {
            e.printStackTrace() // 输出异常信息
        }
    }
}
