package com.engine.game.car.widget

/**
 * Each value maps to request strings in PayTypeChooseViewKt.
 */
enum class PayType {
    WECHAT, ALIPAY
}
