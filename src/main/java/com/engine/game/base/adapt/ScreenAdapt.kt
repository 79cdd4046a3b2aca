package com.engine.game.base.adapt

import android.content.res.Resources

/**
 * Scales dp so that the screen is DESIGN_WIDTH dp wide, as the layouts were drawn. A WebView resets
 * its context's metrics, so screens that add one apply this again afterwards.
 */
object ScreenAdapt {
    const val DESIGN_WIDTH = 1920f

    fun adaptResources(resources: Resources) {
        val metrics = resources.displayMetrics
        val system = Resources.getSystem().displayMetrics
        val density = metrics.widthPixels / DESIGN_WIDTH
        metrics.density = density
        metrics.scaledDensity = density * (system.scaledDensity / system.density)
        metrics.densityDpi = (160 * density).toInt()
    }
}
