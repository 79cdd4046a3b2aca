/*
 * Defines the closed set of search intents: some carry beans to save, one carries search
 * parameters, and three take no data.
 */
package com.engine.game.car.search.viewmodel

import com.engine.game.base.mvi.Intent
import com.engine.game.car.search.bean.SearchParams
import com.engine.game.car.search.bean.SearchResultBean
import com.engine.game.car.search.bean.TopBean

sealed class SearchIntent : Intent {
    data class SaveTopBean(val topBean: TopBean) : SearchIntent()
    data class SaveSearchResultBean(val searchResultBean: SearchResultBean) : SearchIntent()
    data class GetSearchResult(val params: SearchParams) : SearchIntent()
    /**
     * Parameterless intents are data objects, so each is a single instance compared by type.
     */
    data object GetTopList : SearchIntent()
    data object GetHistoryList : SearchIntent()
    data object ClearHistory : SearchIntent()
}
