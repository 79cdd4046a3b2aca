/*
 * Room entity for one tracked session. Each row is keyed by sessionId and holds game details, end
 * code and message, and a GameStatus stored as text.
 */
package com.cynorel.fusionsdk.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class PushState {

    /**
     * Inserts through PushStateDao use REPLACE, so inserting with an existing sessionId overwrites
     * that row.
     */
    @PrimaryKey
    var sessionId: String = ""

    /**
     * 游戏名
     */
    @ColumnInfo(name = "game_name")
    var gameName: String? = null

    @ColumnInfo(name = "game_id")
    var gameId: String? = null

    @ColumnInfo(name = "game_end_message")
    var gameEndMessage: String? = null

    @ColumnInfo(name = "game_end_code")
    var gameEndCode: String? = null

    @ColumnInfo(name = "game_provider")
    var gameProvider: String? = null

    /**
     * 游戏状态
     */
    @ColumnInfo(name = "gameState")
    var gameState: GameStatus = GameStatus.INIT


    override fun toString(): String {
        return "PushState(sessionId='$sessionId', gameName=$gameName, gameId=$gameId, gameEndMessage=$gameEndMessage, gameEndCode=$gameEndCode, gameProvider=$gameProvider, gameState=$gameState)"
    }


}
