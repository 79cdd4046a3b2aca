/*
 * Drives a login panel around a scannable code: the constructor inflates the layout and starts in
 * the loading state, setQRCode supplies the code image, and the show methods and reset switch the
 * hint texts, the mask and the progress bar as the login moves on. Every loading toggle goes
 * through updateLoadingUI, and showLoggingIn reuses the url kept by setQRCode to draw a blurred
 * copy over the code.
 */
package com.engine.game.base.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.SpanUtils
import com.engine.game.base.databinding.LoginLayoutBinding
import com.engine.game.base.user.UserManager
import com.engine.game.base.utils.loadImage
import jp.wasabeef.glide.transformations.BlurTransformation

class LoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * FrameLayout; it is public, so other code can reach the views directly.
     */
    val binding = LoginLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var url: String? = null

    init {
        updateLoadingUI(true)
        binding.hintTitle.visibility = View.GONE
        binding.hintDesc.text = getHintText()
        // A refresh tap does not reload the stored url here; it asks
        // UserManager.queryLoginQrCode(true) for a new code.
        binding.qrcode.setRefreshListener { UserManager.queryLoginQrCode(true) }
    }
    private fun getHintText(): SpannableStringBuilder {
        return SpanUtils.with(null)
            .append("打开")
            .append("微信")
            .setForegroundColor(Color.parseColor("#00A0FB"))
            .append("扫一扫，快速登录")
            .create()
    }

    /**
     * Stores url before loading so that showLoggingIn can blur the same image, and returns this
     * for chaining.
     */
    fun setQRCode(url: String?): LoginView {
        this.url = url
        binding.qrcode.load(url, true)
        return this
    }

    /**
     * 切换qrcode loading UI
     */
    fun updateQr(loading: Boolean) {
        updateLoadingUI(loading)
    }
    /**
     * 扫码成功
     */
    fun showScanSuccess() {
        updateLoadingUI(true)
        binding.hintTitle.visibility = View.VISIBLE
        binding.hintTitle.text = "扫码成功"
        binding.hintDesc.visibility = View.VISIBLE
        binding.hintDesc.text = "请在微信中，授权登录"
    }
    /**
     * 登录失败
     */
    fun showFail() {
        updateLoadingUI(false)
        binding.hintTitle.visibility = View.VISIBLE
        binding.hintTitle.text = "已取消此次登录"
        binding.hintDesc.visibility = View.VISIBLE
        binding.hintDesc.text = "可再次扫码登录，或关闭窗口"
    }
    /**
     * 登录中
     */
    fun showLoggingIn() {
        binding.hintTitle.visibility = View.VISIBLE
        binding.hintTitle.text = "登录中..."
        binding.hintDesc.visibility = View.GONE
        updateLoadingUI(true)
        // The mask shows a blurred copy of the stored code image, loaded through the loadImage
        // extension with a blur transform.
        binding.mask.loadImage(url, transform = { it.transform(BlurTransformation(1, 8)) })
    }
    /**
     * 重置
     */
    fun reset() {
        binding.hintTitle.visibility = View.GONE
        binding.hintDesc.visibility = View.VISIBLE
        binding.hintDesc.text = getHintText()
        // Unlike the starting state from init, reset hides the mask and progress bar and leaves
        // the code image uncovered.
        updateLoadingUI(false)
    }
    /**
     * 切换 UI 显示 loading
     */
    private fun updateLoadingUI(loading: Boolean) {
        binding.mask.visibility = if (loading) View.VISIBLE else View.GONE
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
