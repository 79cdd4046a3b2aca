/*
 * Runs a 109-second reconnect countdown that asks the Epic to retry the connection and report
 * progress while a TextView shows the status. startTime binds the label, builds the timer on first
 * use and starts it through startManualTimer. Each tick on a 20-second boundary triggers a retry,
 * a report and a delayed coroutine that signals manual reconnect. When the countdown ends, the
 * timeout is reported. onStop clears the timer, job, counter and epic, so the next startTime
 * starts from scratch.
 */
package com.veltetro.movingrtc.epic.glamorgan.action.time

import android.widget.TextView

import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode
import com.veltetro.movingrtc.epic.Epic
import com.veltetro.movingrtc.socket.data.MovingState
import com.veltetro.movingrtc.utils.LogUtil
import com.veltetro.movingrtc.utils.customCountDownTime.CountDownTimerSupport
import com.veltetro.movingrtc.utils.customCountDownTime.OnCountDownTimerListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReconnectRTCTiemLoop(var epic: Epic? = null) {

    /**
     * Created lazily in startTime and dropped in onStop; its listener keeps the TextView from the
     * startTime call that created it.
     */
    private var customCountDownTimer: CountDownTimerSupport? = null

    val TAG = ReconnectRTCTiemLoop::class.java.name;

    private val ONCE_TIME = 1000L // 间隔:每秒
    /**
     * 109 * 1000 = 109000 ms for the whole countdown.
     */
    private val TOTAL_TIME = 109 * ONCE_TIME // 总时长:109秒

    var numberOfRestarts = 1 // 重连次数
    /**
     * Holds only the most recently launched delay, so onStop can cancel just that one.
     */
    private var job: Job? = null

    private val coroutineScope = CoroutineScope(Dispatchers.IO) // 创建协程会话

    //开始重连 - 正倒计时
    fun startTime(promptUsers: TextView) {
        // Resets the counter to 1; startManualTimer then raises it to 2 if it actually starts the
        // timer.
        numberOfRestarts = 1
        LogUtil.e(TAG, "numberOfRestartsAction +++++ $numberOfRestarts")
        LogUtil.e(TAG, "准备开始重连")
        promptUsers.text = "与服务器断开连接，正在重连中..."
        // Only the first call after construction or onStop builds a timer, so later calls reuse
        // the listener bound to the earlier TextView.
        if (customCountDownTimer == null) {
            customCountDownTimer = CountDownTimerSupport(TOTAL_TIME, ONCE_TIME)
            customCountDownTimer?.setOnCountDownTimerListener(object :
                OnCountDownTimerListener {
                override fun onTick(millisUntilFinished: Long) {
                    //倒计时（正在执行）
                    LogUtil.e(TAG, "重启倒计时 $millisUntilFinished  ")
                    promptUsers.text = "与服务器断开连接，正在重连中..."
                    //如果过了20秒就再去尝试重连
                    if (millisUntilFinished / 1000 % 20 == 0L && millisUntilFinished != 0L) {
                        LogUtil.e(TAG, "通知用户：已经过了20秒")

                        numberOfRestarts += 1

                        epic?.reconnectRetry()

                        epic?.businessReporting(
                            MovingState.SDK_BUSINESS_REPORTING,
                            GlamorganToEpicPrivateCode.SDK_BUSINESS_REPORTING_TRIGGER_RECONNECTION
                        )

                        /**
                         * 8秒后通知用户可以手动重连
                         */

                        job = coroutineScope.launch(Dispatchers.IO) {
                            delay(8000)
                            LogUtil.e(TAG, "通知用戶可以手动重连")
                            epic?.businessReporting(
                                MovingState.SDK_USER_MANUALLY_RECONNECTS,
                                GlamorganToEpicPrivateCode.SDK_USER_MANUALLY_RECONNECTS
                            )
                        }
                    }
                }

                override fun onFinish() {
                    //倒计时（执行完毕）
                    LogUtil.e(TAG, "120秒还未断流恢复 直接关闭 重连次数：${numberOfRestarts + 1}")
                    promptUsers.text = "重连失败 "
                    epic?.startTimeout(MovingState.RTC_RECONNECTION_TIMEOUT_FAILED,GlamorganToEpicPrivateCode.RTC_RECONNECTION_TIMEOUT)
                }
            })
        }
        startManualTimer()
    }

    /**
     * 主动 启动倒计时
     */
    fun startManualTimer() {
        // The isStart check keeps a running countdown from restarting and keeps the retry from
        // being counted and sent twice.
        if (customCountDownTimer != null && !customCountDownTimer?.isStart!!) {
            customCountDownTimer!!.reset() //1
            customCountDownTimer!!.pause() //2
            customCountDownTimer!!.start()
            LogUtil.e(TAG, "启动计时器")
            numberOfRestarts += 1
            epic?.reconnectRetry()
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

    fun onStop() {
        stopManualTimer()
        job?.cancel()
        // Nulling the timer makes the next startTime build a new one bound to the new TextView;
        // with epic null, any later callback's safe calls do nothing.
        customCountDownTimer = null
        numberOfRestarts = 1
        epic = null
    }

    //判断当前计时器是否启动了
    fun doesTheTimerStart(): Boolean {
        if (customCountDownTimer != null) {
            return customCountDownTimer!!.isStart
        }
        return false
    }

    /**
     * Counts a restart without touching the timer or triggering a retry.
     */
    fun numberOfRestartsAction() {
        LogUtil.e(TAG, "numberOfRestartsAction ---- " + " $numberOfRestarts")
        numberOfRestarts += 1
    }

}
