/*
 * Fetches the zone's player and room lists from the zone server and merges them into the shared
 * zone state. Each query builds a request from a message id and a prepared protobuf builder and
 * sends it through GameZoneApi at the URL from getZoneUrl. The reply is decoded with
 * decodeHttpResult2 and parsed into the matching server message. Players pass through the
 * PlayerInfoManager singleton before being added to zoneInfo, and rooms replace zoneInfo's room
 * list. handleData reads that room list, so its result reflects the last successful
 * queryZoneRoomList.
 */
package com.engine.game.car.retro2.repository

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.toJson
import com.engine.game.car.retro2.api.GameZoneApi
import com.engine.game.car.retro2.http.getService
import com.engine.game.car.retro2.manager.RetroGameManager
import com.rennerel.mobileplatform.config.MPGlobalData
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo
import com.rennerel.mobileplatform.gameinfo.RoomInfo
import com.rennerel.mobileplatform.logic.GameLogic
import com.rennerel.mobileplatform.netowrk.PlayerInfo
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager
import com.rennerel.mobileplatform.protobufG.ErrorCode
import com.rennerel.mobileplatform.protobufG.Game
import com.rennerel.mobileplatform.protobufG.Zone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "GameZoneRepository"

class GameZoneRepository {

    /**
     * Created once per repository through getService and shared by both queries.
     */
    private val gameZoneApi: GameZoneApi = getService(GameZoneApi::class.java)

    private val zonePlayerListMsgId = 1024
    /**
     * The builder gets its uid and token once, when the repository is created, and every
     * player-list query reuses it, so a later change to MPGlobalData's uid or token is not seen by
     * this instance.
     */
    private val zonePlayerListMsg = Zone.QueryZonePlayerListCMsg.newBuilder().apply {
        uid = MPGlobalData.mUid
        gameToken = MPGlobalData.mToken
    }

    /**
     * Read once at construction, so this repository keeps using that zone even if RetroGameManager
     * later holds another; when it is null the merge steps are skipped and handleData returns an
     * empty list.
     */
    private val zoneInfo: GameZoneInfo? = RetroGameManager.zoneInfo

    private val zoneRoomListMsgId = 1025
    private val zoneRoomListMsg = Zone.QueryZoneRoomListCMsg.newBuilder().apply {
        uid = MPGlobalData.mUid
        gameToken = MPGlobalData.mToken

    }

    /**
     * Runs on the IO dispatcher and returns true only when the server answers SUCCESS, even if
     * zoneInfo is null and nothing is merged. NOT_IN_ZONE resets the local player's location in
     * RetroGameManager; any other code, or an exception from the network, decoding or parsing,
     * yields false.
     */
    suspend fun queryZonePlayerList(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                Log.d("dhao", "OnResult: $zoneInfo")
                val url = buildUrl(zonePlayerListMsgId.toShort(), zonePlayerListMsg)
                // The url carries the game token, so only the message id is logged
                LogUtils.d("GameZoneRepository queryZonePlayerList msgId = $zonePlayerListMsgId")

                val response = gameZoneApi.queryZonePlayerList(
                    getZoneUrl(url)
                )

                LogUtils.d("GameZoneRepository queryZonePlayerList response = ${response.length}")
                val result = Zone.QueryZonePlayerListSMsg.parseFrom(
                    decodeHttpResult2(response)
                )

                if (result.ret == ErrorCode.Err.SUCCESS) {
                    zoneInfo?.run {
                        val playerCount = result.playerListCount
                        // Players are merged in server order, each through updatePlayerInfo, so a
                        // uid already known to PlayerInfoManager is updated in place instead of
                        // getting a second manager entry.
                        for (i in 0 until playerCount) {
                            AddPlayer(updatePlayerInfo(result.getPlayerList(i)))
                        }
                    }
                    return@withContext true
                } else if (result.ret == ErrorCode.Err.NOT_IN_ZONE) {
                    LogUtils.d("GameZoneRepository queryZonePlayerList result.ret = NOT_IN_ZONE")
                    RetroGameManager.resetLocationPlayerInfo()
                }
                return@withContext false
            } catch (e: Exception) {
                LogUtils.e("GameZoneRepository queryZonePlayerList error : ${e.message}")
                return@withContext false
            }
        }
    }

    /**
     * Gets or creates the PlayerInfo for this uid in the PlayerInfoManager singleton, so the
     * object handed to zoneInfo is the one the manager holds. Its info is overwritten with
     * RetroGameManager's current console, game and zone ids plus the server's base and tournament
     * data; the room slot changes only when roomInfo is present, otherwise the earlier slot stays.
     */
    private fun updatePlayerInfo(playerInfo: Game.PlayerInfo): PlayerInfo {
        var playInfoItem: PlayerInfo? = PlayerInfoManager.Instance().GetPlayer(playerInfo.uid)
        if (playInfoItem == null) {
            playInfoItem = PlayerInfo(playerInfo.uid)
            PlayerInfoManager.Instance().AddPlayer(playInfoItem)
        }
        playInfoItem.SetInfo(
            RetroGameManager.consoleId,
            RetroGameManager.gameId,
            RetroGameManager.zoneId,
            playerInfo.base,
            playerInfo.tournament
        )
        playerInfo.roomInfo?.let {
            playInfoItem.mRoomSlot = it.slot
        }
        return playInfoItem

    }

    /**
     * Uses the same request, decode and exception flow as queryZonePlayerList, but any code other
     * than SUCCESS just returns false with no reset.
     */
    suspend fun queryZoneRoomList(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val url = buildUrl(zoneRoomListMsgId.toShort(), zoneRoomListMsg)
                // The url carries the game token, so only the message id is logged
                LogUtils.d("GameZoneRepository queryZoneRoomList msgId = $zoneRoomListMsgId")

                val response = gameZoneApi.queryZoneRoomList(
                    getZoneUrl(url)
                )
                LogUtils.d("GameZoneRepository queryZoneRoomList response = ${response.length}")
                val result = Zone.QueryZoneRoomListSMsg.parseFrom(
                    decodeHttpResult2(response)
                )

                if (result.ret == ErrorCode.Err.SUCCESS) {
                    zoneInfo?.run {
                        // Clearing first makes the room list mirror this reply, so rooms absent
                        // from it disappear. Each new RoomInfo is filled with zoneInfo as its
                        // owner before being added.
                        rooms_.clear()
                        val count = result.roomListCount
                        for (i in 0 until count) {
                            val roomInfo = RoomInfo()
                            roomInfo.OnUpdate(result.getRoomList(i), this)
                            AddRoom(roomInfo)
                        }
                        Log.d("GameZoneRepository", "dhaoddd2: zoneInfo = $this")
                        // Only the first five rooms are logged as JSON.
                        rooms_.take(5).forEach { room ->
                            Log.d("GameZoneRepository", "dhaoddd2: dhroomInfo2 = ${room.toJson()}")
                        }
                    }
                    // In a tournament zone with the test flag set, the local player's tournament
                    // score is posted as a system chat line.
                    if (MPGlobalData.isInTournamentZone) {
                        if (MPGlobalData.cfgTournamentTest)
                        {
                            GameLogic.AddSystemChat("当前竞技分"+ PlayerInfoManager.Instance().mLocalPlayerInfo.mTournamentScore)
                        }
                    }
                    return@withContext true
                }
                return@withContext false
            } catch (e: Exception) {
                LogUtils.e("GameZoneRepository queryZonePlayerList error : ${e.message}")
                return@withContext false
            }
        }
    }

    /**
     * Builds the display order from zoneInfo's current rooms on the IO dispatcher, without asking
     * the server. Top rooms come first, sorted by top room id, followed by other rooms with at
     * least one player slot above zero, sorted by room id. Non-top rooms whose slots are all zero
     * are left out. Example: A top id 3, B top id 1, C slots [0,5], D slots [0,0] gives [B, A, C].
     */
    suspend fun handleData(): List<RoomInfo> {
        return withContext(Dispatchers.IO){
            if(zoneInfo == null)
                return@withContext emptyList()
            RetroGameManager.let {
                Log.d(TAG, "handleData: gameId = ${it.gameId}")
                Log.d(TAG, "handleData: zoneId = ${it.zoneId}")
                Log.d(TAG, "handleData: zoneInfo = ${it.zoneInfo}")
            }
            val topRoomList: MutableList<RoomInfo> = mutableListOf()
            val otherRoomList: MutableList<RoomInfo> = mutableListOf()
            zoneInfo.rooms_.forEach { room ->
                if (room.IsTopRoom()) {
                    topRoomList.add(room)
                    return@forEach
                }
                // A room is listed once if any player slot is taken
                for (p in room.mPlayers) {
                    if(p > 0){
                        otherRoomList.add(room)
                        break
                    }

                }

            }
            if (topRoomList.size > 1) {
                topRoomList.sortBy {
                    it.GetTopRoom().top_roomid_
                }
            }
            if (otherRoomList.size > 1) {
                otherRoomList.sortBy {
                    it.room_id_
                }
            }

            topRoomList.take(5).forEach { room ->
                Log.d(TAG, "dhaoddd2: dhroomInfo3 = ${room.toJson()}")
            }
            otherRoomList.take(5).forEach { room ->
                Log.d(TAG, "dhaoddd2: dhroomInfo3 = ${room.toJson()}")
            }
            return@withContext (topRoomList + otherRoomList)
        }
    }
}
