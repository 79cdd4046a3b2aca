/*
 * Runs one 120-second countdown with 1-second ticks and, when it ends, calls the registered
 * ManagerEventHandle so the owner can shut down. startTime builds the timer on first use and
 * starts it. stopManualTimer halts a run but keeps the timer, while onStop discards it so the next
 * startTime builds a new one.
 */
package com.cynorel.movingblendcommon.time

import com.cynorel.movingblendcommon.utils.LogUtil
import com.veltetro.movingrtc.utils.customCountDownTime.CountDownTimerSupport
import com.veltetro.movingrtc.utils.customCountDownTime.OnCountDownTimerListener

/**
 * 用于实时检测能否进入游戏
 */
class RenewInspectTiemLoop {

    private val TAG = RenewInspectTiemLoop::class.java.name

    //倒计时的间隔时间1s
    private val ONCE_TIME = 1000L

    //120s 两分钟还没启动 直接关闭
    private val TOTAL_TIME = 2 * 60 * 1000L

    //开启倒计时
    private var customCountDownTimer: CountDownTimerSupport? = null

    //开始检测
    fun startTime() {
        // The timer and its listener are built only once; later startTime calls reuse them until
        // onStop sets the timer to null.
        if (customCountDownTimer == null) {
            customCountDownTimer = CountDownTimerSupport(TOTAL_TIME, ONCE_TIME).apply {
                setOnCountDownTimerListener(object : OnCountDownTimerListener {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        //超出2分钟还未启动直接关闭
                        LogUtil.e(TAG, "120秒还未启动 直接关闭")
                        // notify is read when the countdown ends, so a handler registered any time
                        // before then still gets the call; with none registered, the end passes
                        // silently.
                        notify?.notifys()
                    }
                })
            }
        }
        startManualTimer()
    }

    //开始倒计时
    fun startManualTimer() {
        customCountDownTimer?.let {
            // Only an idle timer is reset, paused and started, so repeated calls never cut short a
            // countdown already in progress.
            if (!it.isStart) {
                customCountDownTimer?.reset()
                customCountDownTimer?.pause()
                customCountDownTimer?.start()
            }
        }
    }

    //结束检测
    fun stopManualTimer() {
        customCountDownTimer?.reset()
        customCountDownTimer?.pause()
    }

    //结束所有
    fun onStop() {
        stopManualTimer()
        // With the timer gone, doesTheTimerStart returns false and startManualTimer does nothing
        // until startTime runs again.
        customCountDownTimer = null
    }

    //判断倒计时是否启动
    fun doesTheTimerStart(): Boolean = customCountDownTimer?.isStart ?: false

    private var notify: ManagerEventHandle? = null

    //通知回调
    interface ManagerEventHandle {
        fun notifys()
    }

    //提供通知对象
    fun registerListener(notify: ManagerEventHandle) {
        this.notify = notify
    }

}
