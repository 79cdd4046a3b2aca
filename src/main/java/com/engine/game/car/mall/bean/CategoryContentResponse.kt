package com.engine.game.car.mall.bean

import androidx.annotation.Keep

/**
 * 商城分类内容接口 返回值bean
 * */
@Keep
data class CategoryContentResponse(
    val products: List<MallProduct>?,
    val components: List<MallComponent>?,
)
