/*
 * Gives access to the local player's console, game and zone ids and looks up the matching zone
 * info. Each value is read fresh from PlayerInfoManager on every access rather than cached.
 * enterTheRoom asks NGameDataManager whether the room's version needs a download and opens the
 * game room only when it does not. resetLocationPlayerInfo writes zeros into the shared local
 * player object, so later reads of gameId, zoneId and zoneInfo see the cleared values.
 */
package com.engine.game.car.retro2.manager

import android.content.Context

import com.rennerel.base.NGameDataManager
import com.rennerel.mobileplatform.gameinfo.GameInfoManager
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo
import com.rennerel.mobileplatform.gameinfo.RoomInfo
import com.rennerel.mobileplatform.netowrk.PlayerInfo
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager
import com.rennerel.mobileplatform.utils.GoActivityUtils

object RetroGameManager {

    val locationPlayerInfo: PlayerInfo
        get() = PlayerInfoManager.Instance().mLocalPlayerInfo

    val consoleId: Int
        get() = locationPlayerInfo.mConsoleId

    val gameId: Int
        get() = locationPlayerInfo.mGameId

    val zoneId: Int
        get() = locationPlayerInfo.mZoneId

    /**
     * This is null when GameInfoManager holds no zone for the current game and zone pair.
     */
    val zoneInfo: GameZoneInfo?
        get() = GameInfoManager.Instance().GetZoneInfo(gameId, zoneId)

    fun resetLocationPlayerInfo() {
        locationPlayerInfo.mGameId = 0
        locationPlayerInfo.mZoneId = 0
    }

    private fun getGameZone(gameId: Int): GameZoneInfo? {
        // A null list throws here, while an empty list makes the method return null.
        val list = NGameDataManager.getGameZoneList(gameId)!!
        return list.getOrNull(0)
    }

    fun enterTheRoom(context: Context, roomInfo: RoomInfo) {
        // gameId and zoneId are read live at this point, so calling this after
        // resetLocationPlayerInfo passes zeros for both.
        val isNeedDownload: Boolean = NGameDataManager.CheckNeedDownload(
            gameId,
            zoneId,
            roomInfo.version_id_,
            roomInfo.version_title_,
            roomInfo.difficult_id_,
            roomInfo.rule_value_,
            roomInfo.room_id_,
            1,
            false,
            "",
            false,
            context
        )
        if (!isNeedDownload) GoActivityUtils.go_game_room(
            context,
            gameId,
            zoneId,
            roomInfo.version_id_,
            roomInfo.difficult_id_,
            roomInfo.rule_value_,
            roomInfo.room_id_,
            1,
            false,
            ""
        )
    }
}
