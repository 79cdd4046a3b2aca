/*
 * Gates user actions on the driving state reported by the platform's IDrivingControlV2 service.
 * startObserver must run on the main-screen FragmentActivity: it builds one shared dialog,
 * registers a driving-state listener and attaches a DrivingControlObserver to the activity
 * lifecycle. When driving starts, the listener shows the dialog if the page is visible. Otherwise
 * it sets needShowDialog, and the observer's onResume consumes that flag. checkAndShowDialog is
 * separate: it builds a one-off dialog that guards a single action.
 */
package com.engine.game.base.pal.drivingcontrol

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.engine.game.base.channel.ChannelManager
import com.engine.game.base.ext.isMainScreen
import com.engine.game.base.pal.PalServiceManager
import com.engine.game.base.pal.drivingcontrol.listener.OnDrivingControlListener
import com.engine.game.base.utils.SystemProperties

const val TAG = "DrivingControlManager"

object DrivingControlManager {

    //平台驾驶限制提供的服务
    private val drivingControlV2 = PalServiceManager.getService(IDrivingControlV2::class.java)

    private val listener = object : OnDrivingControlListener {
        override fun onDrivingControlChange(driving: Boolean) {
            if (driving) {
                //活动可见
                if (activityIsVisible) {
                    // Android dialogs must be shown on the UI thread, and this callback may arrive
                    // on another thread.
                    ThreadUtils.runOnUiThread { safeDrivingDialog?.show() }
                } else {//活动不可见
                    // The prompt is deferred until the observer sees onResume.
                    needShowDialog = true
                }
            } else {
                // Driving stopped before the page came back, so the pending prompt is dropped.
                needShowDialog = false
            }
        }
    }

    /**
     * Prefers the dialog from the platform service and falls back to the default one.
     */
    private fun getSafeDrivingDialog(
        drivingControl: IDrivingControlV2,
        context: Context,
        onConfirm: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ): BaseSafeDrivingDialog {
        return (drivingControl.getSafeDrivingDialog(context) ?: DefaultSafeDrivingDialog(context))
            .apply {
                // The strategy is read at click time. With DO_NOT_SHOW_AGAIN, confirming also
                // switches off driving control on the platform.
                yes = {
                    dismiss()
                    onConfirm?.invoke()
                    if (drivingControl.getSafeDrivingStrategy() == SafeDrivingStrategy.DO_NOT_SHOW_AGAIN) drivingControl.closeDrivingControl()
                }
                no = { dismiss(); onCancel?.invoke() }
            }
    }

    /**
     * 页面上监听到开始行车，显示提示弹窗
     */
    internal var activityIsVisible = false
    internal var needShowDialog = false
    /**
     * Set by startObserver and cleared by the observer's onDestroy; the listener and the observer
     * both show it.
     */
    internal var safeDrivingDialog: BaseSafeDrivingDialog? = null

    /**
     * 创建安全驾驶对话框，监听行车状态
     */
    fun startObserver(context: Context, onConfirm: (() -> Unit)? = null, onCancel: (() -> Unit)? = null) {
        LogUtils.d("$TAG, startObserver: $drivingControlV2,isMainScreen=${isMainScreen(context)}")
        //目前仅需要再主界面上监听行车状态切换
        if (!isMainScreen(context)) return

        // The cast below requires context to be a FragmentActivity and throws otherwise.
        if (drivingControlV2 != null) {
            // A second call replaces the previous shared dialog and listener.
            safeDrivingDialog = getSafeDrivingDialog(drivingControlV2, context, onConfirm, onCancel)
            drivingControlV2.setOnDrivingControlListener(listener)
            (context as FragmentActivity)
                .lifecycle
                .addObserver(DrivingControlObserver(drivingControlV2))
        } else {
            LogUtils.d("$TAG, startObserver: drivingControlV2 is null")
        }
    }

    /**
     * 行车中弹出提示弹窗，否则直接执行onConfirm
     */
    fun checkAndShowDialog(context: Context, onConfirm: (() -> Unit)? = null, onCancel: (() -> Unit)? = null) {
        LogUtils.d("$TAG, checkAndShowDialog: $drivingControlV2, isMainScreen=${isMainScreen(context)}")
        // If the service is missing, drivingControlV2?.isDriving is null, which is not true. So
        // the action proceeds, just as it does off the main screen or when not driving.
        if (!isMainScreen(context) || drivingControlV2?.isDriving != true) {
            onConfirm?.invoke()
            return
        }
        // A fresh dialog for each call, separate from the shared one, so the observer never
        // dismisses it.
        getSafeDrivingDialog(drivingControlV2, context, onConfirm, onCancel).show()
    }

    fun getAutoModelName(): String {
        val brand = ChannelManager.brand
        LogUtils.d("$TAG, getAutoModelName: $brand")
        // The two brands named here take the model name from the platform service; every other
        // brand reads the product-name system property.
        return if (brand != "BYD" && brand != "CCAG") {
            val productName = SystemProperties.getProductValue("ro.product.name")
            LogUtils.d("$TAG, productName: $productName")
            productName
        } else {
            val autoModelName = drivingControlV2?.getAutoModelName() ?: ""
            LogUtils.d("$TAG, autoModelName: $autoModelName")
            autoModelName
        }
    }
}
