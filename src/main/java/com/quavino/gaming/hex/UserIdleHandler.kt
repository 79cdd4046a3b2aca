/*
 * Tracks user inactivity during a game session and reports it to an idle listener on the main
 * looper. start fetches the tip and quit times, then a repeating check compares the time since
 * onUserActive against the tip time. Once that is exceeded, it notifies the listener and arms a
 * quit task that notifies again after the quit time. The running flag gates every callback, so
 * tasks queued before stop do nothing.
 */
package com.quavino.gaming.hex

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.quavino.gaming.api.NApi
import com.quavino.gaming.api.handler.IIdleHandler
import org.json.JSONObject

class UserIdleHandler : IIdleHandler {
    private var enabled: Boolean = false
    private var listening: Boolean = false
    private var running: Boolean = false

    private var showingTip: Boolean = false
    private var lastActiveTime = 0L
    private val handler = Handler(Looper.getMainLooper())
    private var idleListener: IIdleHandler.IdleListener? = null
    private var pendingSync = true

    /**
     * Companion vars are shared by all instances, so times fetched for one game stay in effect
     * until the next fetch.
     */
    companion object {
        //默认无有效操作8分钟触发空闲提示
        private var idleTipTimeMs = 480 * 1000L

        //默认触发空闲提示2分钟后退出游戏
        private var quitTimeMs = 120 * 1000L
    }

    private val idleCheckTask = object : Runnable {
        override fun run() {
            val now = SystemClock.uptimeMillis()
            val elapsed = now - lastActiveTime
            // For example, with a 480000ms tip time and 300000ms elapsed, the next check runs in
            // 180000ms. A zero or negative value means the tip time has been reached.
            val nextCheckTime = idleTipTimeMs - elapsed
            Logger.infoTagged(
                "UserIdleHandler",
                "idleTipTime $idleTipTimeMs" + "ms, " +
                        "elapsed:$elapsed" + "ms, " +
                        ",nextCheck:$nextCheckTime" + "ms, " +
                        "running:$running"
            )
            if (!running) return

            // The showingTip guard makes the tip fire once per idle stretch. Later checks
            // reschedule a full tip period without notifying again.
            if (nextCheckTime <= 0 && !showingTip) {
                handler.removeCallbacks(quitTask)
                handler.postDelayed(quitTask, quitTimeMs)
                notifyIdleListener()
            }
            showingTip = nextCheckTime <= 0
            scheduleCheck(nextCheckTime)
        }
    }

    private val quitTask = object : Runnable {
        override fun run() {
            Logger.infoTagged(
                "UserIdleHandler",
                "execute idle quit task, showing tip:$showingTip"
            )
            if (!running) return
            showingTip = false
            notifyIdleListener()
        }
    }

    private fun scheduleCheck(nextCheck: Long = 0) {
        handler.removeCallbacks(idleCheckTask)
        handler.postDelayed(idleCheckTask, if (nextCheck <= 0) idleTipTimeMs else nextCheck)
    }

    private fun notifyIdleListener() {
        if (!running) return
        idleListener?.let {
            // The listener gets the total idle budget (tip plus quit), the tip time and the last
            // active uptime; with the defaults the total is 600000ms.
            val totalIdle = quitTimeMs + idleTipTimeMs
            val elapsed = SystemClock.uptimeMillis() - lastActiveTime
            Logger.infoTagged(
                "UserIdleHandler",
                "sync,total:$totalIdle" +
                        "ms,elapsed:$elapsed" +
                        "ms, callback:$it"
            )
            it.onIdleCheck(totalIdle, idleTipTimeMs, lastActiveTime)
        }
    }

    fun start(runtime: GameSession) {
        val config = NApi.getIns().config
        enabled = config.ENABLE_USER_IDLE_CHECK
        if (!enabled) return
        // This resets any previous run before starting. enabled is set first because stop returns
        // early when it is false.
        stop()

        val gameCode = runtime.currentConfig?.gameCode ?: return
        val pc = runtime.currentConfig?.pc ?: false
        onUserActive()
        running = true
        // listening makes the game fetch happen once per instance. Later starts only reschedule
        // while pendingSync is still true.
        if (!listening) {
            listening = true
            ApiManager.getInstance().getGame(gameCode,
                GameInfo3::class.java,
                object : ApiCallback<GameInfo3> {
                    override fun onResult(response: GameInfo3) {
                        // When isPaasApiType() is false, a PC game without noInputDetect opts out:
                        // pendingSync is cleared and no check is scheduled, so later starts do not
                        // check either.
                        if (!ServerEndpoints.isPaasApiType() && !response.noInputDetect) {
                            if (pc) {
                                Logger.infoTagged(
                                    "UserIdleHandler",
                                    "non pass api, not open noInputDetect, return"
                                )
                                pendingSync = false
                                return
                            }
                        }
                        // Server values are multiplied by 1000 and floored at 1000ms, so 0 or a
                        // negative value gives 1000 and 300 gives 300000.
                        idleTipTimeMs = (response.idleTipTime * 1000L).coerceAtLeast(1000)
                        quitTimeMs = (response.idleQuitTime * 1000L).coerceAtLeast(1000)
                        Logger.infoTagged(
                            "UserIdleHandler",
                            "GameDetails got, tip:$idleTipTimeMs, quit:$quitTimeMs"
                        )
                        scheduleCheck()
                        notifyIdleListener()
                    }
                }, object : ResultCallback4 {
                    override fun onResult(code: Int, message: String, data: JSONObject?) {
                        // On this callback, a PC game also opts out when isPaasApiType() is false.
                        // Otherwise checking starts with the current times.
                        if (!ServerEndpoints.isPaasApiType()) {
                            if (pc) {
                                pendingSync = false
                                return
                            }
                        }
                        scheduleCheck()
                        notifyIdleListener()
                    }
                })
        } else if (pendingSync) {
            scheduleCheck()
            notifyIdleListener()
        }
    }

    fun stop() {
        if (!enabled) return
        showingTip = false
        running = false
        handler.removeCallbacks(idleCheckTask)
        handler.removeCallbacks(quitTask)
        Logger.infoTagged("UserIdleHandler", "destroy")
    }

    fun onUserActive() {
        lastActiveTime = SystemClock.uptimeMillis()
        if (!running) return
        if (showingTip) {
            showingTip = false
            handler.removeCallbacks(quitTask)
            notifyIdleListener()
        }
    }

    override fun setIdleLister(listener: IIdleHandler.IdleListener?) {
        this.idleListener = listener
    }
}
