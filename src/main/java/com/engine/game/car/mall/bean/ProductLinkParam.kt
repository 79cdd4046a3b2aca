/*
 * Result of MallProduct.toProductLinkParam, where either field may be null depending on the branch
 * taken.
 */
package com.engine.game.car.mall.bean

import androidx.annotation.Keep

@Keep
data class ProductLinkParam(val productType: String?, val productId: Long?)
