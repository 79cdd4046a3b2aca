/*
 * Shows a consent dialog whose message lists five agreement titles as blue, tappable links.
 * Tapping a link reports click and view events and opens the matching URL from the view model in a
 * WebViewDialog. The agree button runs the confirm callback. The disagree button, the back key and
 * onBackPressed all run the cancel callback. Every one of these paths then dismisses the dialog.
 * Callbacks are set through the chained setters; if none is set, the buttons only dismiss.
 */
package com.engine.game.car.game.dialog

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.dialog.WebViewDialog
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.report.reportPageEvent
import com.engine.game.car.databinding.DialogPrivacyAgreementBinding
import com.engine.game.car.splash.SplashActivity
import com.engine.game.car.splash.mvvm.ActivationVM

/**
 * mViewModel is read only for the five agreement URLs and may be null, in which case loadUrl
 * receives null.
 */
class PrivacyAgreementDialog(context: Context, val mViewModel: ActivationVM?) : BaseDialog(context) {
    private val TAG = SplashActivity::class.java.simpleName

    /**
     * Inflated at construction with no parent, so the views exist before onCreate attaches the
     * root with setContentView.
     */
    private val binding = DialogPrivacyAgreementBinding.inflate(LayoutInflater.from(context))

    // 回调接口
    private var confirmListener: (() -> Unit)? = null
    /**
     * Both callbacks are optional; the ?.invoke calls skip them when unset.
     */
    private var cancelListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // 设置隐私文案
        setupPrivacyText()

        // 设置按钮点击事件
        binding.disagreeButton.setOnClickListener {
            // The callback runs before dismiss, so it executes while the dialog is still showing.
            cancelListener?.invoke()
            dismiss()
        }
        binding.agreeButton.setOnClickListener {
            confirmListener?.invoke()
            dismiss()
        }
    }

    override fun onBackPressed() {
        LogUtils.d("${TAG} onBackPressed")
        cancelListener?.invoke()
        dismiss()
    }

    /**
     * Back key events return true without reaching super, so the default back handling is skipped
     * and the cancel path runs from here; every other key goes on to the normal dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        LogUtils.d("${TAG} event $event")
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            cancelListener?.invoke()
            dismiss()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    private fun setupPrivacyText() {
        // 创建可点击的文案
        val fullText = "欢迎您使用本产品，我们非常注重您的个人隐私保护：\n" +
                "请您充分阅读和理解本文案下方相关协议和隐私政策，您也可以在设置内再次查阅\n\n" +
                "请点击查看以下协议：\n" +
                "《用户协议》   《隐私政策》   《儿童隐私协议》\n" +
                "《个人信息与第三方共享清单》   《个人信息与使用清单》"

        // All spans are applied to this one SpannableString, which is then set on the message
        // view.
        val spannableString = SpannableString(fullText)

        // 设置点击事件
        val agreements = listOf(
            "《用户协议》" to "User Agreement",
            "《隐私政策》" to "Privacy Policy",
            "《儿童隐私协议》" to "Children's Privacy Policy",
            "《个人信息与第三方共享清单》" to "Third Party Sharing List",
            "《个人信息与使用清单》" to "Personal Information Usage List"
        )

        // indexOf finds the first occurrence, and each title appears once in fullText. For
        // example, "《用户协议》" has 6 characters, so its span covers start to start + 6, with the end
        // exclusive. If a title were removed from fullText, indexOf would give -1 and setSpan
        // would throw.
        agreements.forEach { (chineseName, englishName) ->
            val startIndex = fullText.indexOf(chineseName)
            val endIndex = startIndex + chineseName.length

            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // 处理协议点击事件
                        LogUtils.d("PrivacyAgreementDialog", "$englishName clicked")

                        // The English label is the dispatch key, so it must match the list entry
                        // exactly. A label with no branch here only logs.
                        when (englishName) {
                            "User Agreement" ->  toProtect()
                            "Privacy Policy" ->  toPrivacy()
                            "Children's Privacy Policy" ->  toChildPrivacy()
                            "Third Party Sharing List" ->  toPersonalThird()
                            "Personal Information Usage List" ->  toPersonalUse()
                        }
                    }
                },
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 设置颜色为蓝色
            spannableString.setSpan(
                ForegroundColorSpan(context.resources.getColor(android.R.color.holo_blue_light)),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.message.text = spannableString
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the links
        // are only coloured.
        binding.message.movementMethod = LinkMovementMethod.getInstance()
    }

    // 公开的回调设置方法
    fun setOnConfirmListener(listener: () -> Unit): PrivacyAgreementDialog {
        // Returns this so calls can chain, e.g. setOnConfirmListener { }.setOnCancelListener {
        // }.show().
        confirmListener = listener
        return this
    }

    fun setOnCancelListener(listener: () -> Unit): PrivacyAgreementDialog {
        cancelListener = listener
        return this
    }

    /**
     * Each to* method follows the same steps. It reports a click, creates a new WebViewDialog,
     * reports a page view, registers a close report on dismiss, then loads and shows the URL. The
     * web dialog opens on top of this dialog, which stays open.
     */
    fun toProtect() {
        reportClickEvent("click_user_agreement")
        WebViewDialog(context).apply {
            reportPageEvent("view_user_agreement")
            setOnDismissListener {
                reportClickEvent("click_close_user_agreement")
            }
            loadUrl(mViewModel?.serviceAgreement).show()
        }
    }

    fun toPrivacy() {
        reportClickEvent("click_privacy_policy")
        WebViewDialog(context).apply {
            reportPageEvent("view_privacy_policy")
            setOnDismissListener {
                reportClickEvent("click_close_privacy_policy")
            }
            loadUrl(mViewModel?.privacyPolicy).show()
        }
    }

    fun toPersonalThird() {
        reportClickEvent("click_user_agreement")
        WebViewDialog(context).apply {
            reportPageEvent("view_user_agreement")
            setOnDismissListener {
                reportClickEvent("click_close_user_agreement")
            }
            loadUrl(mViewModel?.personalThirdPartiesUrl).show()
        }
    }

    fun toPersonalUse() {
        reportClickEvent("click_user_agreement")
        WebViewDialog(context).apply {
            reportPageEvent("view_user_agreement")
            setOnDismissListener {
                reportClickEvent("click_close_user_agreement")
            }
            loadUrl(mViewModel?.personalUsePartiesUrl).show()
        }
    }

    fun toChildPrivacy() {
        reportClickEvent("click_user_agreement")
        WebViewDialog(context).apply {
            reportPageEvent("view_user_agreement")
            setOnDismissListener {
                reportClickEvent("click_close_user_agreement")
            }
            loadUrl(mViewModel?.childPrivacyAgreementUrl).show()
        }
    }
}
