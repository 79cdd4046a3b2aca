/*
 * Lets page JavaScript switch nested scrolling on the hosting WebView.
 */
package com.engine.game.base.webview

import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.blankj.utilcode.util.LogUtils

class JSInterface(val webView: WebView) {

    companion object {
        const val TAG = "JSInterface"
    }

    @JavascriptInterface
    fun setNestedScrollingEnabled(enableNestedScrolling: Boolean) {
        LogUtils.d("$TAG setNestedScrollingEnabled=$enableNestedScrolling")
        // Bridge calls run off the UI thread, so the property is set via post.
        webView.post { webView.isNestedScrollingEnabled = enableNestedScrolling }

    }
}
