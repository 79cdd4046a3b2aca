/*
 * Decodes cached entities from JSON into maps and hands the batch to a Reporter, retrying on the
 * report thread until one attempt succeeds or retryCount attempts fail.
 */
package com.engine.game.report.report

import com.blankj.utilcode.util.GsonUtils
import com.engine.game.report.report.cache.ReportEntity
import com.engine.game.report.utils.logD
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext

class ReporterWorker constructor(
    private val retryCount: Int, private val reporter: Reporter
) {

    /**
     * TypeToken keeps the generic HashMap type for Gson.
     */
    private val type = object : TypeToken<HashMap<String, Any>>() {}.type
    private val TAG = ReporterWorker::class.java.simpleName

    suspend fun report(list: List<ReportEntity>) = withContext(ReportThread.reportThreadContext) {
        val items = list.map {
            GsonUtils.fromJson<HashMap<String, Any>>(
                it.content, type
            )
        }.toList()
        // With retryCount 3, indices 0 to 2 make three attempts; zero or a negative count makes
        // none and returns false.
        for (index in 0 until retryCount) {
            if (reporter.report(items) == true) {
                logD(TAG, "report success:${index + 1}")
                return@withContext true
            }
            logD(TAG, "report retry:${index + 2}")
        }
        // The logged count is retryCount plus one, for example 4 when retryCount is 3.
        logD(TAG, "report failed:${retryCount.coerceAtLeast(0) + 1}")
        return@withContext false
    }
}
