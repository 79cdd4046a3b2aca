/*
 * Dialog for entering a code through a custom on-screen keyboard and handing the entered text to a
 * caller-supplied redeem callback. Builder-style setters change the hint, title, tip and button
 * text and return the dialog for chaining. They write straight into the view binding, which is
 * created at construction, so they work before or after show. onCreate attaches that binding,
 * wires the close, cancel and confirm buttons, then binds the keyboard, whose clicks edit the text
 * field. Click, input and page-view events are reported along the way.
 */
package com.engine.game.car.mine.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View

import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.report.reportInputEvent
import com.engine.game.base.report.reportPageEvent
import com.engine.game.car.R
import com.engine.game.car.databinding.DialogCommonPasswordBinding
import com.engine.game.car.mine.data.NumData
import com.engine.game.car.mine.data.OnKeyBoardItemClickListener
import com.engine.game.car.mine.data.bindKeyBoard

class CommonPasswordDialog(context: Context, var inputHint: String = "请输入密码") : BaseDialog(context) {
    private val mBinding = DialogCommonPasswordBinding.inflate(layoutInflater)
    /**
     * Called on confirm with the entered text and this dialog. The dialog stays open, so closing
     * it is up to the callback. If the callback is null, confirming with text does nothing beyond
     * the click report.
     */
    var redeem: ((String, Dialog) -> Unit)? = null

    /**
     * Changes both the visible hint and inputHint, which is the message shown in the tip when
     * confirm is pressed with an empty field.
     */
    fun setInputHint_2(hint: String): CommonPasswordDialog {
        mBinding.etCode.hint = hint
        inputHint = hint
        return this
    }

    fun setSureText(txt:CharSequence):CommonPasswordDialog{
        mBinding.btSure.text = txt
        return this
    }

    fun setTipText(txt:CharSequence):CommonPasswordDialog{
        mBinding.tvTip.text = txt
        return this
    }

    fun setInputText(txt:CharSequence):CommonPasswordDialog{
        // The field's text property takes an Editable, so the given text is wrapped in a new one.
        mBinding.etCode.text = Editable.Factory.getInstance().newEditable(txt)
        return this
    }

    fun setTitleText(txt:CharSequence):CommonPasswordDialog{
        mBinding.title.text = txt
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
        mBinding.btCancel.setOnClickListener {
            reportClickEvent("click_exchange_dialog_cancel")
            dismiss()
        }
        mBinding.btSure.setOnClickListener {
            reportClickEvent("click_exchange_dialog_exchange", "keyword" to mBinding.etCode.text.toString())
            // An empty field shows the tip with inputHint instead of calling redeem. The click
            // report above still sends the empty keyword.
            if (mBinding.etCode.text.toString().isEmpty()) {
                setTipsVisible(true,inputHint)
            } else {
                redeem?.invoke(mBinding.etCode.text.toString(),this)
            }
        }

        initKeyboard()
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the tip keeps its space and the layout does not
     * shift.
     */
    fun setTipsVisible(isVisible:Boolean,text: String){
        mBinding.tvTip.setVisibility(if(isVisible) View.VISIBLE else View.INVISIBLE)
        mBinding.tvTip.text = text
    }
    private fun toRedeem() {
        dismiss()
        RedeemSuccessDialog(context).show()
    }

    private fun initKeyboard() {
        mBinding.KeyboardRv.bindKeyBoard(object : OnKeyBoardItemClickListener {
            override fun onItemClick(text: String) {
                // Appends at the end of the text wherever the cursor is. Each key press reports
                // the whole current field value.
                mBinding.etCode.append(text)
                reportInputEvent("input_exchange_dialog", "keyword" to mBinding.etCode.text.toString())
            }

            override fun onClearClick() {
                mBinding.etCode.setText("")
            }

            override fun onDeleteClick() {
                // Removes the last character. The empty check keeps subSequence from being called
                // with an end of -1.
                val text = mBinding.etCode.text
                if (!TextUtils.isEmpty(text)) {
                    mBinding.etCode.setText(text.subSequence(0, text.length - 1))
                }
            }
        })

        val keyBoardList = mutableListOf<NumData>().apply {
            add(NumData("清空"))
            add(NumData("删除"))
            for (char in 'A'..'Z') {
                add(NumData(char.toString()))
            }
            for (i in 1..10) {
                val number = (i % 10).toString()  // 0 is the last number
                add(NumData(number, bgColorStyle = R.drawable.bg_keyboard_item2_selector))
            }
        }
    }

    /**
     * Reports the page view on every call to show, before the window appears.
     */
    override fun show() {
        reportPageEvent("view_exchange_dialog")
        super.show()
    }
}
