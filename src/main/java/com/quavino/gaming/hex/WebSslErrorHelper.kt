/*
 * Logs each WebView SSL error and cancels the load. Both branches of the check call cancel, so
 * allowInsecureSsl and the config flag do not change the outcome.
 */
package com.quavino.gaming.hex

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView

object WebSslErrorHelper {
    private var allowInsecureSsl = false

    fun onSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
        Logger.errorTagged("WebViewUtils", "ssl error: $error")
        if (ConfigFlags.isSslCheckEnabled() && !allowInsecureSsl) {
            // Cancelled whether or not the view has a host activity
            handler.cancel()
        } else {
            handler.cancel()
        }
    }
}
