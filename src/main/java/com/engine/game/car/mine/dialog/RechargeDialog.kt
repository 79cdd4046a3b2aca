/*
 * Shows a recharge panel with a payment QR view, the user's info and a link to a side web page.
 * The QR view and the timer drive each other. Each QR update restarts the timer with 240, and each
 * time the timer fires it calls autoRefresh and starts again, so refreshing continues while the
 * dialog is open. dismiss stops the timer. A pay result with one of two listed codes refreshes
 * user info and closes the dialog.
 */
package com.engine.game.car.mine.dialog

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.dialog.SideWebViewDialog
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.net.RetrofitProvider
import com.engine.game.base.report.EventType
import com.engine.game.base.report.ReportUtils
import com.engine.game.base.task.TimerTask
import com.engine.game.base.user.UserInfo
import com.engine.game.base.user.UserManager
import com.engine.game.car.databinding.DialogRechargeBinding
import com.engine.game.car.widget.PayQRView

class RechargeDialog(context: Context) : BaseDialog(context) {
    /**
     * The binding is inflated at construction, so bindData, setBusinessId and updateList act on
     * real views even when called before onCreate attaches them.
     */
    val mBinding: DialogRechargeBinding = DialogRechargeBinding.inflate(layoutInflater)

    // Refreshes the pay QR code and restarts the countdown each time it fires
    private val timerTask = TimerTask().apply {
        setTimerListener {
            mBinding.payRechargeView.getBinding().payQRView.autoRefresh()
            // start is called here as well as from the QR update listener, so the cycle continues
            // whatever autoRefresh itself does.
            start(240)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserManager.queryUserPackageInfo()

        setContentView(mBinding.root)

        mBinding.payRechargeView.getBinding().payQRView.setOnQRUpdateListener(object :
            PayQRView.OnQRUpdateListener {
            override fun update() {
                timerTask.start(240)
            }
        })

        mBinding.payRechargeView.setOnPayListener(object : PayQRView.OnPayListener {
            override fun complete(code: String) {
                // Only these two codes refresh user info and close the dialog; any other code
                // leaves it open.
                if (code == "110005" || code == "110002") {
                    UserManager.queryUserInfo()
                    dismiss()
                }
            }
        })

        mBinding.ivClose.setOnClickListener { dismiss() }
        // This is the first user info shown; bindData can replace it later.
        mBinding.userInfoView.bindData(UserManager.getUserInfo())
        mBinding.rightDesc.setOnTouchClickListener(false) {
            toRightDesc()
        }

        ReportUtils.report("renew_dialog_code", EventType.PAGE, "recharge_dialog_pass")
    }

    fun bindData(data: UserInfo?) {
        mBinding.userInfoView.bindData(data)
    }

    fun setBusinessId(businessId: String){
        mBinding.payRechargeView.setBusinessId(businessId)
    }

    fun updateList() {
        mBinding.payRechargeView.updateList()
    }
    
    private fun toRightDesc(){
        val url = "${RetrofitProvider.env.h5Url}/agreement/game/rightsDescription"
        // The date parameter carries the current epoch milliseconds, so each tap builds a
        // different URL with the session token attached.
        val h5Url = Uri.parse(url).buildUpon()
            .appendQueryParameter("session", UserManager.token)
            .appendQueryParameter("date", System.currentTimeMillis().toString())
            .toString()
        LogUtils.v("package rightDesc h5 url", "package rightDesc h5 url = $url")
        val dialog = SideWebViewDialog(context)
        dialog.setTitle("权益说明")
        dialog.loadUrl(h5Url).show()
    }

    override fun dismiss() {
        super.dismiss()
        // The timer stops on every dismiss, both after a successful payment and from the close
        // button, and the close event is reported on both paths too.
        timerTask.stop()
        ReportUtils.report("renew_dialog_code", EventType.CLICK, "recharge_dialog_close")
    }
}
