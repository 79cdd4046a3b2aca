/*
 * Presents a real-name verification dialog that cannot be dismissed by back or outside taps. It
 * fetches a QR code from the server and reacts to socket messages about the scan. Each show()
 * resets the QR view and requests a new code in the host's lifecycle scope. The refresh control
 * and a failure message also request a new code. While its window is attached, the dialog is
 * registered with MessageDispatcherManager. Three message codes then switch it to a scan-success
 * state, dismiss it, or show a failure hint and fetch a new code.
 */
package com.engine.game.car.game.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.net.requestHttp
import com.engine.game.base.socket.MessageDispatcherManager
import com.engine.game.base.socket.SocketMessageListener
import com.engine.game.base.user.UserManager
import com.engine.game.base.user.bean.SocketBean
import com.engine.game.base.utils.GameDeviceUtils
import com.engine.game.car.databinding.DialogRealNameAuthBinding
import com.engine.game.car.detail.api.GameDetailApi
import kotlinx.coroutines.launch

class RealNameAuthDialog(context: Context) : BaseDialog(context), SocketMessageListener {
    private val TAG = "RealNameAuthDialog"
    private val binding = DialogRealNameAuthBinding.inflate(LayoutInflater.from(context))

    /**
     * Set only when the context can be cast to both FragmentActivity and LifecycleOwner. A failed
     * cast is caught by runCatching and leaves this null. Every later QR request then launches
     * nothing.
     */
    var lifecycleScope: LifecycleCoroutineScope? = null

    init {
        runCatching {
            val fragmentActivity = context as FragmentActivity
            lifecycleScope = (context as LifecycleOwner).lifecycleScope
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // With these two settings, only the close button or a socket message can dismiss the
        // dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding.content.text =
            "根据国家新闻出版署发布的《关于防止未成年人沉迷网络游戏的通知》《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》，未实名账号不可体验游戏，为了正常的游戏体验，请尽快完成实名认证。"

        binding.stateQrView.setDefaultHintDesc(getHintText())
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.stateQrView.setRefreshListener {
            getRealNameQrCode()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration follows the window, so messages are handled only while the dialog is
        // attached, and the dispatcher drops the listener on detach.
        MessageDispatcherManager.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MessageDispatcherManager.unregister(this)
    }

    private fun getHintText(): SpannableStringBuilder {
        return SpanUtils.with(null).append("打开").append("微信").setForegroundColor(Color.parseColor("#35AAFF"))
            .append("扫一扫，快速实名").create()
    }

    override fun show() {
        super.show()
        // Reset runs before the new request, so the previous code or state is cleared while the
        // next one loads.
        binding.stateQrView.reset()
        getRealNameQrCode()
    }

    private fun setQRCode(str: String) {
        binding.stateQrView.setQRCode(str)
    }

    private fun showScanSuccess() {
        binding.stateQrView.showScanSuccess("扫码成功", "请在微信中，授权认证")
    }

    private fun showFail() {
        binding.stateQrView.showFail("已取消此次认证", "可再次扫码认证，或关闭窗口")
        // After the failure hint, a new code is requested so the user can scan again without
        // closing.
        getRealNameQrCode()
    }

    private fun getRealNameQrCode() {
        // The request runs in the host's lifecycle scope, so it is cancelled if the host is
        // destroyed. verifyCode is the current time in milliseconds as a string, so it differs on
        // each request.
        lifecycleScope?.launch {
            requestHttp(GameDetailApi::class.java) {
                getRealNameQrCode(
                    mapOf(
                        "param" to mapOf(
                            "applicationName" to AppUtils.getAppPackageName(),
                            "deviceCode" to GameDeviceUtils.getSN(),
                            "phone" to UserManager.getUserInfo()?.phone,
                            "verifyCode" to System.currentTimeMillis().toString(),
                            "type" to "real_name"
                        )
                    )
                )
            }.onSuccess {
                LogUtils.d("$TAG getRealNameQrCode success $it")
                setQRCode(it)
            }.onFailure {
                LogUtils.e("$TAG getRealNameQrCode fail $it")
                setQRCode("")
            }
        }
    }

    override fun onMessageReceived(code: String, bean: SocketBean?) {
        // Codes not listed here are ignored.
        when (code) {
            "110101" -> {
                showScanSuccess()
            }
            "110102" -> {
                dismiss()
            }
            "110103" -> {
                showFail()
            }
            else -> {

            }
        }
    }
}
