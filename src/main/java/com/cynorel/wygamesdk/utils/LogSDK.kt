/*
 * Sends log messages to Android logcat and, while debug mode is on, also appends them to a text
 * file through LogFileStorageUtil. isDebug must run first with a Context to create that file
 * writer; until then debug mode is already on, but file writes do nothing because originalFile is
 * null. Each level has a tagged form and a tagless form that uses the shared tag. File writes run
 * on IO coroutines, and onClose passes shutdown to the writer.
 */
package com.cynorel.wygamesdk.utils

import android.content.Context
import android.util.Log
import com.veltetro.movingrtc.utils.LogFileStorageUtil
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LogSDK {
    // 是否在调试模式 SDK使用时 均需打开
    private var debugMode: Boolean = true
    private var mContext : Context? = null
    // TAG
    private var tag: String = "CloudPlaySDK"
    internal var originalFile: LogFileStorageUtil? = null
    private var dateTimeFormat: SimpleDateFormat? = null
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    //是否为调试模式
    @JvmStatic
    fun isDebug(isDebug: Boolean,context: Context){
        this.debugMode = isDebug
        this.mContext = context
        // The writer is created only once, so later calls change debugMode and the context but
        // keep the same file.
        if (originalFile == null) {
            originalFile =
                LogFileStorageUtil(
                    "CloudPlaySDK" + ".txt",
                    mContext!!.applicationContext
                )
        }
    }

    fun getIsDebug(): Boolean {
        return debugMode
    }

    //tag
    @JvmStatic
    fun setTag(tag: String){
        this.tag = tag
    }

    @JvmStatic
    fun v(tag: String, msg: String) {
        // Log.v是基于Verbose的输出
        Log.v(tag, msg)
        if (debugMode) {
            //写入文件
            write(tag,msg)
        }
    }

    @JvmStatic
    fun v(msg: String) {
        v(tag, msg)
    }

    @JvmStatic
    fun d(tag:String, msg: String) {
        // Log.d是基于Debug的输出
        Log.d(tag, msg)
        if (debugMode) {
            //写入文件
            write(tag,msg)
        }
    }

    @JvmStatic
    fun d(msg: String) {
        d(tag, msg)
    }

    @JvmStatic
    fun i(tag:String, msg: String) {
        // Log.i是基于Information的输出
        Log.i(tag, msg)
        if (debugMode) {
            //写入文件
            write(tag,msg)
        }
    }

    @JvmStatic
    fun i(msg: String) {
        i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        // Log.w是基于Warning的输出
        Log.w(tag, msg)
        if (debugMode) {
            //写入文件
            write(tag,msg)
        }
    }

    @JvmStatic
    fun w(msg: String) {
        w(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        // Log.e是基于Error的输出
        Log.e(tag, msg)
        if (debugMode) {
            //写入文件
            write(tag,msg)
        }
    }

    @JvmStatic
    fun e(msg: String) {
        e(tag, msg)
    }

    /**
     * Each message launches its own coroutine, so two messages logged close together are not
     * guaranteed to reach the file in call order.
     */
    private fun write(tag: String,msg: String){
        coroutineScope.launch(Dispatchers.IO) {
            originalFile?.apply { this.write("time：${getCurrentDateTime()} tag：${tag} msg：${msg} \n" )}
        }
    }

    /**
     * originalFile is not cleared here, so a later isDebug call will not create a new writer.
     */
    fun onClose(){
        originalFile?.manualShutdownMethod()
    }

    /**
     * SimpleDateFormat is not thread-safe, and several IO coroutines can format times at once, so
     * access is serialized; the pattern puts milliseconds after the seconds, separated by a space.
     */
    @Synchronized
    internal fun getCurrentDateTime(): String? {
        if (dateTimeFormat == null) {
            dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")
        }
        return dateTimeFormat?.format(Date())
    }

}
