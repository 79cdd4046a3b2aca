package com.engine.game.base.channel

import com.blankj.utilcode.util.SPUtils

/**
 * Whether the car's status bar and dock may show over the app, as the server last said
 * (stored by PrivacyAgreementPresenter.getSystemBarInfo).
 */
object SystemBarUtils {
    fun showStatusBar(): Boolean = SPUtils.getInstance().getBoolean("IS_SHOW_STATUS_BAR", false)

    fun showDockBar(): Boolean = SPUtils.getInstance().getBoolean("IS_SHOW_NAVBAR", false)
}
