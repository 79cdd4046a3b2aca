/*
 * Builds the dialog hint as a fixed instruction with one word highlighted in blue, followed by the
 * receiver string.
 */
@file:JvmName("CustomerDialogMixinKt")

package com.engine.game.car.mall

import android.graphics.Color
import android.text.SpannableStringBuilder

import com.blankj.utilcode.util.SpanUtils

fun String.toHintText(): SpannableStringBuilder {
    return SpanUtils.with(null)
        .append("打开")
        .append("微信").setForegroundColor(Color.parseColor("#00a0fb"))
        .append("扫一扫，")
        .append(this)
        .create()
}
