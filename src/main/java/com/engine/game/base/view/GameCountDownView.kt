/*
 * A countdown banner for play time that shows minutes and seconds, a hint line and a recharge
 * button, driven by TimerTask callbacks. start or delayStart sets the hint and starts the timer.
 * Each interval tick updates the digits, and the first tick at or under 10 seconds fires the
 * forced recharge callback once. At the first end with showEndHint set, the banner shows a "used
 * up" hint and restarts the timer for a 60-second grace period; the next end calls endListener.
 * Clearing available makes start and delayStart do nothing. Detaching from the window calls stop,
 * which cancels both the timer and any pending delayed start.
 */
package com.engine.game.base.view

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.engine.game.base.databinding.GameCountDownViewBinding
import com.engine.game.base.task.TimerTask

/**
 * Description: 游戏内计时器控件
 *
 */
class GameCountDownView : FrameLayout {

    companion object {
        const val TAG = "GameCountDownView"
    }

    private val timerTask = TimerTask()
    private var startListener: (() -> Unit)? = null
    private var endListener: (() -> Unit)? = null
    private var rechargeListener: ((isForce: Boolean) -> Unit)? = null
    private var rechargeSuccessListener: (() -> Unit)? = null
    var isVipHint = false
        private set
    /**
     * Set by start and cleared after the first end, so the grace period runs at most once per
     * start.
     */
    private var showEndHint = true
    /**
     * Cleared after the forced recharge fires, so each start raises it at most once.
     */
    private var showForceRecharge = true
    var isStartCountDown = false
        private set
    /**
     * Exposed as a plain field to Java; when false, start and delayStart return at once.
     */
    @JvmField
    var available = true
    private val binding: GameCountDownViewBinding

    private var mHandler = Handler(Looper.getMainLooper())

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr){
        binding = GameCountDownViewBinding.inflate(LayoutInflater.from(context), this, true)

        timerTask.setTimerListener(object : TimerTask.OnTimerListener {
            override fun interval(second: Int) {
                isStartCountDown = true
                // Seconds are split into minutes and seconds, so 125 shows 02 and 05.
                binding.minute.text = "%02d".format(second / 60 % 60)
                // The % 60 on minutes drops whole hours, so 3725 seconds shows 02 and 05.
                binding.second.text = "%02d".format(second % 60)
                if (showForceRecharge && second <= 10) {
                    rechargeListener?.invoke(true)
                    showForceRecharge = false
                }
            }

            override fun end() {
                isStartCountDown = false
                if (showEndHint) {
                    binding.hintTv.text = getTimeUsedUpSpan(if (this@GameCountDownView.isVipHint) "VIP会员" else "时长")
                    // This 60 matches the "60 秒" shown in getTimeUsedUpSpan.
                    timerTask.start(60)
                    showEndHint = false
                } else {
                    endListener?.invoke()
                }
            }
        })

        binding.recharge.setOnClickListener {
            rechargeListener?.invoke(false)
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    fun delayStart(second: Int, isVipHint: Boolean){
        if(!available) return
        LogUtils.d("$TAG delayStart second:$second ,isVipHint:$isVipHint ,visibility:$visibility")
        // Marked as started even while the delayed start is pending, before any tick arrives.
        isStartCountDown = true
        // For more than 300 seconds the visible countdown is postponed; for example 420 waits 120
        // seconds, then starts at 300.
        if(second > 300){//时间有超过五分钟的延迟启动
            mHandler.postDelayed({
                // The delayed start uses start's defaults for isTry, showEndHint and
                // showForceRecharge.
                start(300, isVipHint)
            }, (second - 300) * 1000L)
        }else{
            start(second, isVipHint)
        }
    }

    fun start(second: Int, isVipHint: Boolean, isTry: Boolean = false,  showEndHint: Boolean = true, showForceRecharge: Boolean = true) {
        if(!available) return
        LogUtils.d("$TAG start second:$second ,isVipHint:$isVipHint")
        visibility = VISIBLE
        this.isVipHint = isVipHint
        this.showEndHint = showEndHint
        if(isTry){
            binding.hintTv.text =  getTrialSpan("正在试用会员专属【原画】")
            binding.recharge.text = "立即开通"
        }else{
            binding.hintTv.text = getLowTimeSpan(if(isVipHint) "VIP会员" else "可用时长")
            binding.recharge.text = "立即充值"
        }
        this.showForceRecharge = showForceRecharge
        timerTask.start(second)
        isStartCountDown = true
        startListener?.invoke()
    }

    fun stop(){
        // Removes any pending delayed start as well as stopping the timer.
        mHandler.removeCallbacksAndMessages(null)
        timerTask.stop()
    }

    fun onRechargeSuccess(){
        rechargeSuccessListener?.invoke()
    }

    private fun getTrialSpan(text: String): CharSequence = SpanUtils.with(null)
        .append(text)
        .create()

    private fun getLowTimeSpan(text: String): CharSequence = SpanUtils.with(null)
        .append("您的")
        .append(text)
        .append("不足 ")
        .append("5")
        .setForegroundColor(Color.parseColor("#F15855"))
        .append(" 分钟，请尽快购买! 可用时长仅剩")
        .create()

    private fun getTimeUsedUpSpan(text: String): CharSequence = SpanUtils.with(null)
        .append("您的")
        .append(text)
        .append("已用完，若还想继续游玩请尽快充值！该游戏为您保留 ")
        .append("60")
        .setForegroundColor(Color.parseColor("#F15855"))
        .append(" 秒")
        .create()


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //onDetachedFromWindow是view被回收的第一步，当view从window中移除的时候被调用
        stop()
    }

    /**
     * 设置监听
     */

    fun setOnTimeStartListener(block:()->Unit): GameCountDownView {
        // Called at the end of each successful start, after the timer has begun.
        this.startListener = block
        return this
    }

    fun setOnTimeEndListener(block:()->Unit): GameCountDownView {
        this.endListener = block
        return this
    }

    fun setOnRechargeClickListener(block:(isForce: Boolean)->Unit): GameCountDownView {
        // The Boolean is true for the automatic trigger at 10 seconds or less and false for a tap
        // on the recharge button.
        this.rechargeListener = block
        return this
    }

    fun setOnRechargeSuccessListener(block:()-> Unit): GameCountDownView {
        this.rechargeSuccessListener = block
        return this
    }

    fun setAvailable(available:Boolean){
        this.available = available
    }
}
