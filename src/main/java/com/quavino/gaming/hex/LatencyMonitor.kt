/*
 * Measures round-trip latency. Input events send a probe through GameSession.sendInput at most
 * once per throttleMs of event time, and onRttResponse turns the matching reply into the air_rtt
 * stat.
 */
package com.quavino.gaming.hex

import android.os.SystemClock
import android.view.InputEvent
import androidx.annotation.UiThread
import com.quavino.gaming.api.NApi

internal class LatencyMonitor(private val runtime: GameSession) {
    private val enabled = true
    private val throttleMs = 2000L
    private var lastEventTime = 0L
    private var awaitingReply = true

    /** 输入事件触发延时探测：每隔 throttleMs 最多发送一次探测。 */
    fun onInputEvent(event: InputEvent?) {
        if (event == null || !enabled) return
        val now = event.eventTime
        if (now - lastEventTime >= throttleMs) {
            awaitingReply = true
            lastEventTime = now
            runtime.sendInput(0, now)
        }
    }

    @UiThread
    fun onRttResponse(data: String?) {
        // awaitingReply drops to false after the first matching reply, so repeats are ignored
        // until the next probe.
        if (!enabled || !awaitingReply) return
        // "0 {uptimeMillis}"：本地 uptimeMillis - 发出时间 = 来回路径延时。
        if (data != null && data.startsWith("0 ")) {
            awaitingReply = false
            val sendTime = data.substring(2).toLong(0)
            // A probe sent at 10000 and handled at 10045 gives an rtt of 45.
            val rtt = SystemClock.uptimeMillis() - sendTime
            runtime.statsCollector.setStat(GamingStats.StatKey.air_rtt, rtt)
            if (NApi.getIns().IS_DEV) {
                Logger.debug("air_rtt", rtt)
            }
        }
    }
}
