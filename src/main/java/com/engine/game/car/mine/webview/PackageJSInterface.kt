/*
 * Exposes two JavaScript-callable actions to a WebView page: opening a recharge dialog, and
 * showing an app update dialog built from version JSON. The bridge invokes these methods off the
 * main thread, so each one hops to the main thread before it checks isAllowedPage and touches any
 * UI. The recharge path keeps a single dialog in rechargeDialog. When its pay view reports one of
 * two completion codes, the dialog is dismissed and the page is asked to refresh through
 * window.vuePackageRefresh.
 */
package com.engine.game.car.mine.webview

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.getRealTopActivity
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.mine.dialog.RechargeDialog
import com.engine.game.car.version.AppUpdateManagerV2
import com.engine.game.car.version.VersionBean
import com.engine.game.car.widget.PayQRView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * With allowedHost set, the actions run only while the page shown is on that host; null allows
 * any page.
 */
class PackageJSInterface(val webView: WebView, private val allowedHost: String? = null) {

    companion object {
        const val TAG = "PackageJSInterface"
    }

    /**
     * Holds the last dialog created, so a second call made while it is still visible is ignored
     * instead of stacking another dialog.
     */
    private var rechargeDialog: RechargeDialog? = null

    // Reads webView.url, so it must run on the main thread.
    private fun isAllowedPage() = allowedHost == null || Uri.parse(webView.url ?: "").host == allowedHost

    @JavascriptInterface
    fun showRechargeDialog(){
        LogUtils.i("PackageJSInterface showRechargeDialog")

        // Both the page check and the dialog creation must happen on the UI thread, so the work is
        // posted to the main looper.
        val handler = Handler(Looper.getMainLooper())
        handler.post() {
            if (!isAllowedPage()) return@post
            getRealTopActivity()?.let {
                // Returns from the let block only, which skips creating, showing and wiring a
                // duplicate dialog.
                if (rechargeDialog?.isShowing == true) return@let
                rechargeDialog = RechargeDialog(it)
                if (!rechargeDialog?.isShowing!!){
                    rechargeDialog?.show()
                }
                rechargeDialog?.mBinding?.payRechargeView?.setOnPayListener(object :
                    PayQRView.OnPayListener{
                    override fun complete(code: String) {
                        // Only these two codes close the dialog and refresh the page; any other
                        // code leaves the dialog open.
                        if (code == "110005" || code == "110002"){
                            rechargeDialog?.dismiss()
                            // The script runs through webView.post so it is queued on the
                            // WebView's own thread.
                            webView.post {
                                webView.evaluateJavascript(
                                    "window.vuePackageRefresh()",
                                    null
                                )
                            }
                        }
                    }
                })
            }
        }
    }

    @JavascriptInterface
    fun appUpdateVersion(json: String) {
        LogUtils.i("PackageJSInterface appUpdateVersion: $json currentThread:${Thread.currentThread()}")
        // Dispatches to the main thread for the same reason as showRechargeDialog, because
        // isAllowedPage reads webView.url.
        CoroutineScope(Dispatchers.Main).launch {
            if (!isAllowedPage()) return@launch
            try {
                val gsonBean = GsonUtils.fromJson(json, VersionBean::class.java)
                // A null parse result fails the non-null assertion, and that failure lands in the
                // catch below together with malformed JSON.
                AppUpdateManagerV2.showAppUpdateDialogV2(gsonBean!!)
            } catch (e: Throwable) {
                ToastUtils.showLong("获取版本信息失败")
                LogUtils.e("AppUpdateManager showDialog: $e")
            }
        }

    }
}
