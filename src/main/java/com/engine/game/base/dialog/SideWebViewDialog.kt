package com.engine.game.base.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.webkit.WebView
import com.engine.game.base.databinding.DialogSideWebviewBinding
import com.engine.game.base.ext.setOnTouchClickListener

/**
 * An H5 page in a titled panel at the screen's side.
 */
class SideWebViewDialog(context: Context) : BaseDialog(context) {
    private val binding = DialogSideWebviewBinding.inflate(layoutInflater)
    val webView: WebView = WebView(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setGravity(Gravity.END)
        binding.webViewGroup.addView(webView, 0)
        setUpWebView(webView, binding.stateView)
        binding.close.setOnTouchClickListener(false) { dismiss() }
    }

    override fun setTitle(title: CharSequence?) {
        binding.title.text = title
    }

    fun loadUrl(url: String?): SideWebViewDialog {
        url?.let { webView.loadUrl(it) }
        return this
    }
}
