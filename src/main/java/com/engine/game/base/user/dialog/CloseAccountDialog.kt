/*
 * Dialog that shows a QR code and a hint telling the user to scan it with WeChat and apply on the
 * phone. Callers chain setQRCode and setRefreshListener, which both return the dialog, to pass a
 * URL and a refresh callback to the QR view in the binding. Showing and dismissing the dialog each
 * send a page report event.
 */
package com.engine.game.base.user.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import com.blankj.utilcode.util.SpanUtils
import com.engine.game.base.databinding.DialogCloseAccountBinding
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.report.reportPageEvent

class CloseAccountDialog(context: Context) : BaseDialog(context) {
    /**
     * The binding is inflated at construction, so the chained setters work before show() triggers
     * onCreate.
     */
    val binding = DialogCloseAccountBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.hint.text = getHintText()
        binding.close.setOnClickListener { dismiss() }
    }

    private fun getHintText(): SpannableStringBuilder {
        // Only the WeChat segment is blue, because setForegroundColor applies to the text appended
        // just before it.
        return SpanUtils.with(null)
            .append("打开")
            .append("微信").setForegroundColor(Color.parseColor("#00A0FB"))
            .append("扫一扫，")
            .append("在手机上操作申请")
            .create()
    }

    fun setRefreshListener(listener: () -> Unit) : CloseAccountDialog{
        binding.qrcode.setRefreshListener(listener)
        return this
    }

    fun setQRCode(url:String?) : CloseAccountDialog{
        binding.qrcode.load(url)
        return this
    }

    override fun show() {
        reportPageEvent("view_account_cancellation_qrcode_dialog")
        super.show()
    }

    /**
     * Every close path, including the close button, sends the report before dismissing.
     */
    override fun dismiss() {
        reportPageEvent("close_account_cancellation_qrcode_dialog")
        super.dismiss()
    }
}
