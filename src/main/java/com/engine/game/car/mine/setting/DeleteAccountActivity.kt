/*
 * Account and security screen whose one action is account deletion. Opening the screen requests
 * the privacy agreement data. The first delete tap builds a close-account dialog once and keeps
 * its QR code in step with the presenter's LiveData. The screen closes itself whenever the user
 * LiveData emits null.
 */
package com.engine.game.car.mine.setting

import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.mvvm.EmptyViewModel
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.report.reportPageEvent
import com.engine.game.base.user.UserManager
import com.engine.game.base.user.dialog.CloseAccountDialog
import com.engine.game.base.utils.CommonUtils
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivityDeleteAccountBinding
import com.engine.game.car.mine.setting.presenter.PrivacyAgreementPresenter

class DeleteAccountActivity : BaseActivity<ActivityDeleteAccountBinding, EmptyViewModel>() {

    /**
     * Created on the first delete tap and reused afterwards, so repeated taps reopen the same
     * dialog.
     */
    var closeAccountDialog: CloseAccountDialog? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_delete_account
    }

    override fun initView() {
        reportPageEvent("view_account_and_security_page")

        CommonUtils.marginTop(
            mDataBinding.ivBack,
            com.engine.game.base.R.dimen.v_103
        )
        mDataBinding.ivBack.setOnClickListener {
            finish()
        }

        mDataBinding.viewDelete.setOnClickListener {
            deleteAccount()
        }

        // Requested early so the LiveData observed in deleteAccount may already hold a value.
        // LiveData hands its latest value to a newly registered observer.
        PrivacyAgreementPresenter.getPrivacyAgreement()

        // A null user closes this screen.
        UserManager.userLiveData.observe(this) {
            if (it == null) {
                finish()
            }
        }
    }

    private fun deleteAccount() {
        reportClickEvent("click_account_cancellation")
        if (closeAccountDialog == null) {
            closeAccountDialog = UserManager.showCloseAccountDialog(this@DeleteAccountActivity)
            closeAccountDialog?.setRefreshListener {
                // The dialog's refresh requests the agreement again with true. The result reaches
                // the dialog through the observer registered below.
                PrivacyAgreementPresenter.getPrivacyAgreement(true)
            }
            // Registered inside the null check, so only one observer is added however many times
            // the user taps.
            PrivacyAgreementPresenter.privacyAgreementLiveData.observe(this) {
                closeAccountDialog?.setQRCode(it?.customerQrCode)
            }
        }
        // A null dialog makes this comparison false, so show is called only on an existing dialog
        // that is not already visible.
        if (closeAccountDialog?.isShowing == false) {
            closeAccountDialog?.show()
        }
    }

    override fun onDestroy() {
        // Drops this activity's user observers before the base destroy runs.
        UserManager.userLiveData.removeObservers(this)
        super.onDestroy()
    }
}
