/*
 * Shows a short tip, an icon and a message, centred over an activity's window in a non-focusable
 * popup. A main-looper handler owns a delayed dismiss that hides the popup one second after the
 * latest show call.
 */
package com.rennerel.mobileplatform.ui.gameplay.view

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.rennerel.mobileplatform.R

class TipPopupWindow(private val context: Context) {
    private val popupView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_arena_popup_tip, null)

    /**
     * WRAP_CONTENT sizes the popup to its layout; being non-focusable, it leaves input focus with
     * the window beneath.
     */
    private var popupWindow: PopupWindow? = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        isFocusable = false
        setBackgroundDrawable(null)
    }
    private val tipImg: ImageView = popupView.findViewById<ImageView>(R.id.iv_tp_icon)!!
    private val tipText: TextView = popupView.findViewById<TextView>(R.id.tv_tp_txt)!!
    private val dismissHandler = Handler(Looper.getMainLooper())
    private val dismissRunnable = Runnable { this.popupWindow?.dismiss() }

    fun show(message: String, imageRes: Int) {
        popupView.findViewById<ImageView>(R.id.iv_tp_icon)!!.setImageResource(imageRes)
        popupView.findViewById<TextView>(R.id.tv_tp_txt)!!.text = message

        // The context must be an Activity because the popup is anchored to its window's decor
        // view; any other context fails at this cast.
        popupWindow?.showAtLocation(
            (context as Activity).window.decorView,
            Gravity.CENTER,
            0,
            0
        )
        // Removing any pending dismiss first restarts the timer, so a tip shown again 0.8 s after
        // an earlier one stays up until 1.8 s, not 1.0 s.
        dismissHandler.removeCallbacks(dismissRunnable)
        dismissHandler.postDelayed(dismissRunnable, 1000)
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }

    fun isShowing(): Boolean {
        // A null popup window counts as not showing.
        return popupWindow?.isShowing?:false
    }
}
