/*
 * Runs a single 59-second countdown that ticks once a second and reports expiry by calling a
 * caller-supplied callback with true. startTime builds the timer once and starts it. The manual
 * methods start or halt it, and onStop drops it so that a later startTime builds a fresh one.
 */
package com.cynorel.migugamesdk.paas.time

import com.cynorel.migugamesdk.paas.utils.LogUtil
import com.veltetro.movingrtc.utils.customCountDownTime.CountDownTimerSupport
import com.veltetro.movingrtc.utils.customCountDownTime.OnCountDownTimerListener

class StartGameTiemLoop {
    private val TAG = StartGameTiemLoop::class.java.name
    private val ONCE_TIME = 1000L
    private val TOTAL_TIME = 1000 * 59L // 总时长59秒
    private var customCountDownTimer: CountDownTimerSupport? = null
    /**
     * The timer and its listener are built only while no timer exists. The callback from the first
     * call after construction or after onStop is therefore the one invoked, and callbacks passed
     * to later calls are ignored.
     */
    fun startTime(callback: (Boolean) -> Unit) {
        LogUtil.e(TAG, "startTime--->")
        if (customCountDownTimer == null) {
            customCountDownTimer = CountDownTimerSupport(TOTAL_TIME, ONCE_TIME)
            customCountDownTimer!!.setOnCountDownTimerListener(object : OnCountDownTimerListener {
                override fun onTick(millisUntilFinished: Long) {
                    LogUtil.e(TAG, "onTick  $millisUntilFinished")
                }

                // Fires once the 59000 ms total has elapsed and passes true to the stored
                // callback.
                override fun onFinish() {
                    LogUtil.e(TAG, "60秒还未启动 直接关闭")
                    callback.let { it(true) }
                }
            })
        }
        startManualTimer()
    }

    fun startManualTimer() {
        if (customCountDownTimer != null) {
            // Only a timer that reports itself not started is reset and restarted, so calling this
            // while it runs leaves the countdown untouched.
            if (customCountDownTimer?.isStart() == false) {
                customCountDownTimer?.reset()
                customCountDownTimer?.pause()
                customCountDownTimer?.start()
            }
        }
    }

    fun stopManualTimer() {
        if (customCountDownTimer != null) {
            customCountDownTimer?.reset()
            customCountDownTimer?.pause()
        }
    }

    fun onStop() {
        stopManualTimer()
        // Dropping the reference makes the next startTime create a new timer that captures the new
        // callback.
        customCountDownTimer = null
    }

    fun doesTheTimerStart(): Boolean {
        // Returns false both when no timer exists and when the timer is not running.
        return customCountDownTimer?.isStart() ?: false
    }
}
