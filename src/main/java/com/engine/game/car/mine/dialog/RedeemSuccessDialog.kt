/*
 * Confirms a successful redeem. The close icon and the confirm button both just dismiss the
 * dialog, but each first sends its own click event, so reports show which control closed it.
 */
package com.engine.game.car.mine.dialog

import android.content.Context
import android.os.Bundle
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.report.reportPageEvent
import com.engine.game.car.databinding.DialogRedeemSuccessBinding

class RedeemSuccessDialog(context: Context) : BaseDialog(context) {
    private val mBinding: DialogRedeemSuccessBinding =
        DialogRedeemSuccessBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        mBinding.ivClose.setOnClickListener {
            reportClickEvent("click_exchange_success_dialog_close")
            this.dismiss()
        }
        mBinding.btSure.setOnClickListener {
            reportClickEvent("click_exchange_success_dialog_i_know")
            this.dismiss()
        }
    }

    override fun show() {
        // The page event is sent on every show call, before the base show runs.
        reportPageEvent("view_exchange_success_dialog")
        super.show()
    }
}
