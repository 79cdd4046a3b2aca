/*
 * Decodes server replies and broadcasts for the lobby, zone, room and replay flows: each nested
 * class implements IPacketHandler, and its HandlePacket reads one payload from packet.data_. Most
 * handlers flip the buffer, read fields strictly in wire order, then compact it. The results go
 * into shared singletons: the local player and other players in PlayerInfoManager, and zones,
 * rooms and downloaded game data in GameInfoManager. UI and logic learn of changes through
 * MessageDispatcher, and some handlers send follow-up requests through NetworkClient. Order
 * matters: PROTOSUB_IM_BASICINFO assigns mLocalPlayerInfo, TVG_ENTER_SERVER sets its game and zone
 * ids, and TVG_ENTER_EMU_ROOM sets its room id, all of which later handlers dereference or compare
 * against.
 */
package com.rennerel.mobileplatform.netowrk;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.config.Errs;
import com.rennerel.mobileplatform.config.RoomNetGlobalData;
import com.rennerel.mobileplatform.config.ShieldListManager;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.gameinfo.RoomInfo;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.utils.CommonUtils;
import com.rennerel.mobileplatform.utils.NetworkUtils;
import com.rennerel.mobileplatform.utils.UIUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.util.ArrayList;

/**
 * Only a namespace for the handler classes; it declares no fields, so all shared state lives in
 * the singletons the handlers call.
 */
public class GamePacketHandlers {
	/**
	 * Handles the first-online reply. Error codes 0, 100 and 200 are accepted and anything else
	 * ends the login.
	 */
	public static class PROTOSUB_IM_FIRSTONLINE implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
        	LogG.v("FUGUJIEJI_GamePacketHandlers", "PROTOSUB_IM_FIRSTONLINE");
            ((Buffer) packet.data_).flip();
            int err = packet.data_.getInt();
            // For a rejected code the server sends error text right after the code. That text goes
            // to login_failed listeners, then the connection is closed and the handler returns
            // without reading further.
            if (err != 0 
                && err != 100
                && err != 200)
            {
                String msg = NetworkUtils.ReadStringGBK(packet.data_);
    			MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_login_failed, msg, null);
                LogG.v("FUGUJIEJI_GamePacketHandlers", msg);
                NetworkClient.Instance().CloseConnection();
                return;
            }

            // these codes carry a new encryption key index
            if (err == 100 || err == 200)
            {
                // The key index is a second int that follows only codes 100 and 200. For code 0
                // the encryption key is left as it was.
                int key_index = packet.data_.getInt();
                NetworkClient.Instance().SetEncrypKey(key_index);
            }
            // compact moves any unread bytes to the start of the buffer and puts the position
            // after them, returning the buffer to write mode for the next packet.
            packet.data_.compact();
        }
    }

    /**
     * Handles the login basic-info reply. It builds the local PlayerInfo, signals login success,
     * then asks for the user's details and loads the locally stored game info.
     */
    public static class PROTOSUB_IM_BASICINFO implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
			LogG.v("FUGUJIEJI_GamePacketHandlers", "PROTOSUB_IM_BASICINFO");
			((Buffer) packet.data_).flip();
			
			// Fields must be read in this exact order even when unused, such as ip, create_ts and
			// onlines: every read moves the position, so skipping one would misalign all later
			// fields.
			int user_id = packet.data_.getInt();
			String ip = NetworkUtils.ReadStringGBK(packet.data_);
            String user_name = NetworkUtils.ReadStringGBK(packet.data_);
            int create_ts = packet.data_.getInt();
            int onlines = packet.data_.getInt();
            // The gender byte is masked to its unsigned value, so a byte of 0xFF becomes 255
            // instead of -1.
            int gender = packet.data_.get() & 0xFF;
            int avatar_id = packet.data_.getInt();
            packet.data_.compact();
            
            // A fresh object replaces any earlier local player, so fields set by a previous
            // session, such as console, game, zone and room ids, start from PlayerInfo's defaults.
            PlayerInfo local_player_info = new PlayerInfo(user_id);
            local_player_info.server_group_ = (NetworkClient.Instance().server_group_ % 2) + 1;
            local_player_info.server_group_ = NetworkClient.Instance().server_group_;
            local_player_info.nick_name_ = user_name;
            local_player_info.gender_ = gender;
            local_player_info.avatar_id_ = avatar_id;
            
            // mLocalPlayerInfo is the object most other handlers dereference. Until this line
            // runs, handlers that read it would hit null.
            PlayerInfoManager.Instance().mLocalPlayerInfo = local_player_info;
            PlayerInfoManager.Instance().AddPlayer(PlayerInfoManager.Instance().mLocalPlayerInfo);
            PlayerInfoManager.Instance().AddPlayer(local_player_info);
            
            // Login success is dispatched before the follow-up user-info request, so listeners run
            // with only the name, gender and avatar filled in.
            MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_login_success, null, null);
            
            NetworkClient.Instance().RequestUserInfo(user_id);
            // The locally stored game info is loaded first so that the data_game_info_update_
            // listeners see it.
            GameInfoManager.Instance().LoadLocal();
            MessageDispatcher.Instance().SendMessage(MessageDefine.data_game_info_update_, null, null);
            // Two network_client_log messages carry fixed string codes, one after the other.
            MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "6", null);
            MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "7", null);
        }
    }

    /**
     * Handles the contact list: the payload is a plain run of 4-byte user ids with no count in
     * front.
     */
    public static class PROTOSUB_IM_CONTACTINFO implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
        	LogG.v("FUGUJIEJI_GamePacketHandlers", "PROTOSUB_IM_CONTACTINFO");
            // A null buffer is ignored here, before flip would dereference it.
            if (packet.data_ == null)
            {
                return;
            }
            ((Buffer) packet.data_).flip();
            ArrayList<Integer> player_ids = new ArrayList<Integer>();

            // Reads until the buffer is empty. If the length is not a multiple of 4, the final
            // getInt throws BufferUnderflowException. The collected ids are only logged.
            while (packet.data_.hasRemaining())
            {
                int user_id = packet.data_.getInt();
                player_ids.add(user_id);
                LogG.v("FUGUJIEJI_GamePacketHandlers", "user_id is " + user_id);
            }
            packet.data_.compact();
        }
    }

    /**
     * Handles group info without reading any fields.
     */
    public static class PROTOSUB_IM_GROUPINFO implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
        	LogG.v("FUGUJIEJI_GamePacketHandlers", "PROTOSUB_IM_GROUPINFO");
            // A null buffer is ignored before flip.
            if (packet.data_ == null)
            {
                return;
            }

            ((Buffer) packet.data_).flip();

            // Directly after flip, compact copies every byte back to the start and restores the
            // write position, leaving the buffer as it was before the flip.
            packet.data_.compact();
        }
    }

    /**
     * Keep-alive: no payload is read, so the buffer is left untouched, and NetworkClient is told
     * the connection answered.
     */
    public static class TVG_CHECK_ALIVE implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
            LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_CHECK_ALIVE");
            NetworkClient.Instance().CheckAlive();
        }
    }

    /**
     * Handles the user-info reply and copies level, experience, online time, gender, avatar and IP
     * location into the matching PlayerInfo, creating one if needed.
     */
    public static class TVG_QUERY_USER_INFO implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
            LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_QUERY_USER_INFO");
            ((Buffer) packet.data_).flip();
            int err_code = packet.data_.getInt();
            // A non-zero code is followed by error text, which is only logged; no player is
            // changed.
            if (err_code != 0)
            {
                String msg = NetworkUtils.ReadStringGBK(packet.data_);
                LogG.d(this.getClass().getName(), msg);
            }
            else
            {
                int src_id = packet.src_id_;
                int dst_id = packet.dst_id_;

                int level = packet.data_.getInt();
                int exp = packet.data_.getInt();
                // The network field is a single signed byte that is read to keep alignment,
                // without masking.
                int network = packet.data_.get();
                int online_time = packet.data_.getInt();
                String user_name = NetworkUtils.ReadStringGBK(packet.data_);
                int gender = packet.data_.get() & 0xFF;
                int avatar_id = packet.data_.getInt();
                String ipLocation = NetworkUtils.ReadStringGBK(packet.data_);

                // A zero source id falls back to the destination id. For example src_id_ 0 with
                // dst_id_ 1234 updates player 1234.
                if (src_id == 0)
                {
                    src_id = dst_id;
                }

                PlayerInfo player_info = PlayerInfoManager.Instance().GetPlayer(src_id);
                // An unknown id gets a new PlayerInfo registered with the manager before the
                // fields are filled, so the reply is never dropped.
                if (player_info == null)
                {
                    player_info = new PlayerInfo(src_id);
                    PlayerInfoManager.Instance().AddPlayer(player_info);
                }
                player_info.level_ = level;
                player_info.exp_ = exp;
                player_info.online_time_ = online_time;
                player_info.gender_ = gender;
                player_info.avatar_id_ = avatar_id;
                player_info.ip_localtion_ = ipLocation;

                int local_uid = PlayerInfoManager.Instance().mLocalPlayerInfo.mUid;
            }
            packet.data_.compact();
        }
    }

    /**
     * Receives the game-info tree in numbered chunks, gathers them in GameInfoManager.download_,
     * and unzips the whole once the last chunk arrives.
     */
    public static class TVG_QUERY_BASE_TREE implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
        	LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_QUERY_BASE_TREE");
            ((Buffer) packet.data_).flip();
            int err_code = packet.data_.getInt();
            // Header after a zero code: total length, chunk count and this chunk's index. Code 1
            // means the local copy is used, and any other code carries error text.
            if (err_code == 0)
            {
                int total_len = packet.data_.getInt();
                int total_chunk = packet.data_.getInt();
                int chunk_idx = packet.data_.getInt();

                // With zero chunks there is nothing to gather: download_ is replaced by an empty
                // stream and EndDownload runs at once, without a data_game_info_update_ message.
                if (total_chunk == 0)
                {
                	GameInfoManager.Instance().download_ = new ByteArrayOutputStream();
                    GameInfoManager.Instance().EndDownload();
                }
                else
                {
                    // Chunk 0 starts a new download. Chunks are appended in arrival order, so they
                    // must come in index order for the compressed data to be whole.
                    if (chunk_idx == 0)
                    {
                        GameInfoManager.Instance().StartDownload();
                    }

                    // Each chunk takes every remaining byte of the packet, so no field may follow
                    // the chunk data.
                    byte[] chunk_data = NetworkUtils.ReadBytesAll(packet.data_);
                    try {
                    	GameInfoManager.Instance().download_.write(chunk_data);
					} catch (IOException e) {
						e.printStackTrace();
					}

                    // last chunk: unzip the collected data
                    if (chunk_idx == total_chunk - 1)
                    {
                    	
                    	byte[] data = GameInfoManager.Instance().download_.toByteArray();
	                	byte[] un_data = CommonUtils.unZipByte(data);
	                	LogG.v("abc_debugtag5", "HandlePacket " + CommonUtils.unZipByteToString(data));
	                	try {
	                		// reset then write replaces the compressed bytes with the decompressed
	                		// ones, so download_ holds only unzipped data when EndDownload runs.
	                		GameInfoManager.Instance().download_.reset();
	                		GameInfoManager.Instance().download_.write(un_data);
	                	} catch (IOException e) {
	                		e.printStackTrace();
	                	}
                    	
                        GameInfoManager.Instance().EndDownload();
                        MessageDispatcher.Instance().SendMessage(MessageDefine.data_game_info_update_, null, null);
                    }
                }
            }
            else if (err_code == 1)
            {
            	// Code 1 loads the stored game info and announces it the same way a finished
            	// download does.
            	GameInfoManager.Instance().LoadLocal();
            	MessageDispatcher.Instance().SendMessage(MessageDefine.data_game_info_update_, null, null);
            }
            else
            {
                String msg = NetworkUtils.ReadStringGBK(packet.data_);
            }
            packet.data_.compact();
        }
    }

    /**
     * Handles the shield-list reply. Code 1 loads the stored list, code 0 does nothing here, and
     * any other code carries text that is logged.
     */
    public static class TVG_SHITLIST_REQ implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
        	LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_SHITLIST_REQ");
            ((Buffer) packet.data_).flip();
            int err_code = packet.data_.getInt();

            if (err_code == 1)
            {
            	ShieldListManager.Instance().LoadLocal();
            }
            else if (err_code != 0)
            {
                String msg = NetworkUtils.ReadStringGBK(packet.data_);
                LogG.v("FUGUJIEJI_GamePacketHandlers", "message is " + msg);
            }
            packet.data_.compact();
        }
    }

    /**
     * Handles a player-count query. All seven ints are read before any check, so the layout is the
     * same for every query type.
     */
    public static class TVG_QUERY_NUM implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
            LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_QUERY_NUM");
            ((Buffer) packet.data_).flip();
            int err_code = packet.data_.getInt();
            int machine_id = packet.data_.getInt();
            int game_id = packet.data_.getInt();
            int server_id = packet.data_.getInt();
            int query_type = packet.data_.getInt();
            int player_id = packet.data_.getInt();
            int num = packet.data_.getInt();

            // Only query type 0 is applied. The most specific non-zero id wins: with game_id 5 and
            // server_id 0 the count goes to game 5. Only a server-level count dispatches a
            // message.
            if (query_type == 0)
            {
                if (server_id != 0)
                {
                    GameInfoManager.Instance().GetGameInfo(game_id)
							.GetServerInfo(server_id).player_count_ = num;
                    MessageDispatcher.Instance().SendMessage(MessageDefine.data_server_player_count_update_, null, null);
                }
                else if (game_id != 0)
                {
                	GameInfoManager.Instance().GetGameInfo(game_id).player_count_ = num;
                }
                else if (machine_id != 0)
                {
                	GameInfoManager.Instance().GetDefaultMachineInfo().player_count_ = num;
                }
            }
            packet.data_.compact();
        }
    }

    /**
     * Handles the reply to entering a zone. On success the local player's console, game and zone
     * ids are set and listeners get the game and server ids.
     */
    public static class TVG_ENTER_SERVER implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
            LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_ENTER_SERVER");
            ((Buffer) packet.data_).flip();

            int err_code = packet.data_.getInt();
            if (err_code == 0)
            {
                int console_id = packet.data_.getInt();
                int game_id = packet.data_.getInt();
                int server_id = packet.data_.getInt();
                // The remaining fields are read to follow the layout but are not stored. getShort
                // sign-extends, so a group id above 32767 comes out negative.
                long server_num = packet.data_.getLong();
                String machine_name = NetworkUtils.ReadStringGBK(packet.data_);
                int machine_status = packet.data_.getInt();
                int machine_group_id = packet.data_.getShort();
                int version_id = packet.data_.getInt();
                int diffcult_id = packet.data_.getInt();
                int room_id = packet.data_.getInt();

                // These three ids are what the later room and zone handlers compare against and
                // what TVG_QUERY_SERVER_USER_LIST uses to pick its zone.
                PlayerInfo local_play_info = PlayerInfoManager.Instance().mLocalPlayerInfo;
                local_play_info.mConsoleId = console_id;
                local_play_info.mGameId = game_id;
                local_play_info.mZoneId = server_id;

                MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_enter_room_list_success, game_id, server_id);
            }
            else
            {
                String msg = NetworkUtils.ReadStringGBK(packet.data_);
                // On failure the server's text is forwarded to enter_room_list_failed listeners
                // and the local ids are left as they were.
                MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_enter_room_list_failed, msg, null);
            }
            packet.data_.compact();
        }
    }

    /**
     * Handles leaving a zone. The three ints are read, and the local console, game and zone ids
     * are then set to 1 whatever err_code holds. mRoomId is left unchanged.
     */
    public static class TVG_LEAVE_SERVER implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
        	LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_LEAVE_SERVER");
            ((Buffer) packet.data_).flip();
            int err_code = packet.data_.getInt();
            int console_id = packet.data_.getInt();
            int self_player_id = packet.data_.getInt();

            PlayerInfo local_player_info = PlayerInfoManager.Instance().mLocalPlayerInfo;
            local_player_info.mConsoleId = 1;
            local_player_info.mGameId = 1;
            local_player_info.mZoneId = 1;

            packet.data_.compact();
        }
    }

    /**
     * A user entered a zone. A payload that ends after console, game and server ids is the short
     * form. Otherwise the entering user's details follow.
     */
    public static class TVG_ENTER_SERVER_ENTERED_BROADCAST implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
        	MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "6", null);
        	LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_ENTER_SERVER_ENTERED_BROADCAST");
            ((Buffer) packet.data_).flip();
            int src_id = packet.src_id_;
            int console_id = packet.data_.getInt();
            int game_id = packet.data_.getInt();
            int server_id = packet.data_.getInt();
            // Short form: the only effect is asking for the zone's user list when the local user
            // entered a known zone whose player list is still empty.
            if (!packet.data_.hasRemaining()){
            	PlayerInfo local_player_info = PlayerInfoManager.Instance().mLocalPlayerInfo;
            	
            	GameZoneInfo server_info = GameInfoManager.Instance().GetZoneInfo(game_id, server_id);
				
				boolean self_enter = (src_id == local_player_info.mUid);
				
				boolean need_update_player_list = self_enter && (server_info != null) && (server_info.players_.size() == 0);
            	
            	if (need_update_player_list)
                {
                    NetworkClient.Instance().RequestServerUserList();
                }
            	
            	packet.data_.compact();
            	
                return;
            }
            
            long user_guid = packet.data_.getLong();
            String user_name = NetworkUtils.ReadStringGBK(packet.data_);
            int user_ip = packet.data_.getInt();
            // The port is an unsigned 16-bit value, so a raw short of -1 gives 65535.
            int user_port = packet.data_.getShort() & 0xFFFF;
            int level = packet.data_.getInt();
            int group_id = packet.data_.getInt();
            int slot_id = packet.data_.getInt();
            int user_console_id = packet.data_.getInt();
            int user_server_id = packet.data_.getInt();

            GameZoneInfo server_info = GameInfoManager.Instance().GetZoneInfo(game_id, server_id);
            // Without a known zone the details are dropped after being read, and the buffer is
            // compacted before returning.
            if (server_info == null)
            {
            	LogG.d(getClass().getSimpleName(), "Can't find server info");
                packet.data_.compact();
                return;
            }

            boolean self_enter = (src_id == PlayerInfoManager.Instance().mLocalPlayerInfo.mUid);
			
            // The user-list request fires only for the local user's own entry into an empty zone,
            // so other users' entries never trigger a full reload.
            boolean need_update_player_list = self_enter && (server_info.players_.size() == 0);

            if (need_update_player_list)
            {
                NetworkClient.Instance().RequestServerUserList();
            }

            // The player is looked up in the zone first, then in the global manager, and only then
            // created, so an existing object is updated in place.
            PlayerInfo player_info = server_info.FindPlayer(src_id);
            if (player_info == null)
            {
                player_info = PlayerInfoManager.Instance().GetPlayer(src_id);
                if (player_info == null)
                {
                    player_info = new PlayerInfo(src_id);
                    PlayerInfoManager.Instance().AddPlayer(player_info);
                }
            }
            // The 64-bit id is stored after conversion by CommonUtils.RaknetLongToBig. status_ is
            // reset to 0 on every entry.
            player_info.mRaknetGuid = CommonUtils.RaknetLongToBig(user_guid);
            player_info.nick_name_ = user_name;
            player_info.status_ = 0;
            player_info.mUdpLocalIp = user_ip;
            player_info.mUdpLocalPort = user_port;
            player_info.level_ = level;
            player_info.server_group_ = group_id;

            // The ids come from the broadcast header, not from the user_console_id and
            // user_server_id fields read above.
            player_info.mConsoleId = console_id;
            player_info.mGameId = game_id;
            player_info.mZoneId = server_id;

            packet.data_.compact();
        }
    }

    /**
     * Handles one screen of a zone's user list, adding each listed user to the zone the local
     * player is in.
     */
    public static class TVG_QUERY_SERVER_USER_LIST implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
			LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_QUERY_SERVER_USER_LIST");
            ((Buffer) packet.data_).flip();
            int err_code = packet.data_.getInt();
            if (err_code == 0)
            {
                // The three screen counters are unsigned 16-bit values, and num gives how many
                // user entries follow.
                int screen_num = packet.data_.getShort() & 0xFFFF;
                int screen_idx = packet.data_.getShort() & 0xFFFF;
                int total_screen_num = packet.data_.getShort() & 0xFFFF;
                int num = packet.data_.getInt();

                // The zone comes from the local player's ids set by TVG_ENTER_SERVER, not from the
                // packet. If that zone is unknown, the entries are not read.
                int game_id = PlayerInfoManager.Instance().mLocalPlayerInfo.mGameId;
                int zone_id = PlayerInfoManager.Instance().mLocalPlayerInfo.mZoneId;
                
                GameZoneInfo server_info = GameInfoManager.Instance().GetZoneInfo(game_id, zone_id);
                if (server_info != null)
                {
                    for (int k = 0; k < num; ++k)
                    {
                        int user_id = packet.data_.getInt();
                        long raknet_guid = packet.data_.getLong();
                        String nick_name = NetworkUtils.ReadStringGBK(packet.data_);
                        int ip_int = packet.data_.getInt();
                        int port = packet.data_.getShort() & 0xFFFF;
                        int status = packet.data_.getInt();
                        int level = packet.data_.getInt();
                        int group_id = packet.data_.getInt();
                        int game_id_tmp = packet.data_.getInt();
                        int zone_id_tmp = packet.data_.getInt();
                        int room_id = packet.data_.getInt();

                        PlayerInfo player_info = PlayerInfoManager.Instance().GetPlayer(user_id);
                        if (player_info == null)
                        {
                            player_info = new PlayerInfo(user_id);
                            PlayerInfoManager.Instance().AddPlayer(player_info);
                        }
                        player_info.mRaknetGuid = CommonUtils.RaknetLongToBig(raknet_guid);
                        player_info.nick_name_ = nick_name;
                        player_info.status_ = status;
                        player_info.mUdpLocalIp = ip_int;
                        player_info.mUdpLocalPort = port;
                        player_info.level_ = level;
                        player_info.server_group_ = group_id;

                        // Every listed user gets the local player's console, game and zone ids,
                        // because the entry's own game and zone fields are not used.
                        player_info.mConsoleId = PlayerInfoManager.Instance().mLocalPlayerInfo.mConsoleId;
                        player_info.mGameId = PlayerInfoManager.Instance().mLocalPlayerInfo.mGameId;
                        player_info.mZoneId = PlayerInfoManager.Instance().mLocalPlayerInfo.mZoneId;

                        server_info.AddPlayer(player_info);
                    }
                }

                // The room list is requested only when the local console id is 3, screen_num is 1
                // and screen_idx equals total_screen_num. For example idx 2 of 2 requests it,
                // while idx 1 of 2 does not.
                boolean sure_download = PlayerInfoManager.Instance().mLocalPlayerInfo.mConsoleId == 3;
                sure_download = sure_download && (screen_num == 1);
                sure_download = sure_download && (screen_idx == total_screen_num);
                if (sure_download)
                {
                    NetworkClient.Instance().RequestRoomList(game_id, zone_id);
                }
            }
            else
            {
                String msg = NetworkUtils.ReadStringGBK(packet.data_);
                LogG.d(getClass().getSimpleName(), String.format("QueryServerUserList error:%s", msg));
            }
            packet.data_.compact();
        }
    }

    /**
     * Rebuilds a zone's room list from one packet. A zero code carries the rooms, and any other
     * code carries error text that is skipped.
     */
    public static class TVG_QUERY_EMU_ROOMLIST_LARGE implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
            ((Buffer) packet.data_).flip();

            int err_code = packet.data_.getInt();
            if (err_code == 0)
            {
                int console_id = packet.data_.getInt();
                int game_id = packet.data_.getInt();
                int server_id = packet.data_.getInt();
                int room_num = packet.data_.getInt();

                GameZoneInfo server_info = GameInfoManager.Instance().GetZoneInfo(game_id, server_id);
                if (server_info == null)
                {
                    LogG.d(getClass().getSimpleName(), "Can't find server info");
                    packet.data_.compact();
                    return;
                }
                // The old rooms are cleared first, so each reply replaces the whole list instead
                // of merging into it.
                server_info.rooms_.clear();

                for (int i = 0; i < room_num; ++i)
                {
                    RoomInfo roomInfo = new RoomInfo();
                    roomInfo.room_id_ = packet.data_.getInt();
                    roomInfo.entity_id_ = packet.data_.getInt();
                    roomInfo.need_password_ = packet.data_.get();
                    roomInfo.status_ = packet.data_.getInt();
                    roomInfo.mName = NetworkUtils.ReadStringGBK(packet.data_);
                    roomInfo.version_id_ = packet.data_.getInt();
                    roomInfo.difficult_id_ = packet.data_.getInt();
                    roomInfo.rule_value_ = packet.data_.getInt();

                    roomInfo.host_uid_ = packet.data_.getInt();
                    // The number of slot-status bytes read is the length of RoomInfo's
                    // slot_status_ array, so the wire count must match that array or every later
                    // field shifts.
                    for (int j = 0; j < roomInfo.slot_status_.length; ++j)
                    {
                    	roomInfo.slot_status_[j] = packet.data_.get();
                    }

                    // Win and loss counts are unsigned shorts. They later form game_data_, so 3
                    // and 1 give the text "3 : 1".
                    roomInfo.slot_win_loss_[0] = packet.data_.getShort() & 0xFFFF;
                    roomInfo.slot_win_loss_[1] = packet.data_.getShort()& 0xFFFF;

                    // Two single-byte flags are consumed only to keep the reads aligned.
                    packet.data_.get();// is_replaying
                    packet.data_.get();// is_midway

                    roomInfo.player_num_ = packet.data_.getInt();

                    server_info.AddRoom(roomInfo);

                    int slot_player_num = 0;
                    // Each room member is a user id plus a one-byte slot. A slot inside mPlayers
                    // seats the user, and any other slot value leaves the user unseated.
                    for (int j = 0; j < roomInfo.player_num_; ++j)
                    {
                        int user_id = packet.data_.getInt();
                        int slot = packet.data_.get() & 0xFF;

                        if (slot >= 0 && slot < roomInfo.mPlayers.length)
                        {
                            roomInfo.mPlayers[slot] = user_id;
                            ++slot_player_num;
                        }
                    }

                    // Members without a valid slot count as observers. For example, 5 members with
                    // 3 seated gives observer_num_ 2.
                    roomInfo.observer_num_ = roomInfo.player_num_ - slot_player_num;
                    roomInfo.game_data_ = String.valueOf(roomInfo.slot_win_loss_[0]) 
                    		+ " : " 
                    		+ String.valueOf(roomInfo.slot_win_loss_[1]);
                }
                MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_list_update_, null, null);
            }
            else
            {
                NetworkUtils.ReadStringGBK(packet.data_);
            }

            packet.data_.compact();
        }
    }

    /**
     * Broadcast of a user entering an emulator room. It updates that user's PlayerInfo and, when
     * the host flag byte is 1, adds a new room to the zone.
     */
    public static class TVG_ENTER_EMU_ROOM_ENTERED_BROADCAST implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
        	LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_ENTER_EMU_ROOM_ENTERED_BROADCAST");
            ((Buffer) packet.data_).flip();

            int user_id = packet.src_id_;
            int user_console_id = packet.data_.getInt();
            int game_id = packet.data_.getInt();
            int server_id = packet.data_.getInt();
            int room_id = packet.data_.getInt();
            int entity_id = packet.data_.getInt();
            // Unnamed fields are read and thrown away so that the named ones land on the right
            // offsets.
            packet.data_.get();
            int slot_num = packet.data_.getShort() & 0xFFFF;
            int win_num = packet.data_.getInt();
            int loss_num = packet.data_.getInt();
            int host_uid = packet.data_.get();
            packet.data_.getInt();
            String room_title = NetworkUtils.ReadStringGBK(packet.data_);
            int version_id = packet.data_.getInt();
            int difficult_id = packet.data_.getInt();
            byte need_password = packet.data_.get();
            int avatar_id = packet.data_.getInt();
            int user_order = packet.data_.getInt();
            int user_jifen = packet.data_.getInt();

            // The buffer is compacted as soon as the last field is read, before any state changes,
            // because the rest works only with the locals.
            packet.data_.compact();

            PlayerInfo user_info = PlayerInfoManager.Instance().GetPlayer(user_id);
            if (user_info == null)
            {
                user_info = new PlayerInfo(user_id);
                PlayerInfoManager.Instance().AddPlayer(user_info);
            }

            user_info.mRoomId = room_id;
            user_info.entity_id_ = entity_id;
            // slot_num is already masked to 0..65535, and the cast back to short maps values above
            // 32767 to negatives, so 65535 becomes -1.
            user_info.observer_slot_ = (short) (slot_num & 0xFFFF);
            user_info.avatar_id_ = avatar_id;

            // The flag is a signed byte compared with 1. In that case the entering user is
            // recorded as host of a new one-player room.
            if (host_uid == 1)
            {
                GameZoneInfo server_info = GameInfoManager.Instance().GetZoneInfo(game_id, server_id);

                RoomInfo room_info = new RoomInfo();
                room_info.room_id_ = room_id;
                room_info.entity_id_ = entity_id;
                room_info.need_password_ = need_password;
                room_info.mName = room_title;
                room_info.version_id_ = version_id;
                room_info.difficult_id_ = difficult_id;
                room_info.host_uid_ = user_id;

                for (int i = 0; i < room_info.slot_status_.length; ++i)
                {
                    room_info.slot_status_[0] = 1;
                }

                room_info.slot_win_loss_[0] = 0;
                room_info.slot_win_loss_[1] = 0;

                room_info.player_num_ = 1;

                // The room is added only when the zone is known, yet the room-list update is
                // dispatched either way.
                if (server_info != null)
                {
                    server_info.AddRoom(room_info);
                }

                MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_list_update_, null, null);
            }
        }
    }

    /**
     * End-of-game broadcast. It acts only when the local player is in the same game, zone and
     * room.
     */
    public static class TVG_END_GAME_BROADCAST implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
        	LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_END_GAME_BROADCAST");
            ((Buffer) packet.data_).flip();

            int user_id = packet.src_id_;
            // The console id and entity id positions are skipped. end_type decides whether the
            // room closes or one user leaves.
            packet.data_.getInt();
            int game_id = packet.data_.getInt();
            int server_id = packet.data_.getInt();
            int room_id = packet.data_.getInt();
            packet.data_.getInt();
            int end_type = packet.data_.getInt();
            LogG.v("abc_debugtag", "src_id_ is " + user_id);

            PlayerInfo local_player_info = PlayerInfoManager.Instance().mLocalPlayerInfo;
            if ((local_player_info.mGameId == game_id)
                    && (local_player_info.mZoneId == server_id)
                    && (local_player_info.mRoomId == room_id))
            {
                if (local_player_info.mGameId == game_id)
                {
                    LogG.v("abc_debugtag", "playerInfo.game_id_");
                }
                if (local_player_info.mZoneId == server_id)
                {
                    LogG.v("abc_debugtag", "playerInfo.server_id_");
                }
                if (local_player_info.mRoomId == room_id)
                {
                    LogG.v("abc_debugtag", "playerInfo.room_id_");
                }

                // game, server and room ids go into a Bundle under the BundleParameterDefine keys
                // that room listeners read.
                BaseBundle bundle = new Bundle();
                bundle.putInt(BundleParameterDefine.game_id_, game_id);
                bundle.putInt(BundleParameterDefine.game_server_id_, server_id);
                bundle.putInt(BundleParameterDefine.room_id_, room_id);

                // end_type 4 sends only the user's id as a leaving player. Any other value
                // destroys the room.
                if (end_type != 4)
                {
                    MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_destory, bundle, null);
                }
                else
                {
                    MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_leave_player, user_id, null);
                }
            }
            packet.data_.compact();
        }
    }

    /**
     * Room-destroy broadcast. It forwards the ids as data_room_destory only when they match the
     * local player's game, zone and room.
     */
    public static class TVG_ROOM_DESTROY_BROADCAST implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
        	LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_ROOM_DESTROY_BROADCAST");
            ((Buffer) packet.data_).flip();

            packet.data_.getInt();
            int game_id = packet.data_.getInt();
            int server_id = packet.data_.getInt();
            int room_id = packet.data_.getInt();
            packet.data_.getInt();

            PlayerInfo local_player_info = PlayerInfoManager.Instance().mLocalPlayerInfo;
            if ((local_player_info.mGameId == game_id)
                    && (local_player_info.mZoneId == server_id)
                    && (local_player_info.mRoomId == room_id))
            {
                BaseBundle bundle = new Bundle();
                bundle.putInt(BundleParameterDefine.game_id_, game_id);
                bundle.putInt(BundleParameterDefine.game_server_id_, server_id);
                bundle.putInt(BundleParameterDefine.room_id_, room_id);
                MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_destory, bundle, null);
            }
            packet.data_.compact();
        }
    }

    /**
     * Broadcast of users entering a zone. Each entering user becomes a new PlayerInfo added to
     * both the zone and the global manager.
     */
    public static class TVG_SERVER_INOUT_PACK_BROADCAST implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
        	LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_SERVER_INOUT_PACK_BROADCAST");
            ((Buffer) packet.data_).flip();

            int machine_id = packet.data_.getInt();
            int game_id = packet.data_.getInt();
            int server_id = packet.data_.getInt();
            // in_num is a signed short, so a negative count runs the loop zero times.
            short in_num = packet.data_.getShort();
            LogG.v("abc_debugtag2", "machine_id is " + machine_id);
            LogG.v("abc_debugtag2", "game_id is " + game_id);
            LogG.v("abc_debugtag2", "server_id is " + server_id);
            LogG.v("abc_debugtag2", "in_num is " + in_num);

            GameZoneInfo server_info = GameInfoManager.Instance().GetZoneInfo(game_id, server_id);
            if (server_info != null)
            {
                LogG.v("abc_debugtag2", "in_num is " + in_num);
                // Entries are read only when the zone is known. Each one creates a new object
                // rather than updating an existing PlayerInfo.
                for (int i = 0; i < in_num; ++i)
                {
                    int user_id = packet.data_.getInt();
                    long raknet_guid = packet.data_.getLong();
                    String nick_name = NetworkUtils.ReadStringGBK(packet.data_);
                    int ip_int = packet.data_.getInt();
                    int port = packet.data_.getShort() & 0xFFFF;
                    int level = packet.data_.getInt();
                    int group_id = packet.data_.getInt();
                    int avatar_id = packet.data_.getInt();
                    packet.data_.getInt();
                    packet.data_.getInt();

                    PlayerInfo player_info = new PlayerInfo(user_id);
                    player_info.mRaknetGuid = CommonUtils.RaknetLongToBig(raknet_guid);
                    player_info.nick_name_ = nick_name;
                    player_info.mUdpLocalIp = ip_int;
                    player_info.mUdpLocalPort = port;
                    player_info.level_ = level;
                    player_info.server_group_ = group_id;

                    // Console, game and zone ids come from the local player, not from the
                    // broadcast header.
                    player_info.mConsoleId = PlayerInfoManager.Instance().mLocalPlayerInfo.mConsoleId;
                    player_info.mGameId = PlayerInfoManager.Instance().mLocalPlayerInfo.mGameId;
                    player_info.mZoneId = PlayerInfoManager.Instance().mLocalPlayerInfo.mZoneId;
                    player_info.avatar_id_ = avatar_id;

                    LogG.v("abc_debugtag2", "player_info.name_ is " + player_info.nick_name_);
                    LogG.v("abc_debugtag2", "player_info.game_id_ is " + player_info.mGameId);
                    LogG.v("abc_debugtag2", "player_info.server_id_ is " + player_info.mZoneId);

                    server_info.AddPlayer(player_info);
                    PlayerInfoManager.Instance().AddPlayer(player_info);
                }
                // The out count is read only for the log, and no entries after it are parsed.
                LogG.v("abc_debugtag2", "out_num is " + packet.data_.getShort());
            }
        }
    }

    /**
     * Reply to the local user's request to enter an emulator room. On success the room, entity,
     * version and difficulty are stored and enter_room_success listeners get them in a Bundle.
     */
    public static class TVG_ENTER_EMU_ROOM implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
        	MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "20", null);
        	LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_ENTER_EMU_ROOM");
        	
        	((Buffer) packet.data_).flip();

            int err_code = packet.data_.getInt();
            if (err_code == 0)
            {
                int console_id = packet.data_.getInt();
                int game_id = packet.data_.getInt();
                int server_id = packet.data_.getInt();
                int room_id = packet.data_.getInt();
                int entity_id = packet.data_.getInt();
                int need_password = packet.data_.get();
                int seat_num = packet.data_.getShort() & 0xFFFF;
                // Per-slot records are read and thrown away only to reach the fields after them.
                // slot_num is signed, so a negative value skips the loop.
                short slot_num = packet.data_.getShort();
                for (int i = 0; i < slot_num; ++i)
                {
                    int win_num = packet.data_.getInt();
                    int loss_num = packet.data_.getInt();
                    int user_id = packet.data_.getShort() & 0xFFFF;
                }
                int is_replaying = packet.data_.get() & 0xFF;
                int rule_id = packet.data_.getInt();
                String value = NetworkUtils.ReadStringGBK(packet.data_);
                int version_id = packet.data_.getInt();
                int difficult_id = packet.data_.getInt();
                int is_reconnected = packet.data_.get() & 0xFF;
                int is_midway_observe = packet.data_.get() & 0xFF;

                PlayerInfo local_player_info = PlayerInfoManager.Instance().mLocalPlayerInfo;
                // mRoomId set here is what the room broadcasts compare against to decide whether
                // they concern the local player.
                local_player_info.mRoomId = room_id;
                local_player_info.entity_id_ = entity_id;
                local_player_info.version_id_ = version_id;
                local_player_info.difficult_id_ = difficult_id;
                
                BaseBundle successBundle = new Bundle();
                successBundle.putInt(BundleParameterDefine.game_id_, game_id);
                successBundle.putInt(BundleParameterDefine.game_server_id_, server_id);
                successBundle.putInt(BundleParameterDefine.version_id_, version_id);
                successBundle.putInt(BundleParameterDefine.difficult_id_, difficult_id);
                successBundle.putInt(BundleParameterDefine.rule_id_, rule_id);
                successBundle.putInt(BundleParameterDefine.room_id_, room_id);

                MessageDispatcher.Instance().SendMessage(MessageDefine.enter_room_success, successBundle, null);
            }
            else
            {
                // On failure the error text is read but nothing is dispatched and no local state
                // changes.
                String msg = NetworkUtils.ReadStringGBK(packet.data_);
            }
            packet.data_.compact();
        }
    }

    /**
     * Reply to the local user leaving a room. Success resets mRoomId to 0 so that later room
     * broadcasts no longer match.
     */
    public static class TVG_LEAVE_ROOM implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
        	MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "22", null);
            LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_LEAVE_ROOM");
            ((Buffer) packet.data_).flip();

            int err_code = packet.data_.getInt();
            if (err_code == 0)
            {

                PlayerInfoManager.Instance().mLocalPlayerInfo.mRoomId = 0;

                // The payload is null here, whereas the broadcast handlers send a user id with
                // this same message.
                MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_leave_player, null, null);
            }
            else
            {
                String msg = NetworkUtils.ReadStringGBK(packet.data_);
                LogG.d(getClass().getSimpleName(), String.format("TVG_LEAVE_ROOM error:%s", msg));
            }
            packet.data_.compact();
        }
    }
		
	/**
	 * Broadcast of a user joining a running game mid-way. It tells the room view to move the user
	 * between slots and posts a system chat line.
	 */
	public static class TVG_MIDWAYJOIN_GAME_BROADCAST implements IPacketHandler{
		@Override
		public void HandlePacket(NetworkPacket packet)
		{
			LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_MIDWAYJOIN_GAME_BROADCAST");
    		((Buffer) packet.data_).flip();

    		int user_id = packet.src_id_; 
    		int user_console_id = packet.data_.getInt();// console_id
    		int game_id = packet.data_.getInt();// game_id
    		int server_id = packet.data_.getInt();// server_id
    		int room_id = packet.data_.getInt();// room_id
    		int entity_id = packet.data_.getInt();// entity_id
    		int join_type = packet.data_.getInt();// join_type
    		int join_status = packet.data_.getInt();// join_status  
    		// old_slot is read as a short and the new slot as a signed byte. Both are widened to
    		// int in the Bundle, so a slot byte of 0xFF is stored as -1.
    		short old_slot = packet.data_.getShort();// old_slot
    		byte slot = packet.data_.get();// new_slot
    		
    		LogG.v("abc_debugtag", "entity_id is " + String.valueOf(entity_id));
    		LogG.v("abc_debugtag", "old_slot is " + String.valueOf(old_slot));
    		LogG.v("abc_debugtag", "slot is " + String.valueOf(slot));
    		
    		BaseBundle bundle = new Bundle();
    		bundle.putInt(BundleParameterDefine.user_id_, user_id);
    		bundle.putInt(BundleParameterDefine.old_slot_, old_slot);
    		bundle.putInt(BundleParameterDefine.slot_, slot);
    		
    		PlayerInfo local_player_info = PlayerInfoManager.Instance().mLocalPlayerInfo;
    		PlayerInfoManager.Instance().GetPlayer(user_id);
    		
    		LogG.v("abc_debugtag", "slot is 0.1");
    		
    		// All four ids, including console id, must match the local player, so broadcasts about
    		// other rooms are ignored.
    		boolean need_change_slot = (local_player_info.mConsoleId == user_console_id)
    				&& (local_player_info.mZoneId  == server_id)
    				&& (local_player_info.mGameId  == game_id )
				    && (local_player_info.mRoomId == room_id);
    		if (need_change_slot )
    		{			LogG.v("abc_debugtag", "slot is 0.2");   		
    			LogG.v("abc_debugtag", "type is " + String.valueOf(join_type));    		
    			// Playing joins (MIDWAY_PLAY or MIDWAY_AUTOJOIN) post system-line kind 3 and pass
    			// 1 with the change. MIDWAY_OBSERVE posts kind 4 and passes 0. Any other join type
    			// does nothing.
    			if ( join_type == RoomNetGlobalData.MIDWAY_PLAY
				||   join_type == RoomNetGlobalData.MIDWAY_AUTOJOIN )
    			{

    				LogG.v("abc_debugtag", "slot is 1");
    				MessageDispatcher.Instance().SendMessage(
    						MessageDefine.data_room_show_message, 
    						UIUtils.getChatSystemStr(true, 3, user_id), 
    						null);
    				MessageDispatcher.Instance().SendMessage(
    						MessageDefine.data_room_change_player, 
    						bundle, 
    						1);
    			}
				else if(join_type == RoomNetGlobalData.MIDWAY_OBSERVE)
				{
					LogG.v("abc_debugtag", "slot is 2");   
					MessageDispatcher.Instance().SendMessage(
    						MessageDefine.data_room_show_message, 
    						UIUtils.getChatSystemStr(true, 4, user_id), 
    						null);
    				MessageDispatcher.Instance().SendMessage(
    						MessageDefine.data_room_change_player, 
    						bundle, 
    						0);
				}
    		}
    		packet.data_.compact();  	
		}
	}

    /**
     * Broadcast of a user leaving a room. The leaving user's id is forwarded only if that user was
     * in the local player's console, zone, game and room.
     */
    public static class TVG_LEAVE_ROOM_LEFT_BROADCAST implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
        	LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_LEAVE_ROOM_LEFT_BROADCAST");
            ((Buffer) packet.data_).flip();

            int user_player_id = packet.src_id_;
            int user_console_id = packet.data_.getInt();
            int game_id = packet.data_.getInt();
            int server_id = packet.data_.getInt();
            int room_id = packet.data_.getInt();
            int entity_id = packet.data_.getInt();
            // The slot is a full int here, unlike the byte-sized slots in other room packets.
            int slot = packet.data_.getInt();

            PlayerInfo local_player_info = PlayerInfoManager.Instance().mLocalPlayerInfo;
            PlayerInfoManager.Instance().GetPlayer(user_player_id);
			
			boolean need_change_slot = (local_player_info.mConsoleId == user_console_id) 
					&& (local_player_info.mZoneId  == server_id)
					&& (local_player_info.mGameId  == game_id) 
				    && (local_player_info.mRoomId == room_id);

			 if (need_change_slot )
			 {
			     MessageDispatcher.Instance().SendMessage(
					MessageDefine.data_room_leave_player, 
					user_player_id, 
					null);
			 }

            packet.data_.compact();
        }
    }

	/**
	 * Zone-wide chat is not handled: the buffer is never flipped or read, and only a warning is
	 * logged.
	 */
	public static class TVG_CHATTO_SERVER_BROADCAST implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
           LogG.d("[ Warning ]", "===>> What a pity! no game hall exist...");
        }
    }
	
	/**
	 * Room chat broadcast carrying two length-prefixed byte blocks. One is picked by sender and
	 * shown in the room chat.
	 */
	public static class TVG_CHATTO_ROOM_BROADCAST implements IPacketHandler{
		@Override
		public void HandlePacket(NetworkPacket packet)
		{
			LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_CHATTO_ROOM_BROADCAST");
    		((Buffer) packet.data_).flip();
    		
    		int user_id = packet.src_id_;
    		int user_console_id = packet.data_.getInt();//console_id
    		int user_game_id = packet.data_.getInt();
    		int user_server_id = packet.data_.getInt();
    		int room_id = packet.data_.getInt();
    		int entity_id = packet.data_.getInt();
    		    		
    		short size_cn = packet.data_.getShort();
    		// A negative length or one longer than what remains drops the message before the array
    		// is allocated. For example, size_cn 10 with 6 bytes left returns early.
    		if (size_cn < 0 || size_cn > packet.data_.remaining())
    		{
    			packet.data_.compact();
    			return;
    		}
    		byte[] byte_chat_message_cn = new byte[size_cn];
    		packet.data_.get(byte_chat_message_cn, 0, size_cn);
    		short size_en = packet.data_.getShort();
    		if (size_en < 0 || size_en > packet.data_.remaining())
    		{
    			packet.data_.compact();
    			return;
    		}
    		byte[] byte_chat_message_en = new byte[size_en];
    		packet.data_.get(byte_chat_message_en, 0, size_en);
    		// The local user's own messages show the first block and everyone else's show the
    		// second.
    		byte[] byte_chat_message = user_id == PlayerInfoManager.Instance().mLocalPlayerInfo.mUid ? byte_chat_message_cn : byte_chat_message_en;
    		long client_id = packet.data_.getLong();		
    		
    		// No room-id check is made here, so every room chat that reaches the client is posted.
    		MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_show_message, 
    				UIUtils.getChatStr(true, user_id, byte_chat_message), 
    				null);
    		
    		packet.data_.compact();
		}
	}
    
	/**
	 * Win-or-loss notice for one slot. It posts slot and result to the room view when the notice
	 * is for the local player's game, zone and room.
	 */
	public static class TVG_WIN_LOSS_UPLOAD_NTF implements IPacketHandler
    {
		@Override
		public void HandlePacket(NetworkPacket packet)
        {
			LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_WIN_LOSS_UPLOAD_NTF");
            ((Buffer) packet.data_).flip();

            int console_id = packet.data_.getInt();//console_id, int
            int game_id = packet.data_.getInt();//	game_id, int
			int server_id = packet.data_.getInt();//	server_id, int
			int room_id = packet.data_.getInt();//	room_id, int
			int entity_id = packet.data_.getInt();//	entity_id, int
			short p_slot_id = packet.data_.getShort();//	p_slot_id
			short win = packet.data_.getShort();//	win
			int is_replaying = packet.data_.get() & 0xFF; //is_replaying
			int is_midway_observe = packet.data_.get() & 0xFF;//is_midway_observe
			
			// Three trailing fields are read only to consume the full payload before compacting.
			packet.data_.getInt();// face_score
			packet.data_.get();// start_value char
			packet.data_.get();// continuous_win char
			
            PlayerInfo local_player_info = PlayerInfoManager.Instance().mLocalPlayerInfo;

            // score changed only in room
            if ( (local_player_info.mGameId == game_id)
                && (local_player_info.mZoneId == server_id)
                && (local_player_info.mRoomId == room_id ))
            {
                // The short fields are widened to int because they travel as the dispatcher's two
                // message arguments.
                MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_show_score, (int) p_slot_id, (int) win);
            }
            
            packet.data_.compact();
		}
	}
	
	/**
	 * Privilege update shown as a system chat line built from game id, a one-byte value and two
	 * counters.
	 */
	public static class TVG_PREVILEGE_UPDATE implements IPacketHandler {

		@Override
		public void HandlePacket(NetworkPacket packet)
		{
			LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_PREVILEGE_UPDATE");
			((Buffer) packet.data_).flip();
			
			packet.data_.getInt();// int
            
			int game_id = packet.data_.getInt();//	game_id, int
			
			int cit 	= 0;
			int games 	= 0;
			
			// For game_id 9 the id, cit and games ints are absent from the payload, so cit and
			// games stay 0 and the next byte is read at once.
			if(game_id != 9){
				packet.data_.getInt();//	id, int
				cit = packet.data_.getInt();//	cit, int 
				games = packet.data_.getInt(); // games, int
			}
			
			byte vipsec = packet.data_.get();

			MessageDispatcher.Instance().SendMessage(
					MessageDefine.data_room_show_message, 
					UIUtils.getChatSystemPrevilegeStr(true, game_id, vipsec, cit, games), 
					null);
					
			packet.data_.compact();

		}
	}

	/**
	 * Room-host change broadcast. It posts system-line kind 5 with the new host's id when the room
	 * matches the local player's.
	 */
	public static class TVG_CHANGE_ROOM_HOST_BROADCAST implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
        	LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_CHANGE_ROOM_HOST_BROADCAST");
            ((Buffer) packet.data_).flip();

            // The console id and entity id positions are skipped, and the new host id is the last
            // int.
            packet.data_.getInt();
            int game_id = packet.data_.getInt();
            int server_id = packet.data_.getInt();
            int room_id = packet.data_.getInt();
            packet.data_.getInt();
            int new_host_id = packet.data_.getInt();

            PlayerInfo local_player_info = PlayerInfoManager.Instance().mLocalPlayerInfo;
            if ((local_player_info.mGameId == game_id)
                    && (local_player_info.mZoneId == server_id)
                    && (local_player_info.mRoomId == room_id))
            {
                MessageDispatcher.Instance().SendMessage(
                        MessageDefine.data_room_show_message,
                        UIUtils.getChatSystemStr(true, 5, new_host_id),
                        null);
            }
            packet.data_.compact();
        }
    }

	/**
	 * Reply to a request for the emulator save state. It either forwards one save chunk or, when
	 * no usable save exists, joins in mode 3 and asks again later.
	 */
	public static class TVG_EMU_SAVE_REQ implements IPacketHandler{
		@Override
		public void HandlePacket(NetworkPacket packet)
		{
			LogG.v("FUGUJIEJI_GamePacketHandlers", "TVG_EMU_SAVE_REQ");
    		((Buffer) packet.data_).flip();

    		int errorCode = packet.data_.getInt();

    		// With no save or a save too old, MidwayJoinGameReq(3) is sent now and EmuSaveReq(0)
    		// 2000 ms later.
    		if(errorCode == Errs.E_TVG_NO_EMU_SAVE || errorCode == Errs.E_TVG_EMU_SAVE_TOO_OLD)
    		{
    			NetworkClient.Instance().MidwayJoinGameReq(3);
    	    	// new Handler() binds to the calling thread's Looper, so this handler must run on
    	    	// a thread that has one or the constructor throws.
    	    	new Handler().postDelayed(new Runnable() { 
    	    		@Override
    	    		public void run() { 
    	    			NetworkClient.Instance().EmuSaveReq(0);
    	    		}
    	    	}, 2000);
    		}
    		else if (errorCode == 0)
    		{
	    		// Success payload: pack id byte, end-of-pack flag byte, frame number, then the
	    		// save bytes, all passed on through enter_room_get_save. Other error codes send
	    		// nothing.
	    		short packId = packet.data_.get();
	    		int isPackEnd  = packet.data_.get();
	    		int emuFrameNo = packet.data_.getInt();
	    		byte[] emuData = NetworkUtils.ReadBStr(packet.data_);

	    		BaseBundle bundle = new Bundle();
	    		bundle.putInt(BundleParameterDefine.pack_id_, packId);
	    		bundle.putInt(BundleParameterDefine.is_pack_end_, isPackEnd);
	    		bundle.putInt(BundleParameterDefine.frame_, emuFrameNo);
		    		
	    		MessageDispatcher.Instance().SendMessage(MessageDefine.enter_room_get_save, bundle, emuData);
    		}
    		

    		packet.data_.compact();
		}
	}
	
	/**
	 * Reply to a replay request. It feeds each chunk to MobilePlatformInterface and reports how
	 * far the received packs reach.
	 */
	public static class TVG_REPLAY_REQ implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
            ((Buffer) packet.data_).flip();

            int errCode = packet.data_.getInt();//error_code, int
            // A non-zero code is followed only by error text, which is consumed and dropped.
            if(errCode != 0)
            {
            	NetworkUtils.ReadStringGBK(packet.data_);
            }
            else
            {
                packet.data_.getInt();//console_id  , int
                int game_id 	= packet.data_.getInt();//game_id , int
                int server_id 	= packet.data_.getInt();//server_id , int
                int room_id 	= packet.data_.getInt();//room_id , int
                int entity_id 	= packet.data_.getInt();//entity_id , int
					// The first pack id is read as unsigned, while the pack count stays a signed
					// short, so a negative count skips the chunk loop.
					int packNum22 = NetworkUtils.getUnsignedShort(packet.data_.getShort());//pack_id
					short packNum 	= packet.data_.getShort();//pack_num
					
					LogG.d(this.getClass().getName(), String.format("xyz TVG_REPLAY_REQ server_id:%d room_id:%d packBegin:%d packNum:%d", server_id, room_id, packNum22, packNum));
					for(int i=0; i<packNum; i++)
					{
						// Per chunk: id, valid flag, a size int, begin and end frames, frame
						// count, another size int, then the data block. The size ints are skipped.
						short chunkNum 		 = packet.data_.getShort();//chunk_num
						NetworkUtils.getUnsignedShort(chunkNum);
						int chunkValid = packet.data_.getShort();//chunk_valid
						packet.data_.getInt();//data_size  , int
						int chunkBegin = packet.data_.getInt();//begin_frame , int
						int chunkEnd 	 = packet.data_.getInt();//end_frame , int
						int chunkFrames= packet.data_.getInt();//frame_num  , int
						packet.data_.getInt();//data_size
						
						//chunk_data
						byte[] dat = NetworkUtils.ReadBStr(packet.data_); 

						// The final argument 0 marks chunks from this reply, while
						// TVG_REPLAY_DATA_NTF passes 1.
						MobilePlatformInterface.Instance().AddReplayChunk(chunkNum, 
								(short)chunkValid, 
								chunkBegin, 
								chunkEnd, 
								chunkFrames, 
								dat,
								0,
								0);
					}
					// The trailing pack count decides whether to report. It reports if non-zero,
					// or if the pack id and count were both zero. The reported value is pack id
					// plus count, so 10 and 4 give 14.
					int packNum2 = packet.data_.getShort();//pack_num
					if((packNum2 != 0) || ((packNum22 == 0) && (packNum == 0))) {
						packNum2 = packNum22 + packNum;
						NetworkClient.Instance().EmuReplayRecieved(game_id, server_id, room_id, packNum2);
						LogG.d(this.getClass().getName(), String.format("xyz TVG_REPLAY_REQ:%d", packNum2));
					}

            }           
            packet.data_.compact();
        }
    }
	
	/**
	 * Pushed replay data. Unlike TVG_REPLAY_REQ it reads the error code without checking it and
	 * always parses the chunks.
	 */
	public static class TVG_REPLAY_DATA_NTF implements IPacketHandler
    {
        @Override
        public void HandlePacket(NetworkPacket packet)
        {
            ((Buffer) packet.data_).flip();

            packet.data_.getInt();//error_code 
            packet.data_.getInt();//console_id
            int server_id = packet.data_.getInt();//server_id
            int room_id = packet.data_.getInt();//room_id
            packet.data_.getInt();//entity_id
            int pack_id = NetworkUtils.getUnsignedShort(packet.data_.getShort());//pack_id
            // chunk_num is a signed short, so values above 32767 turn negative and skip the loop.
            int chunkNum = packet.data_.getShort();//chunk_num
                
            for(int i=0; i<chunkNum; i++)
            {
                short chunkidx = packet.data_.getShort();//chunk_id
                int chunk_id = NetworkUtils.getUnsignedShort(chunkidx);
                int chunkValid = packet.data_.getShort();//chunk_valid
                packet.data_.getInt();//data_size  
                int chunkBegin = packet.data_.getInt();//begin_frame
                int chunkEnd = packet.data_.getInt();//end_frame
                int chunkFrames = packet.data_.getInt();//frame_num
                packet.data_.getInt();//data_size
                
                byte[] dat = NetworkUtils.ReadBStr(packet.data_);

                // The signed chunk id goes to AddReplayChunk, while the unsigned form is used only
                // in the log line.
                MobilePlatformInterface.Instance().AddReplayChunk(chunkidx, 
                		(short)chunkValid, 
                		chunkBegin, 
                		chunkEnd, 
                		chunkFrames, 
                		dat,
                		0, 
                		1);
				LogG.d(this.getClass().getName(), String.format("xyz TVG_REPLAY_DATA_NTF server_id:%d room_id:%d chunkNum:%d", server_id, room_id, chunk_id));
            }          
            
            packet.data_.compact();
        }
    }
}
