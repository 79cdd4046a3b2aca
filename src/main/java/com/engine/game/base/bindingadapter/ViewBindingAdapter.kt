package com.engine.game.base.bindingadapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Setters the layouts' binding expressions call.
 */
object ViewBindingAdapter {

    /** true: VISIBLE, false: GONE */
    @JvmStatic
    @BindingAdapter("visible")
    fun setVisibility(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Loads url into view, showing placeholder while loading and on failure; isCircle crops round.
     */
    @JvmStatic
    @BindingAdapter(value = ["imageUrl", "placeholder", "isCircle"], requireAll = false)
    fun loadImage(view: ImageView, url: String?, placeholder: Drawable?, isCircle: Boolean) {
        var options = RequestOptions().placeholder(placeholder).error(placeholder)
        if (isCircle) options = options.circleCrop()
        Glide.with(view).load(url).apply(options).into(view)
    }
}
