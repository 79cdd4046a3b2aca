/*
 * Ties the manager's shared state to the activity lifecycle. onResume marks the page visible and
 * shows a deferred prompt. onPause marks it hidden. onDestroy unregisters the listener, dismisses
 * and drops the dialog, and detaches this observer.
 */
package com.engine.game.base.pal.drivingcontrol

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.LogUtils

/**
 * 跟随页面可见性显示安全驾驶弹窗，页面销毁时释放监听与弹窗
 */
class DrivingControlObserver(private val drivingControlV2: IDrivingControlV2) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        DrivingControlManager.activityIsVisible = true
        if (DrivingControlManager.needShowDialog) {
            // The flag is cleared first, so each pending event shows the prompt once.
            DrivingControlManager.needShowDialog = false
            DrivingControlManager.safeDrivingDialog?.show()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        DrivingControlManager.activityIsVisible = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        LogUtils.d("$TAG, onDestroy: ")
        //清除掉监听的回调
        drivingControlV2.setOnDrivingControlListener(null)
        //关闭弹窗，并置空
        DrivingControlManager.safeDrivingDialog?.run {
            if (isShowing) dismiss()
        }
        // The singleton must not keep a dialog that holds the destroyed activity's context.
        DrivingControlManager.safeDrivingDialog = null

        owner.lifecycle.removeObserver(this)
    }
}
