/*
 * A focusable popup that shows the keyboard and keeps the typed text in internalText, passing the
 * whole text to onPasswordInput after each change. Construction inflates the layout, then
 * initKeyboard seeds the text from originalText and wires the clear, delete, key and close
 * actions. showBelow places the popup under an anchor view, clamped horizontally to the screen.
 */
package com.rennerel.mobileplatform.ui.game.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.rennerel.mobileplatform.databinding.PopupPasswordBinding

class PasswordPopup(
    context: Context?,
    val title: Int,
    private val originalText: String = "",
    val limit: Int?,
    val onPasswordInput: (String) -> Unit
) : PopupWindow(context) {

    private var mBinding: PopupPasswordBinding? = null
    private var internalText: String = ""

    init {
        // 关键：在这里进行初始化！
        internalText = ""
        mBinding = PopupPasswordBinding.inflate(LayoutInflater.from(context))
        contentView = mBinding?.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        setBackgroundDrawable(colorDrawable)
        initKeyboard()
    }

    private fun initKeyboard() {
        // This overwrites the empty value set in init, and the seed is not reported until the
        // first edit.
        internalText = originalText
        // 安全地设置标题
        mBinding?.popupTitle?.setText(title)
        // 安全地绑定键盘
        mBinding?.rvKeyboard?.bindKeyBoard(object : OnKeyBoardItemClickListener {
            override fun onClearClick() {
                clearInput()
            }

            override fun onDeleteClick() {
                // Delete on empty text does nothing and sends no callback; otherwise the last
                // character is dropped.
                if (!TextUtils.isEmpty(internalText)) {
                    internalText = internalText.substring(0, internalText.length - 1)
                    onPasswordInput(internalText)
                }
            }

            override fun onItemClick(text: String) {
                if (limit == null) {
                    internalText += text
                    onPasswordInput(internalText)
                    return
                }
                // With limit 6, "12345" becomes "123456" and is reported, but any further key is
                // ignored with no callback. A limit of 0 blocks every key.
                if (internalText.length < limit) {
                    internalText += text
                    onPasswordInput(internalText)
                }
            }
        })

        // 安全地设置关闭按钮
        mBinding?.ivClose?.setOnClickListener {
            // Clearing first reports an empty string, then the popup closes.
            if (isShowing) {
                clearInput()
                dismiss()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * 清空输入
     */
    private fun clearInput() {
        internalText = ""
        onPasswordInput("")
    }

    fun showBelow(anchorView: View, yOffsetDp: Int, alignToRight: Boolean) {
        // 1. 应用偏移
        val yOffset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            yOffsetDp.toFloat(),
            anchorView.resources.displayMetrics
        ).toInt()
        // 2. 获取锚点位置
        val anchorLocation = IntArray(2)
        // Gives the anchor's top-left on screen. The y value later adds the anchor height and the
        // offset so the popup sits below the anchor, and y is not clamped to the screen.
        anchorView.getLocationOnScreen(anchorLocation)
        // 3. 测量PopupWindow
        if (width <= 0) {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            width = contentView.measuredWidth
            height = contentView.measuredHeight
        }
        val popupWindowWidth = width
        // For right alignment, anchor x 100, anchor width 200 and popup width 400 give -100, which
        // is clamped to 0.
        val anchorWidth = anchorView.width
        val screenWidth = anchorView.resources.displayMetrics.widthPixels
        // 4. 计算X坐标
        val x = if (alignToRight) {
            // 右对齐
            val rightAlignedX = anchorLocation[0] + anchorWidth - popupWindowWidth
            // 安全检查：确保不超出左边界
            if (rightAlignedX < 0) 0 else rightAlignedX
        } else {
            // 左对齐（默认）
            val leftAlignedX = anchorLocation[0]
            // 安全检查：确保不超出右边界
            if (leftAlignedX + popupWindowWidth > screenWidth) {
                // Example: screen 1080, anchor x 800, popup 400 gives 1200 > 1080, so x becomes
                // 680.
                screenWidth - popupWindowWidth
            } else {
                leftAlignedX
            }
        }
        // 5. 计算Y坐标
        val y = anchorLocation[1] + anchorView.height + yOffset
        // 6. 显示PopupWindow
        showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y)
    }
}
