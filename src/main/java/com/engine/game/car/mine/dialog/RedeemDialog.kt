/*
 * Collects a redeem code typed on an on-screen keyboard and hands it, together with the dialog, to
 * a callback set by the caller. The caller then decides whether to dismiss the dialog or show a
 * message through setTipsVisible. Empty input shows a tip and does not call back. Button clicks,
 * key input and showing the dialog each send report events.
 */
package com.engine.game.car.mine.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.report.reportInputEvent
import com.engine.game.base.report.reportPageEvent
import com.engine.game.car.R
import com.engine.game.car.databinding.DialogRedeemBinding
import com.engine.game.car.mine.data.NumData
import com.engine.game.car.mine.data.OnKeyBoardItemClickListener
import com.engine.game.car.mine.data.bindKeyBoard

class RedeemDialog(context: Context) : BaseDialog(context) {
    private val mBinding: DialogRedeemBinding =
        DialogRedeemBinding.inflate(layoutInflater)

    /**
     * If this is null, confirming with non-empty text only sends the click report.
     */
    var redeem: ((code: String, dialog: Dialog) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        mBinding.ivClose.setOnClickListener { this.dismiss() }
        mBinding.btCancel.setOnClickListener {
            reportClickEvent("click_exchange_dialog_cancel")
            this.dismiss()
        }
        mBinding.btSure.setOnClickListener {
            val text = mBinding.etCode.text.toString()
            reportClickEvent("click_exchange_dialog_exchange", "keyword" to text)
            // The text comes from toString, so only the empty case applies. The tip stays visible
            // after further typing until setTipsVisible is called again.
            if (text.isNullOrEmpty()) {
                setTipsVisible(true, "请输入兑换码")
            } else {
                redeem?.invoke(mBinding.etCode.text.toString(), this)
            }
        }

        initKeyboard()
    }

    fun setTipsVisible(visible: Boolean, text: String) {
        mBinding.tvTip.visibility =
            if (visible) View.VISIBLE else View.INVISIBLE
        mBinding.tvTip.text = text
    }

    private fun toRedeem() {
        this.dismiss()
        RedeemSuccessDialog(context).show()
    }

    private fun initKeyboard() {
        val keyboardRV = mBinding.KeyboardRv
        keyboardRV.bindKeyBoard(object : OnKeyBoardItemClickListener {
            override fun onClearClick() {
                mBinding.etCode.setText("")
            }

            override fun onDeleteClick() {
                val text = mBinding.etCode.text
                if (!TextUtils.isEmpty(text)) {
                    // Removes the last character, so "AB1" becomes "AB". An empty field is left
                    // unchanged.
                    mBinding.etCode.setText(text.subSequence(0, text.length - 1))
                }
            }

            override fun onItemClick(text: String) {
                mBinding.etCode.append(text)
                // The report carries the whole field after the append, not just the pressed key.
                reportInputEvent("input_exchange_dialog", "keyword" to mBinding.etCode.text.toString())
            }

        })
        val list = ArrayList<NumData>()
        list.add(NumData("清空"))
        list.add(NumData("删除"))
        for (i in 65..90) {
            list.add(NumData("${i.toChar()}"))
        }
        for (i in 1..10) {
            list.add(NumData("${i % 10}", R.drawable.bg_keyboard_item2_selector))
        }
    }

    override fun show() {
        // The page event is sent before super.show, on every call.
        reportPageEvent("view_exchange_dialog")
        super.show()
    }
}
