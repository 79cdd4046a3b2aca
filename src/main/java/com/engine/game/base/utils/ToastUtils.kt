/*
 * Shows short or long toasts with a custom centered layout on the current top activity. Each call
 * to show builds a fresh toast through newToast, which first cancels the one held in toastRef.
 * Only the latest toast is kept, and only weakly. Messages containing "session" are silently
 * dropped.
 */
package com.engine.game.base.utils

import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.Utils
import com.engine.game.base.R
import com.engine.game.base.ext.getRealTopActivity
import android.view.LayoutInflater
import java.lang.ref.WeakReference

object ToastUtils {

    private var toastRef: WeakReference<Toast>? = null

    @JvmStatic
    fun showShort(msg: CharSequence?) {
        show(msg, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showLong(msg: CharSequence?) {
        show(msg, Toast.LENGTH_LONG)
    }

    /**
     * Returns null when getRealTopActivity gives no activity, and show then does nothing because
     * every later step is null-safe.
     */
    private fun newToast(): Toast? {
        // 取消上一个 Toast
        if (toastRef?.get() != null) {
            toastRef!!.get()?.cancel()
        }
        // 显示自定义样式的 Toast
        val topActivity = getRealTopActivity()
        if (topActivity != null) {
            val toast = Toast(topActivity)
            val toastLayout = LayoutInflater.from(Utils.getApp()).inflate(R.layout.utils_toast_view, null)
            toast.let {
                it.view = toastLayout
                it.setGravity(Gravity.CENTER, 0, 0)
            }
            // The weak reference lets the cancel step above reach the previous toast without
            // keeping it alive.
            toastRef = WeakReference(toast)
            return toast
        }
        return null
    }

    private fun show(sequence: CharSequence?, duration: Int) {
        // Any message containing "session" is suppressed, so no toast is built and the previous
        // one is not cancelled.
        if (sequence?.contains("session") == true) {
            return
        }
        val toast = newToast()
        // The text is only set if utils_toast_view contains a view with the id
        // android.R.id.message; otherwise the toast shows the layout's static content.
        val toastTextView: TextView? = toast?.view?.findViewById(android.R.id.message)
        toastTextView?.text = sequence
        toast?.duration = duration
        toast?.show()
    }
}
