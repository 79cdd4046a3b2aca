package com.engine.game.base.pal.view

import androidx.lifecycle.LifecycleOwner

/**
 * onEndGame polls the end-game flag; setEndGameListener is the push form of the same signal.
 */
interface ICustomView {

    /**
     * 获取CustomView View 是否需要结束游戏的标志，
     * @return true内部需要结束游戏，反之
     */
    fun onEndGame(): Boolean

    /**
     * 监听CustomView是否需要主动结束游戏
     * @param endGame 内部将要结束游戏的事件回调
     */
    fun setEndGameListener(endGame: () -> Unit)


    fun bindLifecycle(lifeCyclerOwner: LifecycleOwner)
}
