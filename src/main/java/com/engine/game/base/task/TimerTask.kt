/*
 * Counts down whole seconds on the main thread. start reports the starting count, then each
 * delayed handler message decrements the shared count and either reports it and reschedules or
 * fires both end callbacks. pause drops the pending message but keeps count so resume continues,
 * while stop zeroes count so a later resume does nothing.
 */
package com.engine.game.base.task

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * 计时工具类
 */
class TimerTask {

    companion object {
        private const val MSG_TIMER = 10000
    }

    private val TAG = "TimerTask"

    private var count = 0
    private var mListener: OnTimerListener? = null
    private var mEndListener: ((Int) -> Unit)? = null

    // 每秒在主线程倒计一次
    private val handler: Handler = Handler(Looper.getMainLooper(), Handler.Callback { msg: Message ->
        if (msg.what == MSG_TIMER) {
            // Example: start(3) calls interval(3) at once, then interval(2) and interval(1) on the
            // next ticks, and on the third tick count reaches 0 so end and the lambda run.
            count--
            if (count <= 0) {
                mListener?.end()
                mEndListener?.invoke(count)
            } else {
                mListener?.interval(count)
                sendMessage()
            }
        }
        true
    })

    fun start(count: Int) {
        stop()
        this.count = count
        if (count <= 0) {
            mListener?.end()
            // A start at zero or below ends at once, and the lambda gets the raw value, so
            // start(-2) passes -2.
            mEndListener?.invoke(this.count)
        } else {
            mListener?.interval(count)
            sendMessage()
        }
    }

    fun stop() {
        handler.removeMessages(MSG_TIMER)
        count = 0
    }

    fun pause() {
        handler.removeMessages(MSG_TIMER)
    }

    fun resume() {
        if (count > 0) {
            sendMessage()
        }
    }

    private fun sendMessage() {
        handler.sendEmptyMessageDelayed(MSG_TIMER, 1000L)
    }

    fun setTimerListener(listener: OnTimerListener) {
        this.mListener = listener
    }

    fun setTimerListener(endListener: (Int) -> Unit) {
        this.mEndListener = endListener
    }

    interface OnTimerListener {
        /**
         * 每秒执行
         *
         * @param count 剩余秒数
         */
        fun interval(count: Int)

        /**
         * 结束
         */
        fun end()
    }
}
