/*
 * The lobby screen's states: loading, a failed load, or ShowResult with the room list to show.
 */
package com.engine.game.car.retro2.viewmodel

import com.rennerel.mobileplatform.gameinfo.RoomInfo

sealed class GameLobbyViewState {
    data object ShowLoading : GameLobbyViewState()
    data class ShowResult(val list: List<RoomInfo>) : GameLobbyViewState()
    data object ShowError : GameLobbyViewState()
}
