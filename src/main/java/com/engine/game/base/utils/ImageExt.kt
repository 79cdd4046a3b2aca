package com.engine.game.base.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.engine.game.base.ext.getDimension

/**
 * Loads url (a link, a resource id, a bitmap...) into this view with Glide.
 * radius: a dimen resource for rounded corners (0: none); placeholder is shown while loading and,
 * unless error is given, on failure; transform may add Glide options last.
 */
fun ImageView.loadImage(
    url: Any?,
    @DimenRes radius: Int = 0,
    @DrawableRes placeholder: Int = 0,
    @DrawableRes error: Int = placeholder,
    transform: ((RequestBuilder<Drawable>) -> RequestBuilder<Drawable>)? = null
) {
    var request = Glide.with(this).load(url)
    if (radius != 0) request = request.transform(RoundedCorners(getDimension(radius)))
    if (placeholder != 0) request = request.placeholder(placeholder)
    if (error != 0) request = request.error(error)
    transform?.let { request = it(request) }
    request.into(this)
}
