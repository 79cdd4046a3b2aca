/*
 * Tells whether a context's display is the default display, reading it from the context on Android
 * R or later; before R, the context must be an Activity.
 */
package com.engine.game.base.ext

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.Display
import com.blankj.utilcode.util.LogUtils

/**
 * 判断是否是主副屏中的主屏。
 */
fun isMainScreen(context: Context): Boolean {
    val display: Display? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        context.display
    } else {
        (context as Activity).windowManager.defaultDisplay
    }
    LogUtils.d("isMainScreen displayId = ${display?.displayId}")
    return display != null && display.displayId == Display.DEFAULT_DISPLAY
}
