/*
 * Product query parameters: only bannerStatus is required, and the other two default to null.
 */
package com.engine.game.car.mall.bean

import androidx.annotation.Keep

@Keep
data class MallProductParam(
    val bannerStatus: Int,
    val childProductCategoryType: String? = null,
    val productCategoryId: Long? = null,
)
