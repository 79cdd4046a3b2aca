/*
 * Warns that membership expires in a given number of days and offers a renew button. Callers chain
 * setDayCount and setOnConfirmListener. Both return this, and the title can be set before show
 * because the binding exists from construction. The renew button reports a click, runs the confirm
 * listener, sets an empty close listener and then dismisses.
 */
package com.engine.game.car.mine.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.report.EventType
import com.engine.game.base.report.ReportUtils
import com.engine.game.car.databinding.DialogVipExpirationBinding

class VipExpirationDialog(context: Context) : BaseDialog(context) {
    private var confirmListener: ((dialog: VipExpirationDialog) -> Unit)? = null

    private val mBinding = DialogVipExpirationBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        // Written in onCreate, so the stored flag turns false once the dialog is first created,
        // whether or not the user renews.
        SPUtils.getInstance().put("key_show_vip_expiration", false)

        mBinding.close.setOnClickListener {
            this.dismiss()
        }
        mBinding.pay.setOnTouchClickListener {
            ReportUtils.report("game_mini_game", EventType.CLICK, "click_renew_now")
            confirmListener?.invoke(this)
            // Only the renew path sets this empty close listener before dismissing; the close
            // button dismisses directly.
            setOnCloseListener { }
            dismiss()
        }
    }

    fun setOnConfirmListener(listener: (dialog: VipExpirationDialog) -> Unit): VipExpirationDialog {
        confirmListener = listener
        return this
    }

    /**
     * For example, setDayCount(3) gives a title with "3", coloured #00a0fb, between the fixed
     * prefix and suffix text.
     */
    fun setDayCount(day: Int): VipExpirationDialog{
        mBinding.title.text = getHintText("$day")
        return this
    }

    /**
     * setForegroundColor applies to the latest append, so only the day count is coloured.
     */
    private fun getHintText(content: String): SpannableStringBuilder =
        SpanUtils.with(null).append("您的会员将在")
            .append(content)
            .setForegroundColor(Color.parseColor("#00a0fb"))
            .append("天后到期")
            .create()

}
