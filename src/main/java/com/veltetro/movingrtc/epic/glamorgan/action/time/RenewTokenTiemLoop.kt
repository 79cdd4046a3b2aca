/*
 * Repeats a countdown period until a moment before a token deadline, then tells the listener to
 * renew the game token. startContinuationTime stores the deadline, derives the period and the
 * advance time on first use, builds the timer and starts it. Each tick compares the
 * elapsed-realtime clock with startTime + deadline − advance and stops the timer once that moment
 * has passed. onFinish either notifies the listener or starts another period. onStop restores
 * every field to its initial value.
 */
package com.veltetro.movingrtc.epic.glamorgan.action.time

import android.os.SystemClock

import com.veltetro.movingrtc.interfaces.glamorgan.rtc.ObservableRtcToGlamorganListener
import com.veltetro.movingrtc.utils.LogUtil
import com.veltetro.movingrtc.utils.customCountDownTime.CountDownTimerSupport
import com.veltetro.movingrtc.utils.customCountDownTime.OnCountDownTimerListener

/**
 *
 * 滚动时间 TIME = deadline 秒、
 * 提前时间 TIME / 2 (向下取整) 秒
 */
class RenewTokenTiemLoop() {

    private val TAG = RenewTokenTiemLoop::class.java.name

    var observableRtcToGlamorganListener: ObservableRtcToGlamorganListener<Any>? = null

    /**
     * Given in seconds, since every use multiplies it by 1000.
     */
    var deadline = 0 // 时间奇点

    private var customCountDownTimer: CountDownTimerSupport? = null

    /**
     * Set by the caller and compared against SystemClock.elapsedRealtime, so it must use that same
     * clock base.
     */
    var startTime = -1L // 时间戳 开始时间
    var rotationTime = -1L // 滚动时间
    private val ONCE_TIME = 1 * 1000L // 间隔:每秒
    private var ADVANCE_TIME = -1L // 滚动时间的提前时间 默认是一半的滚动时间

    var computingTime = 0L // 计算到奇点的needBy 时间差
    var thisTime = -1L // 当前时间戳时间
    var resultSuccessful = false

    /**
     * 开始倒计时=》正计时 启动 CountDownTimer 计时器
     * deadline Int 转为 Long
     */
    fun startContinuationTime(deadline: Int) {

        this.deadline = deadline // 接收到的截止时间

        // Both are -1 only after construction or onStop, so later calls keep the first period even
        // if the deadline changes; deadline 7 gives rotationTime 7000 and ADVANCE_TIME 3000,
        // because 7 / 2 = 3.
        if (rotationTime == -1L && ADVANCE_TIME == -1L) {
            rotationTime = (deadline * 1000).toLong() // 接收到的滚动时间
            ADVANCE_TIME = ((deadline / 2) * 1000).toLong() // 提前一半时间 默认一半滚动时间
        }

        // Stored for callers to read; the tick check recomputes the same target instead of using
        // this field.
        computingTime = startTime + (deadline * 1000) - ADVANCE_TIME // 计算 到所剩时间的奇点

        if (customCountDownTimer == null) {
            customCountDownTimer = CountDownTimerSupport(rotationTime, ONCE_TIME)
            customCountDownTimer?.setOnCountDownTimerListener(object :
                OnCountDownTimerListener {
                override fun onTick(millisUntilFinished: Long) {
                    //倒计时（正在执行）
                    calculateTheCurrentTimeDifference() // 计算当前进行的时间差是否大于奇点时间
                }

                override fun onFinish() {
                    //倒计时（执行完毕）
                    if (resultSuccessful) {
                        resultSuccessful = false
                        LogUtil.e(TAG, "倒计时完事 然后通知外部 : $deadline")
                        // 刷新 TOKEN -> onMessageRtcRenewGameToken - deadline
                        observableRtcToGlamorganListener?.onMessageRtcRenewGameToken(deadline)
                    } else {
                        // The target moment has not been reached yet, so another full period runs.
                        startManualTimer()// 继续执行滚动时间循环
                    }
                }
            })
        }
        startManualTimer()
    }

    /**
     * 主动 启动倒计时
     */
    fun startManualTimer() {
        if (customCountDownTimer != null && !customCountDownTimer!!.isStart) {
            customCountDownTimer!!.reset() //1
            customCountDownTimer!!.pause() //2
            customCountDownTimer!!.start()
        }
    }

    // 计算当前进行的时间差是否大于奇点时间
    fun calculateTheCurrentTimeDifference() {
        thisTime = SystemClock.elapsedRealtime()

        // Compares whole seconds: with startTime 50000, deadline 60 and advance 30000, the target
        // is 80000 ms, so thisTime 80000 gives 80 − 80 = 0 and sets the flag.
        if ((thisTime / 1000) - ((deadline * 1000 + startTime - ADVANCE_TIME) / 1000) >= 0) {
            resultSuccessful = true
            customCountDownTimer?.stop() // 已经超过预定的断点 结束滚动时间 倒计时
        }
    }

    /**
     * 主动 停止倒计时
     */
    fun stopManualTimer() {
        if (customCountDownTimer != null) {
            customCountDownTimer!!.reset() //1
            customCountDownTimer!!.pause() //2
        }
    }

    /**
     * Returning the fields to -1 makes the next startContinuationTime derive the period and
     * advance time again and build a fresh timer.
     */
    fun onStop() {
        stopManualTimer()
        customCountDownTimer = null
        deadline = 0 // 时间奇点
        startTime = -1L // 时间戳 开始时间
        rotationTime = -1L // 滚动时间 - 接收滚动时间
        ADVANCE_TIME = -1L // 提前时间
        computingTime = 0L // 计算到奇点的needBy 时间差

        thisTime = -1L // 当前时间戳时间

        resultSuccessful = false
    }

    //判断当前计时器是否启动了
    fun doesTheTimerStart(): Boolean {
        if (customCountDownTimer != null) {
            return customCountDownTimer!!.isStart
        }
        return false
    }

}
