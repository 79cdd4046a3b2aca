/*
 * Defines the closed set of screen states a search view model can emit: loading, empty, error and
 * no-network variants for the top list and for search results, plus data-carrying states for the
 * top list, history and search results.
 */
package com.engine.game.car.search.viewmodel

import com.engine.game.base.mvi.ViewState
import com.engine.game.car.search.bean.HistoryListBean
import com.engine.game.car.search.bean.SearchResultListBean
import com.engine.game.car.search.bean.TopListBean

sealed class SearchViewState : ViewState {
    data object ShowTopListLoading : SearchViewState()
    data object ShowTopListEmpty : SearchViewState()
    data object ShowTopListErr : SearchViewState()
    data object ShowTopListNoNetwork : SearchViewState()
    data class ShowTopList(val topListBean: TopListBean) : SearchViewState()
    /**
     * History has only this data state here, with no loading, empty or error variant.
     */
    data class ShowHistoryList(val historyListBean: HistoryListBean) : SearchViewState()
    data object ShowSearchResultNoNetwork : SearchViewState()
    data object ShowSearchResultErr : SearchViewState()
    data object ShowSearchResultEmpty : SearchViewState()
    data class ShowSearchResult(val searchResultListBean: SearchResultListBean) : SearchViewState()

}
