/*
 * Times one run in elapsed-realtime milliseconds: start resets the clock and stats, each mark
 * closes the current stage and records the time since start, and finish sends the stats as
 * client_time_keeping.
 */
package com.quavino.gaming.hex

import android.os.SystemClock

object TimeKeeping {
    @Volatile
    private var enabled = false
    /**
     * Stays 0 until start runs, so earlier marks measure from boot.
     */
    private var startElapsed = 0L
    private var stageElapsed = 0L
    private var listener: TimeKeepingListener? = null
    private val stats = HashMap<String, Any>()

    private var stageName = ""

    @JvmStatic
    fun finish() {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val total = elapsedRealtime - startElapsed
        // Clearing enabled makes only the first finish after start report; later calls still log
        // and clear.
        if (enabled) {
            enabled = false
            stats["time_sum"] = total
            AppContext.getReporter().reportEvent(Priority.URGENT, "client_time_keeping", stats)
        }
        Logger.infoTagged(
            "TimeKeeping",
            "Total:${total}, [$stageName]->[end]:${elapsedRealtime - stageElapsed}"
        )
        stats.clear()
        listener?.onStop()
    }

    @JvmStatic
    fun mark(step: String) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val total = elapsedRealtime - startElapsed
        Logger.infoTagged(
            "TimeKeeping",
            "Total:${total}, [$stageName]->[$step]:${elapsedRealtime - stageElapsed}"
        )
        if (enabled) {
            listener?.onProgress(stageName, step, total, elapsedRealtime - stageElapsed)
        }
        stageName = step
        stageElapsed = elapsedRealtime
        // Stored even when disabled, and a repeated step overwrites its total. Example: start at
        // 1000, mark(a) at 1300 and mark(b) at 1500 give time_a=300, time_b=500.
        stats["time_$step"] = total
    }

    @JvmStatic
    fun start(gameCode: String?) {
        enabled = true
        stageElapsed = SystemClock.elapsedRealtime()
        startElapsed = stageElapsed
        stageName = ""
        stats.clear()
        stats["game_code"] = gameCode.orEmpty()
        listener?.onStart()
        Logger.infoTagged("TimeKeeping", "Total:0, start:$gameCode")
    }
}
