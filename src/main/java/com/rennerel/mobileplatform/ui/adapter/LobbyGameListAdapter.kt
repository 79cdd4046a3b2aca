package com.rennerel.mobileplatform.ui.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.R
import com.engine.game.base.ext.getDimension

internal fun adjustBackground(content: LinearLayout, vBg: View) {
    // Posted so width and height are read after layout, since they are 0 before it.
    content.post {
        // 获取内容区域实际宽度
        val contentWidth = content.width
        LogUtils.d("dev_debugtag", "contentWidth = $contentWidth")
        val contentHeight = content.height
        // 背景框宽度 = contentWidth + R.dimen.v_8 + R.dimen.v_4 * 2
        val borderPadding = R.dimen.v_8.getDimension().toInt()
        val contentPadding = R.dimen.v_4.getDimension().toInt()
        // Example: content 200x100 with v_8 = 8px and v_4 = 4px gives a 216x116 frame.
        val bgWidthDiff = contentWidth + borderPadding + (2 * contentPadding)
        val bgHeightDiff = contentHeight + borderPadding + (2 * contentPadding)
        // vBg must sit in a FrameLayout or this cast throws.
        val bgParams = vBg.layoutParams as FrameLayout.LayoutParams
        // 动态影响背景宽高（带间距补偿）
        bgParams.width = bgWidthDiff
        bgParams.height = bgHeightDiff
        // A negative margin of half the extra size centers the frame, 8px on each side in the
        // example.
        bgParams.leftMargin = -( borderPadding/2 + contentPadding)
        bgParams.topMargin = bgParams.leftMargin
        vBg.layoutParams = bgParams
    }
}
