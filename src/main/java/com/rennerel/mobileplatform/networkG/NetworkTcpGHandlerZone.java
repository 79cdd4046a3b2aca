/*
 * Static handlers for zone and room notifications from the TCP game connection. Each takes a
 * decoded protobuf notification, updates shared singletons (PlayerInfoManager, GameInfoManager and
 * the local player's room id and slot), then informs the UI through MessageDispatcher and
 * MobilePlatformInterface. State changes run on the calling thread. Most UI messages are posted to
 * the main looper with a Handler, so they run after the handler returns. Most handlers compare the
 * notification's room id with the local player's room to decide whether the UI must react.
 */
package com.rennerel.mobileplatform.networkG;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.gameinfo.RoomInfo;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.logic.TaskBase;
import com.rennerel.mobileplatform.logic.TaskManager;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.protobufG.Attribute;
import com.rennerel.mobileplatform.protobufG.Game;
import com.rennerel.mobileplatform.protobufG.Zone;
import com.rennerel.mobileplatform.utils.GameUtil;
import com.rennerel.mobileplatform.utils.UIUtils;

public class NetworkTcpGHandlerZone {
    private static final String TAG = "NetworkTcpGHandlerZone";

    /**
     * Handles zone membership changes. CT_ADD and CT_UPDATE both create the PlayerInfo if
     * PlayerInfoManager lacks it and overwrite its data, but only CT_ADD adds it to the zone list.
     * So an update refreshes data without changing membership. CT_DEL removes the uid from the
     * zone only and leaves the PlayerInfoManager entry in place.
     */
    public static void OnPlayerInOutZoneNtf(Game.PlayerInOutZoneNtf ntf){
        LogG.d(TAG, "OnPlayerInOutZoneNtf ntf:" + ntf.toString());

        GameZoneInfo zone_info = GameInfoManager.Instance().GetZoneInfo(ntf.getGameId(), ntf.getZoneId());

        for (int i = 0; i < ntf.getPlayersCount(); i++){
            Game.ZonePlayerChange player = ntf.getPlayers(i);
            if (player.getCt() == Attribute.ChangeType.CT_ADD || player.getCt() == Attribute.ChangeType.CT_UPDATE){
                PlayerInfo pi = PlayerInfoManager.Instance().GetPlayer(player.getUid());
                if (pi == null){
                    pi = new PlayerInfo(player.getUid());
                    PlayerInfoManager.Instance().AddPlayer(pi);
                }
                // Console, game and zone ids come from the notification and are shared by every
                // entry in it; player and tournament data come from each change.
                pi.SetInfo(ntf.getConsoleId(), ntf.getGameId(), ntf.getZoneId(), player.getPlayer(), player.getTournament());

                if (player.getCt() == Attribute.ChangeType.CT_ADD){
                    zone_info.AddPlayer(pi);
                }
            } else if (player.getCt() == Attribute.ChangeType.CT_DEL){
                zone_info.DelPlayer(player.getUid());
            }
        }
    }

    //观众席进出
    public static void OnPlayerInOutRoomNtf(Game.PlayerInOutRoomNtf ntf) {
        // Handles spectator-seat changes for rooms. Deletions reset the player's slot and notify
        // the UI; additions and updates copy the slot from the notification.
        LogG.d(TAG, "OnPlayerInOutRoomNtf " +  ntf.toString());

        // The local player's uid and room id decide which changes reach the UI.
        PlayerInfo spPlayerInfo = PlayerInfoManager.Instance().mLocalPlayerInfo;
        for (int i = 0; i < ntf.getPlayersCount(); i++) {
            Game.RoomPlayerChange player = ntf.getPlayers(i);
            final PlayerInfo playerInfo = PlayerInfoManager.Instance().GetPlayer(player.getUid());
            if (player.getCt() == Attribute.ChangeType.CT_DEL) {

                // This runs before the null check on playerInfo, so the room-destroyed message and
                // the cleared room password happen even when the local player has no manager
                // entry.
                if (player.getUid() == spPlayerInfo.mUid) {
                    MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_destory, null, null);
                    MPGlobalData.roomPass = "";
                }

                if (playerInfo == null) {
                    continue;
                }

                // The method returns here rather than continuing, so a deletion for a room other
                // than the local one stops processing of every later entry in the notification.
                final int room_id = ntf.getRoomId().getRoomId();
                if (room_id != spPlayerInfo.mRoomId)
                    return;

                Attribute.RoomSlot oldSlot = playerInfo.mRoomSlot;
                // The slot is cleared in the platform interface with uid 0 and type 4. The current
                // slot is passed as both the slot and the old slot. Type 4 lies outside the 0 to 3
                // values computed in OnChangeRoomSlotNtf.
                MobilePlatformInterface.Instance().SetRoomSlotUid(playerInfo.mRoomSlot.getNumber() , 0, false, 4, oldSlot.getNumber());

                boolean is_ob = false;
                // Observers are tracked through is_ob for the observer-out message below. Any
                // other slot posts a change-player message with slot value 255 on the main thread.
                if (playerInfo.mRoomSlot == Attribute.RoomSlot.SLOT_PLAYER_OB) {
                    is_ob = true;
                } else {
                    is_ob = false;
                    // The uid is copied into a final local so the posted Runnable can capture it.
                    final int piUid = playerInfo.mUid;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            bundle.putInt(BundleParameterDefine.user_id_, piUid);
                            bundle.putInt(BundleParameterDefine.slot_, 255);
                            bundle.putInt(BundleParameterDefine.room_id_, room_id);
                            LogG.d(TAG, "slotDebugger OnPlayerInOutRoomNtf: uid" + piUid + " slot: 255 rootmid:" + room_id);
                            MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_change_player_simple, bundle, null);
                        }
                    });
                }

                // The slot is reset only after is_ob has been read from it; resetting it earlier
                // would make every player look non-observer.
                playerInfo.mRoomSlot = Attribute.RoomSlot.SLOT_UNDEFINED;

                // The room check always passes here because of the earlier return. The uid check
                // keeps the local player out of its own observer list, and argument 0 marks
                // leaving.
                if (is_ob && (room_id == spPlayerInfo.mRoomId) && (playerInfo.mUid != spPlayerInfo.mUid)) {
                    final int finalUid = playerInfo.mUid;
                    new Handler(Looper.getMainLooper()).post(
                            () -> MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_in_out_ob, 0, finalUid)
                    );
                }

            } else { //不是DEL
                // For add and update, unknown uids are skipped, and known players take the slot
                // from the notification.
                if (playerInfo == null)
                    continue;

                playerInfo.mRoomSlot = player.getPlayer().getSlot();

                // Only a CT_ADD for another player in the local room posts the observer-in
                // message, with argument 1.
                if ((player.getCt() == Attribute.ChangeType.CT_ADD) && (ntf.getRoomId().getRoomId() == spPlayerInfo.mRoomId)
                    && (playerInfo.mUid != spPlayerInfo.mUid)) {
                    final int finalUid = playerInfo.mUid;
                    if (spPlayerInfo.mUid != finalUid) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_in_out_ob, 1, finalUid);
                        });
                    }
                }
            }
        }
    }

    /**
     * Room creation only refreshes the room list while a Follow task is running; otherwise the
     * notification is just logged.
     */
    public static void OnCreateRoomNtf(Zone.CreateRoomNtf ntf) {
        LogG.d(TAG, "OnCreateRoomNtf " + ntf.toString());

        if (TaskManager.Instance().IsTaskRunning(TaskBase.TaskType.Follow)) {
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_refresh_room_list, null, null);
        }
    }

    public static void OnCloseRoomNtf(Zone.CloseRoomNtf ntf) {
        LogG.d(TAG, "OnCloseRoomNtf ntf:" + ntf.toString());
    }

    public static void OnChangeRoomSettingNtf(Zone.ChangeRoomSettingNtf ntf) {
        LogG.d(TAG, "OnChangeRoomSettingNtf " + ntf.toString());

        // Rooms are looked up by game, zone and room id. An unknown room ends the handler without
        // any UI message.
        RoomInfo room_info = GameInfoManager.Instance().getRoomInfo(ntf.getRoomId().getGameId(), ntf.getRoomId().getZoneId(), ntf.getRoomId().getRoomId());
        if (room_info == null)
            return;

        // Action 2 stores the new status in slot_status_ at the notified slot index. Every action,
        // including 2, is then forwarded to the UI with action and slot as arguments.
        if (ntf.getAction() == 2) {
            room_info.slot_status_[ntf.getSlot()] = ntf.getSlotStatusValue();
        }

        new Handler(Looper.getMainLooper()).post(
                () -> {
                    MessageDispatcher.Instance().SendMessage(MessageDefine.update_room_setting, ntf.getAction(), ntf.getSlot());
        });
    }


    /**
     * Player one and player two win counts go to indexes 0 and 1. The score message depends only
     * on GameUtil.IsMyRoom, not on whether room_info was found, and is sent on the calling thread
     * rather than posted.
     */
    public static void OnWinLossChangeNtf(Zone.WinLossChangeNtf ntf) {
        RoomInfo room_info = GameInfoManager.Instance().getRoomInfo(ntf.getRoomId().getGameId(), ntf.getRoomId().getZoneId(), ntf.getRoomId().getRoomId());
        if (room_info != null) {
            room_info.slot_win_loss_[0] = ntf.getP1Win();
            room_info.slot_win_loss_[1] = ntf.getP2Win();
        }

        if (GameUtil.IsMyRoom(ntf.getRoomId().getRoomId())){
            MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_show_score, ntf.getP1Win(), ntf.getP2Win());
        }
    }

    /**
     * Updates the player's slot in the local zone, then the local room's slot map and host, and
     * finally posts list, player and chat messages.
     */
    public static void OnChangeRoomSlotNtf(Zone.ChangeRoomSlotNtf ntf) {
        LogG.d(TAG, "OnChangeRoomSlotNtf ntf:" + ntf.toString());
        // When the player is not found in the local zone, the old slot counts as idle.
        int oldSlot = Attribute.RoomSlot.SLOT_IDLE_VALUE;
        GameZoneInfo zone_info = GameInfoManager.Instance().GetMyZoneInfo();
        if (zone_info != null){
            PlayerInfo playerInfo = zone_info.FindPlayer(ntf.getUid());
            if (playerInfo != null) {
                oldSlot = playerInfo.mRoomSlot.getNumber();
                playerInfo.mRoomSlot = Attribute.RoomSlot.forNumber(ntf.getSlot());
            }
        }

        // Without a local room the handler returns before posting anything, including the
        // room-list refresh.
        RoomInfo room_info = GameInfoManager.Instance().GetMyRoomInfo();
        if (room_info == null)
            return;

        final int uid = ntf.getUid();
        final int slot = ntf.getSlot();
        final int old_slot = oldSlot;

        // Only a change in the local room updates the slot-to-uid map, the host uid and the
        // platform interface.
        if (ntf.getRoomId().getRoomId() == room_info.room_id_) {
            room_info.SetSlotUid(ntf.getSlot(), ntf.getUid());
            if (ntf.getIsHost()) {
                room_info.host_uid_ = uid;
            }

            // slot_type encodes the transition. It is 0 for non-playing to non-playing, 1 for
            // entering a playing slot, 2 for leaving one and 3 for playing to playing. For
            // example, if IsPlayingSlot is true for the new slot and false for old_slot, the
            // result is 1.
            int slot_type = 0;
            if (GameUtil.IsPlayingSlot(slot)) {
                if (GameUtil.IsPlayingSlot(old_slot)) {
                    slot_type = 3;
                } else {
                    slot_type = 1;
                }
            } else {
                if (GameUtil.IsPlayingSlot(old_slot)) {
                    slot_type = 2;
                } else {
                    slot_type = 0;
                }
            }

            MobilePlatformInterface.Instance().SetRoomSlotUid(slot, uid, ntf.getIsHost(), slot_type, old_slot);
        }

        // This is posted whenever a local room exists, even when the notification is for another
        // room.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_list_update_, null, null);//刷新主枱列表

                Bundle bundle = new Bundle();
                bundle.putInt(BundleParameterDefine.user_id_, uid);
                bundle.putInt(BundleParameterDefine.slot_, slot);
                bundle.putInt(BundleParameterDefine.room_id_, ntf.getRoomId().getRoomId());
                PlayerInfoManager.Instance().GetPlayer(uid);

                MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_change_player_simple, bundle, null);

                // Slots 0 to 3 choose system text kind 3, and every other slot chooses kind 4.
                if (slot >= 0 && slot < 4 ){
                        MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_show_message, UIUtils.getChatSystemStr(true, 3, uid), null);
                } else {
                    MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_show_message, UIUtils.getChatSystemStr(true, 4, uid), null);
                }
            }
        });

    }


    /**
     * Forwards the game status to the platform interface only while a local room exists.
     */
    public static void OnChangeRoomGameStatusNtf(Zone.ChangeRoomGameStatusNtf ntf) {
        LogG.d(TAG, "OnChangeRoomGameStatusNtf " + ntf.toString());

        if (GameInfoManager.Instance().GetMyRoomInfo() != null) {
            MobilePlatformInterface.Instance().SetGameStatus(ntf.getSlot(), ntf.getUid(), ntf.getPlayType(), ntf.getJoinType(), ntf.getNetPlayType(), ntf.getIsHost());
        }
    }

    public static void OnUploadRoomSnapShotNtf(Zone.UploadRoomSnapShotNtf ntf) {
        LogG.d(TAG, "OnUploadRoomSnapShotNtf " + ntf.toString());
        PlayerInfo localPlayerInfo = PlayerInfoManager.Instance().mLocalPlayerInfo;
        // A replay is fetched only for upload type 1 from another player while the local player is
        // playing. The GetRoomSnapShotReplay object is created with flags true, false, true, and
        // no reference to it is kept.
        if (ntf.getUploadType() == 1 && ntf.getUploaderUid() != localPlayerInfo.mUid && localPlayerInfo.IsPlaying()) {
            new NetworkHttpGRoom.GetRoomSnapShotReplay(true, false, true);
        }
    }

}
