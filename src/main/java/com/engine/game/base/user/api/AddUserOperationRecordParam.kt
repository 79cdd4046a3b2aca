package com.engine.game.base.user.api

import androidx.annotation.Keep

// 用户行为记录参数
@Keep
data class AddUserOperationRecordParam(
    val actionDetail: String?,
    // 使用场景
    val scene: String
)
