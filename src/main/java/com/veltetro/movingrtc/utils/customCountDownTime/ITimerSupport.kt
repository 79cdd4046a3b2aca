/*
 * Declares the control calls of a countdown timer that can be started, reset, stopped, paused and
 * resumed.
 */
package com.veltetro.movingrtc.utils.customCountDownTime

interface ITimerSupport {
    /**
     * 开启倒计时
     */
    fun start()

    /**
     * 重置倒计时
     */
    fun reset()

    /**
     * 停止倒计时
     */
    fun stop()

    /**
     * 暂停倒计时
     */
    fun pause()

    /**
     * 开启从暂停开始倒计时
     */
    fun resume()
}
