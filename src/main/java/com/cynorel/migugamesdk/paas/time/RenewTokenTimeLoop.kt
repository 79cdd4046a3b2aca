/*
 * Schedules token renewal prompts: startContinuationTime takes a deadline in seconds and runs a
 * CountDownTimerSupport of that many milliseconds, ticking each second. Each tick checks whether
 * half the deadline has passed since startTime. The first time it has, the tick restarts the timer
 * and calls renewTokenSuccess on the registered listener. Every finish of the countdown also
 * restarts the timer and calls renewTokenSuccess. onStop clears all state, so the next
 * startContinuationTime begins a new cycle.
 */
package com.cynorel.migugamesdk.paas.time

import android.os.SystemClock
import com.cynorel.migugamesdk.paas.interfaces.time.ObservableRenewTokenListener
import com.cynorel.migugamesdk.paas.utils.LogUtil
import com.veltetro.movingrtc.utils.customCountDownTime.CountDownTimerSupport
import com.veltetro.movingrtc.utils.customCountDownTime.OnCountDownTimerListener

/**
 * 续约时间流逝
 */
class RenewTokenTimeLoop {

    companion object {
        //每次倒计时结束的时间间隔
        private const val ONCE_TIME: Long = 1000
        private val TAG = RenewTokenTimeLoop::class.java.name
    }

    //倒计时总时长
    private var rotationTime: Long = -1

    //存活时间
    private var deadline = 0

    //提前提示
    private var ADVANCE_TIME: Long = -1

    //防止误差 运算后的实时时间
    private var computingTime: Long = 0

    //防止二次回调
    private var resultSuccessful = false

    //启动时获取
    var startTime: Long = -1
    private var thisTime: Long = -1

    //计时器
    private var customCountDownTimer: CountDownTimerSupport? = null
    private var observableRenewTokenListener: ObservableRenewTokenListener? = null

    /**
     * startTime is taken at construction, so the first cycle counts from here rather than from the
     * first startContinuationTime call.
     */
    init {
        startTime = SystemClock.elapsedRealtime()
    }

    fun startContinuationTime(deadline: Int) {
        this.deadline = deadline
        //onStop 之后重新记录开机到启动的间隔时间
        if (startTime == -1L) {
            startTime = SystemClock.elapsedRealtime()
        }
        //只赋值一次倒计时总时长
        if (rotationTime == -1L && ADVANCE_TIME == -1L) {
            rotationTime = deadline * 1000L
            ADVANCE_TIME = (deadline / 2) * 1000L
        }
        computingTime = ((deadline * 1000L) + startTime - ADVANCE_TIME)

        if (customCountDownTimer == null) {
            customCountDownTimer = CountDownTimerSupport(rotationTime, ONCE_TIME)
            customCountDownTimer?.setOnCountDownTimerListener(object :
                OnCountDownTimerListener {
                override fun onTick(millisUntilFinished: Long) {
                    calculateTheCurrentTimeDifference()
                }

                override fun onFinish() {
                    LogUtil.d(TAG, "onFinish")
                    // Unlike the tick path, this notification is not guarded by resultSuccessful,
                    // so it fires at every finish.
                    startManualTimer()
                    if (observableRenewTokenListener != null && observableRenewTokenListener != null) {
                        observableRenewTokenListener!!.renewTokenSuccess()
                    }
                }

            })
        }

        startManualTimer()

    }

    /**
     * 开启计时器
     */
    fun startManualTimer() {
        if (customCountDownTimer != null && customCountDownTimer != null && !customCountDownTimer!!.isStart) {
            customCountDownTimer!!.reset()
            customCountDownTimer!!.pause()
            customCountDownTimer!!.start()
        }
    }


    /**
     * 当前时间超过续约提醒时间点（存活时间减去提前时间）时，只通知一次续约
     */
    fun calculateTheCurrentTimeDifference() {
        thisTime = SystemClock.elapsedRealtime()
        // Both sides are cut to whole seconds. With startTime 100000, deadline 60 and ADVANCE_TIME
        // 30000, the threshold is 130 s. At 130999 ms the result is 0, and it first turns positive
        // at 131000 ms.
        val elapsedTime =
            thisTime / 1000 - (startTime + (deadline.toLong() * 1000) - ADVANCE_TIME) / 1000

        // Once this flag is set, only onStop clears it, so the tick path notifies at most once per
        // cycle.
        if (resultSuccessful) {
            return
        }

        if (elapsedTime > 0) {
            stopManualTimer()
            resultSuccessful = true
            startManualTimer()
            if (observableRenewTokenListener != null && observableRenewTokenListener != null) {
                observableRenewTokenListener!!.renewTokenSuccess()
            }
        }
    }

    /**
     * 结束计时器
     */
    fun stopManualTimer() {
        //如果计数器对象存在的话，才需要他关闭线程
        if (customCountDownTimer != null) {
            customCountDownTimer!!.reset()
            customCountDownTimer!!.pause()
        }
    }

    /**
     * The listener is kept. The -1 sentinels make the next startContinuationTime re-read the clock
     * and recompute rotationTime and ADVANCE_TIME from the new deadline.
     */
    fun onStop() {
        stopManualTimer()
        customCountDownTimer = null
        deadline = 0
        startTime = -1
        rotationTime = -1
        ADVANCE_TIME = -1
        computingTime = 0
        thisTime = -1
        resultSuccessful = false
    }

    /**
     * 判断计时器是否开启
     * @return 当前计时器是否开启
     */
    fun doesTheTimerStart(): Boolean {
        return if (customCountDownTimer != null) customCountDownTimer!!.isStart else false
    }

    fun setObservableRtcToGlamorganListener(observableRenewTokenListener: ObservableRenewTokenListener?) {
        this.observableRenewTokenListener = observableRenewTokenListener
    }

}
