/*
 * Describes one game in search results; only tagUrl is optional and can change after creation.
 */
package com.engine.game.car.search.bean

import androidx.annotation.Keep

@Keep
data class SearchResultBean(
    val id: Long,
    val landscapeCoverUrl: String,
    val gameName: String,
    val gameSubtitle: String,
    val gameType: String,
    var tagUrl: String? = null
)

/**
 * Concatenates every group's gameInfoList in order into one result; an empty input gives an empty
 * list.
 */
fun List<SearchResultListBean>.toSearchResultListBean(): SearchResultListBean {
    val newList = mutableListOf<SearchResultBean>()
    this.forEach { newList.addAll(it.gameInfoList) }
    return SearchResultListBean(newList)
}
