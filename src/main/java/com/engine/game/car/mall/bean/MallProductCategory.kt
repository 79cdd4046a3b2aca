/*
 * Category record in which all six fields are non-null and must be supplied.
 */
package com.engine.game.car.mall.bean

import androidx.annotation.Keep

@Keep
data class MallProductCategory(
    val id: String,
    val type: String,
    val name: String,
    val status: Int,
    val configBaseId: Int,
    val configMethod: Int,
)
