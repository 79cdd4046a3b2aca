/*
 * Describes one right listed for a package, with a sort order and a remark that may be null.
 */
package com.engine.game.car.mine.bean

import androidx.annotation.Keep

@Keep
data class PackageRightBean(
    val name: String,
    /**
     * 排序
     */
    val sort: Int,
    /**
     * 图片
     */
    val image: String,
    /**
     * 描述
     */
    val remark: String?,
)
