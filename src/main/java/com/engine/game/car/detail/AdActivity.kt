/*
 * Opens the URL passed in the intent in a full-screen WebView with JavaScript and DOM storage on,
 * and gives its pages a PackageJSInterface under the name "GamePackage". launch puts the URL under
 * KEY_URL, and initView reads it back. If the URL is blank, initView finishes the activity;
 * otherwise it sets up the view and loads the page. The WebViewClient only logs page start, finish
 * and errors. onDestroy tears the WebView down before calling super.
 */
package com.engine.game.car.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.mvvm.EmptyViewModel
import com.engine.game.base.utils.CommonUtils
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivityAdBinding
import com.engine.game.car.mine.webview.PackageJSInterface

class AdActivity : BaseActivity<ActivityAdBinding, EmptyViewModel>() {
    companion object {
        const val KEY_URL = "key_url"

        const val TAG = "AdActivity"

        fun launch(context: Context, url: String) {
            context.startActivity(
                Intent(
                    context,
                    AdActivity::class.java
                )
                    .putExtra(KEY_URL, url)
            )
        }
    }

    private var url: String = ""

    override fun getLayoutResId() = R.layout.activity_ad

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        // A missing extra becomes "", which the blank check below handles like an empty URL;
        // returning right after finish() keeps the WebView from being set up at all.
        url = intent.getStringExtra(KEY_URL) ?: ""
        LogUtils.d("${TAG} initView: url = ${url}")

        if (url.isBlank()) {
            finish()
            return
        }

        CommonUtils.marginTop(mDataBinding.ivBack, com.engine.game.base.R.dimen.v_103)
        mDataBinding.ivBack.setOnClickListener { finish() }

        // Pages receive this desktop Chrome/Edge user agent string instead of the WebView default.
        mDataBinding.webView.settings.userAgentString =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Safari/537.36 Edge/14.14393"
        mDataBinding.webView.settings.javaScriptEnabled = true
        mDataBinding.webView.settings.domStorageEnabled = true

        // The interface gets the host of the loaded URL; a URL without a host passes "". Pages
        // reach the object as the global named GamePackage.
        mDataBinding.webView.addJavascriptInterface(
            PackageJSInterface(mDataBinding.webView, Uri.parse(url).host ?: ""), "GamePackage"
        )

        // 设置WebViewClient（处理页面加载和错误）
        mDataBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                LogUtils.d("$TAG WebViewClient.onPageStarted")

            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                LogUtils.d("$TAG WebViewClient.onPageFinished")
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                LogUtils.d("$TAG WebViewClient.onReceivedError $error")
            }
        }

        // 设置WebChromeClient
        mDataBinding.webView.webChromeClient = WebChromeClient()

        mDataBinding.webView.apply {
            // Clips the WebView's drawing to its outline, so it follows the shape of its
            // background.
            this.clipToOutline = true
        }

        mDataBinding.webView.loadUrl(url)
    }

    override fun onDestroy() {
        // runCatching keeps any failure in the teardown from skipping super.onDestroy(). Loading
        // stops and JavaScript is turned off first, and destroy() comes last. clearCache(false)
        // clears only the in-memory cache.
        kotlin.runCatching {
            // 清除缓存和历史
            mDataBinding.webView.stopLoading()
            mDataBinding.webView.settings.javaScriptEnabled = false
            mDataBinding.webView.tag = null
            mDataBinding.webView.clearHistory()
            mDataBinding.webView.clearCache(false)
            // 暂停并移除子 View 后销毁 WebView
            mDataBinding.webView.onPause()
            mDataBinding.webView.removeAllViews()
            mDataBinding.webView.destroy()
        }

        super.onDestroy()
    }
}
