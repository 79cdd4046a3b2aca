/*
 * Login dialog that shows a QR code fed from UserManager.qrcodeLiveData, plus the scan-success,
 * failure and logging-in states. A TimerTask started with 240 in onCreate fires a callback. If an
 * update listener is set, the callback marks the QR as updating and invokes the listener. The
 * callback then restarts the timer, so refreshes repeat. Tapping the login view refreshes at once
 * and restarts the countdown. The LiveData observer is added in onCreate and removed in dismiss,
 * where the timer also stops.
 */
package com.engine.game.base.user.dialog

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import com.engine.game.base.databinding.DialogLoginBinding
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.report.EventType
import com.engine.game.base.report.ReportUtils
import com.engine.game.base.task.TimerTask
import com.engine.game.base.user.UserManager

class LoginDialog(context: Context) : BaseDialog(context), Observer<String?> {
    private val binding = DialogLoginBinding.inflate(layoutInflater)
    private val timerTask = TimerTask()

    init {
        // The timer restarts even when no listener is set, so it keeps cycling until dismiss stops
        // it.
        timerTask.setTimerListener({
        if (updateQrUrlListener != null) {
            updateQrUrl(true)
            updateQrUrlListener?.invoke()
        }
        timerTask.start(240)
    })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.close.setOnClickListener {
            dismiss()
        }
        timerTask.start(240)
        binding.loginView.setOnClickListener {
            if (updateQrUrlListener != null) {
                updateQrUrl(true)
                updateQrUrlListener?.invoke()
                timerTask.start(240)
            }
        }
        // observeForever has no lifecycle owner, so the observer stays registered until dismiss
        // removes it.
        UserManager.qrcodeLiveData.observeForever(this)
    }

    fun setUpdateQrUrlListener(listener: () -> Unit) {
        updateQrUrlListener = listener
    }

    fun showScanSuccess() {
        ReportUtils.report("login_dialog_code", EventType.PAGE,"qr_scan_success")
        binding.loginView.showScanSuccess()
    }

    fun showFail() {
        binding.loginView.showFail()
    }

    fun showLoggingIn() {
        binding.loginView.showLoggingIn()
    }

    fun updateQrUrl(update: Boolean) {
        binding.loginView.updateQr(update)
    }

    /**
     * This stays null until setUpdateQrUrlListener is called, and while it is null neither the
     * timer nor a tap refreshes the QR.
     */
    private var updateQrUrlListener: (() -> Unit)? = null

    override fun onChanged(value: String?) {
        binding.loginView.setQRCode(value)
    }

    override fun dismiss() {
        super.dismiss()
        UserManager.qrcodeLiveData.removeObserver(this)
        timerTask.stop()
    }

    override fun show() {
        super.show()
        ReportUtils.report("login_dialog_code", EventType.PAGE,"qr_code_dialog")
    }
}
