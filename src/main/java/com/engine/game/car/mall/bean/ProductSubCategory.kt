/*
 * Maps mall product sub-category codes to enum entries and supports reverse lookup by code.
 */
package com.engine.game.car.mall.bean

import androidx.annotation.Keep

@Keep
enum class ProductSubCategory(val code: String, val displayName: String) {
    MUST_HAVE("2", "游戏必备"),
    VIP_EXCHANGE("3", "VIP兑换站"),
    CDKEY_ZONE("5", "CDKey专区");

    companion object {
        /**
         * Returns null when no entry has the given code.
         */
        fun fromCode(code: String): ProductSubCategory? = entries.find { it.code == code }
    }
}
