package com.engine.acra

import android.app.Application
import android.os.Build
import android.util.Log

import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Catches uncaught exceptions, writes each as a text report under rootPath in the app's external
 * files folder, then hands the crash on to the handler that was installed before.
 */
object CrashReport : Thread.UncaughtExceptionHandler {

    private const val TAG = "CrashReport"

    private var app: Application? = null
    private var buildConfig: Class<*>? = null
    private var debug = false
    private var rootPath = "crash"
    private var callback: ICallback? = null
    private var previous: Thread.UncaughtExceptionHandler? = null

    fun init(application: Application, buildConfigClass: Class<*>): CrashReport {
        app = application
        buildConfig = buildConfigClass
        // Installed once; a second init only updates the settings.
        if (Thread.getDefaultUncaughtExceptionHandler() !== this) {
            previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
        return this
    }

    fun isDebug(debug: Boolean): CrashReport = apply { this.debug = debug }

    fun rootPath(path: String): CrashReport = apply { rootPath = path }

    fun setCallback(callback: ICallback): CrashReport = apply { this.callback = callback }

    /** The folder that holds the reports. */
    fun reportDir(): File? {
        val context = app ?: return null
        return File(context.getExternalFilesDir(null) ?: context.filesDir, rootPath)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            val report = buildReport(thread, throwable)
            if (debug) Log.e(TAG, report)
            reportDir()?.let { dir ->
                dir.mkdirs()
                val time = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
                File(dir, "crash_$time.txt").writeText(report)
            }
        } catch (e: Throwable) {
            Log.e(TAG, "writing the crash report failed", e)
        }
        previous?.uncaughtException(thread, throwable)
    }

    fun buildReport(thread: Thread, throwable: Throwable): String {
        val stack = StringWriter().also { throwable.printStackTrace(PrintWriter(it)) }
        val cb = callback
        return buildString {
            append("time=").append(Date()).append('\n')
            append("versionName=").append(buildField("VERSION_NAME")).append('\n')
            append("versionCode=").append(buildField("VERSION_CODE")).append('\n')
            append("flavor=").append(buildField("FLAVOR")).append('\n')
            append("device=").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(" sdk ").append(Build.VERSION.SDK_INT).append('\n')
            if (cb != null) {
                // A failing callback must not lose the report.
                runCatching {
                    append("channelId=").append(cb.getChannelId()).append('\n')
                    append("tenantId=").append(cb.getTenantId()).append('\n')
                    append("brand=").append(cb.getChannelBrand()).append('\n')
                    append("userId=").append(cb.getUserId()).append('\n')
                }
            }
            append("thread=").append(thread.name).append('\n')
            append(stack)
        }
    }

    private fun buildField(name: String): Any? =
        runCatching { buildConfig?.getField(name)?.get(null) }.getOrNull()
}
