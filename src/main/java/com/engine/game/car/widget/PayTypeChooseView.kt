/*
 * Compound view that lets the user switch between WeChat and Alipay payment by tapping anywhere on
 * it. It inflates its own layout and sets its padding and background in init. It keeps the chosen
 * PayType in payType, whose setter is private, so only the tap handler changes it. Each change
 * runs onSelected and then notifies onPayTypeChanged, after which the handler marks the matching
 * option selected. style can be set from outside, and a change resizes both option labels.
 */
package com.engine.game.car.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.report.reportClickEvent
import com.engine.game.car.R
import kotlin.jvm.JvmOverloads

class PayTypeChooseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    companion object {
    }

    private val TAG = "PayTypeChooseView"

    /**
     * The setter ignores unchanged values, so the callback fires only on an actual switch.
     */
    var payType: PayType = PayType.WECHAT
        private set(value) {
            if (field == value) return
            field = value
            onSelected()
            onPayTypeChanged?.invoke()
        }

    /**
     * It is called from the payType setter before the tap handler updates which option looks
     * selected, so a listener reading the option views still sees the old highlight.
     */
    var onPayTypeChanged: (() -> Unit)? = null;

    /**
     * Text sizes are applied only when style changes; the initial FRAGMENT value never triggers
     * applyStyle, so the layout's own sizes stay until a different style is set.
     */
    var style: DisplayStyle = DisplayStyle.FRAGMENT
        set(value) {
            if (field == value) return
            field = value
            applyStyle(field)
        }

    private val llWechat: LinearLayoutCompat
    private val llAliPay: LinearLayoutCompat
    private val ivWechat: AppCompatImageView
    private val tvWechat: AppCompatTextView
    private val ivAliPay: AppCompatImageView
    private val tvAliPay: AppCompatTextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_pay_type_switch, this)
        val padding = context.resources.getDimensionPixelSize(com.engine.game.base.R.dimen.v_8)
        setPadding(padding, padding, padding, padding)
        background = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.bg_pay_type_swich_view,
            null
        )

        llWechat = findViewById(R.id.llWechat)!!
        llAliPay = findViewById(R.id.llAliPay)!!
        ivWechat = findViewById(R.id.ivWechat)!!
        tvWechat = findViewById(R.id.tvWechat)!!
        ivAliPay = findViewById(R.id.ivAliPay)!!
        tvAliPay = findViewById(R.id.tvAliPay)!!

        // Each tap flips to the other type, reports the new type, then mirrors it in the two
        // options' selected state.
        setOnTouchClickListener {
            payType = if (payType == PayType.ALIPAY) {
                reportClickEvent("click_vip_switch_pay_type", "payType" to "WECHAT")
                PayType.WECHAT
            } else {
                reportClickEvent("click_vip_switch_pay_type", "payType" to "ALIPAY")
                PayType.ALIPAY
            }
            when (payType) {
                PayType.WECHAT -> {
                    llWechat.isSelected = true
                    llAliPay.isSelected = false
                }

                else -> {
                    llWechat.isSelected = false
                    llAliPay.isSelected = true
                }
            }
        }
        // WeChat is highlighted directly because the default payType value never passes through
        // the setter.
        onSelected()
        // 默认选中微信
        llWechat.isSelected = true
    }

    private fun applyStyle(style: DisplayStyle) {
        LogUtils.d("$TAG applyStyle: $style")
        // Both styles set the two labels to the v_28 dimension in pixels, so switching style does
        // not change the displayed size.
        when (style) {
            DisplayStyle.FRAGMENT -> {
                tvWechat.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimensionPixelSize(com.engine.game.base.R.dimen.v_28)
                        .toFloat()
                )
                tvAliPay.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimensionPixelSize(com.engine.game.base.R.dimen.v_28)
                        .toFloat()
                )
            }

            DisplayStyle.DIALOG -> {
                tvWechat.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimensionPixelSize(com.engine.game.base.R.dimen.v_28)
                        .toFloat()
                )
                tvAliPay.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimensionPixelSize(com.engine.game.base.R.dimen.v_28)
                        .toFloat()
                )
            }
        }
    }
    private fun onSelected() {
        when (payType) {
            PayType.WECHAT, PayType.ALIPAY -> {
                scrollBarStyle
            }
        }
    }
}
