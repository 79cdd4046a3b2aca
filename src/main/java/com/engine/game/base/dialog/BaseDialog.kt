package com.engine.game.base.dialog

import android.app.Dialog
import android.content.Context
import com.engine.game.base.R

/**
 * The app's dialogs: BaseDialog style, and kept in DialogTask while showing.
 */
open class BaseDialog(context: Context) : Dialog(context, R.style.BaseDialog) {

    override fun show() {
        DialogTask.add(this)
        super.show()
    }

    override fun dismiss() {
        DialogTask.remove(this)
        super.dismiss()
    }
}
