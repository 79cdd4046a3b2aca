package com.engine.game.car.home.viewmodel

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.mvi.MVIViewModel
import com.engine.game.car.home.GameConst
import com.engine.game.car.home.bean.GameListBean
import com.engine.game.car.home.bean.HomeParams
import com.engine.game.car.home.bean.NoticeMessageListBean
import com.engine.game.car.home.bean.NoticeMessageParams
import com.engine.game.car.home.bean.NoticeRecordParams
import com.engine.game.car.home.bean.toGameListBean
import com.engine.game.base.net.ApiException
import com.engine.game.base.net.CODE_NET_ERROR

/**
 * One home tab's lists: the banner row (get_banner_list) followed by the module rows
 * (get_module_config_list) of the tab's page type, then the tab's pop-up notices.
 */
class GameViewModel : MVIViewModel<GameViewState, GameIntent>() {

    companion object {
        const val TAG = "GameViewModel"
    }

    private val repository = GameRepository()

    override fun handleIntent(intent: GameIntent) {
        LogUtils.d("$TAG handleIntent: $intent")
        when (intent) {
            is GameIntent.GetHotGameList -> executeInViewModelScope { loadGameList(intent.gameType, true) }
            is GameIntent.GetModuleList -> executeInViewModelScope { loadGameList(intent.gameType, false) }
            is GameIntent.GetNoticeList -> executeInViewModelScope { loadNoticeList(intent.gameType) }
            is GameIntent.NoticeRecord -> executeInViewModelScope { repository.noticeRecord(intent.params) }
        }
    }

    /**
     * Records that the user viewed the notice [id].
     */
    fun addMessageRecord(id: String) {
        sendIntent(GameIntent.NoticeRecord(NoticeRecordParams(noticeIds = listOf(id))))
    }

    private suspend fun loadGameList(gameType: Int, withBanner: Boolean) {
        if (viewStateFlow.value == null) updateViewState(GameViewState.ShowLoading)
        val params = HomeParams(gameType.toString())
        val list = mutableListOf<GameListBean>()
        if (withBanner) {
            val hot = repository.getHotGameList(params)
            // A failed banner request leaves the modules to decide the page state.
            hot.getOrNull()?.takeIf { it.isNotEmpty() }?.let { list.addAll(it.toGameListBean(gameType)) }
        }
        val modules = repository.getModuleList(params)
        modules.getOrNull()?.let { beans ->
            // Rows whose module code has no layout (view type 404) are not shown.
            list.addAll(beans.map { it.toGameListBean() }.filter { it.type != GameConst.VIEW_TYPE_UN_KNOW })
        }
        val error = modules.exceptionOrNull()
        when {
            list.isNotEmpty() -> updateViewState(GameViewState.ShowGameList(list))
            error == null -> updateViewState(GameViewState.GameListEmpty)
            (error as? ApiException)?.code == CODE_NET_ERROR -> updateViewState(GameViewState.NetworkError)
            else -> updateViewState(GameViewState.Error(error.message ?: "", (error as? ApiException)?.code ?: 0))
        }
        if (list.isNotEmpty()) loadNoticeList(gameType)
    }

    private suspend fun loadNoticeList(gameType: Int) {
        val result = repository.getNoticeMessageList(NoticeMessageParams(popupPosition = gameType))
        val notices = result.getOrNull()
        if (notices.isNullOrEmpty()) {
            updateViewState(GameViewState.NoticeNotExist)
        } else {
            updateViewState(GameViewState.ShowNoticeList(NoticeMessageListBean(gameType, notices)))
        }
    }
}
