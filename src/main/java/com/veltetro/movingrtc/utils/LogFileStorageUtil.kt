package com.veltetro.movingrtc.utils

import android.content.Context
import android.os.Environment
import android.util.Log
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogFileStorageUtil(
    var LOG_FILE_NAME: String = "originalFile.txt",
    var mContext: Context
) {
    private var logFile: File? = null
    private val TAG = LogFileStorageUtil::class.java.name
    private val LOG_DIRECTORY = "logs" // Subdirectory for logs
    /**
     * 8 * 1024 * 1024 = 8,388,608 bytes. The size is checked before each append, so the file can
     * exceed this by one write.
     */
    var maxSize: Long = 8 * 1024 * 1024  // 8 MB
    /**
     * Launches on Dispatchers.IO may run in parallel. bufferLock serialises them but does not keep
     * call order, so lines can land out of sequence.
     */
    var operationScope = CoroutineScope(Dispatchers.IO)
    private val bufferLock = Any()
    private var buffer = StringBuffer()
    // Buffer length in characters that triggers a flush to the file
    private val bufferSize = 400
    // Buffered length above which a manual shutdown flushes the buffer
    private val minimumValue = 1

    fun writeLog(logMessage: String?) {
        operationScope.launch { // Use a coroutine for the write operation
            synchronized(bufferLock) {
                // The path is resolved once and cached, so changing LOG_FILE_NAME after the first
                // write does not move the log.
                if (logFile == null) {
                    logFile = getLogFile()
                    Log.e(TAG, "logFile " + logFile!!.absolutePath)
                }
                var writer: BufferedWriter? = null
                try {
                    if (!logFile!!.exists()) {
                        logFile!!.createNewFile()
                    }
                    if (logFile!!.length() > maxSize) {
                        // clearLog only launches a coroutine. It takes bufferLock after this block
                        // releases it, so the message below is appended before the file is
                        // emptied.
                        clearLog() // Clear the log when it exceeds the max size
                    }
                    writer = BufferedWriter(FileWriter(logFile, true))
                    writer.write(logMessage)
                    writer.newLine()
                } catch (e: IOException) {
                    Log.e(TAG, "Failed to write log " + e)
                } finally {
                    if (writer != null) {
                        try {
                            writer.close()
                        } catch (e: IOException) {
                            Log.e(TAG, "Failed to close output stream" + e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the caller's thread without bufferLock. The cached logFile keeps the same path, so
     * the next write recreates the file.
     */
    fun deleteLog(){
        val logFile = getLogFile()
        if (logFile.exists()) {
            logFile.delete()
        }
    }

    fun clearLog() {
        operationScope.launch {
            synchronized(bufferLock) {
                val logFile = getLogFile()
                if (logFile.exists()) {
                    // If the file exists, clear its contents
                    try {
                        val writer = FileWriter(logFile, false) // Open the file in overwrite mode
                        writer.write("") // Write empty string to clear the contents
                        writer.close()
                    } catch (e: IOException) {
                        LogUtil.e(TAG, "Failed to clear log file content" + e)
                    }
                }
            }
        }
    }

    private fun getLogFile(): File {
        val directory = File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), LOG_DIRECTORY)
        // Create the directory if it doesn't exist
        if (!directory.exists()) {
            directory.mkdirs() // Create all the required directories
        }
        return File(directory, LOG_FILE_NAME)
    }

    fun write(message: String) {
        operationScope.launch {
            synchronized(bufferLock) {
                try {
                    // Try to append the message to the buffer
                    buffer.append(message)

                    // Flush the buffer to the file if it reaches the buffer size
                    if (buffer.length >= bufferSize) {
                        flushBufferNow()
                    }

                    // Safety check: Release content if the buffer grows above the safety limit
                    if (buffer.length >= bufferSize * 10) { // Release if the buffer reaches 10x buffer size
                        buffer.setLength(0) // Clear buffer if it doesn't release properly
                    }

                } catch (e: Exception) {
                    buffer.setLength(0)
                }
            }
        }
    }

    fun manualShutdownMethod() {
        synchronized(bufferLock) {
            // The flush is only queued here and runs after this lock is released. A buffer holding
            // a single character is not flushed.
            if(buffer.length > minimumValue) {
                flushBufferToFile()
            }
        }
    }

    fun flushBufferToFile(){
        operationScope.launch { // Use a coroutine for the write operation
            synchronized(bufferLock) {
                flushBufferNow()
            }
        }
    }

    // Writes the buffer to the file on the current thread; the caller holds bufferLock.
    private fun flushBufferNow() {
        if (logFile == null) {
            logFile = getLogFile()
        }

        var writer: BufferedWriter? = null
        try {
            if (!logFile!!.exists()) {
                logFile!!.createNewFile()
            }
            if (logFile!!.length() > maxSize) {
                clearLog() // Clear the log when it exceeds the max size
            }
            writer = BufferedWriter(FileWriter(logFile, true), 1024)
            writer.write(buffer.toString())  // Write the buffer content to the file
            writer.newLine()  // Add a newline after the buffer content
        } catch (e: Exception) {
        } finally {
            try {
                writer?.close()
                // The buffer is emptied even when the write failed, so that text is lost.
                buffer?.setLength(0)
            } catch (e: IOException) {}
        }
    }

    /**
     * The parameter shadows the buffer field. It is read later in the coroutine, so the caller
     * must not change its position or contents until then.
     */
    fun writeLog(buffer: ByteBuffer) {
        operationScope.launch { // Use a coroutine for the write operation
            synchronized(bufferLock) {
                if (logFile == null) {
                    Log.e(TAG, "File path is not initialized")
                    logFile = getLogFile()
                }
                var outputStream: FileOutputStream? = null
                try {
                    outputStream = FileOutputStream(logFile!!, true) // Open in append mode
                    // Convert ByteBuffer to byte array
                    val bytes = ByteArray(buffer.remaining()) // Create byte array with remaining data size
                    // Consumes the remaining bytes, leaving the position at the limit.
                    buffer.get(bytes) // Fill the byte array from ByteBuffer
                    outputStream.write(bytes) // Write to file
                } catch (e: IOException) {
                    Log.e(TAG, "Failed to write log", e)
                } finally {
                    try {
                        outputStream?.close() // Close the stream if it's not null
                    } catch (e: IOException) {
                        Log.e(TAG, "Failed to close output stream", e)
                    }
                }
            }
        }
    }


}
