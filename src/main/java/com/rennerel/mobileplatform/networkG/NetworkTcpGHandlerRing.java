/*
 * Handles ring-room notifications for the player's own room. It moves the player between the
 * observer slot and a playable slot and tracks the player's place in the waiting line in
 * MPGlobalData.
 */
package com.rennerel.mobileplatform.networkG;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.RoomInfo;
import com.rennerel.mobileplatform.logic.GameLogic;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.protobufG.Attribute;
import com.rennerel.mobileplatform.protobufG.Zone;
import com.rennerel.mobileplatform.utils.GameUtil;

public class NetworkTcpGHandlerRing {

    private static final String TAG = "NetworkTcpGHandlerRing";

    //排位房间通知：切换座位并更新排队位置
    public static void OnRingRoomNtf(Zone.RingRoomNtf msg)
    {
        LogG.d(TAG,"OnRingRoomNtf "+msg.toString());
        // Notifications for other rooms, or those that arrive when no local room info exists, are
        // ignored and leave the waiting-line number unchanged.
        if( ! GameUtil.IsMyRoom(msg.getRoomId().getConsoleId(),msg.getRoomId().getGameId(),msg.getRoomId().getZoneId() ,msg.getRoomId().getRoomId() ) )
            return;

        RoomInfo  myRoom  = GameInfoManager.Instance().GetMyRoomInfo();

        if( myRoom==null )
            return;

        // The observer move takes priority, so if both flags are set only the observer slot is
        // requested. Slot changes go out as click_slot messages rather than being applied here.
        if (msg.getNeedChangSlotToOb()){    //进入观战位
            MessageDispatcher.Instance().SendMessage(MessageDefine.click_slot, Attribute.RoomSlot.SLOT_PLAYER_OB.getNumber(), false);
        }else if(msg.getNeedChangSlotToPlay()){    //进入玩家位
            int playcutSlot = myRoom.GetPlayableSlot(); //可用的玩家slot
            MessageDispatcher.Instance().SendMessage(MessageDefine.click_slot, playcutSlot, false);
        }
        // The list index is the zero-based line position: a uid at index 2 stores 2 and posts a
        // chat naming position 3. The chat is added only when the position changes.
        for (int i = 0;i < msg.getRingPlayersCount();i++){
            if (msg.getRingPlayers(i).getUid() == MPGlobalData.mUid){
                if (MPGlobalData.mMyWaitingLineNum != i){
                    MPGlobalData.mMyWaitingLineNum = i;
                    GameLogic.AddSystemChat("队列更新,现在排在第"+(i + 1)+"个");
                }
                return;
            }
        }
        // -1 marks that the player's uid is not in the ring line at all.
        MPGlobalData.mMyWaitingLineNum = -1;
    }
}
