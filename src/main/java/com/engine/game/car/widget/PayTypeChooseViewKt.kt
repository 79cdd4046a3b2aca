@file:JvmName("PayTypeChooseViewKt")

package com.engine.game.car.widget

/**
 * 将 PayType 值转化为 HttpRequest pay type 参数字符串
 */
fun PayType.toHttpRequestParam(): String =
    when (this) {
        // This when is exhaustive, so adding a PayType won't compile until it is mapped here and
        // below.
        PayType.WECHAT -> "T_MINIAPP"
        PayType.ALIPAY -> "A_NATIVE"
    }

/**
 * 将 PayType 值转化为 ShanDW 请求使用的参数
 */
fun PayType.toShanDWRequestParam(): String =
    when (this) {
        PayType.WECHAT -> "0"
        PayType.ALIPAY -> "1"
    }
