/*
 * Shows one notice image in a dialog with a close button. bindData stores the notice, loads its
 * popup image and wires the image tap. A tap routes by jumpType to a game detail page, the
 * recharge dialog, the notice's link, or a news detail page built from the H5 base URL, and then
 * calls onNoticeClick. Closing passes the bound notice to onDismiss if bindData has run.
 */
package com.engine.game.car.home.weiget

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.R
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.ext.closeDefaultFocusHighlight
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.ext.toJson
import com.engine.game.base.net.RetrofitProvider
import com.engine.game.base.report.reportPageEvent
import com.engine.game.base.user.UserManager
import com.engine.game.base.utils.loadImage
import com.engine.game.car.databinding.DialogNotice2Binding
import com.engine.game.car.guide.dialog.GamePadWebViewDialog
import com.engine.game.car.home.bean.NoticeMessageBean
import com.engine.game.car.mine.dialog.RechargeDialog
import com.engine.game.car.router.Router

class NoticeDialog2(context: Context) : BaseDialog(context) {

    companion object {
        const val TAG = "NoticeDialog2"
    }

    private val binding = DialogNotice2Binding.inflate(LayoutInflater.from(context))

    /**
     * Null until bindData runs; dismiss skips the onDismiss callback while it is null.
     */
    private var noticeMessageBean: NoticeMessageBean? = null

    var onDismiss: ((noticeMessageBean: NoticeMessageBean) -> Unit)? = null

    var onNoticeClick: ((noticeMessageBean: NoticeMessageBean) -> Unit)? = null

    init {
        setContentView(binding.root)
        with(binding) {
            ivClose.closeDefaultFocusHighlight()
            ivClose.setOnTouchClickListener(false) {
                dismiss()
            }

        }
    }

    override fun dismiss() {
        noticeMessageBean?.let { noticeMessageBean ->
            onDismiss?.invoke(noticeMessageBean)
        }
        super.dismiss()
    }

    /**
     * Each call replaces the tap listener, so the most recently bound notice is the one acted on.
     */
    fun bindData(noticeMessageBean: NoticeMessageBean) {
        LogUtils.d(TAG + " updateData: " + noticeMessageBean.toJson())
        this@NoticeDialog2.noticeMessageBean = noticeMessageBean
        with(binding) {
            ivNotice.setOnTouchClickListener(false) {
                jumpHandler(noticeMessageBean)
                // Navigation happens only for jumpFlag 1, but the callback fires for any non-zero
                // flag. For example, a flag of 2 notifies the caller without any navigation.
                if (noticeMessageBean.jumpFlag != 0) {
                    onNoticeClick?.invoke(noticeMessageBean)
                }

            }
            ivNotice.loadImage(noticeMessageBean.popupImage)
        }
    }

    private fun jumpHandler(bean: NoticeMessageBean) {
        LogUtils.d(TAG + " jumpHandler: " + bean.toJson())
        // jumpType values not listed below do nothing.
        if (bean.jumpFlag == 1) {
            when (bean.jumpType) {
                "1000" -> {
                    bean.businessId?.toLong()?.let {
                        Router.startGameDetail(context, it)
                    }
                }

                "3000" -> {
                    if (bean.targetPage == "RECHARGE") {
                        showRechargeDialog()
                    }
                }

                "4000" -> {
                    GamePadWebViewDialog(context).apply {
                        // Both types that open a web dialog widen it to v_1424 with a v_1000 web
                        // view, and neither dialog shows its button.
                        setDialogWidth(R.dimen.v_1424)
                        setWebViewWidth(R.dimen.v_1000)
                        // With no jumpLink the dialog is built but never shown.
                        bean.jumpLink?.let { url ->
                            setTitle("").loadUrl(url).show()
                            setButton(false)
                        }
                    }
                }

                "5000" -> {
                    // Builds "<h5Url>/news/detail" with the user token as session, the notice id,
                    // sourceType "car", and the current time in milliseconds as date.
                    val uri =
                        Uri.parse("${RetrofitProvider.env.h5Url}/news/detail").buildUpon()
                            .appendQueryParameter("session", UserManager.token)
                            .appendQueryParameter("id", bean.id.toString())
                            .appendQueryParameter("sourceType", "car")
                            .appendQueryParameter("date", System.currentTimeMillis().toString())
                            .toString()
                    GamePadWebViewDialog(context).apply {
                        setDialogWidth(R.dimen.v_1424)
                        setWebViewWidth(R.dimen.v_1000)
                        setTitle("详情").loadUrl(uri).show()
                        setButton(false)
                    }

                }
            }

        }
    }

    private fun showRechargeDialog() {
        // Reports the VIP page view before showing a new RechargeDialog on every call.
        val rechargeDialog = RechargeDialog(context)
        reportPageEvent("view_vip_page")
        rechargeDialog.show()
    }

}
