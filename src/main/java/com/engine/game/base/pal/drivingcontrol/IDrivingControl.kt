package com.engine.game.base.pal.drivingcontrol

import android.app.Dialog
import android.content.Context
import com.engine.game.base.pal.drivingcontrol.listener.OnDrivingControlListener

/**
 * 车机安全驾驶配置接口
 */
@Deprecated("弃用；使用IDrivingControlV2")
interface IDrivingControl {

    /**
     * 当前用户是否处于安全驾驶状态
     * @return false 安全驾驶状态关闭，处于行车状态保持true
     */
    fun isDrivingControl(): Boolean

    /**
     * 创建安全驾驶对话框
     */
    fun getDrivingControlDialog(context: Context): Dialog?

    /**
     * 注册安全驾驶状态监听回调
     * @param listener 监听器，需调用解除监听
     */
    fun registerOnDrivingControlListener(listener: OnDrivingControlListener)

    /**
     * 解除安全驾驶状态监听回调
     * @param listener 监听器
     */
    fun unregisterOnDrivingControlListener(listener: OnDrivingControlListener)

    /**
     * 关闭驾驶安全管控
     */
    fun closeDrivingControl()
}
