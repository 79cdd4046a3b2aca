package com.engine.game.car.mall.bean

import androidx.annotation.Keep

/**
 * 商城组件内容 请求参数
 * */
@Keep
data class ComponentContentParam(
    val productModuleId: String?
)
