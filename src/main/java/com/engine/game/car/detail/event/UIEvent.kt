/*
 * Carries a single flag that asks the screen to reset game start.
 */
package com.engine.game.car.detail.event

data class UIEvent(
    val resetStartGame: Boolean, // 重置開始遊戲
)
