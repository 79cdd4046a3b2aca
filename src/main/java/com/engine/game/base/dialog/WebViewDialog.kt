package com.engine.game.base.dialog

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.databinding.DialogWebviewBinding
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.view.StateViewLayout

/**
 * An H5 page (agreements, rights...) in a dialog, with loading and error states.
 */
open class WebViewDialog(context: Context) : BaseDialog(context) {
    private val binding = DialogWebviewBinding.inflate(layoutInflater)
    val webView: WebView = WebView(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.webViewGroup.addView(webView, 0)
        setUpWebView(webView, binding.stateView)
        binding.close.setOnTouchClickListener(false) { dismiss() }
    }

    fun loadUrl(url: String?): WebViewDialog {
        LogUtils.i("WebViewDialog url:$url")
        url?.let { webView.loadUrl(it) }
        return this
    }

    override fun dismiss() {
        super.dismiss()
        webView.stopLoading()
    }
}

/**
 * Shows stateView while the page loads, and a retry view when it fails.
 */
internal fun setUpWebView(webView: WebView, stateView: StateViewLayout) {
    var loadFail = false
    var noNetwork = false
    stateView.visibility = View.VISIBLE
    stateView.showLoading()
    webView.settings.javaScriptEnabled = true
    webView.settings.domStorageEnabled = true
    webView.setOnLongClickListener { true }
    webView.webChromeClient = WebChromeClient()
    webView.webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            loadFail = false
            stateView.visibility = View.VISIBLE
            stateView.showLoading()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            if (!loadFail) {
                webView.visibility = View.VISIBLE
                stateView.visibility = View.GONE
                return
            }
            webView.visibility = View.GONE
            stateView.visibility = View.VISIBLE
            if (noNetwork) stateView.showNoNetwork { webView.reload() } else stateView.showError { webView.reload() }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            if (request?.isForMainFrame != false) {
                loadFail = true
                noNetwork = error?.errorCode == ERROR_HOST_LOOKUP
            }
        }
    }
}
