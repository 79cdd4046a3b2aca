/*
 * Routes incoming protocol messages, arriving as one string of '|'-separated JSON objects, to
 * handler objects chosen by each object's CmdId. Handlers are the public static nested classes
 * below; MsgRegister finds them by reflection, maps each simple name to an id through
 * ProtocolDefine.GetID and stores one instance per id in handlers_, so Initialize must run on the
 * singleton before OnGetMsg can dispatch anything. Each handler parses its JSON, treats a non-zero
 * Result as an error, and otherwise updates the local PlayerInfo or posts messages through
 * MessageDispatcher. Several handlers act only when the message's game, zone and room match the
 * local player that PROTOSUB_IM_BASICINFO installs.
 */
package com.rennerel.mobileplatform.networkHttp;

import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Base64;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.config.RoomNetGlobalData;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.netowrk.NetworkClient;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.netowrk.ProtocolDefine;
import com.rennerel.mobileplatform.utils.ClassUtils;
import com.rennerel.mobileplatform.utils.NetworkUtils;
import com.rennerel.mobileplatform.utils.UIUtils;

import java.lang.reflect.Modifier;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkGetMsgHandler
{

    /**
     * Creates the single shared instance on the first call; later calls return the same object.
     */
    public static NetworkGetMsgHandler Instance()
    {
        if (instance_ == null)
        {
            instance_ = new NetworkGetMsgHandler();
        }
        return instance_;
    }


    public void Initialize()
    {

        // Calling this again builds fresh handler instances and replaces the existing map entries
        // id by id.
        MsgRegister();

    }


    /**
     * One handler per protocol id; a second class mapping to the same id replaces the first in the
     * map.
     */
    HashMap<Integer, IHttpCallback> handlers_ = new HashMap<Integer, IHttpCallback>();

    // 注册消息处理接口
    public void MsgRegister()
    {
        Integer id = 0;
        // getClasses returns public member classes, including inherited ones; the mask test keeps
        // only classes with both PUBLIC and STATIC set, so e.g. a public non-static inner class,
        // having only PUBLIC, is skipped.
        for (Class cls : getClass().getClasses())
        {
            // static && public
            if ((cls.getModifiers() & (Modifier.PUBLIC | Modifier.STATIC)) != (Modifier.PUBLIC | Modifier.STATIC))
                continue;

            // GetID returns null for a name with no protocol id; such classes are logged below and
            // never receive messages.
            id = ProtocolDefine.GetID(cls.getSimpleName());
            if (id != null)
            {
                // The created object must implement IHttpCallback, otherwise the cast throws
                // ClassCastException and registration stops at that class.
                IHttpCallback handler = (IHttpCallback) ClassUtils.CreateInstance(cls);
                handlers_.put(id, handler);
            }
            else
            {
                LogG.d(getClass().getSimpleName(), String.format("Unknown packet handler:%s", cls.getSimpleName()));
            }
        }
    }

    /**
     * 收到协议包的处理
     *
     * @param msg 包数据
     */
    public void OnGetMsg(String msg)
    {
        LogG.d("NetworkGetMsgHandler0",msg);
        // The bar is escaped because split takes a regex; e.g. "{A}|{B}" gives two elements, and
        // trailing empty pieces are dropped by split.
        String[] needprintElemento = msg.split("\\|");
        needprintElemento
                = NetworkUtils.ProcessRecvMsg(needprintElemento);
        for (int i=0;i<needprintElemento.length;i++){
        LogG.d("NetworkGetMsgHandler1",needprintElemento.length+" "+needprintElemento[i]);
        // 解析包结构
        try
        {
            // Each element is parsed on its own; a malformed one throws JSONException, which is
            // printed, and the loop carries on with the next element.
            final JSONObject json = new JSONObject(needprintElemento[i]);
            // optInt yields 0 when CmdId is missing or not numeric, so such a message is looked up
            // under id 0.
            int msg_id = json.optInt("CmdId");
            IHttpCallback handler = handlers_.get(msg_id);
            if (handler != null)
            {
                // Type 0 marks a pushed message, as opposed to 1 from HttpTask; the handler gets
                // this single element, not the whole batch.
                handler.OnResult(0, needprintElemento[i]);
            }
            else
            {
                LogG.d("NetworkGetMsgHandler", "OnGetMsg unhandle msg " + msg_id);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }}
    }

    /**
     * Posts the Announce text, formatted by UIUtils.getAnnounce, as a room message.
     */
    public static class WEB_GM_CMD_ANNOUS implements IHttpCallback
    {

        @Override
        public void OnResult(int type, String result)
        {
            LogG.d("NetworkGetMsgHandler", "WEB_GM_CMD_ANNOUS " + type + " " + result);
            // A null result is ignored; every handler below makes the same check first.
            if (result == null)
            {
                return;
            }
            try
            {
                JSONObject json = new JSONObject(result);
                // optInt defaults to 0, so a message without Result counts as success; any other
                // value sends errStr to NetworkHttp.HandleErr and stops, and most handlers below
                // follow this rule.
                int Result = json.optInt("Result");
                if (Result != 0)
                {
                    String errStr = json.optString("errStr");
                    NetworkHttp.Instance().HandleErr(errStr, true);
                    return;
                }
                int notice_type = json.optInt("Type");
                String notice_text = json.optString("Announce");
                MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_show_message, UIUtils.getAnnounce(notice_text), null);

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Announces a player joining a running game mid-way, for the room the local player is in.
     */
    public static class TVG_MIDWAYJOIN_GAME_BROADCAST implements IHttpCallback
    {

        @Override
        public void OnResult(int type, String result)
        {
            LogG.d("MIDWAYJOIN", "TVG_MIDWAYJOIN_GAME_BROADCAST " + type + " " + result);
            if (result == null)
            {
                return;
            }
            try
            {
                JSONObject json = new JSONObject(result);
                int Result = json.optInt("Result");
                if (Result != 0)
                {
                    String errStr = json.optString("errStr");
                    NetworkHttp.Instance().HandleErr(errStr, true);
                    return;
                }
                int src_uid = json.optInt("SrcUid");
                int console_id = json.optInt("ConsoleId");
                int game_id = json.optInt("GameId");
                int server_id = json.optInt("ServerId");
                int room_id = json.optInt("RoomId");
                int entity_id = json.optInt("EntityId");
                int join_type = json.optInt("Type");
                int num = json.optInt("Num");
                int old_slot = json.optInt("OldSlot");
                int room_slot = json.optInt("RoomSlot");
                int ob_slot = json.optInt("ObSlot");
                int num_in_game = json.optInt("NumInGame");
                int sub_type = json.optInt("SubType");
                int wait_num = json.optInt("WaitNum");

                // The bundle carries the sender uid, previous slot and new room slot for the
                // data_room_change_player listener.
                BaseBundle bundle = new Bundle();
                bundle.putInt(BundleParameterDefine.user_id_, src_uid);
                bundle.putInt(BundleParameterDefine.old_slot_, old_slot);
                bundle.putInt(BundleParameterDefine.slot_, room_slot);

                PlayerInfo local_player_info = PlayerInfoManager.Instance().mLocalPlayerInfo;
                PlayerInfoManager.Instance().GetPlayer(src_uid);
                LogG.v("MIDWAYJOIN", "slot is 0.1");
                // Acts only when console, ServerId (compared with mZoneId), game and room all
                // match the local player; otherwise the broadcast is dropped.
                if (local_player_info.mConsoleId == console_id && local_player_info.mZoneId == server_id
                        && local_player_info.mGameId == game_id && local_player_info.mRoomId == room_id)
                {
                    LogG.v("MIDWAYJOIN", "slot is 0.2");
                    LogG.v("MIDWAYJOIN", "type is " + type);
                    // Playing or auto-joining shows system text 3 and sends change_player with 1;
                    // observing with SubType 1 shows text 4 and sends 0; any other combination
                    // does nothing, e.g. MIDWAY_OBSERVE with SubType 2 changes no player.
                    if (join_type == RoomNetGlobalData.MIDWAY_PLAY || join_type == RoomNetGlobalData.MIDWAY_AUTOJOIN)
                    {
                        LogG.v("MIDWAYJOIN", "slot is 1");
                        MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_show_message, UIUtils.getChatSystemStr(true, 3, src_uid), null);
                        MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_change_player, bundle, 1);
                    }
                    else if (join_type == RoomNetGlobalData.MIDWAY_OBSERVE && sub_type == 1)
                    {
                        LogG.v("MIDWAYJOIN", "slot is 2");
                        MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_show_message, UIUtils.getChatSystemStr(true, 4, src_uid), null);
                        MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_change_player, bundle, 0);
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Clears the local player's room when the server resets that room.
     */
    public static class PROTOSUB_LOBBY_ROOM_RESET implements IHttpCallback
    {

        @Override
        public void OnResult(int type, String result)
        {
            LogG.d("NetworkGetMsgHandler", "PROTOSUB_LOBBY_ROOM_RESET " + type + " " + result);
            if (result == null)
            {
                return;
            }
            try
            {
                JSONObject json = new JSONObject(result);
                int Result = json.optInt("Result");
                if (Result != 0)
                {
                    String errStr = json.optString("errStr");
                    NetworkHttp.Instance().HandleErr(errStr, true);
                    return;
                }
                int console_id = json.optInt("ConsoleId");
                int game_id = json.optInt("GameId");
                int server_id = json.optInt("ServerId");
                int room_id = json.optInt("RoomId");
                int entity_id = json.optInt("EntityId");
                PlayerInfo local_player_info = PlayerInfoManager.Instance().mLocalPlayerInfo;
                // This match ignores ConsoleId, unlike the mid-way join check; game, zone and room
                // must all be equal.
                if (local_player_info.mGameId == game_id && local_player_info.mZoneId == server_id && local_player_info.mRoomId == room_id)
                {
                    // Zeroing mRoomId makes later room-filtered messages for that room stop
                    // matching the local player.
                    local_player_info.mRoomId = 0;
                    // The handler object itself is passed as the message argument.
                    MessageDispatcher.Instance().SendMessage(MessageDefine.ui_room_reset, this, null);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Forwards running win counts for the room the local player is in.
     */
    public static class TVG_WIN_LOSS_UPLOAD_NTF implements IHttpCallback
    {

        @Override
        public void OnResult(int type, String result)
        {
            LogG.d("NetworkGetMsgHandler", "TVG_WIN_LOSS_UPLOAD_NTF " + type + " " + result);
            if (result == null)
            {
                return;
            }
            try
            {
                JSONObject json = new JSONObject(result);
                int Result = json.optInt("Result");
                if (Result != 0)
                {
                    String errStr = json.optString("errStr");
                    NetworkHttp.Instance().HandleErr(errStr, true);
                    return;
                }
                int console_id = json.optInt("ConsoleId");
                int game_id = json.optInt("GameId");
                int server_id = json.optInt("ServerId");
                int room_id = json.optInt("RoomId");
                int entity_id = json.optInt("EntityId");
                int p1_winsum = json.optInt("P1Win");
                int p2_winsum = json.optInt("P2Win");
                int p1_continuity_wstime = json.optInt("P1WinInRow");
                int p2_continuity_wstime = json.optInt("P2WinInRow");
                int i_rule_value = json.optInt("RuleValue");
                int leave_room_flag = json.optInt("LeaveRoomFlag");
                int winloss_ntf = json.optInt("IsWinLossNtf");
                PlayerInfo local_player_info = PlayerInfoManager.Instance().mLocalPlayerInfo;
                if (local_player_info.mGameId == game_id && local_player_info.mZoneId == server_id && local_player_info.mRoomId == room_id)
                {
                    // Only P1Win and P2Win are sent, as the two message arguments; e.g. 3 and 1
                    // become the shown score for the two sides.
                    MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_show_score, p1_winsum, p2_winsum);
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows a room chat line built by UIUtils.getChatStr.
     */
    public static class TVG_CHATTO_ROOM_BROADCAST implements IHttpCallback
    {

        @Override
        public void OnResult(int type, String result)
        {
            LogG.d("NetworkGetMsgHandler", "TVG_CHATTO_ROOM_BROADCAST " + type + " " + result);
            if (result == null)
            {
                return;
            }
            try
            {
                JSONObject json = new JSONObject(result);
                int Result = json.optInt("Result");
                if (Result != 0)
                {
                    String errStr = json.optString("errStr");
                    // Unlike the other handlers, an error here is also posted via show_error_str
                    // before HandleErr.
                    MessageDispatcher.Instance().SendMessage(MessageDefine.show_error_str, errStr, null);
                    NetworkHttp.Instance().HandleErr(errStr, true);
                    return;
                }
                int src_uid = json.optInt("SrcUid");
                int console_id = json.optInt("ConsoleId");
                int game_id = json.optInt("GameId");
                int server_id = json.optInt("ServerId");
                int room_id = json.optInt("RoomId");
                int entity_id = json.optInt("EntityId");
                String old_msg_info = json.optString("OldMsg");
                String new_msg_info = json.optString("NewMsg");

                boolean is_system = false;
                // Only LoginType 1 marks a system message; getInt throws JSONException if the
                // field is present but not a number, dropping the whole message through the catch
                // below.
                if (json.has("LoginType"))
                {
                    is_system = (1 == json.getInt("LoginType") ? true : false);
                }


                String show_msg_info = "";
                // The sender sees OldMsg and everyone else NewMsg; e.g. when SrcUid equals the
                // local uid, OldMsg is displayed.
                if (src_uid == PlayerInfoManager.Instance().mLocalPlayerInfo.mUid)
                {
                    show_msg_info = old_msg_info;
                }
                else
                {
                    show_msg_info = new_msg_info;
                }

                long record_id = json.optLong("RecordId");
                int chat_type = json.optInt("ChatType");

                String chatStr = UIUtils.getChatStr(true, is_system, src_uid, show_msg_info);
                MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_show_message, chatStr, null);

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reads a server-wide chat broadcast; a non-zero Result goes to HandleErr like the other
     * handlers.
     */
    public static class TVG_CHATTO_SERVER_BROADCAST implements IHttpCallback
    {

        @Override
        public void OnResult(int type, String result)
        {
            LogG.d("NetworkGetMsgHandler", "TVG_CHATTO_SERVER_BROADCAST " + type + " " + result);
            if (result == null)
            {
                return;
            }
            try
            {
                JSONObject json = new JSONObject(result);
                int Result = json.optInt("Result");
                if (Result != 0)
                {
                    String errStr = json.optString("errStr");
                    NetworkHttp.Instance().HandleErr(errStr, true);
                    return;
                }

                int src_uid = json.optInt("SrcUid");
                int console_id = json.optInt("ConsoleId");
                int game_id = json.optInt("GameId");
                int server_id = json.optInt("ServerId");
                String old_msg_info = json.optString("OldMsg");
                String new_msg_info = json.optString("NewMsg");

                boolean is_system = false;
                // As in the room chat handler, a non-numeric LoginType makes getInt throw and ends
                // processing in the catch.
                if (json.has("LoginType"))
                {
                    is_system = (1 == json.getInt("LoginType") ? true : false);
                }
                int entity_id = PlayerInfoManager.Instance().mLocalPlayerInfo.mUid;
                long record_id = json.optLong("RecordId");
                int chat_type = json.optInt("ChatType");

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Logs receipt at error level and leaves the payload untouched.
     */
    public static class TVG_ZHUANGBI_ROOM_NTF implements IHttpCallback
    {

        @Override
        public void OnResult(int type, String result)
        {
            LogG.e("mobile", "TVG_ZHUANGBI_ROOM_NTF");


        }
    }

    /**
     * Feeds replay data packs from the message into MobilePlatformInterface one chunk at a time.
     */
    public static class TVG_REPLAY_DATA_NTF implements IHttpCallback
    {

        @Override
        public void OnResult(int type, String result)
        {
            LogG.d("NetworkGetMsgHandler", "TVG_REPLAY_DATA_NTF " + type + " " + result);
            if (result == null)
            {
                return;
            }
            try
            {
                JSONObject json = new JSONObject(result);
                int Result = json.optInt("Result");
                if (Result != 0)
                {
                    String errStr = json.optString("errStr");
                    NetworkHttp.Instance().HandleErr(errStr, true);
                    return;
                }
                int console_id = json.optInt("ConsoleId");
                int game_id = json.optInt("GameId");
                int server_id = json.optInt("ServerId");
                int room_id = json.optInt("RoomId");
                int entity_id = json.optInt("EntityId");
                int nPackBegin = json.optInt("BeginPack");
                int nPackNum = json.optInt("PackNum");
                LogG.d(this.getClass().getName(), String.format("syj TVG_REPLAY_DATA_NTF server_id:%d room_id:%d packBegin:%d packNum:%d", server_id, room_id, nPackBegin, nPackNum));
                JSONArray packList = json.optJSONArray("PackList");
                // The loop count comes from PackNum, not from PackList's length; optJSONObject
                // returns null past the end, so PackList must hold at least PackNum objects.
                for (int i = 0; i < nPackNum; i++)
                {
                    JSONObject pack = packList.optJSONObject(i);
                    int nChunkNum = pack.optInt("ChuckNum");
                    int nFrameCnt = pack.optInt("FrameCnt");
                    int nBuffSize = pack.optInt("BuffSize");
                    int nByteCount = pack.optInt("ByteCount");
                    int nCodeCount = pack.optInt("CodeCount");
                    int nFrameBegin = pack.optInt("FrameBegin");
                    int nBuffOffset = pack.optInt("BuffOffset");
                    // Data is Base64 text, decoded with Base64.DEFAULT into the raw chunk bytes.
                    byte[] data = Base64.decode(pack.optString("Data"), Base64.DEFAULT);

                    // Chunk number and frame count are narrowed to short, keeping the low 16 bits,
                    // so 70000 would arrive as 4464.
                    MobilePlatformInterface.Instance().AddReplayChunk((short) nChunkNum, (short) nFrameCnt, nByteCount, nCodeCount,
                            nFrameBegin, data, 0, 0);
                    LogG.d(this.getClass().getName(), String.format("syj TVG_REPLAY_DATA_NTF server_id:%d room_id:%d chunkNum:%d", server_id, room_id, nChunkNum));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

    }

    //获取用户站内信息
    public static class PROTOSUB_IM_BASICINFO implements IHttpCallback
    {

        @Override
        public void OnResult(int type, String result)
        {
            // Handles the user's basic info after login: builds a new local PlayerInfo, registers
            // it and starts the post-login steps.
            LogG.d("NetworkGetMsgHandler", "PROTOSUB_IM_BASICINFO " + type + " " + result);
            if (result == null)
            {
                return;
            }
            try
            {
                JSONObject json = new JSONObject(result);
                int Result = json.optInt("Result");
                if (Result != 0)
                {
                    String errStr = json.optString("errStr");
                    // Errors here are reported as a login failure rather than through HandleErr.
                    MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_login_failed, errStr, null);
                    return;
                }
                int uid = json.optInt("Uid");
                String account = json.optString("Account");
                String nick_name = json.optString("Nickname");
                int total_play_time = json.optInt("TotalTime");
                int consume_coin = json.optInt("Coin");
                int sex = json.optInt("Gender");
                int avatar_id = json.optInt("Avatar");
                int friend_limit = json.optInt("FriendLimit");
                int second_limit = json.optInt("BarrageLimit");
                int perm_flag = json.optInt("Gmlevel");
                int active_title = json.optInt("Titlech");
                LogG.d("NetworkGetMsgHandler", "PROTOSUB_IM_BASICINFO " + uid + " " + account + " " + nick_name);

                // The local player starts as a new object built from the uid, so only the fields
                // set below carry data from this message.
                PlayerInfo new_player_info = new PlayerInfo(uid);

                new_player_info.server_group_ = (NetworkClient.Instance().server_group_ % 2) + 1;
                new_player_info.server_group_ = NetworkClient.Instance().server_group_;
                new_player_info.nick_name_ = nick_name;
                new_player_info.gender_ = sex;

                // 高16位为头像，低16位为背景
                new_player_info.avatar_id_ = avatar_id >> 16;
                // E.g. Avatar 196613 (0x00030005) gives avatar 3 and background 5; the shift is
                // arithmetic, so a negative value keeps its sign in avatar_id_.
                new_player_info.bg_id_ = avatar_id & 0xffff;

                new_player_info.mUid = uid;
                // 本地玩家
                PlayerInfoManager.Instance().mLocalPlayerInfo = new_player_info;

                // Replacing mLocalPlayerInfo changes what the room-matching handlers above compare
                // against, and it is in place before the success message below is posted.
                PlayerInfoManager.Instance().AddPlayer(PlayerInfoManager.Instance().mLocalPlayerInfo);

                PlayerInfoManager.Instance().AddPlayer(new_player_info);

                // Login success is posted before local game info is loaded and
                // data_game_info_update_ is sent.
                MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_login_success, null, null);

                GameInfoManager.Instance().LoadLocal();
                MessageDispatcher.Instance().SendMessage(MessageDefine.data_game_info_update_, null, null);

                // Runs after the local player is stored; the request object below is given the new
                // player's uid.
                NetworkHttp.Instance().SetGetMsg(60000, false);

                new NetworkHttp.RequestUserInfo(new_player_info.mUid);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

    }


    /**
     * The singleton that Instance creates; null until its first call.
     */
    private static NetworkGetMsgHandler instance_;
}
