/*
 * Counts idle seconds on an IO coroutine and, only while the config's statisticsOperated flag is
 * true, passes the count to Epic.userNotificationLongTime every 30 seconds (at 30, 60, 90 and so
 * on). resetTimer zeroes the count and relaunches the loop, and onStop cancels the loop and drops
 * the Epic.
 */
package com.veltetro.movingrtc.epic.glamorgan.action.time

import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.epic.Epic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class UserNotOperatedTiemLoop constructor(epic: Epic? = null) {
    private val TAG = UserNotOperatedTiemLoop::class.java.name

    private val scope = CoroutineScope(Dispatchers.IO)
    private var timerJob: Job? = null
    @Volatile
    private var secondsCount: Int = 0 // 记录用户无操作时间

    var epic: Epic? = epic

    private fun notifyUser(count: Int) {
        epic?.userNotificationLongTime(count)
    }

    @Synchronized
    fun setupTimer() {
        // Cancelling first means at most one loop counts at a time, and when the flag is false the
        // old loop stays cancelled and none replaces it.
        timerJob?.cancel() // 取消之前的协程
        if (TYMoving.movingConfig?.statisticsOperated == true)
            timerJob = scope.launch {
                while (isActive) {
                    delay(1000) // 每秒触发一次
                    secondsCount++

                    if (secondsCount % 30 == 0) { // 每隔30秒通知一次用户
                        notifyUser(secondsCount)
                    }
                }
            }
    }

    @Synchronized
    fun resetTimer() {
        if (TYMoving.movingConfig?.statisticsOperated == true) {
            // Zeroing before relaunching puts the next notification 30 seconds after the reset.
            secondsCount = 0 // 重新计时
            setupTimer()
        }
    }

    fun onStop() {
        timerJob?.cancel() // 取消之前的协程
        secondsCount = 0
        epic = null
    }
}
