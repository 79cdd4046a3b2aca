/*
 * Wraps a WebView with a state overlay that shows loading, no-network or error screens. Each page
 * load runs onPageStarted, then any number of onReceivedError calls, then onPageFinished.
 * onPageStarted resets loadFail and shows loading. onReceivedError records a main-frame failure in
 * errorCode and loadFail. onPageFinished reads both to show either the page or a retry screen.
 * Callers should call destroy when done, and can route back presses through onBackPressed.
 */
package com.engine.game.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.webview.JSInterface
import com.engine.game.base.webview.NestedWebView

class AgentWebView : FrameLayout {

    companion object{
        const val TAG = "AgentWebView"
    }

    val webView: WebView
    private val stateView: StateViewLayout
    /**
     * -2 is the default when no error code is known; it is only replaced by a main-frame error.
     */
    private var errorCode = -2
    /**
     * Written by onReceivedError and read by onPageFinished, so it only holds for the load that
     * onPageStarted most recently reset.
     */
    private var loadFail = false

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr){
        webView = NestedWebView(context)
        stateView = StateViewLayout(context)

        addView(webView)
        // The state view is added second, so it draws above the WebView while visible.
        addView(stateView)
        initWebViewSetting()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    private fun initWebViewSetting() {
        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // The JSInterface bridge is exposed to page scripts under the name "Native" for every page
        // this view loads.
        webView.addJavascriptInterface(JSInterface(webView), "Native")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                LogUtils.d("AgentWebView onPageStarted")
                loadFail = false
                showLoading()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                LogUtils.d("AgentWebView onPageFinished")
                if (loadFail) {
                    stateView.visibility = VISIBLE
                    webView.visibility = GONE
                    // A host lookup failure shows the no-network screen; every other main-frame
                    // error, including the -2 default, shows the generic error screen. Both retry
                    // actions show loading and reload the current page.
                    if (WebViewClient.ERROR_HOST_LOOKUP == errorCode) {
                        stateView.showNoNetwork {
                            showLoading()
                            webView.reload()
                        }
                    } else {
                        stateView.showError {
                            showLoading()
                            webView.reload()
                        }
                    }
                } else {
                    webView.visibility = VISIBLE
                    stateView.visibility = GONE
                }
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Sub-resource failures are ignored, but a null request is still treated as a
                // main-frame failure because only an explicit false returns.
                if (request?.isForMainFrame == false) return
                errorCode = error?.errorCode ?: -2
                LogUtils.d("AgentWebView onReceivedError: $errorCode")
                loadFail = true
            }
        }
        webView.webChromeClient = WebChromeClient()
        // Consuming every long click blocks the WebView's default long-press handling, such as
        // text selection.
        webView.setOnLongClickListener {
            true
        }
    }

    private fun showLoading(){
        stateView.visibility = VISIBLE
        stateView.showLoading()
    }

    fun loadUrl(url: String?){
        LogUtils.d("$TAG loadUrl = $url")
        // A null url becomes an empty string rather than being skipped.
        webView.loadUrl(url ?: "")
    }

    @SuppressLint("JavascriptInterface")
    fun addJavascriptInterface(obj: Any, name: String) {
        webView.addJavascriptInterface(obj, name)
    }

    /**
     * true 表示听过Webview自身消费掉了，false 表示没有
     * 返回值作用
     */
    fun onBackPressed(): Boolean = if (webView.canGoBack()) {
        webView.goBack()
        true
    } else false

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        // The WebView gets the same color so its own background does not cover the container's.
        webView.setBackgroundColor(color)
    }

    fun destroy(){
        // Any exception during teardown is swallowed. The WebView is stopped and paused before
        // destroy, which runs last.
        kotlin.runCatching {
            webView.stopLoading()
            webView.settings.javaScriptEnabled = false
            webView.tag = null
            webView.clearHistory()
            webView.clearCache(false)
            webView.onPause()
            webView.removeAllViews()
            webView.destroy()
        }
    }
}
