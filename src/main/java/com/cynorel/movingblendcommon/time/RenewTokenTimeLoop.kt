/*
 * Tells an ObservableRenewTokenListener when an RTC token should be renewed, timed on the device's
 * elapsed-realtime clock. startContinuationTime stores the token lifetime in seconds, fixes the
 * countdown length and a lead time of half the lifetime on first use, and starts a once-per-second
 * countdown. Each tick compares the clock with the renewal moment, which is startTime plus the
 * lifetime minus the lead time. The listener hears once when that moment passes, and again
 * whenever the countdown ends, which also restarts it. onStop returns every field to its starting
 * value so the next cycle measures from a fresh start time.
 */
package com.cynorel.movingblendcommon.time

import android.os.SystemClock
import com.cynorel.movingblendcommon.interfaces.time.ObservableRenewTokenListener
import com.cynorel.movingblendcommon.utils.LogUtil
import com.veltetro.movingrtc.utils.customCountDownTime.CountDownTimerSupport
import com.veltetro.movingrtc.utils.customCountDownTime.OnCountDownTimerListener

/**
 * rtcToken 实时更新大管家
 */
class RenewTokenTimeLoop {

    companion object {
        private val TAG = RenewTokenTimeLoop::class.java.name

        //倒计时的时间间隔
        private const val ONCE_TIME = 1000L
    }

    //倒计时
    private var customCountDownTimer: CountDownTimerSupport? = null

    //外部传输过来的秒数，表示服务器给出的消息，多久之后过期
    private var deadline = 0

    //记录现在开机到启动的间隔时间
    var startTime: Long = -1

    //定义触发更新间隔时间段 -1初始值 不是多余的
    private var rotationTime: Long = -1

    //定义提前间隔时间段 -1初始值 不是多余的
    private var ADVANCE_TIME: Long = -1

    //计算要更新的时间戳
    private var computingTime: Long = 0

    //当前的时间
    private var thisTime: Long = -1

    //是否已更新
    private var resultSuccessful: Boolean = false

    /**
     * startTime is taken when the object is built, so the first renewal moment counts from
     * construction, not from the first startContinuationTime call; only after onStop does that
     * call take it again.
     */
    init {
        //记录现在开机到启动的间隔时间
        startTime = SystemClock.elapsedRealtime()
    }

    /**
     * 开始倒计时
     */
    fun startContinuationTime(deadline: Int) {
        this.deadline = deadline

        //onStop 之后重新记录开机到启动的间隔时间
        if (startTime == -1L) {
            startTime = SystemClock.elapsedRealtime()
        }

        //赋值相关数据 赋值一次即可
        if (rotationTime == -1L && ADVANCE_TIME == -1L) {
            // Set only while both values are still -1, so a later call with a new deadline changes
            // deadline but not the countdown length or lead time. For example, a deadline of 3600
            // gives 3,600,000 ms and a lead of 1,800,000 ms; integer division makes a deadline of
            // 7 lead by 3000 ms.
            rotationTime = deadline * 1000L
            //提前一半的时间刷新
            ADVANCE_TIME = deadline / 2 * 1000L
        }

        //计算要下次更新的时间戳
        computingTime = deadline * 1000L + startTime - ADVANCE_TIME

        //检测是不是赋值了对象
        if (customCountDownTimer == null) {
            //当轮询时间不为空的时候 在初始化时间
            customCountDownTimer = CountDownTimerSupport(rotationTime, 1000L).apply {
                setOnCountDownTimerListener(object : OnCountDownTimerListener {
                    // Each one-second tick checks whether the renewal moment has passed.
                    override fun onTick(millisUntilFinished: Long) {
                        //每一秒触发一次
                        calculateTheCurrentTimeDifference()
                    }

                    override fun onFinish() {
                        // When a full countdown ends, it is started again and the listener is
                        // notified, in addition to the early notice sent from a tick.
                        LogUtil.d(TAG, "onFinish")
                        //倒计时结束 需要手动启动
                        startManualTimer()
                        observableRenewTokenListener?.renewTokenSuccess()
                    }
                })
            }
        }
        startManualTimer()
    }

    //开始倒计时
    fun startManualTimer() {
        customCountDownTimer?.let {
            if (!it.isStart) {
                customCountDownTimer?.reset()
                customCountDownTimer?.pause()
                customCountDownTimer?.start()
            }
        }
    }

    //对比当前的最新的间隔时间
    fun calculateTheCurrentTimeDifference() {
        //当前的机器时间
        thisTime = SystemClock.elapsedRealtime()
        //计算下次开启的时间与当前的时间的差值
        val differenceValue = thisTime / 1000 - (deadline * 1000L + startTime - ADVANCE_TIME) / 1000

        // differenceValue is whole seconds of now minus whole seconds of the renewal moment. With
        // startTime 10,000 and deadline 3600, the moment is 1,810,000 ms, so at 1,811,000 ms the
        // difference is 1811 - 1810 = 1 and the listener is told. resultSuccessful keeps this to
        // once until onStop.
        if (!resultSuccessful && differenceValue > 0L) {
            resultSuccessful = true
            // The countdown is stopped and started again so its next end is counted from this
            // renewal rather than from the first start.
            stopManualTimer()
            startManualTimer()
            observableRenewTokenListener?.renewTokenSuccess()
        }
    }

    //结束倒计时
    fun stopManualTimer() {
        customCountDownTimer?.let {
            it.reset()
            it.pause()
        }
    }

    //结束所有
    fun onStop() {
        stopManualTimer()
        // Fields return to their starting values so startContinuationTime fills startTime,
        // rotationTime and ADVANCE_TIME again, and the tick check can fire again.
        customCountDownTimer = null

        deadline = 0
        startTime = -1
        rotationTime = -1
        ADVANCE_TIME = -1

        computingTime = 0
        thisTime = -1
        resultSuccessful = false
    }

    //判断倒计时是否启动
    fun doesTheTimerStart(): Boolean = customCountDownTimer?.isStart ?: false

    /*--RTC 更新*/
    private var observableRenewTokenListener: ObservableRenewTokenListener? = null

    /**
     * The listener is read at each notification, so passing null silences both the tick notice and
     * the end notice.
     */
    fun setObservableRtcToGlamorganListener(observableRenewTokenListener: ObservableRenewTokenListener?) {
        this.observableRenewTokenListener = observableRenewTokenListener
    }
}
