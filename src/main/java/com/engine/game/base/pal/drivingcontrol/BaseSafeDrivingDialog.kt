/*
 * Base for safe-driving dialogs. It holds the nullable yes and no callbacks that subclasses wire
 * to their buttons, and it blocks the back key and outside touches, so only those callbacks close
 * it.
 */
package com.engine.game.base.pal.drivingcontrol

import android.content.Context
import android.os.Bundle
import com.engine.game.base.dialog.BaseDialog

/**
 * 安全驾驶弹窗
 */
open class BaseSafeDrivingDialog(context: Context) : BaseDialog(context) {
    var yes: (() -> Unit)? = null
    var no: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
