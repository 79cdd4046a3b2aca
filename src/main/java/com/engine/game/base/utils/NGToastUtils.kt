package com.engine.game.base.utils

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.Utils
import com.engine.game.base.R

/**
 * Toasts with a success or failure icon (ng_utils_toast_view).
 */
object NGToastUtils {

    @JvmStatic
    fun showSuccess(msg: CharSequence?) = show(msg, R.drawable.ng_ic_success)

    @JvmStatic
    fun showError(msg: CharSequence?) = show(msg, R.drawable.ng_ic_fail)

    @JvmStatic
    fun showTips(msg: CharSequence?, @DrawableRes icon: Int) = show(msg, icon)

    private fun show(msg: CharSequence?, @DrawableRes icon: Int) {
        val view = LayoutInflater.from(Utils.getApp()).inflate(R.layout.ng_utils_toast_view, null)
        view.findViewById<ImageView>(R.id.icon)?.setImageResource(icon)
        view.findViewById<TextView>(android.R.id.message)?.text = msg
        @Suppress("DEPRECATION")
        Toast(Utils.getApp()).apply {
            this.view = view
            duration = Toast.LENGTH_SHORT
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
    }
}
