/*
 * Shows a payment QR code for a third-party purchase parsed from JSON and reacts to the payment
 * result the QR view reports. On a success code it switches to a success panel and starts a
 * five-second countdown. Each tick updates a highlighted label, and the end of the countdown
 * dismisses the dialog. Every dismissal reports a close event and stops the timer.
 */
package com.engine.game.car.game.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.report.EventType
import com.engine.game.base.report.ReportUtils
import com.engine.game.base.task.TimerTask
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.databinding.DialogGamePayBinding
import com.engine.game.car.game.params.ShandwPayParams
import com.engine.game.car.widget.PayQRView

class GamePayDialog(context: Context) : BaseDialog(context) {

    private val binding = DialogGamePayBinding.inflate(LayoutInflater.from(context))
    val timerTask: TimerTask

    /**
     * The timer is wired in init, after the binding field is initialized, so the tick callback can
     * write to the label even before onCreate has run.
     */
    init {
        timerTask = TimerTask()
        timerTask.setTimerListener(object : TimerTask.OnTimerListener {
            override fun interval(seconds: Int) {
                binding.countDownTv.text = getSpan(seconds.toString())
            }

            override fun end() {
                dismiss()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.payQRView.setOnPayListener(object : PayQRView.OnPayListener {
            override fun complete(code: String) {
                // Codes 110002 and 110005 both count as success, 110003 shows a failure toast, and
                // any other code is ignored.
                when (code) {
                    "110002", "110005" -> {
                        binding.payQRView.visibility = View.GONE
                        binding.paySuccess.visibility = View.VISIBLE
                        binding.title.text = "恭喜您成功购买"
                        timerTask.start(5)
                    }
                    "110003" -> ToastUtils.showShort("支付失败")
                }
            }
        })

        binding.back.setOnClickListener { dismiss() }

        binding.close.setOnClickListener { dismiss() }
    }

    private fun getSpan(text: String): CharSequence {
        return SpanUtils.with(null)
            .append(text)
            .setForegroundColor(Color.parseColor("#35AAFF"))
            .append("秒后自动关闭")
            .create()
    }

    /**
     * 设置数据
     * @param json 三方平台的支付二维码信息，字段{@link ShandwPayParams}
     */
    fun setData(json: String, id: Long): GamePayDialog {
        // The binding exists from construction, so this can run before the first show. The parsed
        // product name fills the description, and the full params go to the QR view.
        val params = GsonUtils.fromJson(json, ShandwPayParams::class.java)
        binding.desc.text = params.productName
        binding.payQRView.updateQrViewFormGame(params, id)
        return this
    }

    /**
     * The close event is reported as a click even when the timer or the manager dismisses the
     * dialog, and the timer is stopped on every dismissal.
     */
    override fun dismiss() {
        super.dismiss()
        ReportUtils.report("game_mini_game", EventType.CLICK, "qr_pay_dialog_close")
        timerTask.stop()
    }
}
