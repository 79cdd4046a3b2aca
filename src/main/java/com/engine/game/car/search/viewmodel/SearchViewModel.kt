package com.engine.game.car.search.viewmodel

import com.engine.game.base.mvi.MVIViewModel
import com.engine.game.base.net.ApiException
import com.engine.game.base.net.CODE_NET_ERROR
import com.engine.game.car.search.bean.HistoryBean
import com.engine.game.car.search.bean.TopListBean
import com.engine.game.car.search.bean.toSearchResultListBean
import com.engine.game.car.search.repository.SearchRepository
import java.util.concurrent.atomic.AtomicInteger

/**
 * Search screen: the top list, the local history (saved when a game is chosen) and the results
 * for the typed name.
 */
class SearchViewModel : MVIViewModel<SearchViewState, SearchIntent>() {

    private val repository = SearchRepository().apply {
        setOnHistoryBeanListChanged { updateViewState(SearchViewState.ShowHistoryList(it)) }
    }

    private val searchGeneration = AtomicInteger()

    override fun handleIntent(intent: SearchIntent) {
        when (intent) {
            is SearchIntent.SaveTopBean -> repository.save(HistoryBean(intent.topBean.gameId, intent.topBean.gameName))
            is SearchIntent.SaveSearchResultBean ->
                repository.save(HistoryBean(intent.searchResultBean.id, intent.searchResultBean.gameName))
            SearchIntent.GetHistoryList -> updateViewState(SearchViewState.ShowHistoryList(repository.getHistoryListBean()))
            SearchIntent.ClearHistory -> repository.clear()
            SearchIntent.GetTopList -> executeInViewModelScope {
                updateViewState(SearchViewState.ShowTopListLoading)
                repository.getTopList()
                    .onSuccess {
                        updateViewState(
                            if (it.isNullOrEmpty()) SearchViewState.ShowTopListEmpty
                            else SearchViewState.ShowTopList(TopListBean(it))
                        )
                    }
                    .onFailure {
                        updateViewState(
                            if (it.isNoNetwork()) SearchViewState.ShowTopListNoNetwork else SearchViewState.ShowTopListErr
                        )
                    }
            }
            is SearchIntent.GetSearchResult -> {
                val generation = searchGeneration.incrementAndGet()
                executeInViewModelScope {
                repository.search(intent.params)
                    .takeIf { generation == searchGeneration.get() }
                    ?.onSuccess {
                        val result = (it ?: emptyList()).toSearchResultListBean()
                        updateViewState(
                            if (result.gameInfoList.isEmpty()) SearchViewState.ShowSearchResultEmpty
                            else SearchViewState.ShowSearchResult(result)
                        )
                    }
                    ?.onFailure {
                        updateViewState(
                            if (it.isNoNetwork()) SearchViewState.ShowSearchResultNoNetwork else SearchViewState.ShowSearchResultErr
                        )
                    }
                }
            }
        }
    }

    private fun Throwable.isNoNetwork() = (this as? ApiException)?.code == CODE_NET_ERROR
}
