/*
 * Holds the game detail screen's state; all fields default off or null, so each caller sets only
 * the flag or bean it needs.
 */
package com.engine.game.car.detail.mvvm

import com.engine.game.car.detail.bean.GameDetailBean

data class GameDetailUIState(
    val showLoading: Boolean = false,
    val showError: Boolean = false,
    val showNetError: Boolean = false,
    val showEmpty: Boolean = false,
    val gameDetailBean: GameDetailBean? = null,
)
