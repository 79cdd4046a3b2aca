package com.engine.game.base.pal.drivingcontrol

import android.content.Context
import com.engine.game.base.pal.drivingcontrol.listener.OnDrivingControlListener

/**
 * 车机安全驾驶配置接口
 */
interface IDrivingControlV2 {

    /**
     * 当前用户是否处于安全驾驶状态
     * @return false 安全驾驶状态关闭，处于行车状态保持true
     */
    val isDriving: Boolean

    /**
     * 注册/销毁安全驾驶状态监听回调
     * @param listener 监听器，需调用解除监听
     */
    fun setOnDrivingControlListener(listener: OnDrivingControlListener?)

    /**
     * 关闭驾驶安全管控
     */
    fun closeDrivingControl() {}

    /**
     * 自定义安全驾驶弹窗
     * @return 默认不创建
     */
    fun getSafeDrivingDialog(context: Context): BaseSafeDrivingDialog? = null

    /**
     * 车型名
     * @return 默认为空
     */
    fun getAutoModelName(): String = ""

    /**
     * 安全驾驶策略，默认仅关闭弹窗
     */
    fun getSafeDrivingStrategy(): SafeDrivingStrategy {
        // With this default, confirming only closes the dialog and closeDrivingControl is never
        // called.
        return SafeDrivingStrategy.JUST_CLOSE_DIALOG
    }
}
