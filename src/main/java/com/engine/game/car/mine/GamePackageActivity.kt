/*
 * Shows the user's game packages as a web page inside a web view, under a native bar with a back
 * button and a customer-service button. The customer-service dialog comes from
 * DefaultCustomerDialogImpl through interface delegation. initView sets up the bar and warns by
 * toast when no token is stored. It then registers a JavaScript bridge, builds the page URL with
 * the token and a timestamp, and loads it.
 */
package com.engine.game.car.mine

import android.net.Uri
import android.view.KeyEvent
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.net.RetrofitProvider
import com.engine.game.base.report.EventType
import com.engine.game.base.report.ReportUtils
import com.engine.game.base.user.UserManager
import com.engine.game.base.utils.CommonUtils
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivityGamePackageBinding
import com.engine.game.car.mall.CustomerDialogMixin
import com.engine.game.car.mall.DefaultCustomerDialogImpl
import com.engine.game.car.mine.mvvm.GamePlayPackageVM
import com.engine.game.car.mine.webview.PackageJSInterface

class GamePackageActivity : BaseActivity<ActivityGamePackageBinding, GamePlayPackageVM>(),
    CustomerDialogMixin by DefaultCustomerDialogImpl() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_game_package
    }

    override fun initView() {
        CommonUtils.marginTop(mDataBinding.navBar, com.engine.game.base.R.dimen.v_103)
        mDataBinding.ivBack.setOnTouchClickListener {
            finish()
        }
        mDataBinding.serviceButton.setOnTouchClickListener(false) {
            ReportUtils.gameDetailReport(EventType.CLICK, "click_gd_customer_server")
            showCustomerService(this)
        }
        // This only warns; the page still loads, with a blank session value.
        if(UserManager.token.isBlank()) {
            ToastUtils.showShort("token 为null")
        }

        initWebView()
    }

    private fun initWebView() {
        mDataBinding.webView.setBackgroundColor(resources.getColor(R.color.bg_color_09080F))
        // The bridge is added before loadUrl, so the page's scripts can reach it as GamePackage
        // from the first load.
        mDataBinding.webView.addJavascriptInterface(PackageJSInterface(mDataBinding.webView.webView), "GamePackage")
        // The current time in milliseconds is appended, so each load requests a distinct URL.
        val gamePackageUrl = Uri.parse("${RetrofitProvider.env.h5Url}/packages/mine/pc")
            .buildUpon()
            .appendQueryParameter("session", UserManager.token)
            .appendQueryParameter("date", System.currentTimeMillis().toString())
            .toString()
        // the session token is kept out of the log
        LogUtils.v("GamePackageActivity game package h5 url = ${RetrofitProvider.env.h5Url}/packages/mine/pc")
        mDataBinding.webView.loadUrl(gamePackageUrl)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        LogUtils.v("${TAG} keyCode = $event")
        return super.onKeyUp(keyCode, event)
    }

    companion object {
        const val TAG = "GamePackageActivity"
    }
}
