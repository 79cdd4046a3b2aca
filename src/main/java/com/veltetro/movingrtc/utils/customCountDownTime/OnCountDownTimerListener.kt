/*
 * Callback for a countdown: remaining milliseconds on each tick, then completion.
 */
package com.veltetro.movingrtc.utils.customCountDownTime

interface OnCountDownTimerListener {
    //每次倒计时间隔回调方法
    fun onTick(millisUntilFinished: Long)
    //倒计时完毕时的回调方法
    fun onFinish()
}
