/*
 * Holds one group of games, the element type returned by SearchApi.search.
 */
package com.engine.game.car.search.bean

import androidx.annotation.Keep

@Keep
data class SearchResultListBean(
    val gameInfoList: List<SearchResultBean>
)
