/*
 * Runs a paged list of collected games through an MVI view model: each intent runs in the
 * view-model scope, sends one HTTP request and turns its success or failure into a view state.
 * Refresh and load-more share the pageNum counter. Refresh sets it to 1, and hasMore moves it
 * forward only when the server reports more pages, so each load-more asks for the page after the
 * last successful one. Delete and the collect-tab load are separate one-shot requests that do not
 * touch the counter.
 */
package com.engine.game.car.mine.mvvm

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.toJson
import com.engine.game.base.mvi.MVIViewModel
import com.engine.game.base.net.ApiException
import com.engine.game.base.net.CODE_NET_ERROR
import com.engine.game.base.net.requestHttp
import com.engine.game.base.net.bean.Page
import com.engine.game.car.home.api.GameApi
import com.engine.game.car.mine.api.MyApi
import com.engine.game.car.mine.bean.ParamData
import com.engine.game.car.mine.bean.RequestBean

class GameCollectViewModelV2 : MVIViewModel<GameCollectViewState, GameCollectIntent>() {
    /**
     * Next page number to request. Refresh sets it to 1, and hasMore raises it after each page
     * that reports more to come.
     */
    private var pageNum: Int = 1

    private val pageSize: Int = 35

    companion object {
        const val TAG = "GameCollectViewModelV2"
    }

    override fun handleIntent(intent: GameCollectIntent) {
        executeInViewModelScope {
            when (intent) {
                is GameCollectIntent.Refresh -> refresh(intent)
                is GameCollectIntent.LoadMore -> loadMore(intent)
                is GameCollectIntent.Delete -> {
                    // Sends only the ids of the selected games; operationType is passed as a
                    // string.
                    val requetsIds: List<Long> = intent.gameList.map { it.id }
                    val requestResult = requestHttp(MyApi::class.java) {
                        deleteGameCollectList(mapOf("gameIds" to requetsIds, "operationType" to "0"))
                    }
                    requestResult.onSuccess {
                        updateViewState(GameCollectViewState.OnDeleteSuccess)
                    }
                    requestResult.onFailure {
                        updateViewState(GameCollectViewState.OnDeleteFailure)
                    }
                }

                GameCollectIntent.LoadCollectTab -> {
                    getCollectTab()
                }
            }
        }
    }

    private suspend fun refresh(refresh: GameCollectIntent.Refresh) {
        pageNum = 1
        updateViewState(GameCollectViewState.ShowLoading)
        val requestResult = requestHttp(MyApi::class.java) {
            val request = RequestBean(
                pageNum = pageNum,
                pageSize = pageSize,
                paramData = ParamData(gameType = refresh.gameType)
            )
            getGameCollectList(request)
        }
        requestResult.onSuccess {
            LogUtils.d("$TAG refresh: $it")
            // An empty first page shows ShowEmpty and skips hasMore, so pageNum stays at 1.
            if (it.dataList.isEmpty()) {
                updateViewState(GameCollectViewState.ShowEmpty)
            } else {
                updateViewState(
                    GameCollectViewState.ShowResult(
                        list = it.dataList,
                        isRefresh = true,
                        hasMore = hasMore(it.page)
                    )
                )
            }
        }
        requestResult.onFailure { e ->
            LogUtils.e("$TAG refresh: $e")
            // Only ApiException failures emit a state. CODE_NET_ERROR picks ShowNoNetwork and any
            // other code picks ShowErr; other exception types are only logged.
            if (e is ApiException) {
                // -2: network not available
                if (e.code == CODE_NET_ERROR) {
                    updateViewState(GameCollectViewState.ShowNoNetwork)
                } else {
                    updateViewState(GameCollectViewState.ShowErr)
                }
            }
        }
    }

    private suspend fun loadMore(more: GameCollectIntent.LoadMore) {
        LogUtils.d("$TAG loadMore: ")
        val requestResult = requestHttp(MyApi::class.java) {
            val request = RequestBean(
                pageNum = pageNum,
                pageSize = pageSize,
                paramData = ParamData(gameType = more.gameType)
            )
            getGameCollectList(request)
        }
        // Results are sent with isRefresh false so the view can append them instead of replacing
        // the list.
        requestResult.onSuccess {
            updateViewState(
                GameCollectViewState.ShowResult(
                    list = it.dataList,
                    isRefresh = false,
                    hasMore = hasMore(it.page)
                )
            )
        }
        // A failed load-more only logs and leaves pageNum as it was, so the next load-more asks
        // for the same page again.
        requestResult.onFailure { e ->
            LogUtils.e("$TAG loadMore: $e")
        }
    }

    /**
     * Has a side effect: when more pages exist it also raises pageNum. For example, pageIndex 1 of
     * pageCount 3 returns true and sets pageNum to 2, while pageIndex 3 of 3 returns false and
     * leaves the counter alone. Each successful fetch calls it once.
     */
    private fun hasMore(page: Page): Boolean {
        return if (page.pageIndex < page.pageCount) {
            pageNum++
            true
        } else {
            false
        }
    }

    /**
     * 获取游戏收藏页面的Tab信息
     */
    private suspend fun getCollectTab() {
        LogUtils.d("$TAG getCollectTab: ")
        val requestResult = requestHttp(GameApi::class.java) {
            val request = 2
            getGameEnableConfig(request)
        }
        requestResult.onSuccess {
            LogUtils.d("$TAG CollectTab: ${toJson(it)}")
            // The tab configuration is passed on exactly as the server returned it.
            updateViewState(GameCollectViewState.OnCollectTabSuccess(it))
        }
        requestResult.onFailure {
            LogUtils.e("$TAG CollectTab error = ${toJson(it)}")
        }
    }
}
