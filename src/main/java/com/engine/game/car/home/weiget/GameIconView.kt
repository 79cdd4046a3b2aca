/*
 * A focusable game icon tile built from an inflated binding. A focus-background view shows only
 * while the icon has focus. An optional overlay mask hides while the tile is selected. When
 * requestFocus is true, the icon's margins switch between focused and resting values. viewStyle
 * chooses matching corner drawables, the icon's corner radius, and the placeholder later used by
 * setTagView. requestFocus also changes what a click does: when it is false, a click on an icon
 * that is neither focused nor selected only moves focus to it.
 */
package com.engine.game.car.home.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.utils.loadImage
import com.engine.game.car.R
import com.engine.game.base.R as BaseR
import com.engine.game.car.databinding.ViewGameIconBinding
import com.engine.game.car.home.ext.getDimension
import com.engine.game.car.home.ext.getDrawable
import com.engine.game.car.widget.TagRoundedCorners

/**
 * 游戏ICON
 */
class GameIconView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with this view as parent and attached, so the child views exist before the property
     * initializers below read them.
     */
    private val binding: ViewGameIconBinding = ViewGameIconBinding.inflate(LayoutInflater.from(context), this, true)

    val ivGameIcon: ImageFilterView = binding.ivGameIcon
    private val vBg = binding.vBg
    private val vOverlayMask = binding.vOverlayMask

    /**
     * 点击事件
     */
    var onGameIconClick: (() -> Unit)? = null

    /**
     * 获得焦点事件
     */
    var onGameIconHasFocus: (() -> Unit)? = null

    /**
     * ICON获取焦点
     */
    var requestFocus: Boolean = false
        set(value) {
            // There is no equality check, so every assignment reinstalls the icon's touch-click
            // handler with the new mode.
            field = value

            setOnClickListener(value)
        }

    /**
     * 是否有阴影遮罩
     */
    var showOverlayMask: Boolean = false
        set(value) {
            // Assigning the value already held does nothing; init therefore applies the initial
            // mask state itself.
            if (field == value) return
            field = value

            setOverlayMaskVisible(value)
        }

    enum class ViewStyle {
        DP_4,
        DP_24,
        DP_0,
    }

    /**
     * VIEW样式(顺序：4DP -> 24DP -> 0DP)
     */
    var viewStyle: ViewStyle = ViewStyle.DP_4
        set(value) {
            // init never calls applyStyle, so until another style is assigned the look comes from
            // the inflated layout.
            if (field == value) return
            field = value

            applyStyle(value)
        }

    init {
        // 禁用系统默认的焦点高亮
        ivGameIcon.defaultFocusHighlightEnabled = false
        // 设置获取焦点
        ivGameIcon.isFocusable = true
        // 设置可以触摸模式下获得焦点
        ivGameIcon.isFocusableInTouchMode = true

        // vBg tracks focus exactly. The mask, when enabled, follows the selected state on each
        // focus change. Margins switch only in requestFocus mode.
        ivGameIcon.setOnFocusChangeListener { _, hasFocus ->
            vBg.isVisible = hasFocus

            if (showOverlayMask)
                vOverlayMask.isVisible = !isSelected

            if (hasFocus) {
                if (requestFocus) setGameIconPaddingFocus()

                onGameIconHasFocus?.invoke()
            } else if (requestFocus)
                setGameIconPadding()
        }

        setGameIconPadding()

        setOverlayMaskVisible(showOverlayMask)
    }

    private fun setOnClickListener(requestFocus: Boolean) {
        // In requestFocus mode every click fires the callback. Otherwise the callback fires only
        // if the icon is already focused or the tile is selected, and focus is then requested
        // either way.
        ivGameIcon.setOnTouchClickListener(requestFocus) {
            if (requestFocus) onGameIconClick?.invoke()
            else {
                if (this@GameIconView.ivGameIcon.hasFocus() || isSelected) onGameIconClick?.invoke()
                this@GameIconView.ivGameIcon.requestFocus()
            }
        }
    }

    /**
     * Focused margins are 6 on every side, compared with the resting 14, 22, 14 and 6 set below.
     */
    fun setGameIconPaddingFocus() {
        (ivGameIcon.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            getDimension(BaseR.dimen.v_6),
            getDimension(BaseR.dimen.v_6),
            getDimension(BaseR.dimen.v_6),
            getDimension(BaseR.dimen.v_6)
        )
    }

    fun setGameIconPadding() {
        (ivGameIcon.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            getDimension(BaseR.dimen.v_14),
            getDimension(BaseR.dimen.v_22),
            getDimension(BaseR.dimen.v_14),
            getDimension(BaseR.dimen.v_6)
        )
    }

    fun setOverlayMaskVisible(showOverlay: Boolean) {
        vOverlayMask.isVisible = showOverlay
    }

    fun bindRes(imageRes: String?) {
        ivGameIcon.loadImage(imageRes)
    }

    private fun applyStyle(style: ViewStyle) {
        when (style) {
            ViewStyle.DP_4 -> {
                vBg.background = getDrawable(R.drawable.shape_item_focus_4dp)
                vOverlayMask.background = getDrawable(R.drawable.shape_home_overlay_mask_4dp)
                ivGameIcon.round = getDimension(BaseR.dimen.v_4).toFloat()
            }

            ViewStyle.DP_24 -> {
                vBg.background = getDrawable(R.drawable.shape_item_focus_24dp)
                vOverlayMask.background = getDrawable(R.drawable.shape_home_overlay_mask_24dp)
                // DP_4 leaves placeholder unchanged, so after switching back from this style the
                // tag keeps bg_mini_err.
                placeholder = R.drawable.bg_mini_err
                ivGameIcon.round = getDimension(BaseR.dimen.v_24).toFloat()
            }

            ViewStyle.DP_0 -> {
                vBg.background = getDrawable(R.drawable.shape_item_focus_0dp)
                vOverlayMask.background = getDrawable(R.drawable.shape_home_overlay_mask_0dp)
                placeholder = R.drawable.bg_mini_err
                ivGameIcon.round = 0F
            }
        }
    }

    /**
     * 默认占位图
     */
    private var placeholder: Int = R.drawable.bg_cloud_err

    /**
     * 设置标签
     */
    fun setTagView(tagUrl: String) {
        // The tag's corner transform reads the icon's current radius, so it matches the style only
        // if viewStyle was set before this call.
        binding.tvLimitFree.isVisible = true
        binding.tvLimitFree.loadImage(tagUrl) {
            it.transform(TagRoundedCorners(ivGameIcon.round)).placeholder(placeholder)
        }
    }

    /**
     * 禁用标签
     */
    fun disableTagView() {
        binding.tvLimitFree.isVisible = false
    }
}
