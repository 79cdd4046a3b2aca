/*
 * Declares the contract for showing a customer-service QR dialog and releasing what that display
 * holds afterward.
 */
package com.engine.game.car.mall

import android.content.Context

import com.engine.game.base.dialog.QRCodeDialog

/**
 * 该类提供显示客服弹窗的公共逻辑
 */
interface CustomerDialogMixin {
    var customerServiceDialog: QRCodeDialog?

    fun showCustomerService(context: Context)

    fun destroyMixin()
}
