/*
 * Shows a web page inside a dialog, with a state view that covers the WebView while a page loads
 * or after a main-frame error. A caller builds the dialog, chains the setters and loadUrl (each
 * returns the dialog), then shows it. onCreate attaches the WebView and installs a client. The
 * client's callbacks share the loadFail and errorCode fields: onPageStarted clears loadFail,
 * onReceivedError sets it along with the error code, and onPageFinished reads both to show either
 * the page or an error state. On detach the WebView is stopped and destroyed.
 */
package com.engine.game.car.guide.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.R
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.adapt.ScreenAdapt
import com.engine.game.base.ext.getColor
import com.engine.game.base.ext.getDimension
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.car.databinding.DialogGamepadGuideWebviewBinding
import com.engine.game.car.mine.webview.PackageJSInterface

class GamePadWebViewDialog(context: Context) : BaseDialog(context) {

    companion object {
        const val TAG = "WebViewDialog"
    }

    /**
     * Cleared by onPageStarted, set by onReceivedError for a counted main-frame error, and read by
     * onPageFinished to pick what the dialog shows.
     */
    @JvmField
    var loadFail = false
    /**
     * Inflated at construction, so the setters below can change title, button and widths before
     * onCreate runs.
     */
    val binding = DialogGamepadGuideWebviewBinding.inflate(layoutInflater)
    /**
     * Code of the last counted main-frame error; -2 is the fallback used when the error object is
     * null.
     */
    var errorCode = -2

    init {
        // Touches outside the dialog do not dismiss it; the close and confirm views set up in
        // onCreate call dismiss.
        setCanceledOnTouchOutside(false)
    }

    /**
     * Created with the dialog rather than in onCreate, so loadUrl can be chained before show.
     */
    var webView: WebView =
        object : WebView(context) {
            override fun setOverScrollMode(mode: Int) {
                super.setOverScrollMode(mode)
                // Re-apply screen adaptation to the dialog context's resources
                ScreenAdapt.adaptResources(context.resources)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Index 0 puts the WebView first in drawing order, under any siblings already in
        // webViewGroup.
        binding.webViewGroup.addView(webView,0)
        // Shown immediately so a loading state is visible before the first onPageStarted arrives.
        binding.stateView.run {
            visibility = View.VISIBLE
            showLoading()
        }
        webView.run {
            setBackgroundColor(getColor(com.engine.game.car.R.color.bg_color_303237))
            // Returning true consumes the long press so no default long-press handling runs.
            setOnLongClickListener { true }//禁止长按
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            clipToOutline = true // 确保视图被正确裁剪
            // Exposes PackageJSInterface to page scripts under the name GamePackage; this relies
            // on JavaScript being enabled above.
            addJavascriptInterface(PackageJSInterface(this), "GamePackage")
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // Read on each outline computation, so the rounded rect follows the current
                    // width and height; clipToOutline applies it as the clip.
                    val cornerRadius = context.resources.getDimension(R.dimen.v_12)
                    outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
                }
            }
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    LogUtils.d("$TAG onPageStarted", url)
                    // Reset for every page, so a failure on an earlier load does not hide a later
                    // successful one.
                    loadFail = false
                    binding.stateView.run {
                        visibility = View.VISIBLE
                        showLoading()
                    }
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    LogUtils.d("$TAG onPageFinished")
                    // A successful load hides the state view. A failed load hides the WebView and
                    // shows the state view with a retry that reloads, which starts the cycle again
                    // through onPageStarted.
                    if (!loadFail) {
                        webView.visibility = View.VISIBLE
                        binding.stateView.visibility = View.GONE
                    } else {
                        // A host lookup failure shows the no-network variant; any other code,
                        // including the -2 fallback when it differs, shows the generic error.
                        if (WebViewClient.ERROR_HOST_LOOKUP == errorCode) {
                            binding.stateView.showNoNetwork {
                                webView.reload()
                            }
                        } else {
                            binding.stateView.showError(retry = {
                                webView.reload()
                            })
                        }
                        binding.stateView.visibility = View.VISIBLE
                        webView.visibility = View.GONE
                    }
                }

                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val scheme = request.url.scheme
                    // For example, an https request returns false and the WebView loads it itself;
                    // a mailto request returns true and the navigation is dropped.
                    val isHttp = scheme == "http" || scheme == "https"
                    if (isHttp) {
                        return false // 跳转新页，可在这里做下载拦截 / 白名单校验
                    } else {
                        LogUtils.w("WebView", "block custom scheme: ${request.url}")
                        return true
                    }
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    if (request?.isForMainFrame == true && "127.0.0.1" != request.url?.host && "localhost" != request.url?.host) {
                        super.onReceivedError(view, request, error)
                        val url = request?.url?.toString()
                        errorCode = error?.errorCode ?: -2
                        LogUtils.d("$TAG onReceivedError", url, error?.description)
                        loadFail = true
                    }
                }
            }
            webChromeClient = WebChromeClient()
        }
        binding.close.setOnTouchClickListener(false) {
            dismiss()
        }
        binding.confirm.setOnClickListener {
            dismiss()
        }
    }

    /**
     * A null url loads nothing; returns this for chaining, like the setters below.
     */
    fun loadUrl(url: String?): GamePadWebViewDialog {
        LogUtils.i("$TAG url:$url")
        url?.let { webView.loadUrl(it) }
        return this
    }

    /**
     * A null title keeps the current text.
     */
    fun setTitle(title: String?): GamePadWebViewDialog {
        title?.let { binding.tvTitle.text = it }
        return this
    }


    /**
     * Null leaves the confirm button as it is; true shows it and false removes it from layout.
     */
    fun setButton(isShow: Boolean?): GamePadWebViewDialog {
        isShow?.let {
            binding.confirm.visibility = if (it) View.VISIBLE else View.GONE
        }
        return this
    }

    /**
     * Sizes only the WebView container, using getDimension on the given value; reassigning
     * layoutParams makes the view lay out again.
     */
    fun setWebViewWidth(widthDp: Int?): GamePadWebViewDialog {
        widthDp?.let {
            val layoutParams = binding.webViewGroup.layoutParams
            layoutParams.width = getDimension(it)
            binding.webViewGroup.layoutParams = layoutParams
        }
        return this
    }


    /**
     * Same as setWebViewWidth but for the outer frContainer.
     */
    fun setDialogWidth(widthDp: Int?): GamePadWebViewDialog {
        widthDp?.let {
            val layoutParams = binding.frContainer.layoutParams
            layoutParams.width = getDimension(it)
            binding.frContainer.layoutParams = layoutParams
        }
        return this
    }

    /**
     * Loading is stopped before teardown and destroy comes last, since a destroyed WebView must
     * not be used. runCatching swallows any exception, and a step that throws skips the steps
     * after it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        runCatching {
            webView.stopLoading()
            // 禁用 JavaScript
            webView.settings.javaScriptEnabled = false
            // 清除 Tag
            webView.tag = null
            // 清除浏览历史
            webView.clearHistory()
            // 清除缓存
            webView.clearCache(false)
            // 暂停 WebView
            webView.onPause()
            // 移除所有子视图
            webView.removeAllViews()
            // 销毁 WebView
            webView.destroy()
        }
    }
}
