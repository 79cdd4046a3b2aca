package com.engine.game.car.mall.bean

import androidx.annotation.Keep

/**
 * Mall component model
 */
@Keep
data class MallComponent(
    val id: String,
    val name: String, // Component name
    val type: String, // Component type
    val sort:Int,
    val products: List<MallProduct>?
)
