/*
 * Runs the startup gate. It first requests a channel from the view model, and a failed result
 * shows a retry-or-exit dialog that is built once and reused. On success it loads the agreement
 * URLs into the view model. It then either launches directly, when SharedPreferences already
 * records consent, or shows the privacy dialog, whose confirmation saves that flag. Launching
 * posts a 3-second delayed task on the logo view that opens home and finishes, and onDestroy
 * removes that task if it is still pending.
 */
package com.engine.game.car.splash

import android.annotation.SuppressLint
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.ext.getAppContentRect
import com.engine.game.car.BuildConfig
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivitySplashBinding
import com.engine.game.car.game.dialog.PrivacyAgreementDialog
import com.engine.game.car.mine.dialog.DeleteTipDialog
import com.engine.game.car.mine.setting.presenter.PrivacyAgreementPresenter
import com.engine.game.car.router.Router
import com.engine.game.car.splash.mvvm.ActivationVM

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<ActivitySplashBinding, ActivationVM>() {
    val TAG = "SplashActivity"
    val CHECK_DEVICE_ACTIVATION = "check_device_activation"
    val PRIVACY_AGREED = "privacy_agreed"  // 标记隐私协议是否已同意
    /**
     * Cached so that repeated failures reopen one dialog rather than stacking new ones.
     */
    var tipDialog: DeleteTipDialog? = null
    /**
     * Kept so that onDestroy can cancel the delayed launch.
     */
    private var startHomeTask: Runnable? = null
    override fun getLayoutResId() = R.layout.activity_splash

    override fun initView() {
        // The first false result builds the dialog. Each later false result only re-shows it when
        // it is hidden.
        mViewModel?.getChannelResult?.observe(this) {
            if (it) {
                onGetChannel()
            } else {
                // 网络异常，弹出提示框
                tipDialog?.let {
                    if (!it.isShowing) it.show()
                } ?: run {
                    val instance = DeleteTipDialog(this)
                    instance.setText("网络异常，请检查网络配置")
                    instance.setButtonText("退出应用", "重试")
                    instance.setOnConfirmListener {
                        // Retrying calls getChannel again, and this same observer receives the new
                        // result.
                        mViewModel?.getChannel()
                        it.dismiss()
                    }
                    instance.setOnCancelListener {
                        // Cancel exits the whole app, not just this activity.
                        AppUtils.exitApp()
                    }
                    instance.goneDesc()
                    instance.show()
                    tipDialog = instance
                }
            }
        }
        mViewModel?.getChannel()


    }

    private fun onGetChannel() {
        LogUtils.d(TAG + "  FLAVOR: " + BuildConfig.FLAVOR)

        PrivacyAgreementPresenter.getPrivacyAgreement()
        // Copies the agreement URLs onto the view model; each field becomes null when the emitted
        // value is null.
        PrivacyAgreementPresenter.privacyAgreementLiveData.observe(this) {
            mViewModel?.privacyPolicy = it?.privateAgreementUrl
            mViewModel?.serviceAgreement = it?.userAgreementUrl
            mViewModel?.personalThirdPartiesUrl = it?.personalThirdPartiesUrl
            mViewModel?.personalUsePartiesUrl = it?.personalUsePartiesUrl
            mViewModel?.childPrivacyAgreementUrl = it?.childPrivacyAgreementUrl
        }
        LogUtils.d(TAG + " PRIVACY_AGREED " + SPUtils.getInstance().getBoolean(PRIVACY_AGREED, false))
        // 先检查用户是否同意隐私协议
        if (SPUtils.getInstance().getBoolean(PRIVACY_AGREED, false)) {
            // 已经同意隐私协议，继续启动
            proceedWithAppLaunch()
        } else {
            // 弹出隐私协议同意对话框
            showPrivacyDialog(mViewModel)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        getAppContentRect()
    }

    private fun showPrivacyDialog(vm: ActivationVM?) {
        LogUtils.d(TAG+ " showPrivacyDialog")
        PrivacyAgreementDialog(this, vm).apply {
            setOnConfirmListener {
                // 用户同意协议，记录状态并继续启动
                SPUtils.getInstance().put(PRIVACY_AGREED, true)
                proceedWithAppLaunch()
                LogUtils.d("$TAG setOnConfirmListener")
            }
            setOnCancelListener {
                // 用户拒绝协议，退出应用
                LogUtils.d("$TAG setOnCancelListener")
                // Declining stores nothing, so the dialog appears again on the next launch.
                finish()
            }
            // The dialog is non-cancelable, so back or an outside touch cannot dismiss it without
            // a choice.
            setCancelable(false)

            show()
        }
    }

    private fun proceedWithAppLaunch() {
        LogUtils.d(TAG+ " proceedWithAppLaunch")
        startHome()
    }

    private fun startHome() {
        LogUtils.d(TAG+ " startHome")
        val task = Runnable {
            Router.startHome(this)
            finish()
        }
        startHomeTask = task
        // The task runs on the main thread 3000 ms after posting; for example, consent at time t
        // opens home at t+3s.
        mDataBinding.ivLogo.postDelayed(task, 3000)
    }

    override fun onDestroy() {
        // Removing the pending task stops Router.startHome and finish from running after this
        // activity is destroyed.
        startHomeTask?.let { mDataBinding.ivLogo.removeCallbacks(it) }
        startHomeTask = null
        super.onDestroy()
    }

    private fun startActivation() {
        LogUtils.d(TAG+ " startActivation")

        mDataBinding.ivLogo.postDelayed({
            Router.startActivation(this)
            finish()
        }, 3000)
    }
}
