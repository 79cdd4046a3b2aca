/*
 * Contract for an activity's full-screen immersive mode. create must run before setContentView.
 * After that, enterFullScreen and exitFullScreen switch modes, and the registered listener
 * receives the resulting state.
 */
package com.engine.game.base.pal.immersive

import androidx.fragment.app.FragmentActivity

interface IImmersive {

    /**
     * 创建这个方法放在setContentView方法之前调用
     * @param activity
     */
    fun create(activity: FragmentActivity)

    /**
     * 进入全屏模式
     */
    fun enterFullScreen()

    /**
     * 退出全屏模式
     */
    fun exitFullScreen()

    /**
     * 沉浸式工具监听器
     * @param onImmersiveListener 当参数值为true时表示进入全屏，状态栏和底部的虚拟操作按钮隐藏;当参数为false退出全屏,状态栏和底部的虚拟操作按钮显示
     */
    fun setOnImmersiveListener(onImmersiveListener: (enter: Boolean) -> Unit)
}
