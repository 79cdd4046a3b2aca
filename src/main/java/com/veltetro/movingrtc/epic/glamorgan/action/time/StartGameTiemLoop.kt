/*
 * Runs one 60-second countdown that ticks each second and reports to the held Epic. At 42 seconds
 * left it calls longTimeNoResponse once, at 30 seconds left it sends a business report, and on
 * finish it reports a start timeout once. startTime builds the timer and its listener on first
 * use, then startManualTimer starts it unless it is already running. stopManualTimer halts it but
 * keeps the object so it can be started again, while onStop drops the timer, both once-flags and
 * the Epic, so the next startTime builds a fresh timer.
 */
package com.veltetro.movingrtc.epic.glamorgan.action.time

import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode
import com.veltetro.movingrtc.epic.Epic
import com.veltetro.movingrtc.socket.data.MovingState
import com.veltetro.movingrtc.utils.LogUtil
import com.veltetro.movingrtc.utils.customCountDownTime.CountDownTimerSupport
import com.veltetro.movingrtc.utils.customCountDownTime.OnCountDownTimerListener

class StartGameTiemLoop constructor(epic: Epic? = null) {
    private val TAG = StartGameTiemLoop::class.java.name
    private var customCountDownTimer: CountDownTimerSupport? = null

    var epic: Epic? = epic

    private val ONCE_TIME: Long = 1000
    private val TOTAL_TIME: Long = 60 * 1000

    private var notificationSentTick: Boolean = false
    private var notificationSentFinish: Boolean = false

    /**
     * The timer is created only when none exists, so repeated calls reuse the same listener and
     * flags, and each call ends by trying to start it.
     */
    fun startTime() {
        if (customCountDownTimer == null) customCountDownTimer =
            CountDownTimerSupport(TOTAL_TIME, ONCE_TIME).apply {
                setOnCountDownTimerListener(object : OnCountDownTimerListener {
                    override fun onTick(millisUntilFinished: Long) {
                        LogUtil.e(TAG, "l $millisUntilFinished")
                        // Fires only when the time left exactly equals 42000 (60000 - 18000). The
                        // flag keeps it to once per timer, and only onStop clears it.
                        if (millisUntilFinished == TOTAL_TIME - 18 * 1000 && !notificationSentTick) {
                            LogUtil.e(TAG, "通知用户直接走重来")
                            epic?.longTimeNoResponse()
                            notificationSentTick = true
                        }
                        // Fires when the time left exactly equals 30000. No flag guards it, so it
                        // fires each time that value is reached.
                        if (millisUntilFinished == TOTAL_TIME - 30 * 1000) {
                            epic?.businessReporting(
                                MovingState.SDK_BUSINESS_REPORTING,
                                GlamorganToEpicPrivateCode.SDK_BUSINESS_REPORTING_START_FOR_30_SECONDS
                            )
                        }
                    }

                    override fun onFinish() {
                        // The flag keeps the timeout report to once per timer until onStop clears
                        // it.
                        if (!notificationSentFinish) {
                            LogUtil.e(TAG, "60秒还未启动 直接关闭")
                            epic?.startTimeout(
                                MovingState.RTC_START_TIMEOUT_FAILED,
                                GlamorganToEpicPrivateCode.RTC_START_TIMEOUT
                            )
                            notificationSentFinish = true
                        }
                    }

                })
            }
        startManualTimer()
    }

    fun startManualTimer() {
        if (customCountDownTimer == null) return
        // Returning when already running keeps a second call from restarting the countdown at 60
        // seconds.
        if (customCountDownTimer?.isStart() == true) return
        customCountDownTimer?.reset()
        customCountDownTimer?.pause()
        customCountDownTimer?.start()
    }

    fun stopManualTimer() {
        if (customCountDownTimer == null) return
        // This is the same reset and pause as startManualTimer but without start, and the timer
        // object is kept for a later startManualTimer.
        customCountDownTimer?.reset()
        customCountDownTimer?.pause()
    }

    fun onStop() {
        // With the timer null, the next startTime builds a new one, and with epic null, any later
        // listener callback does nothing because each call goes through epic?.
        customCountDownTimer = null
        notificationSentTick = false
        notificationSentFinish = false
        epic = null
    }

    fun doesTheTimerStart(): Boolean {
        // Returns false when no timer exists, otherwise the timer's own isStart state.
        if (customCountDownTimer != null) {
            return customCountDownTimer?.isStart() == true
        }
        return false
    }
}
