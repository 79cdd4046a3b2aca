/*
 * Callback that PayManager invokes with each pay-result bean, whatever its code.
 */
package com.engine.game.base.user

import com.engine.game.base.user.bean.SocketBean

/**
 * 支付结果回调监听
 */
interface OnPayResultListener {
    fun onPayResult(bean: SocketBean)
}
