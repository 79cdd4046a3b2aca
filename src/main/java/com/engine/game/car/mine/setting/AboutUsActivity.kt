/*
 * Builds the About screen: a back button, a version label, a link to the filing site, a build time
 * shown only while the launcher icon is held down, and two taps that hand dialogs to AboutUsVM.
 * Every key and generic motion event reaching the activity is logged and then passed on unchanged,
 * so focus navigation and input behave as the base class defines.
 */
package com.engine.game.car.mine.setting

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.ext.closeDefaultFocusHighlight
import com.engine.game.base.report.reportPageEvent
import com.engine.game.base.utils.CommonUtils
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivityAboutBinding
import com.engine.game.car.mine.setting.mvvm.AboutUsVM
import com.engine.game.car.router.Router

class AboutUsActivity : BaseActivity<ActivityAboutBinding, AboutUsVM>() {

    val TAG = "AboutUsActivity"
    override fun getLayoutResId(): Int {
        return R.layout.activity_about
    }

    /**
     * Logs the key code and the full event, then returns the base result so the key's handling is
     * not altered.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        LogUtils.d(TAG + " test dispatchKeyEvent -> keyCode:" + event.keyCode + "   event:" + event)
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchGenericMotionEvent(ev: MotionEvent?): Boolean {
        LogUtils.d(TAG + " test dispatchGenericMotionEvent -> ev:" + ev)
        return super.dispatchGenericMotionEvent(ev)
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun initView() {
        reportPageEvent("view_about_us_page")

        // Sets the back button's top margin from a shared base dimension.
        CommonUtils.marginTop(
            mDataBinding.ivBack,
            com.engine.game.base.R.dimen.v_103
        )
        mDataBinding.ivBack.setOnClickListener {
            finish()
        }

        // Prefixes the installed app's version name. For example, "1.2.0" shows as "Version
        // 1.2.0".
        mDataBinding.tvVersion.text = "Version ${AppUtils.getAppVersionName()}"

        mDataBinding.tvFilingNumber.setOnClickListener {
            // Tapping the filing number passes the fixed filing URL to Router.startAd.
            Router.startAd(this, "https://beian.miit.gov.cn/#/Integrated/index")
        }

        // mViewModel is nullable, so the tap does nothing until a view model is attached.
        mDataBinding.tvVersion.setOnClickListener {
            mViewModel?.showChannelSwitchDialog(this@AboutUsActivity)
        }

        // Hidden by default; the touch listener below is the only thing that shows it.
        mDataBinding.tvBuildTime.visibility = View.GONE
        mDataBinding.tvBuildTime.text = "Build: 2026.02.09 10:31"

        mDataBinding.ivLauncher.closeDefaultFocusHighlight()
        // show the build time only while the launcher icon is pressed
        mDataBinding.ivLauncher.setOnTouchListener { v, event ->
            mDataBinding.tvBuildTime.visibility = if (event.action == MotionEvent.ACTION_UP) {
                // Only ACTION_UP hides the text. DOWN and MOVE keep it visible.
                View.GONE
            } else {
                View.VISIBLE
            }
            // Returning true consumes ACTION_DOWN. Without this, the view would not receive the
            // later ACTION_UP, and the build time would stay visible after release.
            true
        }

        mDataBinding.debugButton.closeDefaultFocusHighlight()
        // Hands the debug dialog to the view model, with the same null guard as the version tap.
        mDataBinding.debugButton.setOnClickListener {
            mViewModel?.showDebugDialog(this@AboutUsActivity)
        }
    }
}
