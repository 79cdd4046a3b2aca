/*
 * Maps top-list and search-result entries into HistoryBean so either can be saved; TopBean passes
 * gameId and SearchResultBean passes id, each with gameName.
 */
@file:JvmName("HistoryCacheKt")

package com.engine.game.car.search.cache

import com.engine.game.car.search.bean.HistoryBean
import com.engine.game.car.search.bean.SearchResultBean
import com.engine.game.car.search.bean.TopBean

fun TopBean.toHistoryBean(): HistoryBean{
    return HistoryBean(
        this.gameId, this.gameName
    )
}

fun SearchResultBean.toHistoryBean(): HistoryBean{
    return HistoryBean(
        this.id, this.gameName
    )
}
