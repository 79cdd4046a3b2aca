/*
 * Looks up dimensions, drawables and colors by resource ID through the shared application
 * resources, passing no theme.
 */
@file:JvmName("ResourcesExtKt")

package com.engine.game.car.home.ext

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

/**
 * 获取尺寸资源
 */
fun getDimension(@DimenRes resId: Int): Int {
    // Rounds to whole pixels, unlike the extension below, which keeps the fraction.
    return requestResources().getDimensionPixelSize(resId)
}

/**
 * 获取图片资源
 */
fun getDrawable(@DrawableRes resId: Int): Drawable? {
    return ResourcesCompat.getDrawable(requestResources(), resId, null)
}

/**
 * 获取颜色资源
 */
fun getColor(@ColorRes color: Int): Int {
    return ResourcesCompat.getColor(requestResources(), color,null)
}

/** The dimension in pixels, unrounded. */
@JvmName("getDimensionExt")
fun @receiver:DimenRes Int.getDimension(): Float = requestResources().getDimension(this)

/**
 * Renamed on the JVM because it would otherwise clash with getDrawable(int) above.
 */
@JvmName("getDrawableExt")
fun @receiver:DrawableRes Int.getDrawable(): Drawable? = getDrawable(this)
