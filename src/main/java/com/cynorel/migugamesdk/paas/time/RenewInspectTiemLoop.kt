/*
 * Acts as a 120-second watchdog: startTime builds a CountDownTimerSupport of 120000 ms with 1000
 * ms ticks and ignores the ticks. When the countdown finishes, it logs and calls the
 * ManagerEventHandle given to registerListener. The handler is read only at finish, so it can be
 * registered before or after starting. onStop drops the timer, so the next startTime builds a
 * fresh one.
 */
package com.cynorel.migugamesdk.paas.time

import com.cynorel.migugamesdk.paas.utils.LogUtil
import com.veltetro.movingrtc.utils.customCountDownTime.CountDownTimerSupport
import com.veltetro.movingrtc.utils.customCountDownTime.OnCountDownTimerListener

class RenewInspectTiemLoop {

    private val TAG = RenewInspectTiemLoop::class.java.name

    //每次倒计时结束的时间间隔
    private val ONCE_TIME: Long = 1000

    //倒计时总时长
    private val TOTAL_TIME: Long = 120000

    private var customCountDownTimer: CountDownTimerSupport? = null

    private var notify: ManagerEventHandle? = null


    fun startTime() {
        // The timer is built once per lifetime, and later calls reuse the existing timer and its
        // listener.
        if (customCountDownTimer == null) {
            customCountDownTimer = CountDownTimerSupport(TOTAL_TIME, ONCE_TIME)
            customCountDownTimer!!.setOnCountDownTimerListener(object :
                OnCountDownTimerListener {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    LogUtil.e(TAG, "120秒还未启动 直接关闭")
                    notify?.notifys()
                }
            })
        }

        startManualTimer()

    }

    /**
     * 开启计时器
     */
    fun startManualTimer() {
        if (customCountDownTimer != null) {
            val customCountDownTimers = customCountDownTimer

            //false 表示当前计时器没有在计时
            if (!customCountDownTimers!!.isStart) {
                customCountDownTimer!!.reset()
                customCountDownTimer!!.pause()
                customCountDownTimer!!.start()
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
     * After this, startManualTimer and doesTheTimerStart see no timer until startTime runs again.
     */
    fun onStop() {
        stopManualTimer()
        customCountDownTimer = null
    }

    /**
     * 判断计时器是否开启
     * @return 当前计时器是否开启
     */
    fun doesTheTimerStart(): Boolean {
        return if (customCountDownTimer != null) customCountDownTimer!!.isStart else false
    }

    fun registerListener(notify: ManagerEventHandle) {
        this.notify = notify
    }

    interface ManagerEventHandle {
        fun notifys()
    }


}
