/*
 * Combines remote search calls made through requestHttp on SearchApi with a local HistoryCache,
 * and passes history reads, saves and clears straight through.
 */
package com.engine.game.car.search.repository

import com.engine.game.base.net.requestHttp
import com.engine.game.car.search.api.SearchApi
import com.engine.game.car.search.bean.HistoryBean
import com.engine.game.car.search.bean.HistoryListBean
import com.engine.game.car.search.bean.SearchParams
import com.engine.game.car.search.bean.SearchResultListBean
import com.engine.game.car.search.bean.TopBean
import com.engine.game.car.search.cache.HistoryCache

class SearchRepository {
    /**
     * Created with the repository, so the stored history is read from disk during construction.
     */
    val historyCache = HistoryCache()

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun setOnHistoryBeanListChanged(onHistoryBeanListChanged:((HistoryListBean)->Unit)){
        historyCache.onHistoryBeanListChanged = onHistoryBeanListChanged
    }

    suspend fun search(params: SearchParams): Result<List<SearchResultListBean>> = requestHttp(SearchApi::class.java){
        search(params)
    }

    suspend fun getTopList(): Result<ArrayList<TopBean>> = requestHttp(SearchApi::class.java){
        getTopList()
    }

    fun getHistoryListBean(): HistoryListBean {
        return historyCache.getHistoryListBean()
    }

    fun clear(){
        historyCache.clear()
    }

    /**
     * Already-saved entries are ignored; new ones go to the front.
     */
    fun save(historyBean:HistoryBean){
        historyCache.put(historyBean)
    }
}
