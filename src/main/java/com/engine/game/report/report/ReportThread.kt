/*
 * Provides one dedicated background thread for report work and a main-thread Handler, so
 * coroutines started through launch never execute at the same time.
 */
package com.engine.game.report.report

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

object ReportThread {
    val reportThreadContext: ExecutorCoroutineDispatcher =
        newSingleThreadContext("ReportThread")

    /**
     * 单线程协程作用域，上报任务按次序串行处理
     */
    private val scope = CoroutineScope(reportThreadContext)

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread, not the report thread.
     */
    val reportHandler = Handler(Looper.getMainLooper())

    /**
     * The returned Job lets callers cancel or join the task.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        return scope.launch(block = block)
    }
}
