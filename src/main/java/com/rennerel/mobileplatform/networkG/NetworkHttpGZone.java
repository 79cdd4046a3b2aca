/*
 * Sends the client's zone requests as protobuf messages over HTTP: room list, player list,
 * entering and leaving a room, and starting or stopping quick matching. Each request is a nested
 * class that builds and sends its message when constructed (EnterRoom through requestEnterRoom)
 * and handles the reply in a callback, and each message carries the global uid and token. The
 * shared NetworkHttpG in the static mNetwork sends them, so Initialize must run before any request
 * is made. Successful replies update the player, zone, room and platform state and notify the UI
 * through MessageDispatcher. A processed player-list reply chains into a room-list query, and an
 * exception inside any request's or reply's try block posts return_to_login to the main thread.
 */
package com.rennerel.mobileplatform.networkG;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.GamePlayManager;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.gameinfo.RoomInfo;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.logic.GameLogic;
import com.rennerel.mobileplatform.logic.TaskFollow;
import com.rennerel.mobileplatform.logic.TaskManager;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.protobufG.Attribute;
import com.rennerel.mobileplatform.protobufG.Common;
import com.rennerel.mobileplatform.protobufG.ErrorCode;
import com.rennerel.mobileplatform.protobufG.Game;
import com.rennerel.mobileplatform.protobufG.Zone;

import java.util.function.Consumer;

public class NetworkHttpGZone {
    private final static String TAG = "NetworkHttpGZone";
    private static  NetworkHttpGZone instance_;
    /**
     * Every nested request class reads this field. It stays null until Initialize runs, and a
     * request built before then throws inside its try block, which ends in return_to_login.
     */
    private static NetworkHttpG mNetwork;

    /**
     * Call this once on the singleton before creating any request below. It is an instance method,
     * but it fills the static field that every nested class reads.
     */
    public void Initialize() {
        mNetwork = NetworkHttpG.Instance();
    }

    /**
     * Creates the single instance on first call. Initialize still has to be called on it
     * separately.
     */
    public static NetworkHttpGZone Instance() {
        if(instance_ == null) {
            instance_ = new NetworkHttpGZone();
        }
        return  instance_;
    }

    // ---------- Zone Client to Server ----------------
    public static class QueryZoneRoomList implements IHttpCallbackG
    {
        /**
         * Constructing the object is the whole call. It fills the message from the global uid and
         * token and passes itself to HttpTaskG as the callback, so callers only write new
         * QueryZoneRoomList() and the reply comes back in OnResult.
         */
        public QueryZoneRoomList() {
            try {
                LogG.d(TAG, "QueryZoneRoomList");
                Zone.QueryZoneRoomListCMsg.Builder msg_builder = Zone.QueryZoneRoomListCMsg.newBuilder();
                msg_builder.setUid(MPGlobalData.mUid);
                msg_builder.setGameToken(MPGlobalData.mToken);
                new HttpTaskG(mNetwork.mContext, 2, this, true).execute(mNetwork.BuildMsg((short) 1025, msg_builder));
            }catch (final Exception e) {
                e.printStackTrace();

                // The dispatch is posted to the main looper, so return_to_login runs on the UI
                // thread whichever thread built the request.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
                    }
                });
            }

        }
        @Override
        public void OnResult(int http_result, String result) {
            LogG.d(TAG, "QueryZoneRoomList result " + http_result + " " + result);
            // A reply is parsed only when the HTTP task reports success and a body exists. A
            // transport failure or a null body goes to the generic network error in the else
            // branch.
            if (http_result == HttpTaskG.HTTP_REQ_SUCCESS && result != null) {
                try {
                    // NetworkHttpG first turns the body string back into raw bytes, and then the
                    // bytes are parsed as the reply. If either step throws, control lands in the
                    // catch and the app returns to login.
                    byte[] res_arry = mNetwork.DecodeHttpMsg(result);
                    Zone.QueryZoneRoomListSMsg msg = Zone.QueryZoneRoomListSMsg.parseFrom(res_arry);

                    // A server error code is shown through HandleErr, and the cached room list is
                    // left as it was.
                    if(msg.getRet() != ErrorCode.Err.SUCCESS) {
                        NetworkHttpG.Instance().HandleErr(msg.getRet().getNumber(), "", 0, msg.getErrStr(), false);
                        return;
                    }

                    PlayerInfo myInfo = PlayerInfoManager.Instance().mLocalPlayerInfo;
                    // Rooms are stored under the zone the local player is in right now, so mGameId
                    // and mZoneId must already be set. If that zone isn't known locally, the reply
                    // is dropped and the UI gets no update message.
                    GameZoneInfo zone_info = GameInfoManager.Instance().GetZoneInfo(myInfo.mGameId, myInfo.mZoneId);
                    if(zone_info == null) { return; }

                    // The list is replaced, not merged. rooms_ is cleared and then AddRoom is
                    // called once for each entry in the reply, so a room missing from the reply no
                    // longer appears locally. For example, a reply with 3 rooms leads to 3 AddRoom
                    // calls on an empty list.
                    zone_info.rooms_.clear();
                    for(int i=0; i < msg.getRoomListCount(); ++i) {
                        Zone.RoomInfo roomInfo = msg.getRoomList(i);
                        RoomInfo room = new RoomInfo();
                        // The new RoomInfo is filled from the server's entry and is given its
                        // owning zone before it is added.
                        room.OnUpdate(roomInfo,zone_info);
                        zone_info.AddRoom(room);
                   }
                    // Listeners are notified once, after every room in the reply has been added.
                    MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_list_update_, null, null);

                    // The local tournament score is shown as a system chat line only when both the
                    // tournament-zone flag and the tournament test config flag are set.
                    if(MPGlobalData.isInTournamentZone && MPGlobalData.cfgTournamentTest){
                        GameLogic.AddSystemChat("当前竞技分"+PlayerInfoManager.Instance().mLocalPlayerInfo.mTournamentScore);
                    }

                }
                catch (final Exception e) {
                    e.printStackTrace();

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
                        }
                    });
                }
            } else {
                // HandleErr gets the localized network_error string here, not a server code.
                NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error), false);
            }
        }
    }

    public static class QueryZonePlayerList implements IHttpCallbackG
    {
        /**
         * Follows the same request pattern as QueryZoneRoomList. A processed reply then starts a
         * room-list query, so creating this object refreshes both lists in that order.
         */
        public QueryZonePlayerList() {
            try {
                LogG.d(TAG, "QueryZonePlayerList "+MPGlobalData.mUid+":"+MPGlobalData.mToken);
                Zone.QueryZonePlayerListCMsg.Builder msg_builder = Zone.QueryZonePlayerListCMsg.newBuilder();
                msg_builder.setUid(MPGlobalData.mUid);
                msg_builder.setGameToken(MPGlobalData.mToken);
                new HttpTaskG(mNetwork.mContext, 2, this, true).execute(mNetwork.BuildMsg((short) 1024, msg_builder));
            }catch (final Exception e) {
                e.printStackTrace();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
                    }
                });
            }
        }
        @Override
        public void OnResult(int http_result, String result) {
            LogG.d(TAG, "QueryZonePlayerList result " + http_result + " " + result);
            if (http_result == HttpTaskG.HTTP_REQ_SUCCESS && result != null) {
                try {
                    byte[] res_arry = mNetwork.DecodeHttpMsg(result);
                    Zone.QueryZonePlayerListSMsg msg = Zone.QueryZonePlayerListSMsg.parseFrom(res_arry);

                    // HandleErr runs first for any error code. After that, NOT_IN_ZONE means the
                    // local player is no longer in a zone, and every other code also reports a
                    // failed query.
                    if(msg.getRet() != ErrorCode.Err.SUCCESS) {
                        NetworkHttpG.Instance().HandleErr(msg.getRet().getNumber(), "", 0, msg.getErrStr(), false);
                        // leave_zone is posted to the main thread, but the game and zone ids are
                        // cleared right away on this thread. So both are already 0 by the time the
                        // UI handles leave_zone.
                        if (msg.getRet() == ErrorCode.Err.NOT_IN_ZONE) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    MessageDispatcher.Instance().SendMessage(MessageDefine.leave_zone, null, null);
                                }
                            });
                            PlayerInfoManager.Instance().mLocalPlayerInfo.mGameId = 0;
                            PlayerInfoManager.Instance().mLocalPlayerInfo.mZoneId = 0;
                        } else {
                            // Other codes send api_prop_query_fail and then a second, generic
                            // network error through HandleErr.
                            MessageDispatcher.Instance().SendMessage(MessageDefine.api_prop_query_fail, null, null);
                            NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error), false);
                        }
                        // No room-list query follows an error reply.
                        return;
                    }

                    // The local player's console, game and zone ids are read once and written onto
                    // every listed player. As a result, each player in the reply is recorded as
                    // being in the local player's zone.
                    PlayerInfo myInfo = PlayerInfoManager.Instance().mLocalPlayerInfo;
                    int my_console_id = myInfo.mConsoleId;
                    int my_game_id = myInfo.mGameId;
                    int my_zone_id = myInfo.mZoneId;
                    GameZoneInfo zone_info = GameInfoManager.Instance().GetZoneInfo(my_game_id, my_zone_id);
                    // If the zone isn't known locally, the listed players are not stored, but the
                    // room-list query after this block still runs.
                    if (zone_info != null) {

                        for (int i = 0; i < msg.getPlayerListCount(); ++i) {
                            Game.PlayerInfo sinfo = msg.getPlayerList(i);
                            // Players are looked up by uid and created only when missing. A player
                            // seen before keeps the same PlayerInfo object and is updated in
                            // place.
                            PlayerInfo pinfo = PlayerInfoManager.Instance().GetPlayer(sinfo.getUid());
                            if (pinfo == null) {
                                pinfo = new PlayerInfo(sinfo.getUid());
                                PlayerInfoManager.Instance().AddPlayer(pinfo);
                            }
                            pinfo.SetInfo(my_console_id, my_game_id, my_zone_id, sinfo.getBase(), sinfo.getTournament());

                            Game.RoomPlayerOne net_room_info = sinfo.getRoomInfo();
                            if (net_room_info != null) {
                                // The slot comes from the player's room entry in the reply.
                                pinfo.mRoomSlot = net_room_info.getSlot();
                            }
                            // Each player is added to the zone only after its info and slot have
                            // been set.
                            zone_info.AddPlayer(pinfo);
                        }
                    }

                    // 本区域则查询房间列表

                    new QueryZoneRoomList();
                }
                catch (final Exception e) {
                    e.printStackTrace();

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
                        }
                    });
                }
            } else {
                // A transport failure reports api_prop_query_fail as well as the network error,
                // which the room-list query does not do.
                MessageDispatcher.Instance().SendMessage(MessageDefine.api_prop_query_fail, null, null);
                NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error), false);
            }
        }
    }
    /**
     * Has two entry paths. The Bundle constructor sends a request with itself as callback and runs
     * the full flow, including the enter_room_success message. reEnterRoom, on an object made with
     * the empty constructor, uses an inline callback that skips that message and reports the
     * outcome to a Consumer.
     */
    public static class EnterRoom implements IHttpCallbackG
    {

        /**
         * Sends nothing. It exists so that reEnterRoom or requestEnterRoom can be called with a
         * callback the caller chooses.
         */
        public EnterRoom(){

        }

        //重新进入房间
        public void reEnterRoom( int roomId,String passWord,Consumer<Boolean> consumer){
            // Asks to enter roomId as a non-create request with just_get_room_id set and version,
            // difficulty and rule passed as 0. If the TCP check fails or building the message
            // throws, nothing is sent and the consumer is never called.
            requestEnterRoom(roomId,false,true, passWord,0,0,0, new IHttpCallbackG() {
                @Override
                public void OnResult(int http_result , String result) {
                   // Passing true makes defaultCallback skip enter_room_success while still
                   // applying all other room state.
                   boolean isSuccess =  defaultCallback(http_result, result,true);

                   // The consumer gets true only after the room has been fully applied. It gets
                   // false for error codes, the room-found and room-not-found redirects, parse
                   // failures and transport failures.
                   consumer.accept(isSuccess);
                }
            });
        }

        /**
         * All seven values come from the Bundle. A missing key yields 0, false or null, and a null
         * password is turned into an empty one in requestEnterRoom.
         */
        public EnterRoom(final Bundle bundle) {
            requestEnterRoom(
                    bundle.getInt(BundleParameterDefine.room_id_),
                    bundle.getBoolean(BundleParameterDefine.is_create_room_),
                    bundle.getBoolean(BundleParameterDefine.just_get_room_id_),
                    bundle.getString(BundleParameterDefine.password_),
                    bundle.getInt(BundleParameterDefine.version_id_),
                    bundle.getInt(BundleParameterDefine.difficult_id_),
                    bundle.getInt(BundleParameterDefine.rule_id_),
                    this);
        }
        /**
         * Sends the enter-room message, and the reply goes to callbackG. A room id of 0 makes the
         * request also carry a new room configuration built from the version, difficulty and rule
         * ids.
         */
        public void requestEnterRoom(  int _room_id, final boolean is_create, boolean just_get_room_id, String password,int version_id,int difficult_id,int rule_id,IHttpCallbackG callbackG){
            // A null password becomes an empty string, because a protobuf setter rejects null. An
            // empty password also leaves a new room without a password.
            if(password == null) {
                password = "";
            }

            // When the TCP link is down, the request is refused. No HTTP call is made and
            // callbackG is never called, and on the main thread the UI gets an error string and is
            // sent back to login.
            if(!NetworkTcpG.Instance().IsTcpConnect()) {

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("NetworkTcpG","TCP not connected, need relogin");
                        MessageDispatcher.Instance().SendMessage(MessageDefine.show_error_str, "network error, need relogin", null);
                        MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
                    }
                });

                return;
            }

            try {
                final int room_id = _room_id;
                LogG.d(TAG, "EnterRoom "+room_id);

                Zone.EnterRoomCMsg.Builder msg_builder = Zone.EnterRoomCMsg.newBuilder();
                msg_builder.setUid(MPGlobalData.mUid);
                msg_builder.setGameToken(MPGlobalData.mToken);
                msg_builder.setRoomId(room_id);
                msg_builder.setIsCreate(is_create);
                msg_builder.setJustGetRoomId(just_get_room_id);
                msg_builder.setEnterPass(password);
                // Only a request for room 0 carries a RoomCfgInfo. For an existing room, the
                // version, difficulty and rule arguments are not sent.
                if(room_id == 0) {

                    Zone.RoomCfgInfo.Builder cfg = Zone.RoomCfgInfo.newBuilder();
                    cfg.setVersionId(version_id);
                    cfg.setDifficultId(difficult_id);
                    cfg.setRuleId(rule_id);
                    // Every new room built here allows observers and chat and gets the fixed name
                    // set below.
                    cfg.setObStatus(Attribute.ObStatus.OS_ENABLE);
                    cfg.setChatStatus(Attribute.ChatStatus.ChatStatus_ENABLE);
                    String title = "大家一起玩";
                    cfg.setRoomName(title);

                    // 是否使用私密房间密码
                    if(password.length() > 0) {
                        // With a non-empty password, the config is marked as having a password and
                        // stores it as well. With an empty password, those two config fields stay
                        // unset, but the entry password is still sent as the empty string.
                        cfg.setHasPassword(true);
                        cfg.setPassword(password);
                    }

                    msg_builder.setCfg(cfg);
                }

                // callbackG is this object on the Bundle path and the inline callback on the
                // reEnterRoom path.
                new HttpTaskG(mNetwork.mContext, 2, callbackG, true).execute(mNetwork.BuildMsg((short) 1026, msg_builder));
            } catch (final Exception e) {
                e.printStackTrace();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
                    }
                });
            }
        }

        @Override
        public void OnResult(int http_result, String result) {
            defaultCallback(http_result,result,false);
        }

        /**
         * Returns true only when the room was entered and the local state, forward servers and
         * slot uids were all set up. Every other outcome returns false, including transport
         * failure and a caught exception.
         */
        public boolean defaultCallback(int http_result, String result,boolean reenterRoom) {
            LogG.d(TAG, "EnterRoom result " + http_result + " " + result+"\n reenterRoom:  "+reenterRoom);
            if (http_result == HttpTaskG.HTTP_REQ_SUCCESS && result != null) {
                try {

                    byte[] res_arry = mNetwork.DecodeHttpMsg(result);
                    Zone.EnterRoomSMsg msg = Zone.EnterRoomSMsg.parseFrom(res_arry);
                    PlayerInfo myInfo = PlayerInfoManager.Instance().mLocalPlayerInfo;

                    // ROOM_IS_FOUND is not handled as an error. A TaskFollow is queued with the
                    // local player's console, game and zone ids plus the room id and slot from the
                    // reply, and the call returns without entering the room.
                    if (msg.getRet() == ErrorCode.Err.ROOM_IS_FOUND) {
                        TaskFollow task = new TaskFollow(
                                myInfo.mConsoleId, myInfo.mGameId, myInfo.mZoneId,
                                msg.getRoom().getId(), false, true,msg.getSlot().getNumber()
                        );
                        TaskManager.Instance().AddTask(task,true);
                        return false;
                    }
                    else if(msg.getRet() == ErrorCode.Err.ROOM_NOT_FOUND){
                        // ROOM_NOT_FOUND asks the UI to open room creation instead of showing an
                        // error.
                        MessageDispatcher.Instance().SendMessage(MessageDefine.ui_click_create_room,null,null);
                        return false;
                    }
                    else if(msg.getRet() != ErrorCode.Err.SUCCESS) {
                        // Any other non-success code is shown under the OnEnterRoomSMsg tag, and
                        // no local state changes.
                        NetworkHttpG.Instance().HandleErr(msg.getRet().getNumber(), "OnEnterRoomSMsg", 0, msg.getErrStr(), false);
                        return false;
                    }

                    Zone.RoomInfo room_info_net =  msg.getRoom();
                    if(room_info_net == null) {
                        LogG.w(TAG, "EnterRoom unexpected");
                        return false;
                    }
                    // From here on, the room id, version, difficulty and slot are taken from the
                    // server's reply, so they match the room the server placed the player in.
                    MPGlobalData.mMyWaitingLineNum = -1;
                    myInfo.mRoomId = room_info_net.getId();
                    myInfo.version_id_=room_info_net.getCfg().getVersionId();
                    myInfo.difficult_id_=room_info_net.getCfg().getDifficultId();
                    myInfo.mRoomSlot = msg.getSlot();

                    Zone.AchievementInfo myAchievementInfo = room_info_net.getAchievement();
                    if(myAchievementInfo!=null){
                        GamePlayManager.Instance().SetMyGameAchievement(myAchievementInfo);
                    }

                    // GamePlayManager gets the local slot number and uid before any UI message
                    // goes out.
                    GamePlayManager.Instance().SetMyRoomInfo(myInfo.mRoomSlot.getNumber(), myInfo.mUid);
                    // Only a first entry sends enter_room_success, with game, zone, config, room
                    // id and slot in a Bundle. A re-entry sends no UI message here.
                    if(!reenterRoom){
                        // 进入房间
                        Bundle enter_room_bundle = new Bundle();
                        enter_room_bundle.putInt(BundleParameterDefine.game_id_, myInfo.mGameId);
                        // The zone id is passed under the game_server_id_ key.
                        enter_room_bundle.putInt(BundleParameterDefine.game_server_id_, myInfo.mZoneId);
                        enter_room_bundle.putInt(BundleParameterDefine.version_id_, room_info_net.getCfg().getVersionId());
                        enter_room_bundle.putInt(BundleParameterDefine.difficult_id_, room_info_net.getCfg().getDifficultId());
                        enter_room_bundle.putInt(BundleParameterDefine.rule_id_, room_info_net.getCfg().getRuleId());
                        enter_room_bundle.putInt(BundleParameterDefine.room_id_, room_info_net.getId());
                        enter_room_bundle.putInt(BundleParameterDefine.slot_, myInfo.mRoomSlot.getNumber());
                        MessageDispatcher.Instance().SendMessage(MessageDefine.enter_room_success, enter_room_bundle, null);
                    }

                    // 刷新房间信息
                    RoomInfo room_info = GameInfoManager.Instance().GetMyRoomInfo();
                    // A room GameInfoManager already knows is refreshed in place, with a null
                    // zone. If neither that room nor the local zone is known, the reply's room is
                    // not stored anywhere.
                    if(room_info != null) {
                        room_info.OnUpdate(room_info_net, null);
                    } else if(GameInfoManager.Instance().GetMyZoneInfo() != null) {
                        // A room just created is in no room list yet: the reply's room joins the zone's.
                        room_info = new RoomInfo();
                        room_info.OnUpdate(room_info_net, GameInfoManager.Instance().GetMyZoneInfo());
                        GameInfoManager.Instance().GetMyZoneInfo().AddRoom(room_info);
                    }

                    // 接入转发服务
                    MobilePlatformInterface mpi = MobilePlatformInterface.Instance();
                    // Forward servers from any previous room are dropped before the new ones are
                    // added, and connecting then starts once for the whole list.
                    mpi.ClearNetwork();
                    for(int i=0; i < room_info_net.getForwardListCount(); ++i) {
                        Game.ForwardServerOne one = room_info_net.getForwardList(i);
                        int ip = 0;
                        if(MPGlobalData.line == 0) {
                            ip = one.getIp();
                        } else  if(MPGlobalData.line == 1) {
                            ip = one.getIp2();
                        } else  if(MPGlobalData.line == 2) {
                            ip = one.getIp3();
                        }
                        mpi.AddForwardServer(one.getServerGroup(), ip, one.getPortUdp());
                    }
                    mpi.BeginConnectForwardServers();

                    // 设置Uid
                    MobilePlatformInterface.Instance().ClearRoomSlotUid();
                    // The slot-to-uid table is cleared and rebuilt from the reply's player list,
                    // including which player is host. The last two arguments are the same fixed
                    // values for every player.
                    for(int j=0; j < room_info_net.getPlayerListCount(); ++j) {
                        Game.RoomPlayerOne one = room_info_net.getPlayerList(j);
                        MobilePlatformInterface.Instance().SetRoomSlotUid(one.getSlotValue(), one.getUid(), one.getIsHost(),0,200);
                    }
                    // Room status 1 is reported only after the servers and slots are in place.
                    // LeaveRoom reports 2.
                    MobilePlatformInterface.Instance().OnRoomStatusChange(1);
                    return true;
                }
                catch (final Exception e) {
                    e.printStackTrace();

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
                        }
                    });
                }
            } else {
                NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error), false);
            }
            // A transport failure or a caught exception ends here with false, so a reEnterRoom
            // consumer still learns that the call failed.
            return false;
        }
    }

    public static class LeaveRoom implements IHttpCallbackG
    {
        public LeaveRoom() {
            try {
                LogG.d(TAG, "LeaveRoom");
                // With no room id, no request is sent and OnResult never runs.
                if(PlayerInfoManager.Instance().mLocalPlayerInfo.mRoomId == 0) {
                    return;
                }

                Zone.LeaveRoomCMsg.Builder msg_builder = Zone.LeaveRoomCMsg.newBuilder();
                msg_builder.setUid(MPGlobalData.mUid);
                msg_builder.setGameToken(MPGlobalData.mToken);
                new HttpTaskG(mNetwork.mContext, 2, this, true).execute(mNetwork.BuildMsg((short) 1027, msg_builder));
            }catch (final Exception e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
                    }
                });
            }
        }

        @Override
        public void OnResult(int http_result, String result) {
            LogG.d(TAG, "LeaveRoom result " + http_result + " " + result);
            if (http_result == HttpTaskG.HTTP_REQ_SUCCESS && result != null) {
                try {
                    byte[] res_arry = mNetwork.DecodeHttpMsg(result);

                    // Leaving uses the generic BaseSMsg reply, which holds only a code and error
                    // text.
                    Common.BaseSMsg msg = Common.BaseSMsg.parseFrom(res_arry);
                    if(msg.getRet() != ErrorCode.Err.SUCCESS) {
                        NetworkHttpG.Instance().HandleErr(msg.getRet().getNumber(), "LeaveRoomAck", 0, msg.getErrStr(), false);
                        return;
                    }

                    // Local room state is cleared only after the server confirms. On an error code
                    // or transport failure, the player still counts as being in the room.
                    PlayerInfo myInfo = PlayerInfoManager.Instance().mLocalPlayerInfo;
                    myInfo.mRoomId = 0;
                    myInfo.mRoomSlot = Attribute.RoomSlot.SLOT_UNDEFINED;
                    // GamePlayManager is given the number of SLOT_UNDEFINED as the local slot.
                    GamePlayManager.Instance().SetMyRoomInfo(myInfo.mRoomSlot.getNumber(),myInfo.mUid);

                    // 报告UI
                    MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_leave_player, null, null);

                    // Room status 2 is reported after the UI message, as the counterpart to the 1
                    // sent on entering a room.
                    MobilePlatformInterface.Instance().OnRoomStatusChange(2);
                }
                catch (final Exception e) {
                    e.printStackTrace();

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
                        }
                    });
                }
            } else {
                NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error), false);
            }
        }
    }

    public static class QuickGame implements IHttpCallbackG
    {
        /**
         * Holds the action that was sent, so OnResult knows what the reply confirms. It is set
         * before the request goes out.
         */
        private int mAction = 0;
        /**
         * The action is sent as given. On success, only 1 and 2 change local state, and any other
         * value is just logged.
         */
        public QuickGame(int action) {
            try {
                LogG.d(TAG, "QuickGame action:"+action);
                Zone.QuickGameCMsg.Builder msg_builder = Zone.QuickGameCMsg.newBuilder();
                msg_builder.setUid(MPGlobalData.mUid);
                msg_builder.setGameToken(MPGlobalData.mToken);
                mAction = action;
                msg_builder.setAction(action);
                new HttpTaskG(mNetwork.mContext, 2, this, true).execute(mNetwork.BuildMsg((short) 1072, msg_builder));
            }catch (final Exception e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
                    }
                });
            }

        }
        @Override
        public void OnResult(int http_result, String result) {
            LogG.d(TAG, "QuickGame result " + http_result + " " + result);
            if (http_result == HttpTaskG.HTTP_REQ_SUCCESS && result != null) {
                try {
                    byte[] res_arry = mNetwork.DecodeHttpMsg(result);

                    Zone.QuickGameSMsg msg = Zone.QuickGameSMsg.parseFrom(res_arry);
                    LogG.d(TAG, "QuickGame rsp"+msg.toString());

                    // On an error code, the quick-game flag keeps its old value.
                    if(msg.getRet() != ErrorCode.Err.SUCCESS) {
                        NetworkHttpG.Instance().HandleErr(msg.getRet().getNumber(), "OnQuickGameSMsg", 0, msg.getErrStr(), false);
                        return;
                    }

                    //开始匹配
                    if(mAction==1){
                        // Confirmed action 1 sets the quick-game flag and adds a system chat line.
                        LogG.d("roomlistactivity", "QuickGame rs 1");
                        MPGlobalData.SetIsInQuickGame(true);
                        GameLogic.AddSystemChat("开始匹配");
                    } //中止匹配
                    else if(mAction==2){
                        // Confirmed action 2 clears the flag and adds its own chat line.
                        LogG.d("roomlistactivity", "QuickGame rs 2");
                        MPGlobalData.SetIsInQuickGame(false);
                        GameLogic.AddSystemChat("中止匹配");
                    }

                }
                catch (final Exception e) {
                    e.printStackTrace();

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
                        }
                    });
                }
            } else {
                NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error), false);
            }
        }
    }
}
