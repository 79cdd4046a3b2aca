/*
 * Carries the search history entries together as one list-valued object.
 */
package com.engine.game.car.search.bean

import androidx.annotation.Keep

@Keep
data class HistoryListBean(
    val list: List<HistoryBean>,
)
