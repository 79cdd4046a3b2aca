/*
 * Paging parameters: page 1 with six items per page by default, plus default inner params.
 */
package com.engine.game.car.home.bean

import androidx.annotation.Keep

@Keep
data class GameParams(
    val pageNum: Int = 1,
    val pageSize: Int = 6,
    val paramData: GameInnerParams = GameInnerParams()
)
