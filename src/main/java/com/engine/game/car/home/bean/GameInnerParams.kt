package com.engine.game.car.home.bean

import androidx.annotation.Keep

/**
 * 跳转到游戏内的参数
 */
@Keep
data class GameInnerParams(
	val gameType: Int = 1000,
)
