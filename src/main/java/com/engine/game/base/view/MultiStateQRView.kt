/*
 * Wraps a code image with a mask, a progress bar and two hint lines whose texts the callers
 * supply. The view starts in the loading state and leaves it when the inner qrcode view reports a
 * successful load. showScanSuccess and showDealing cover the image again, showFail uncovers it,
 * and reset restores the hint set by setDefaultHintDesc and shows loading again.
 */
package com.engine.game.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.engine.game.base.databinding.MultiStateQrcodeLayoutBinding

class MultiStateQRView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    val binding = MultiStateQrcodeLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var url: String? = null
    /**
     * Kept so that reset can restore the hint; it stays empty until setDefaultHintDesc is called.
     */
    private var defaultHintText: CharSequence = ""

    init {
        // Only the progress bar is switched on here; the mask keeps the visibility from the layout
        // until the load-success callback hides both.
        binding.progressBar.visibility = View.VISIBLE
        binding.hintTitle.visibility = View.GONE
        binding.qrcode.setLoadSuccessListener {
            binding.mask.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * 设置hint默认值
     */
    fun setDefaultHintDesc(hintDesc: CharSequence): MultiStateQRView {
        this.defaultHintText = hintDesc
        binding.hintDesc.text = hintDesc
        return this
    }
    /**
     * 设置qrcode url
     */
    fun setQRCode(url: String?): MultiStateQRView {
        // Loads without the second argument, so its default applies; the load-success listener set
        // in init ends the loading state once the image arrives.
        this.url = url
        binding.qrcode.load(url)
        return this
    }
    /**
     * 扫码成功
     */
    fun showScanSuccess(hintTitle: CharSequence, hintDesc: CharSequence) {
        updateLoadingUI(true)
        binding.hintTitle.visibility = View.VISIBLE
        binding.hintTitle.text = hintTitle
        binding.hintDesc.visibility = View.VISIBLE
        binding.hintDesc.text = hintDesc
    }
    /**
     * 登录失败
     */
    fun showFail(hintTitle: CharSequence, hintDesc: CharSequence) {
        updateLoadingUI(false)
        binding.hintTitle.visibility = View.VISIBLE
        binding.hintTitle.text = hintTitle
        binding.hintDesc.visibility = View.VISIBLE
        binding.hintDesc.text = hintDesc
    }
    /**
     * 登录过程中
     */
    fun showDealing(hintTitle: CharSequence) {
        binding.hintTitle.visibility = View.VISIBLE
        binding.hintTitle.text = hintTitle
        binding.hintDesc.visibility = View.GONE
        updateLoadingUI(true)
    }
    /**
     * 重置
     */
    fun reset() {
        binding.hintTitle.visibility = View.GONE
        binding.hintDesc.visibility = View.VISIBLE
        binding.hintDesc.text = defaultHintText
        // Reset shows loading again, so the mask stays up until another image load succeeds.
        updateLoadingUI(true)
    }
    /**
     * 设置 刷新点击事件 回调
     */
    fun setRefreshListener(listener: () -> Unit): MultiStateQRView {
        // Forwards the listener to the inner qrcode view and returns this for chaining.
        binding.qrcode.setRefreshListener(listener)
        return this
    }
    /**
     * 切换 UI 显示 loading
     */
    private fun updateLoadingUI(loading: Boolean) {
        binding.mask.visibility = if (loading) View.VISIBLE else View.GONE
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
