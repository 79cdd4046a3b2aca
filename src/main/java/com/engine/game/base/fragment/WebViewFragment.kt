/*
 * Shows the URL passed through newInstance in the layout's WebView; a missing URL loads an empty
 * string.
 */
package com.engine.game.base.fragment

import android.os.Bundle
import android.view.View
import com.engine.game.base.R
import com.engine.game.base.databinding.FragmentWebviewBinding
import com.engine.game.base.mvvm.EmptyViewModel

class WebViewFragment : BaseFragment<FragmentWebviewBinding, EmptyViewModel>() {
    override fun getLayoutResId(): Int = R.layout.fragment_webview

    override fun initView(rootView: View) {
        val url = arguments?.getString(KEY_URL)
        mDataBinding.webView.loadUrl(url ?: "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Done in onDestroy rather than onDestroyView because the base class caches and reuses the
        // root view, and its WebView, across view recreations.
        mDataBinding.webView.destroy()
    }


    companion object {
        const val KEY_URL = "url"

        fun newInstance(url: String?): WebViewFragment {
            val fragment = WebViewFragment()
            val bundle = Bundle()
            bundle.putString(KEY_URL, url)
            fragment.arguments = bundle
            return fragment
        }
    }
}
