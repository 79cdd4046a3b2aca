package com.engine.game.car.mall.bean

import androidx.annotation.Keep

/**
 * 商城分类内容接口 请求参数
 * */
@Keep
data class CategoryContentParam(
    val productCategoryId: String?
)
