/*
 * Loads lobby rooms in a coroutine and publishes loading, error or result states through LiveData,
 * filtered by a room-id keyword. loadData fetches and stores the full list; onKeyWordsChanged only
 * refilters that stored list and fetches nothing, so it has no rooms to show until a load
 * succeeds.
 */
package com.engine.game.car.retro2.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.engine.game.car.retro2.repository.GameZoneRepository
import com.rennerel.mobileplatform.gameinfo.RoomInfo
import kotlinx.coroutines.launch

class GameLobbyViewModel : ViewModel() {

    private val gameZoneRepository = GameZoneRepository()

    private val _gameLobbyViewState = MutableLiveData<GameLobbyViewState>()
    val gameLobbyViewState: LiveData<GameLobbyViewState> = _gameLobbyViewState

    /**
     * Kept after each change so that a later loadData applies the same filter to the fresh data.
     */
    var keyWords: String = ""
        private set
    /**
     * Unfiltered rooms from the last successful load; empty until then, and left as is when a load
     * fails.
     */
    private var originalList: List<RoomInfo> = listOf()

    fun onKeyWordsChanged(keyWords: String) {
        this.keyWords = keyWords
        // Substring match on the decimal room id: keyword "12" matches room 3120, and a blank
        // keyword shows every room.
        val result = if (keyWords.isNotBlank()) {
            originalList.filter {
                val idStr = it.room_id_.toString()
                idStr.contains(keyWords)
            }
        } else {
            originalList
        }
        // Uses value, not postValue, so this must be called on the main thread.
        _gameLobbyViewState.value = GameLobbyViewState.ShowResult(result)
    }

    fun loadData() {
        viewModelScope.launch {
            _gameLobbyViewState.postValue(GameLobbyViewState.ShowLoading)
            // The player list is queried before the room list; either failing posts ShowError and
            // ends the load.
            if (!gameZoneRepository.queryZonePlayerList()) {
                _gameLobbyViewState.postValue(GameLobbyViewState.ShowError)
                return@launch
            }
            if (!gameZoneRepository.queryZoneRoomList()) {
                _gameLobbyViewState.postValue(GameLobbyViewState.ShowError)
                return@launch
            }
            originalList = gameZoneRepository.handleData()
            originalList.map {
                Log.d("GameLobbyViewModel", "loadData: ${it.room_id_}")
            }
            val result = if (keyWords.isNotBlank()) {
                originalList.filter {
                    val roomIdStr = it.room_id_.toString()
                    roomIdStr.contains(keyWords)
                }
            } else {
                originalList
            }
            _gameLobbyViewState.postValue(GameLobbyViewState.ShowResult(result))
        }

    }
}
