/*
 * Shows a code image loaded through Glide, with a spinning refresh icon while loading and a
 * tap-to-retry button on failure. The view registers itself as the Glide RequestListener:
 * onLoadFailed reveals the refresh controls and stops the spin, while onResourceReady hides them,
 * stops the spin and calls the success listener. A refresh tap either reloads the last url or,
 * when none was ever loaded, passes control to the refresh listener.
 */
package com.engine.game.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import android.graphics.drawable.Drawable
import com.engine.game.base.R
import com.engine.game.base.databinding.QrcodeLayoutBinding
import com.engine.game.base.ext.getDimension
import com.engine.game.base.utils.ZXingUtils

class QRCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), RequestListener<Drawable> {
    private val binding = QrcodeLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Only load sets this, and only to a non-null value, so once set it stays set; the refresh tap
     * uses it to choose between reloading and calling mListener.
     */
    private var url: Any? = null
    private var mListener: (() -> Unit)? = null
    private var mLoadSuccessListener: (() -> Unit)? = null
    private var spacing: Int = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.QRCodeView).apply {
            // Falls back to the v_18 dimension when the attribute is absent; the typed array is
            // recycled right after it is read.
            spacing = getDimensionPixelSize(R.styleable.QRCodeView_spacing,
                context.resources.getDimensionPixelSize(R.dimen.v_18))
            recycle()
        }
        (binding.qrcode.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            spacing, spacing, spacing, spacing)
        binding.refresh.setOnClickListener {
            // Hides the label and restarts the spin before the request, giving the same loading
            // look the view starts with.
            binding.refreshTv.visibility = View.INVISIBLE
            startAnimation()
            if (url == null) {
                mListener?.invoke()
            } else {
                load(url!!)
            }
        }
        // Starts in the loading state, with the refresh controls hidden and the icon spinning
        // before any load.
        binding.refresh.visibility = View.INVISIBLE
        binding.refreshTv.visibility = View.INVISIBLE
        startAnimation()
    }

    private fun startAnimation() {
        // Reuses the icon's current animation if one is set; otherwise builds a rotation about the
        // centre that repeats without end, 500 ms per turn.
        val rotate = binding.refreshIv.animation ?: RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 500
            repeatCount = Animation.INFINITE
            interpolator = AccelerateInterpolator()
        }
        binding.refreshIv.startAnimation(rotate)
    }

    private fun stopAnimation() {
        // Cancel stops the rotation but leaves the animation attached to the icon, so
        // startAnimation picks up the same object again.
        binding.refreshIv.animation?.let {
            it.cancel()
        }
    }

    fun load(url: Any?, isBarcode: Boolean = false) {
        // A null url is ignored, leaving the stored url and the current image unchanged.
        if (url == null) {
            return
        }
        this.url = url
        Glide.with(context)
            .load(if (url is String) {
                // For a String with isBarcode true, ZXingUtils.createBarcode turns the text into
                // the image Glide loads; an Int is passed on as it is.
                if (isBarcode) {
                    ZXingUtils.createBarcode(url)
                } else {
                    url
                }
            } else if (url is Int) {
                url
            } else {
                Unit
            })
            .transform(RoundedCorners(getDimension(R.dimen.v_6)))
            .listener(this)
        .into(binding.qrcode)
    }

    fun setRefreshListener(listener: () -> Unit) {
        mListener = listener
    }

    fun setLoadSuccessListener(listener: () -> Unit) {
        mLoadSuccessListener = listener
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        binding.refresh.visibility = View.VISIBLE
        binding.refreshTv.visibility = View.VISIBLE

        stopAnimation()

        // Returning false lets Glide carry on with its normal failure handling for the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        source: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        binding.refresh.visibility = View.GONE
        stopAnimation()

        mLoadSuccessListener?.invoke()

        // Returning false lets Glide set the drawable on the image view itself.
        return false
    }
}
