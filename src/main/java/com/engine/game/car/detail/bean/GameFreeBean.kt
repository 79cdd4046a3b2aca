/*
 * Free-play period of one game version, with start and end times held as plain strings; @Keep
 * stops code shrinking from removing it.
 */
package com.engine.game.car.detail.bean

import androidx.annotation.Keep

@Keep
data class GameFreeBean(
    val id: Long,
    val gameId: Long,
    val gameVersionId: Long,
    val freeDes: String,
    val freeEndTime: String,
    val freeStartTime: String
)
