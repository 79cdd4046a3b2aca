package com.engine.game.car.search.bean

import androidx.annotation.Keep

@Keep
data class HistoryBean(
    val gameId: Long,
    val gameName: String,
) {
    // History entries are identified by the game id alone
    override fun equals(other: Any?): Boolean {
        return other is HistoryBean && gameId == other.gameId
    }

    /**
     * Matches equals, so entries with the same gameId but different names collapse in sets.
     */
    override fun hashCode(): Int {
        return gameId.hashCode()
    }
}
