/*
 * Static handlers for room-related server notifications, each called with a parsed protobuf body
 * and each logging it first. Room info changes and gift broadcasts are first matched against the
 * game, zone and room in the local player's info, so notifications for other places are dropped.
 * Replay uploads go chunk by chunk to the platform interface, and a snapshot request changes the
 * emulator state. A gift broadcast that passes the filter becomes a system chat line and, for a
 * local player in that room who is not playing, a gift message for the UI.
 */
package com.rennerel.mobileplatform.networkG;

import java.util.List;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.FBAInterfaceManager;
import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.data.Gift;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameTypeInfo;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.gameinfo.RoomInfo;
import com.rennerel.mobileplatform.logic.GameLogic;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.protobufG.Attribute;
import com.rennerel.mobileplatform.protobufG.Game;
import com.rennerel.mobileplatform.protobufG.Zone;

public class NetworkTcpGHandlerRoom 
{
	/**
	 * Log tag shared by every handler in this class.
	 */
	private static final String TAG = "NetworkTcpGHandlerRoom";

    //上传录像
    public static void OnUploadRoomReplayNtf(Zone.UploadRoomReplayNtf body)
    {
        LogG.d(TAG, "OnUploadRoomReplayNtf " + body.toString());
        
        // Packs are handed over in list order, one AddReplayChunk call each, with the head's chunk
        // number, frame count, byte count, code count and first frame plus the pack's payload
        // bytes; an empty pack list does nothing.
        for (int i = 0; i<body.getPackListCount(); i++)
        {
        	Zone.ReplayPackOne pack = body.getPackList(i);
        	Zone.ReplayHeadNet head = pack.getHead();
        	
        	MobilePlatformInterface.Instance().AddReplayChunk(head.getChunkNum(), head.getFrameCnt(), head.getByteCount(),
        			head.getCodeCount(), head.getFrameBegin(), pack.getData().toByteArray(), 0, 1);
        }
    }
    
	// 房间信息变化
    public static void OnRoomInfoChangeNtf(Zone.RoomInfoChangeNtf body)
    {
        LogG.d(TAG, "OnRoomInfoChangeNtf " + body.toString());
        
        int game_id = PlayerInfoManager.Instance().mLocalPlayerInfo.mGameId;
        int zone_id = PlayerInfoManager.Instance().mLocalPlayerInfo.mZoneId;
        
        // Changes for any game or zone other than the local player's current one are ignored.
        if (body.getGameId() != game_id || body.getZoneId() != zone_id)
        {
        	return;
        }
        
        GameZoneInfo pServerInfo = GameInfoManager.Instance().GetZoneInfo(game_id, zone_id);
        
        // Without a zone record there are no rooms to update.
        if (pServerInfo == null)
        {
        	return;
        }
        
        Zone.RoomInfoChange pRoomInfoChange = null;
        List<Zone.RoomInfoChange> pRoomChangeList = body.getRoomChangeListList();
        for (int i = 0; i < pRoomChangeList.size(); i++)
        {
        	pRoomInfoChange = pRoomChangeList.get(i);
        	// An update is applied in place to the room with the same id in the local zone; a room
        	// id the zone does not hold is skipped.
        	if (pRoomInfoChange.getCt() == Attribute.ChangeType.CT_UPDATE)
        	{
        		RoomInfo pRoomInfo = pServerInfo.GetRoom(pRoomInfoChange.getRoomInfo().getId());
                if (pRoomInfo != null)
                {
                    pRoomInfo.OnUpdate(pRoomInfoChange.getRoomInfo(), null);
                } 
        	}
        	
        	if (pRoomInfoChange.getCt() == Attribute.ChangeType.CT_ADD)
        	{
        		
        	}
        }
    }
    
    public static void OnRequestMakeRoomSnapShotNtf(Game.RequestMakeRoomSnapShotNtf body)
    {
        LogG.d(TAG, "OnRequestMakeRoomSnapShotNtf " + body.toString());
        
        // Sets the emulator state through the FBA interface manager.
        FBAInterfaceManager.Instance().SetEmuState(1, 0, 0);
    }
    
	/**
	 * Logs the notification only, as do the next two handlers.
	 */
	public static void OnNetPlayingInfoNtf(Zone.NetPlayingInfoNtf body)
	{
		LogG.d(TAG, "OnNetPlayingInfoNtf " + body.toString());
	}
	
	public static void OnAchievementQuickDataNtf(Zone.AchievementQuickDataNtf body)
	{
		LogG.d(TAG, "OnAchievementQuickDataNtf " + body.toString());
	}
	
	public static void OnAchievementEscapeUploadNtf(Zone.AchievementEscapeUploadNtf body)
	{
		LogG.d(TAG, "OnAchievementEscapeUploadNtf " + body.toString());
	}
	
	// 收到礼物广播
    public static void OnGetPresentGift2PlayerNtf(Zone.PresentGift2PlayerNtf body)
    {
    	LogG.d(TAG, "OnGetPresentGift2PlayerNtf " + body.toString());
    	
    	int game_id = body.getGameId();
        int zone_id = body.getZoneId();
        int room_id = body.getRoomId();
        Attribute.BroadcastRange range = body.getBroadcastRange();
        Zone.PresentGift2PlayerNtfData data = body.getData();
        
        int local_game_id = PlayerInfoManager.Instance().mLocalPlayerInfo.mGameId;
        int local_zone_id = PlayerInfoManager.Instance().mLocalPlayerInfo.mZoneId;
        int local_room_id = PlayerInfoManager.Instance().mLocalPlayerInfo.mRoomId;
        
        // The range decides how much of the sender's location must match the local player: room
        // needs game, zone and room; zone needs game and zone; game needs game only.
        // BROADCAST_TO_NULL drops the broadcast, and any other range value falls to default and is
        // shown everywhere.
        switch (range)
        {
        case BROADCAST_TO_NULL:
        {
            return;
        }	
        case BROADCAST_TO_ROOM:
        {
            if (local_game_id != game_id || local_zone_id != zone_id || local_room_id != room_id)
            {
                return;
            }
            break;
        }	
        case BROADCAST_TO_ZONE:
        {
            if (local_game_id != game_id || local_zone_id != zone_id)
            {
                return;
            }
            break;
        }	
        case BROADCAST_TO_GAME:
        {
            if (local_game_id != game_id)
            {
                return;
            }
            break;
        }	
        default:
        {
        	break;
        }	
        }
        
        // Titles for the chat line come from the game, its game type, the zone, and the gift
        // looked up by prop id.
        GameInfo pGameInfo = GameInfoManager.Instance().GetGameInfo(game_id);
        GameTypeInfo pGameTypeInfo = GameInfoManager.Instance().GetGameTypeInfo(pGameInfo.gameType_);
        GameZoneInfo pZoneInfo = GameInfoManager.Instance().GetServerInfo(game_id, zone_id);
        Gift gift = DataManager.Instance().GetGiftById(data.getPropId());
        
        // 格式：游戏平台
        String platformUp = GameInfoManager.Instance().GetGamePlatformUp(pGameInfo.BIOS_);
        String gameTypeTitle = pGameTypeInfo.title_;
        String gameTitle = pGameInfo.title_;
        String zoneName = pZoneInfo.name_;
        String infoB = "[" + data.getNickname() + "]给[" + data.getTargetNickname() + "]送了";
        // For example, room 12, sender A, target B and 3 of a gift named G give
        // platformUp-gameTypeTitle-gameTitle-zoneName-房间12[A]给[B]送了3个G.
        String infoSend = platformUp + "-" + gameTypeTitle + "-" + gameTitle + "-" + zoneName + "-房间" + room_id + 
        		infoB + data.getPropCount() + "个" + gift._name;
        GameLogic.AddSystemChat(infoSend);
        
        // The system chat line above is added for every broadcast that passed the range check,
        // while the gift message below also needs the same game, zone and room and a player who is
        // not playing; a zone-wide broadcast from room 12 seen by a player in room 7 yields only
        // the chat line.
        local_game_id = PlayerInfoManager.Instance().mLocalPlayerInfo.mGameId;
        local_zone_id = PlayerInfoManager.Instance().mLocalPlayerInfo.mZoneId;
        local_room_id = PlayerInfoManager.Instance().mLocalPlayerInfo.mRoomId;
        
        // 本地玩家在同一房间且不在游戏中时才显示礼物
        if (local_game_id == game_id && local_zone_id == zone_id && local_room_id == room_id 
        		&& !PlayerInfoManager.Instance().mLocalPlayerInfo.IsPlaying())
        {
        	LogG.d("GamePlay", "gift data_room_gift_message");
        	// The gift object and its count are passed as the message's two arguments.
        	MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_gift_message, gift, data.getPropCount());
        }
    }
    
    /**
     * Logs the notification only.
     */
    public static void OnUpdateLocalStatusNtf(Game.UpdateLocalStatusNtf body)
    {
    	LogG.d(TAG, "OnUpdateLocalStatusNtf " + body.toString());
    }
}
