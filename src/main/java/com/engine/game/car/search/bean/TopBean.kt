/*
 * One top-list entry as returned by getTopList and shown by TopListAdapter.
 */
package com.engine.game.car.search.bean

import androidx.annotation.Keep

@Keep
data class TopBean(
    val gameName: String,
    val sortOrder: String,
    val gameId: Long,
    val id: Long,
)
