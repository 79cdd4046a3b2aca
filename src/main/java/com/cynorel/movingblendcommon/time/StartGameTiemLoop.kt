/*
 * Counts down 59 seconds in 1-second steps, logging each tick, and calls the callback passed to
 * startTime with true when the count ends. The timer is created on the first startTime and kept
 * until onStop discards it. stopManualTimer halts a run but keeps the timer, so startManualTimer
 * can run it again.
 */
package com.cynorel.movingblendcommon.time

import com.cynorel.movingblendcommon.utils.LogUtil
import com.veltetro.movingrtc.utils.customCountDownTime.CountDownTimerSupport
import com.veltetro.movingrtc.utils.customCountDownTime.OnCountDownTimerListener

/**
 * 用于实时检测能否进入游戏
 */
class StartGameTiemLoop {

    private val TAG = StartGameTiemLoop::class.java.name

    //倒计时的间隔时间1s
    private val ONCE_TIME = 1000L

    //约60s 如果一分钟还没有点开始 回调通知
    private val TOTAL_TIME = 59 * 1000L

    //开启倒计时
    private var customCountDownTimer: CountDownTimerSupport? = null

    //开始检测
    fun startTime(callback: (Boolean) -> Unit) {
        LogUtil.e(TAG, "startTime--->")
        // The callback is captured only when the timer is built, so a second startTime before
        // onStop keeps calling the first callback and ignores the new one.
        if (customCountDownTimer == null) {
            customCountDownTimer = CountDownTimerSupport(TOTAL_TIME, ONCE_TIME).apply {
                setOnCountDownTimerListener(object : OnCountDownTimerListener {
                    override fun onTick(millisUntilFinished: Long) {
                        //每隔1s打印一次
                        LogUtil.e(TAG, "onTick  $millisUntilFinished")
                    }

                    override fun onFinish() {
                        //超出1分钟还未启动 回调通知
                        LogUtil.e(TAG, "60秒还未启动 直接关闭")
                        // The callback only ever receives true from this code.
                        callback.invoke(true)
                    }
                })
            }
        }
        startManualTimer()
    }

    //开始倒计时
    fun startManualTimer() {
        customCountDownTimer?.let {
            // Only an idle timer is reset, paused and started, so calling startTime while a
            // countdown runs does not restart it.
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
        // After this, doesTheTimerStart returns false and the next startTime builds a new timer
        // with its own callback.
        customCountDownTimer = null
    }

    //判断倒计时是否启动
    fun doesTheTimerStart(): Boolean = customCountDownTimer?.isStart ?: false


}
