/*
 * Appends log text to a file under the app's external Documents/logs directory. Entries go either
 * one at a time through writeLog, or in batches through write. The batching path collects text in
 * a StringBuilder and hands it to flushBufferToFile once it reaches 400 characters. The
 * synchronized methods share the lazily cached logFile and the buffer, and manualShutdownMethod
 * persists text still buffered at exit.
 */
package com.cynorel.movingblendcommon.utils

import android.content.Context
import android.os.Environment
import android.util.Log
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.nio.ByteBuffer

class LogFileStorageUtil(
    var LOG_FILE_NAME: String = "Blend.txt",
    var mContext: Context

) {
    private val TAG = LogFileStorageUtil::class.java.name
    private var logFile: File? = null
    private val LOG_DIRECTORY = "logs"
    /**
     * Checked before each text append. The file is emptied once its length already exceeds this,
     * so the last entry can carry it past the limit.
     */
    var maxSize: Long = 8 * 1024 * 1024 // 8MB

    //log buffering
    private var buffer = StringBuilder()
    private val bufferSize = 400
    private val minimumValue = 1

    @Synchronized
    fun writeLog(content: String?) {
        if (logFile == null) {
            logFile = getLogFile()
            Log.e(TAG, "logFile " + logFile!!.absolutePath)
        }
        var bw: BufferedWriter? = null
        try {
            if (!logFile!!.exists()) {
                logFile!!.createNewFile()
            }
            if (logFile!!.length() > maxSize)
                clearLog()
            bw = BufferedWriter(FileWriter(logFile, true))
            bw.write(content)
            bw.newLine()
        } catch (e: IOException) {
            Log.e(TAG, "Failed to write log $e")
        } finally {
            try {
                bw?.close()
            } catch (e: IOException) {
                Log.e(TAG, "Failed to close output stream$e")
            }
        }
    }

    fun deleteLog() {
        val logFile = getLogFile()
        if (logFile.exists()) {
            logFile.delete()
        }
    }


    fun clearLog() {
        val logFile = getLogFile()
        if (logFile.exists()) {
            try {
                // Opening with append set to false truncates the file to zero bytes but keeps it
                // in place, unlike deleteLog, which removes it.
                val fileWriter = FileWriter(logFile, false)
                fileWriter.write("")
                fileWriter.close()
            } catch (e: IOException) {
                LogUtil.e(TAG, "Failed to clear log file content$e")
            }

        }
    }


    private fun getLogFile(): File {
        val baseDir = this.mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        val logDir = File(baseDir, LOG_DIRECTORY)

        if (!logDir.exists()) {
            logDir.mkdirs()
        }

        return File(logDir, LOG_FILE_NAME)
    }

    @Synchronized
    fun write(message: String) {
        try {
            buffer.append(message)
            // Example: with 390 characters buffered, appending 50 makes 440, which triggers one
            // flush of all 440 characters.
            if (buffer.length >= bufferSize) {
                flushBufferToFile()
            }
            // Reached with content only if the flush left the buffer uncleared. Once it holds 4000
            // characters, the text is dropped so the buffer cannot grow without bound.
            if (buffer.length >= (bufferSize) * 10) {
                buffer.clear()
            }
        } catch (e: Exception) {
            buffer.clear()
        }
    }

    fun manualShutdownMethod() {
        // Flushes only when more than one character is buffered, so a single leftover character is
        // not written.
        if (buffer.length > minimumValue) {
            flushBufferToFile()
        }
    }

    @Synchronized
    fun flushBufferToFile() {
        if (logFile == null) {
            logFile = getLogFile()
        }

        var bw: BufferedWriter? = null
        try {
            if (!logFile!!.exists()) {
                logFile!!.createNewFile()
            }

            if (logFile!!.length() > maxSize)
                clearLog()

            bw = BufferedWriter(FileWriter(logFile, true), 1024) // 1KB 缓冲区
            bw.write(buffer.toString())
            bw.newLine()
        } catch (e: IOException) {
            // write failures are ignored silently
        } finally {
            try {
                bw?.close()
                // This also runs when the write threw or the writer never opened, so that text is
                // discarded too.
                buffer.clear() // cleared only when the writer closed successfully
            } catch (e: IOException) {
            }
        }
    }


    @Synchronized
    fun writeLog(buffer: ByteBuffer) {
        if (logFile == null) {
            Log.e(TAG, "File path is not initialized")
            logFile = getLogFile()
        }

        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(logFile, true) // true表示追加模式
            // Drains the ByteBuffer from its position to its limit, leaving nothing remaining.
            // Unlike the text paths, this skips the maxSize check.
            val byteArray = ByteArray(buffer.remaining())
            buffer.get(byteArray)
            fos.write(byteArray)
        } catch (e: IOException) {
            Log.e(TAG, "Failed to write log", e)
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                Log.e(TAG, "Failed to close output stream", e)
            }

        }
    }


}
