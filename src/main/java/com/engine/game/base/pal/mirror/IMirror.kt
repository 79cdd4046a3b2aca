package com.engine.game.base.pal.mirror

import android.app.Activity

/**
 * Mirrored views are keyed by layout resource id; dismiss, remove and contains all look entries up
 * by that id.
 */
interface IMirror {

    /**
     * 镜像投屏
     * @param activity 投屏所提供的上下文
     * @param layoutResIds 投屏投射的View的Id
     */
    fun mirrorScreen(activity: Activity, vararg layoutResIds: Int)

    /**
     * 关闭投屏
     * @param activity 关闭投屏所提供的上下文
     * @param layoutResId 关闭的哪一个View的投屏
     */
    fun dismiss(layoutResId: Int, activity: Activity)

    /**
     * 全部关闭投屏任务
     * @param activity
     */
    fun dismissAll(activity: Activity): Boolean

    /**
     * 从投屏队列中取出id对应的id
     *
     * @param id 需要取出的id
     */
    fun remove(id: Int)

    /**
     * 切换投影显示的视图
     * @param activity
     */
    fun switchMirrorDisplay(activity: Activity)

    /**
     * 用于标记当前展示的视图是否是切换视图
     * @return true为切换视图，反之亦然
     */
    fun isSwitchDisplay(): Boolean

    /**
     * Accepts a nullable id, so callers can pass an unset id without checking it first.
     */
    fun contains(id: Int?): Boolean

}
