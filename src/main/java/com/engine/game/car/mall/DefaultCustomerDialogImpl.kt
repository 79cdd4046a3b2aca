/*
 * Implements the mixin by creating the QR dialog on the first show. Its refresh action requests
 * the privacy agreement, and an observer on the presenter's LiveData sets the customer QR code.
 * Later calls reuse the dialog and show it, reporting a page event, only when it is hidden.
 * destroyMixin removes observers using the last context passed in.
 */
package com.engine.game.car.mall

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.engine.game.base.dialog.QRCodeDialog
import com.engine.game.base.report.reportPageEvent
import com.engine.game.car.mine.setting.presenter.PrivacyAgreementPresenter

class DefaultCustomerDialogImpl : CustomerDialogMixin {

    override var customerServiceDialog: QRCodeDialog? = null
    var context: Context? = null

    override fun showCustomerService(context: Context) {
        this.context = context
        if (customerServiceDialog == null) {

            customerServiceDialog =
                QRCodeDialog(context).setTitleText("客服帮助").setHintText(
                    "在手机上快捷咨询".toHintText()
                ).setRefreshListener {
                    PrivacyAgreementPresenter.getPrivacyAgreement(true)
                }
            // The context must be a FragmentActivity or this cast throws. The observer is
            // registered only once, when the dialog is created.
            PrivacyAgreementPresenter.privacyAgreementLiveData.observe(context as FragmentActivity) {
                customerServiceDialog?.setQRCode(
                    it?.customerQrCode
                )
            }
        }
        customerServiceDialog!!.apply {
            if (!isShowing) {
                show()
                reportPageEvent("view_customer_service_dialog")
            }
        }

    }

    override fun destroyMixin() {
        context?.let {
            // removeObservers drops every observer this activity has on the LiveData, not only the
            // one added here.
            PrivacyAgreementPresenter.privacyAgreementLiveData.removeObservers(it as FragmentActivity)
        }
    }
}
