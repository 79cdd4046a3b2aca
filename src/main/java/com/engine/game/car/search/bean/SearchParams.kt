/*
 * Request body for SearchApi.search, carrying the game name to look up.
 */
package com.engine.game.car.search.bean

import androidx.annotation.Keep

@Keep
data class SearchParams(
    val gameName: String,
)
