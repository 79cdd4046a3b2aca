/*
 * Describes one package: its category id, texts, a list of right entries, original and current
 * price held as BigDecimal, a duration, and an offer that may be null.
 */
package com.engine.game.car.mine.bean

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class PackageBean(
    val id: Long,
    val packageCategoryId: Long,
    val name: String,
    val code: String,
    /**
     * 产品信息
     */
    val description: String,
    /**
     * 福利信息
     */
    val rightsDesc: List<PackageRightBean>,
    /**
     * 图片
     */
    val image: String,
    /**
     * 原价
     */
    val price: BigDecimal,
    /**
     * 现价
     */
    val actualPrice: BigDecimal,
    /**
     * 时长
     */
    val durationTime: Long,
    /**
     * 优惠活动信息, 可为空
     */
    val offerSet: OfferSetBean?
)
