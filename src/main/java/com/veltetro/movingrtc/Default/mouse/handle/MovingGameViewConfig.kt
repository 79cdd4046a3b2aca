/*
 * Process-wide settings for the game view, held in the single instance made by the companion
 * object. They cover the cursor view, click vibration, delayed debug info, touch mode and the
 * mouse move ratio.
 */
package com.veltetro.movingrtc.Default.mouse.handle

import android.view.View

/**
 * 配置
 */
class MovingGameViewConfig private constructor() {

    companion object {
        val instance = MovingGameViewConfig()

        /**
         * Inclusive range: 0.5 and 1.5 pass, 1.51 fails.
         */
        fun isInMouseMoveRatioRangeValue(value: Float): Boolean {
            val valueD = value.toDouble()
            return valueD in 0.5..1.5
        }
    }

    //鼠标图标所在view
    var mCursorView: View? = null

    //点击虚拟按键是否开启震动功能
    var isEnableClickVibrator = false

    //房间详情栏是否开启延迟显示
    var isEnableDelayDebugInfo = false

    //鼠标触摸和手柄触摸event切换
    var isOpenHardwareMouseTouchMode = false

    //鼠标移动系数
    var mMouseMoveRatio = 1.0f

    /**
     * 释放游戏，清除鼠标view的引用
     */
    fun releaseGame() {
        mCursorView = null
    }

}
