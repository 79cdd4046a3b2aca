package com.engine.game.car.detail.weiget

import android.content.Context
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.R
import com.engine.game.base.ext.getDimension
import com.engine.game.car.detail.bean.RoleBean

object RoleViewHelper {
    /**
     * Heights by line count for the life of the process. Wrapping of long lines never changes the
     * key, so lookups use the text-keyed cache below.
     */
    private val ordersTextHeightMap = mutableMapOf<Int, Int>()

    /**
     * Measured heights are cached by processed text for the life of the process.
     */
    private val ordersTextHeightByText = mutableMapOf<String, Int>()

    /**
     * 测量文本高度
     *
     * @param context 上下文
     * @param content 文本内容
     * @return 文本高度
     */
    private fun measureOrdersTextHeight(context: Context, content: String): Int {
        // 处理文本
        val text = Html.fromHtml(content, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH).toString().trimEnd()
        // 计算行数
        var lineCount = 0
        // Counts both \n and \r, so a \r\n pair adds two.
        for (c in text) {
            if (c == '\n' || c == '\r') {
                lineCount++
            }
        }
        // One more for the last line. For example, "a\nb" gives 2, and empty text gives 1.
        lineCount += 1
        LogUtils.d("RoleView measureOrdersTextHeight: lineCount = $lineCount")
        // 查询高度
        var height = ordersTextHeightByText[text]
        // Each distinct text is measured once and its height is cached for later lookups.
        if (height == null) {
            // 实际测量
            val ordersTextView = TextView(context)
            ordersTextView.text = text
            ordersTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDimension(R.dimen.v_22).toFloat())
            // Width is capped at 1000 px and height is unbounded, so the text takes its natural
            // height.
            ordersTextView.measure(
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            height = ordersTextView.measuredHeight
            ordersTextHeightByText[text] = height
        }
        return height
    }

    /**
     * 计算指定RoleBean 的itemHeight
     *
     * @param context 上下文
     * @param roleBean 角色数据
     */
    fun measureItemHeight(context: Context, roleBean: RoleBean) {
        // 已经测量，直接返回
        if (0 != roleBean.itemHeight) return

        var roleHeight = 0
        for (skillType in roleBean.movesTypes) {
            var skillHeight = 0
            // Each move's height is its text height plus the fixed v_59 height. For example, 60 px
            // of text plus a 59 px v_59 gives 119.
            for (skillBean in skillType.moves) {
                // 测量（文本高度 + item固定高度）
                skillBean.itemHeight =
                    measureOrdersTextHeight(context, skillBean.movesDetail) + getDimension(R.dimen.v_59)
                skillHeight += skillBean.itemHeight

            }
            skillType.itemHeight = skillHeight
            roleHeight += skillType.itemHeight
        }
        // The role's height is the sum of its move types' heights, and each type's height is the
        // sum of its moves' heights.
        roleBean.itemHeight = roleHeight
    }
}
