/*
 * Runs the settings screen: it binds the current user, loads the agreement URLs into the view
 * model, and offers public handlers that report analytics events and then open a web dialog or a
 * route. `initView` must run first, because the observer it registers is the only place the view
 * model's five agreement URLs are filled. A handler tapped before that data arrives passes a null
 * URL to its dialog. The log upload is a two-step flow: `upLoadLog` shows a confirmation dialog
 * kept in `exitAppDialog`, and its confirm button calls `upLoad`. `upLoad` pauses logcat, uploads
 * the log files, writes progress into that same dialog, and restarts logcat in both the success
 * and failure callbacks.
 */
package com.engine.game.car.mine.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.util.Log
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.LogUtils
import com.engine.acra.sender.UpLoadFileUtils
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.dialog.WebViewDialog
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.report.reportPageEvent
import com.engine.game.base.user.UserManager
import com.engine.game.base.utils.CommonUtils
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.LogcatHelper
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivitySettingBinding
import com.engine.game.car.mine.dialog.DeleteTipDialog
import com.engine.game.car.mine.setting.mvvm.SettingVM
import com.engine.game.car.mine.setting.presenter.PrivacyAgreementPresenter
import com.engine.game.car.router.Router

/**
 * 设置
 */
class SettingActivity : BaseActivity<ActivitySettingBinding, SettingVM>() {
    /**
     * Prefix added to every log line written by this class.
     */
    val TAG = "SettingActivity"
    override fun getLayoutResId() = R.layout.activity_setting
    /**
     * Shared by `upLoadLog`, the upload callbacks and `onDestroy`, so the callbacks can change
     * this dialog's button text or dismiss it.
     */
    var exitAppDialog: DeleteTipDialog? = null

    override fun initView() {
        LogUtils.i("$TAG initView start")
        reportPageEvent("view_setting_page")

        // Set once here; later login changes reach the screen only through `isLogin` in the
        // observer below.
        mDataBinding.userInfo = UserManager.getUserInfo()

        // Starts the request whose result arrives through `privacyAgreementLiveData`, observed
        // further down.
        PrivacyAgreementPresenter.getPrivacyAgreement()
        mDataBinding.view = this

        CommonUtils.marginTop(mDataBinding.ivBack, com.engine.game.base.R.dimen.v_103)
        mDataBinding.ivBack.setOnClickListener {
            LogUtils.i("$TAG ivBack clicked, finishing activity")
            finish()
        }

        // 监听用户信息，退出登录后返回上一页
        UserManager.userLiveData.observe(this) {
            LogUtils.i("$TAG userLiveData changed, isLogin: ${it != null}")
            // Runs on every emission, including the first, so `isLogin` always tracks whether a
            // user object is present.
            mViewModel?.isLogin?.set(it != null)
            // LiveData first delivers at start, while the state is still STARTED, so opening the
            // screen while logged out does not close it. Only a logout that happens while the
            // screen is in front finishes it.
            if (it == null && lifecycle.currentState == Lifecycle.State.RESUMED) {
                LogUtils.i("$TAG user is null and in RESUMED state, finishing activity")
                finish()
            }
        }

        // 隐私协议
        PrivacyAgreementPresenter.privacyAgreementLiveData.observe(this) {
            LogUtils.i("$TAG privacyAgreementLiveData updated")
            // If the emitted value is null, all five URLs are set to null.
            mViewModel?.privacyPolicy = it?.privateAgreementUrl
            mViewModel?.serviceAgreement = it?.userAgreementUrl
            mViewModel?.personalThirdPartiesUrl = it?.personalThirdPartiesUrl
            mViewModel?.personalUsePartiesUrl = it?.personalUsePartiesUrl
            mViewModel?.childPrivacyAgreementUrl = it?.childPrivacyAgreementUrl
        }
        LogUtils.i("$TAG initView end")
    }

    /**
     * 关于我们
     */
    fun toAbout() {
        LogUtils.i("$TAG toAbout called")
        reportClickEvent("click_about_us")
        Router.startAbout(activity)
    }

    /**
     * 用户协议
     */
    fun toProtect() {
        LogUtils.i("$TAG toProtect called")
        reportClickEvent("click_user_agreement")
        // A new dialog is built on each tap, and its dismiss listener reports the close event once
        // per dialog.
        val userServiceDialog = WebViewDialog(this)
        reportPageEvent("view_user_agreement")
        userServiceDialog.setOnDismissListener {
            reportClickEvent("click_close_user_agreement")
        }
        LogUtils.i("$TAG loading service agreement url: ${mViewModel?.serviceAgreement}")
        // `loadUrl` returns the dialog, so `show` can be chained; the URL is passed exactly as
        // stored, null included.
        userServiceDialog.loadUrl(mViewModel?.serviceAgreement).show()
    }

    /**
     * 隐私协议
     */
    fun toPrivacy() {
        LogUtils.i("$TAG toPrivacy called")
        reportClickEvent("click_privacy_policy")
        val privacyDialog = WebViewDialog(this)
        reportPageEvent("view_privacy_policy")
        privacyDialog.setOnDismissListener {
            reportClickEvent("click_close_privacy_policy")
        }
        LogUtils.i("$TAG loading privacy policy url: ${mViewModel?.privacyPolicy}")
        // The URL is null here until the agreement data has been observed.
        privacyDialog.loadUrl(mViewModel?.privacyPolicy).show()
    }

    /**
     * 第三方个人信息共享清单
     */
    fun toPersonalThird() {
        LogUtils.i("$TAG toPersonalThird called")
        reportClickEvent("click_user_agreement")
        val dialog = WebViewDialog(this)
        reportPageEvent("view_user_agreement")
        dialog.setOnDismissListener {
            reportClickEvent("click_close_user_agreement")
        }
        LogUtils.i("$TAG loading personal third parties url: ${mViewModel?.personalThirdPartiesUrl}")
        // Same flow as the user agreement handler, with the third-party sharing URL.
        dialog.loadUrl(mViewModel?.personalThirdPartiesUrl).show()
    }

    /**
     * 个人信息使用清单
     */
    fun toPersonalUse() {
        LogUtils.i("$TAG toPersonalUse called")
        reportClickEvent("click_user_agreement")
        val dialog = WebViewDialog(this)
        reportPageEvent("view_user_agreement")
        dialog.setOnDismissListener {
            reportClickEvent("click_close_user_agreement")
        }
        LogUtils.i("$TAG loading personal use parties url: ${mViewModel?.personalUsePartiesUrl}")
        dialog.loadUrl(mViewModel?.personalUsePartiesUrl).show()
    }

    /**
     * 儿童个人信息保护政策
     */
    fun toChildPrivacy() {
        LogUtils.i("$TAG toChildPrivacy called")
        reportClickEvent("click_user_agreement")
        val dialog = WebViewDialog(this)
        reportPageEvent("view_user_agreement")
        dialog.setOnDismissListener {
            reportClickEvent("click_close_user_agreement")
        }
        LogUtils.i("$TAG loading child privacy agreement url: ${mViewModel?.childPrivacyAgreementUrl}")
        // Same flow again, with the child privacy URL.
        dialog.loadUrl(mViewModel?.childPrivacyAgreementUrl).show()
    }

    /**
     * 账号与安全
     */
    fun toAccount() {
        LogUtils.i("$TAG toAccount called")
        reportClickEvent("click_account_and_security")
        // The account and security entry leads to the delete-account route.
        Router.startDeleteAccount(activity)
    }

    fun speedTest() {
        LogUtils.i("$TAG speedTest")
        // Opens the speed test page through the ad route.
        Router.startAd(this, "https://cst.speedtest.cn")
    }

    fun upLoadLog() {
        LogUtils.i("$TAG upLoadLog called")
        // A second tap while the dialog is showing returns here, so only one dialog and one upload
        // can be started from this screen.
        if (exitAppDialog?.isShowing == true) {
            LogUtils.i("$TAG dialog is already showing, returning")
            return
        }
        // A new dialog replaces the stored reference each time the previous one is no longer
        // showing.
        val dialog = DeleteTipDialog(activity)
        dialog.setWindowSize(com.engine.game.base.R.dimen.v_1098, com.engine.game.base.R.dimen.v_464)
        dialog.setText("为了快速解决您遇到的问题，是否同意上传游戏功能日志？\n确认后，系统将自动查询本地文件并上传最近的功能日志。\n这些日志仅用于技术分析，不会涉及您的个人隐私信息。")
        dialog.setButtonText("取消", "确认上传")
        dialog.setOnConfirmListener {
            LogUtils.i("$TAG upload confirmed by user")
            // This text stays until the first `onProgress` call overwrites it.
            dialog.setButtonText("取消", "文件压缩...")
            upLoad()
        }
        dialog.goneDesc()
        exitAppDialog = dialog
        dialog.show()
    }

    fun upLoad() {
        LogUtils.i("$TAG upLoad started")
        // If `getLogFiles` returns null, nothing below runs: the dialog keeps its compressing text
        // and logcat is not stopped.
        val files = LogcatHelper.getLogFiles()
        if (files != null) {
            LogUtils.i("$TAG upLoad file = " + files.size)
            // Logcat is stopped before uploading, and each of the two result callbacks starts it
            // again.
            LogcatHelper.stopLogcat()
            // Disabling confirm stops further taps from starting a second upload while this one
            // runs.
            exitAppDialog?.setRightButtonClickable(false)
            UpLoadFileUtils.upLoadLogFils(
                this@SettingActivity,
                files,
                object : UpLoadFileUtils.UploadListener {
                    override fun onSuccess(accessUrl: String) {
                        LogUtils.i("$TAG 文件上传成功: $accessUrl")
                        Log.d(TAG, "onSuccess: ")
                        // 获取剪贴板管理器实例
                        val clipboard =
                            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        // 创建ClipData对象
                        val clip = ClipData.newPlainText("Access URL", accessUrl)
                        // Puts the returned access URL on the clipboard so the user can paste it
                        // elsewhere.
                        clipboard.setPrimaryClip(clip)
                        ToastUtils.showLong("上传成功")
                        // The view model also reports the same access URL.
                        mViewModel?.reportLog(accessUrl)
                        exitAppDialog?.setRightButtonClickable(false)
                        exitAppDialog?.setButtonText("取消", "上传成功")
                        // 延迟1秒后，执行消失对话框逻辑
                        mDataBinding.ivBack.postDelayed(
                            {
                                LogUtils.i("$TAG dismissing dialog after successful upload")
                                exitAppDialog?.dismiss()
                            },
                            1000
                        )
                        LogcatHelper.startLogcat()
                    }

                    override fun onFail(errorMessage: String) {
                        // Unlike success, failure dismisses the dialog at once, without a delay.
                        LogUtils.e("$TAG 文件上传失败: $errorMessage")
                        ToastUtils.showLong("上传失败")
                        exitAppDialog?.dismiss()
                        LogcatHelper.startLogcat()
                    }

                    override fun onProgress(progress: Int) {
                        LogUtils.i("$TAG 文件上传进度: $progress%")
                        // For example, progress 45 shows the upload-in-progress label followed by
                        // "45%".
                        exitAppDialog?.setButtonText("取消", "上传中 $progress%")
                    }
                })
        }
    }

    /**
     * 退出登录
     */
    fun logout() {
        LogUtils.i("$TAG logout called")
        // Finishing is not done here: it happens in the `userLiveData` observer once the user
        // becomes null while the screen is resumed.
        UserManager.showLogoutDialog(this@SettingActivity)
    }

    override fun onDestroy() {
        LogUtils.i("$TAG onDestroy called")
        // This removes the user observer explicitly before the base class is destroyed.
        UserManager.userLiveData.removeObservers(this)
        // Upload callbacks that arrive after this point find null and skip every dialog update.
        exitAppDialog = null
        super.onDestroy()
    }
}
