/*
 * Counts idle seconds like the first loop but checks recorded operations before notifying.
 * recordOperation keeps up to 20 timestamped UserOp entries. On every 30th second the loop calls
 * checkUserActivity, which resets the count when the newest entry is under 30 seconds old and
 * otherwise passes the count to Epic.userNotificationLongTime. setupTimer launches the loop only
 * once, and resetTimer then only zeroes the count. All of this depends on the config's
 * statisticsOperated flag, and onStop cancels the loop, clears the queue and drops the Epic.
 */
package com.veltetro.movingrtc.epic.glamorgan.action.time

import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.epic.Epic

import java.util.concurrent.ConcurrentLinkedQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class UserNotOperatedTiemLoopV2 constructor(epic: Epic? = null) {

    private val TAG = UserNotOperatedTiemLoopV2::class.java.name

    private val scope = CoroutineScope(Dispatchers.IO)

    private var timerJob: Job? = null

    @Volatile
    private var secondsCount: Int = 0

    var epic: Epic? = epic

    private val recentOps = ConcurrentLinkedQueue<UserOp>()

    private var lastSnapshot: List<String> = emptyList()

    fun recordOperation(op: String) {
        if (TYMoving.movingConfig?.statisticsOperated == true) {
            // When the queue is full, the oldest entry is polled before the new one is offered, so
            // 20 entries stay 20.
            if (recentOps.size >= 20) {
                recentOps.poll() // 移除最早的记录
            }
            recentOps.offer(UserOp(op, System.currentTimeMillis()))
        }
    }

    private fun checkUserActivity() {
        val currentTimeMillis = System.currentTimeMillis()
        // offer appends at the tail, so the last element is the most recently recorded operation.
        val lastOp = recentOps.lastOrNull()

        // For example, at count 30 with the last operation 12 seconds ago the count goes back to
        // 0, but with no operations, or one 45 seconds ago, the user is notified with 30 and
        // checked again at 60.
        if (lastOp != null && (currentTimeMillis - lastOp.timestamp) < (30 * 1000)) {
            // 如果最后一次操作在 30 秒内，认为用户是活跃的，重置计时器
            resetTimer()
        } else {
            notifyUser(secondsCount)
        }
    }


    @Synchronized
    fun setupTimer() {
        // Because of this early return, a resetTimer on a running loop only zeroes the count
        // instead of launching a second job.
        if (timerJob != null) return
        if (TYMoving.movingConfig?.statisticsOperated == true)
            timerJob = scope.launch {
                while (isActive) {
                    delay(1000) // 每秒触发一次
                    // The increment holds the same monitor as the @Synchronized methods, so it
                    // cannot interleave with resetTimer setting the count to zero.
                    val count = synchronized(this@UserNotOperatedTiemLoopV2) { ++secondsCount }

                    if (count % 30 == 0) { // 每隔30秒检查一次用户操作
                        checkUserActivity()
                    }
                }
            }
    }

    @Synchronized
    fun resetTimer() {
        if (TYMoving.movingConfig?.statisticsOperated == true) {
            // 重新计时
            secondsCount = 0
            setupTimer()
        }
    }


    private fun notifyUser(count: Int) {
        epic?.userNotificationLongTime(count)
    }

    fun onStop() {
        timerJob?.cancel()
        // Clearing the job reference lets a later setupTimer launch a new loop, which its early
        // return would otherwise block.
        timerJob = null
        secondsCount = 0
        epic = null
        recentOps.clear()
        lastSnapshot = emptyList()
    }


}
