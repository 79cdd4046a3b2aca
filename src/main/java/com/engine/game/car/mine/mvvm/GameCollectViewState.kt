/*
 * States a collection screen can render: delete outcomes, a page of collected items, collection
 * tabs, and error, empty, offline and loading markers.
 */
package com.engine.game.car.mine.mvvm

import com.engine.game.base.mvi.ViewState
import com.engine.game.car.home.bean.HomeTabBean
import com.engine.game.car.mine.bean.GameCollectBean

sealed class GameCollectViewState : ViewState{
    data object OnDeleteSuccess: GameCollectViewState()
    data object OnDeleteFailure: GameCollectViewState()
    /**
     * With its defaults, ShowResult(list) means an appended page (isRefresh false) with more pages
     * expected (hasMore true).
     */
    data class ShowResult(
        val list: List<GameCollectBean>,
        val isRefresh: Boolean = false,
        val hasMore: Boolean = true
    ) : GameCollectViewState()

    data object ShowErr: GameCollectViewState()
    data class OnCollectTabSuccess(
        val tabList: List<HomeTabBean>
    ) : GameCollectViewState()

    data object ShowEmpty: GameCollectViewState()
    data object ShowNoNetwork: GameCollectViewState()
    data object ShowLoading: GameCollectViewState()
}
