/*
 * Persists log text to a file inside a logs folder under the app's external Documents directory.
 * Text either goes straight to the file through writeLog, or collects in an in-memory buffer
 * through write and is appended by flushBufferToFile once it reaches 400 characters.
 * manualShutdownMethod flushes whatever remains in the buffer. Before each text append, the file
 * is emptied if it has grown past maxSize, so old content is truncated rather than rotated.
 */
package com.cynorel.migugamesdk.paas.utils

import android.content.Context
import android.os.Environment
import android.util.Log
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.nio.ByteBuffer

class LogFileStorageUtil(var LOG_FILE_NAME: String = "Blend.txt", var mContext: Context){
    private val TAG = LogFileStorageUtil::class.java.name
    private val LOG_DIRECTORY = "logs"
    private var logFile: File? = null
    /** 文件最大大小 默认为8m*/
    var maxSize: Long = 8 * 1024 * 1024
    private var buffer = StringBuilder() // 使用StringBuilder提高字符串拼接效率
    /**
     * Sets the flush threshold in characters. The buffer is also discarded outright at ten times
     * this value, which is 4000 characters.
     */
    private val bufferSize = 400 // 调整缓冲区大小为400字符，可根据实际需求调整
    /**
     * manualShutdownMethod flushes only when more than this many characters are buffered, so a
     * one-character buffer is left in place.
     */
    private val minimumValue =1
    private fun getLogFile(): File {
        // The folder is created on demand, but the file itself is not created here.
        val baseDir = File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), LOG_DIRECTORY)
        if (!baseDir.exists()) {
            baseDir.mkdirs()
        }
        return File(baseDir, LOG_FILE_NAME)
    }

    /**
     * 清空日志文件中的内容，而不删除文件本身。
     */
    fun clearLog() {
        val logFile = getLogFile()
        if (logFile.exists()) {
            try {
                // Opening the writer in non-append mode truncates the file to zero length.
                val fileWriter = FileWriter(logFile, false)
                fileWriter.write("")
                fileWriter.close()
            } catch (e: IOException) {
                LogUtil.e(TAG, "Failed to clear log file content$e")
            }
        }
    }

    /**
     * 将日志写入文件。
     *
     * @param log 要写入的日志字符串。
     */
    @kotlin.jvm.Synchronized fun writeLog(log: String?) {
        // Resolves the file path once and caches it for later writes.
        if (logFile == null) {
            logFile = getLogFile()
            Log.e(TAG, "logFile " + logFile!!.absolutePath)
        }
        var bufferedWriter: BufferedWriter? = null
        try {
            if (!logFile!!.exists()) {
                logFile!!.createNewFile()
            }
            // Checks the size before appending. With the 8 MiB default, a file of 8388609 bytes is
            // emptied and this entry becomes its first line.
            if (logFile!!.length() > maxSize) {
                clearLog()
            }
            // Opens and closes a writer on every call, and the newline keeps each entry on its own
            // line.
            val fileWriter = FileWriter(logFile, true)
            bufferedWriter = BufferedWriter(fileWriter)
            bufferedWriter.write(log)
            bufferedWriter.newLine()
        } catch (e: IOException) {
            Log.e(TAG, "Failed to write log $e")
        } finally {
            try {
                bufferedWriter?.close()
            } catch (e: IOException) {
                Log.e(TAG, "Failed to close output stream" + e)
            }
        }
    }
    /**
     * 如果日志实例不再需要并且应该从文件系统中删除，则调用此方法。
     */
    fun deleteLog() {
        val logFile = getLogFile()
        if (logFile.exists()) {
            logFile.delete()
        }
    }


    /**
     *  未处理完的数据先添加到 缓存中，缓存满的时候再写入文件
     */
    @Synchronized fun write(message: String) {//应用程序退出或程序的活动生命周期即将结束时，调用manualShutdownMethod()方法来确保所有缓冲区中的日志都被写入文件。
        try {
            buffer.append(message)
            // For example, with three 150-character messages the third append brings the buffer to
            // 450 characters, which triggers a flush.
            if (buffer.length >= bufferSize) {
                flushBufferToFile() // 当缓冲区达到一定大小时，写入文件
            }
            // After a flush that completes, the buffer is empty. This check therefore trips only
            // when a flush left content behind, and it keeps the buffer bounded at 4000
            // characters.
            if (buffer.length >= bufferSize * 10) {
                buffer.clear()
            }
        } catch (e: Exception) {
            // Any failure discards the buffered text instead of retrying.
            buffer.clear()
        }

    }

    /**
     *  剩余的缓冲区内容（如果有的话）将被写入文件
     */
    fun manualShutdownMethod() {
        if (buffer.length > minimumValue) { // 设置一个阈值，避免频繁的小量写入
            flushBufferToFile()
        }
    }

    /**
     *  写入文件
     */
    @Synchronized fun flushBufferToFile() {
        if (logFile == null) {
            logFile = getLogFile()
        }
        var bufferedWriter: BufferedWriter? = null
        try {
            if (!logFile!!.exists()) {
                logFile!!.createNewFile()
            }
            if (logFile!!.length() > maxSize) {
                clearLog()
            }
            bufferedWriter = BufferedWriter(FileWriter(logFile, true), 1024)
            bufferedWriter.write(buffer.toString())
            bufferedWriter.newLine()
        } catch (e: IOException) {
            // 写入失败时忽略，缓冲区仍会被清空
        } finally {
            try {
                bufferedWriter?.close()
                // Clears the buffer only after close returns. A write IOException still reaches
                // this point and drops the text, while a failing close keeps the text for the next
                // flush.
                buffer.clear()
            } catch (e: IOException) {
                // 关闭失败时保留缓冲区内容
            }
        }
    }

    /**
     * Appends raw bytes with no newline and no maxSize check. The parameter shadows the buffer
     * field.
     */
    @Synchronized fun writeLog(buffer: ByteBuffer) {
        if (logFile == null) {
            Log.e(TAG, "File path is not initialized")
            logFile = getLogFile()
        }
        var outputStream: FileOutputStream? = null
        try {
            outputStream = FileOutputStream(logFile!!, true)
            val bytes = ByteArray(buffer.remaining())
            // Copies all remaining bytes, which leaves the ByteBuffer's position at its limit.
            buffer[bytes]
            outputStream.write(bytes)
        } catch (e: IOException) {
            Log.e(TAG, "Failed to write log", e)
        } finally {
            try {
                outputStream?.close()
            } catch (e: IOException) {
                Log.e(TAG, "Failed to close output stream", e)
            }
        }
    }

}
