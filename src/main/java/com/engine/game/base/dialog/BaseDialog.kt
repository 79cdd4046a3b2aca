package com.engine.game.base.dialog

import android.app.Dialog
import android.content.Context
import com.engine.game.base.R

/**
 * The app's dialogs: BaseDialog style, and kept in DialogTask while showing.
 */
open class BaseDialog(context: Context) : Dialog(context, R.style.BaseDialog) {

    private var onCloseListener: (() -> Unit)? = null

    /**
     * Runs when the showing dialog is dismissed; a later call replaces the listener.
     */
    fun setOnCloseListener(listener: () -> Unit) {
        onCloseListener = listener
    }

    override fun show() {
        DialogTask.add(this)
        super.show()
    }

    override fun dismiss() {
        val wasShowing = isShowing
        DialogTask.remove(this)
        super.dismiss()
        if (wasShowing) onCloseListener?.invoke()
    }
}
