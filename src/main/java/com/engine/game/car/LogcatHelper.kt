/*
 * Captures the device's logcat output into a timestamped text file under the app's external files
 * directory. init must run first: it creates the log folder, deletes files older than SAVE_DAYS
 * and picks the file name. startLogcat then stops any earlier capture on an IO coroutine, starts a
 * logcat process and copies its lines to that file. The copying stops once stopLogcat clears
 * isRunning and closes the process and streams, and the shared fields hold this single capture's
 * state.
 */
package com.engine.game.car

import android.content.Context
import android.util.Log

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object LogcatHelper {

    const val LOG_CACHE = "log_cache"

    const val SAVE_DAYS = 7

    @JvmField
    var logDir: File? = null

    @JvmField
    var logFile: File? = null

    @JvmField
    var logcatProcess: Process? = null

    @JvmField
    var writer: BufferedWriter? = null

    @JvmField
    var reader: BufferedReader? = null

    @JvmField
    var isRunning = false

    fun getLogFiles(): List<File>? {
        return logDir?.listFiles()?.toList()
    }

    fun init(context: Context) {
        // Only the first call does any work; later calls keep the existing directory and file.
        if (logDir != null) return

        logDir = File(context.getExternalFilesDir(null), LOG_CACHE)

        if (!logDir!!.exists()) {
            logDir!!.mkdir()
        } else {
            val files = logDir?.listFiles()

            // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which still fits in Int; files last
            // modified before this cutoff are deleted.
            val expireTime = System.currentTimeMillis() - SAVE_DAYS * 24 * 60 * 60 * 1000
            val fileExpireList: MutableList<File> = ArrayList()

            files?.forEach {
                Log.d("LogcatHelper", "全部日志文件:fileName = ${it.name}")
                if (it.lastModified() < expireTime) {
                    fileExpireList.add(it)
                }
            }

            fileExpireList.forEach {
                Log.d("LogcatHelper", "删除过时的文件:fileName = ${it.name}")
                it.delete()
            }
        }

        logFile = File(logDir, "log_game_${getCurrentTime()}.txt")
    }

    private fun getCurrentTime(): String {
        val sdf = SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault())
        return sdf.format(Date())
    }

    fun startLogcat() {
        MainScope().launch(Dispatchers.IO) {
            try {
                // 先结束之前仍在运行的抓取
                stopLogcat()
                // 打开文件写入器
                val fileWriter = FileWriter(logFile, true)
                writer = BufferedWriter(fileWriter)
                val logLevel = "*:V"
                //参数-b all：设置读取所有的log buffer，如果不加-b，日志默认输出到main buffer
                val processBuilder =
                    ProcessBuilder().command("logcat", "-v", "threadtime", "-b", "all", logLevel)
                // 设置重定向错误流到输出流
                processBuilder.redirectErrorStream(true)
                logcatProcess = processBuilder.start()
                reader = BufferedReader(InputStreamReader(logcatProcess!!.inputStream))
                isRunning = true
                // run is called directly, so the copy loop blocks this IO coroutine until capture
                // stops or reading fails.
                LogcatRunnable().run()
            } catch (e: IOException) {
                Log.e("LogcatHelper", "Error starting logcat", e)
            }
        }
    }

    fun stopLogcat() {
        isRunning = false
        try {
            logcatProcess?.destroy()
            writer?.close()
            reader?.close()
        } catch (e: IOException) {
            Log.e("LogcatHelper", "Error stopping logcat", e)
        }
    }

    class LogcatRunnable : Runnable {
        override fun run() {
            var line: String? = null
            // Local copies snapshot the fields, so a later startLogcat that replaces them does not
            // change this loop's streams.
            val reader = reader
            val writer = writer
            try {
                // The loop ends when isRunning is false before the next read, or when the stream
                // ends.
                while (isRunning && (reader!!.readLine().also { line = it }) != null) {
                    writer!!.write(line)
                    writer!!.newLine()
                    // Flushing each line keeps the file current if the process is killed.
                    writer!!.flush()
                }
            } catch (e: IOException) {
                Log.e("LogcatHelper", "Error reading logcat", e)
            }
        }
    }
}
