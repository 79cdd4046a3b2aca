package com.cysario.nxsdk.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The stream's view: the video surface, a status line and a connection warning above it.
 */
class NxGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val surfaceView = SurfaceView(context)
    val statusTextView = TextView(context).apply { setTextColor(Color.WHITE) }
    val connectionWarningView = TextView(context).apply {
        setTextColor(Color.YELLOW)
        visibility = View.GONE
    }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(statusTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(connectionWarningView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }
}
