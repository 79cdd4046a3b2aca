/*
 * Parameter object holding only a game type, kept intact under code shrinking by @Keep.
 */
package com.engine.game.car.home.bean

import androidx.annotation.Keep

@Keep
data class ModuleListParams(
    /**
     * 游戏类型，默认 1000 首页
     */
    val gameType: Int = 1000
)
