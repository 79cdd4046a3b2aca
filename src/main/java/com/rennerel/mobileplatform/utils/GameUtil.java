/*
 * Answers questions about the local player's game state by reading the PlayerInfoManager and
 * GameInfoManager singletons and MPGlobalData. Room membership is judged by whether
 * GameInfoManager has a current room. Identity checks compare ids stored on the local PlayerInfo.
 */
package com.rennerel.mobileplatform.utils;

import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo;
import com.rennerel.mobileplatform.gameinfo.RoomInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.protobufG.Attribute;

public class GameUtil {
    public static boolean IsPlayingSlot(int slotId){
        // Slot ids from SLOT_PLAYER_1 through SLOT_PLAYER_4 inclusive count as playing slots; any
        // other number returns false.
        return (slotId >= Attribute.RoomSlot.SLOT_PLAYER_1.getNumber()
                && slotId <= Attribute.RoomSlot.SLOT_PLAYER_4.getNumber());
    }

    public static boolean  IsInPlay(){
        if(GameInfoManager.Instance().GetMyRoomInfo() == null){
            return false;
        }
        return PlayerInfoManager.Instance().mLocalPlayerInfo.IsPlaying();
    }

    /**
     * IsInPlay returning true guarantees a current room, so roomInfo below is not null.
     */
    public static boolean  IsInMultiPlay() {
        if(!IsInPlay())
        {
            return false;
        }
        RoomInfo roomInfo = GameInfoManager.Instance().GetMyRoomInfo();
        return roomInfo.IsMultiPlay();
    }

    public static boolean IsInRoom(){
        return GameInfoManager.Instance().GetMyRoomInfo() != null;
    }

    public static boolean IsInZone(){
        return GameInfoManager.Instance().GetMyZoneInfo() != null;
    }

    public static boolean IsSelf(int uid){
        return uid == PlayerInfoManager.Instance().mLocalPlayerInfo.mUid;
    }

    /**
     * Compares only the room id; the four-argument overload also checks console, game and zone.
     */
    public static boolean IsMyRoom(int roomId){
        return PlayerInfoManager.Instance().mLocalPlayerInfo.mRoomId == roomId;
    }

    public static boolean IsMyZone(int consoleId,int gameId,int zoneId){
        PlayerInfo playerInfo = PlayerInfoManager.Instance().mLocalPlayerInfo;
        return playerInfo.mConsoleId == consoleId && playerInfo.mGameId == gameId && playerInfo.mZoneId == zoneId;
    }

    public static boolean IsMyRoom(int consoleId,int gameId,int zoneId, int roomId ){
        return IsMyZone(consoleId,gameId,zoneId) && IsMyRoom(roomId);
    }

    public static boolean IsRoomInPlay(int roomId){
        PlayerInfo playerInfo = PlayerInfoManager.Instance().mLocalPlayerInfo;
        // Looks only in the local player's current game and zone; a room not found there gives
        // false.
        RoomInfo roomInfo = GameInfoManager.Instance().getRoomInfo(playerInfo.mGameId,playerInfo.mZoneId,roomId);
        if(roomInfo == null){
            return false;
        }
        return roomInfo.IsInPlay();
    }

    /**
     * Missing version info counts as false; otherwise bios_ must equal 1.
     */
    public static boolean IsNeoGeo(){
        GameVersionInfo versionInfo = MPGlobalData.versionInfo;
        if(versionInfo == null){
            return false;
        }
        return versionInfo.bios_ == 1;
    }

    /**
     * Requires MPGlobalData.gameInfo to be set; returns true when gameType_ is 0.
     */
    public static boolean IsFtg(){
        return MPGlobalData.gameInfo.gameType_ == 0;
    }
}
