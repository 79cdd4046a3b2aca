/*
 * Acts as the single client for a login server and a game server. Login and ConnectGameServer each
 * open a NetworkSystem paired with a handler that calls back into Instance(). When the login link
 * reports success, the stored user name and password are packed into a login packet. When the game
 * link succeeds, the IM first-online packet is built from ticket_, rk1_, rk2_ and the RakNet GUID.
 * Incoming packets go to one of two NetworkPacketDispatcher tables and are dropped once the
 * matching connection field is null. Every request clears and refills the one shared little-endian
 * data_buffer, so payloads are built one at a time.
 */
package com.rennerel.mobileplatform.netowrk;

import android.text.format.Time;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.config.LoginServerConfig;
import com.rennerel.mobileplatform.config.ServerGroupInfo;
import com.rennerel.mobileplatform.config.ShieldListManager;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.gameinfo.MachineInfo;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.utils.NetworkUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public class NetworkClient {
	
	/**
	 * Gate for checksumming and masking in GetPacketDataBuffer; while it stays 0, no packet is
	 * checksummed or masked, whatever its command.
	 */
	int USE_MSG_CHECK = 0;
	/**
	 * XOR mask applied to the payload when checking is on; payload byte i uses byte i % 4 of this
	 * int, lowest byte first.
	 */
	int MSG_MASK = -1922936944;
	
	/**
	 * Shared scratch payload for every request method; each one clears it before writing, and a
	 * payload over 32768 bytes makes a put throw BufferOverflowException.
	 */
	ByteBuffer data_buffer = ByteBuffer.allocate(32768);
	/**
	 * Holds the framed packet that GetPacketDataBuffer returns; the next call overwrites it, so a
	 * returned buffer must be used before another is built.
	 */
	ByteBuffer packet_buffer = ByteBuffer.allocate(32768);

	/**
	 * Created lazily in Instance(); the message handlers reach the client only through it.
	 */
	private static NetworkClient instance_;

	/**
	 * Set by Login; it selects the login server entry and, taken modulo 2, picks the game address
	 * and the game id sent in the IM login.
	 */
	public int server_group_;
	
	/**用户信息
	 * 用于用户登录
	 */
	public String user_name_;
	/**
	 * Stored by Login and packed into the login packet once the login connection reports success;
	 * user_name_ is also sent in the IM login.
	 */
	public String password_;	
	
	/**
	 * 用于即时通讯登录
	 */
	public long ticket_;
	/**
	 * Like ticket_ and title_, these are written only into the IM first-online packet, so they
	 * must be set before the game connection succeeds.
	 */
	public int rk1_;
	public int rk2_;
	public String title_;

	/**
	 * Null while no connection of that kind is open; the close, failure and disconnection paths
	 * reset them, and Login and ConnectGameServer refuse to start while they are set.
	 */
	public NetworkSystem network_system_login_;
	public NetworkSystem network_system_game_;
	
	/**
	 * Game server addresses, paired by index with port_; ConnectGameServer reads entry
	 * server_group_ % 2, so odd groups need an entry at index 1.
	 */
	public List<String> ip_ = new ArrayList<String>();
	public List<Integer> port_ = new ArrayList<Integer>();
	
	/**
	 * Sent as the last byte of the IM first-online packet.
	 */
	public byte platform = 100;
	
	/**
	 * Dispatch tables for incoming packets, filled from the handler classes in the constructor.
	 */
	public NetworkPacketDispatcher game_packet_handler_;
	public NetworkPacketDispatcher login_packet_handler_;
	
	/**
	 * Added to the CRC32 value before it is cut to 16 bits; changed through SetEncrypKey.
	 */
	private int m_dwClientEncrypKey;
	
	/**
	 * Registers both handler tables and sets both buffers little-endian, so every putInt, putShort
	 * and putLong below writes the low byte first.
	 */
	public NetworkClient(){
		login_packet_handler_ = new NetworkPacketDispatcher();
		m_dwClientEncrypKey = 0;
		login_packet_handler_.AddPacketHandlers(LoginPacketHandlers.class);		
		game_packet_handler_ = new NetworkPacketDispatcher();
		game_packet_handler_.AddPacketHandlers(GamePacketHandlers.class);
	    data_buffer.order(ByteOrder.LITTLE_ENDIAN);
	    packet_buffer.order(ByteOrder.LITTLE_ENDIAN);
	}
	public void Initialize(){
		RefreshLocalPlayerRaknet();
	}
	public void RefreshLocalPlayerRaknet()
	{
		// Fills the local player's UDP identity from the RakNet layer, then replaces the IP with
		// the device's local address; if that lookup throws SocketException, the RakNet IP is
		// kept.
		PlayerInfo player_info = PlayerInfoManager.Instance().mLocalPlayerInfo;
		player_info.mRaknetGuid = MobilePlatformInterface.Instance().GetRakNetGUID();
		player_info.mUdpLocalIp = MobilePlatformInterface.Instance().GetRakNetLocalIP();
		player_info.mUdpLocalPort = MobilePlatformInterface.Instance().GetRakNetPort();
		
		try {
			String local_wifi_ip = NetworkUtils.getLocalIPAddress();
			LogG.v("NetworkClient", "RefreshLocalPlayerRaknet Local Addr:" + local_wifi_ip);
			// IpToLong gives a long; the cast keeps its low 32 bits, matching how mUdpLocalIp is
			// later written as an int in RequestEnterServer.
			player_info.mUdpLocalIp = (int) NetworkUtils.IpToLong(local_wifi_ip);
			LogG.v("NetworkClient", "RefreshLocalPlayerRaknet Local Addr2:" + NetworkUtils.IntToIp(player_info.mUdpLocalIp));
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}
	public boolean HasGameConnection()
	{
		if (network_system_game_ == null)
			return false;
		// A system object that exists but is not connected still counts as no connection.
		return network_system_game_.IsConnected();
	}
	public void CloseGameConnection(){
		if(network_system_game_==null)
			return;
		network_system_game_.Shutdown();
		// Nulling after Shutdown lets ConnectGameServer open a new connection, and a second close
		// returns at once.
		network_system_game_ = null;
	}
	
	public void CloseLoginConnection(){
		if(network_system_login_==null)
			return;
		network_system_login_.Shutdown();
		network_system_login_ = null;
	}	
	
	public void CloseConnection(){
		CloseGameConnection();
		CloseLoginConnection();
	}
	
	public boolean Login(int server_group, String user_name, String password) {

		// Only one login connection at a time: a call while one exists returns false and leaves
		// the stored group and credentials unchanged.
		if (network_system_login_ != null) {
			return false;
		}
		network_system_login_ = new NetworkSystem();
		// Group and credentials are stored before connecting so SendLoginPacket can use them when
		// the success message arrives.
		server_group_ = server_group;
		user_name_ = user_name;
		password_ = password;
		ServerGroupInfo server_group_info = LoginServerConfig.Instance().server_group_.get(server_group);
		// Connection events go to a NetworkMessageHandlerLogin, which calls back into Instance();
		// on a false return, the new system is shut down and cleared so Login can be retried.
		if (!network_system_login_.Conntect(server_group_info.getIp(), server_group_info.tcp_port_, new NetworkMessageHandlerLogin())) {
			network_system_login_.Shutdown();
			network_system_login_ = null;
			return false;
		}
		return true;
	}

	public boolean ConnectGameServer() {
		if(network_system_game_!=null)
			return false;
		network_system_game_ = new NetworkSystem();
		// Group parity selects the game server: group 4 uses index 0 and group 7 uses index 1; a
		// negative group gives -1, because Java's % keeps the sign.
		int game_id = server_group_ %2;
		// The Integer port is unboxed; connection events for this link go to
		// NetworkMessageHandlerGame.
		if(!network_system_game_.Conntect(ip_.get(game_id), (int)port_.get(game_id), new NetworkMessageHandlerGame())){
			network_system_game_.Shutdown();
			network_system_game_ = null;
			return false;
		}
		MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "8",null);
		MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "9",null);
		return true;
	}
	
	public void SendLoginPacket(){	
        // Payload is the game version int, the user name and password as GBK strings, then a long;
        // it is framed as PROTOSUB_LS_LOGIN_PLUS2 with packet type 1.
        data_buffer.clear();
        data_buffer.putInt(ProtocolDefine.GAME_VERSION);
        NetworkUtils.WriteStringGBK(data_buffer,user_name_);
        NetworkUtils.WriteStringGBK(data_buffer,password_);
        data_buffer.putLong((long) Math.random());
        SendLoginData(ProtocolDefine.PROTOSUB_LS_LOGIN_PLUS2, data_buffer, 1, 0);
	}
	public void SendIMLoginPacket(){
		// Payload order is version, uid, ticket, rk1, rk2, RakNet GUID, user name, title, game id
		// and platform byte, sent with packet type 2; IS_DIRECT_MSG exempts this sub-command from
		// checksumming.
		data_buffer.clear();
		PlayerInfo player_info = PlayerInfoManager.Instance().mLocalPlayerInfo;
		data_buffer.putInt(ProtocolDefine.GAME_VERSION);
		int uid = PlayerInfoManager.Instance().uid_;
		data_buffer.putInt(uid);		
		data_buffer.putLong(ticket_);
		data_buffer.putInt(rk1_);
		data_buffer.putInt(rk2_);
		// longValue() throws NullPointerException if mRaknetGuid is unset, so
		// RefreshLocalPlayerRaknet (via Initialize) must run first.
		data_buffer.putLong(player_info.mRaknetGuid.longValue());
		NetworkUtils.WriteStringGBK(data_buffer,user_name_);
		NetworkUtils.WriteStringGBK(data_buffer,title_);
		// Uses the same parity rule as ConnectGameServer, so the id sent matches the server index
		// that was connected.
		int game_id = server_group_ %2;
		data_buffer.putInt(game_id);
		data_buffer.put(platform);
		SendGameData(ProtocolDefine.PROTOSUB_IM_FIRSTONLINE, data_buffer, 2, 0);
	}	
	public void SendChatMsg(String strMsgRequest)
	{
		// Payload is the message twice as GBK strings, a long, then the current time in
		// milliseconds cut to its low 32 bits by intValue().
		data_buffer.clear();

		//UTF8转GBK
		NetworkUtils.WriteStringGBK(data_buffer, strMsgRequest);
		NetworkUtils.WriteStringGBK(data_buffer, strMsgRequest);
		data_buffer.putLong((long) Math.random());
		int time = java.lang.Long.valueOf(System.currentTimeMillis()).intValue();
		data_buffer.putInt(time);
		getMacAddress();
		getTime();
		SendGameData(ProtocolDefine.TVG_CHATTO_ROOM, data_buffer, 0, 0);
	}

	
	public void CheckAlive(){
		// Passes no payload; GetPacketDataBuffer counts null data as zero bytes, so the length is
		// just PACKET_LEN_OFFSET.
		SendGameData(ProtocolDefine.TVG_CHECK_ALIVE, null, 0, 0);
	}
	
	public void RequestUserInfo(int uid)
	{
		data_buffer.clear();
		data_buffer.putInt(uid);
		SendGameData(ProtocolDefine.TVG_QUERY_USER_INFO, data_buffer, 0, 0);
	}
	public void RequestEntireList()
	{
        data_buffer.clear();
		// The md5_ bytes go in raw with no length prefix, whereas RequestShitList below puts a
		// short length before its hash.
		byte[] md5_str = GameInfoManager.Instance().md5_;
		data_buffer.put(md5_str);
		SendGameData(ProtocolDefine.TVG_QUERY_BASE_TREE, data_buffer, 0, 0);
	}
	
	public void RequestShitList()
	{
		data_buffer.clear();
		byte[] md5_ = ShieldListManager.Instance().md5_;
        // The length goes in as a short before the bytes; an empty array sends only the 2-byte
        // length 0.
        data_buffer.putShort((short)md5_.length);
        data_buffer.put(md5_);
		SendGameData(ProtocolDefine.TVG_SHITLIST_REQ, data_buffer, 0, 0);
	}
	
	public void TryRequestUserInfo(){
		PlayerInfo mLocalPlayerInfo = PlayerInfoManager.Instance().mLocalPlayerInfo;
		LogG.v("NetworkClient", "TryRequestUserInfo TryRequestUserInfo");
		LogG.v("NetworkClient", "TryRequestUserInfo player_info "+String.valueOf(mLocalPlayerInfo.mUid));
		// A uid of 0 is treated as no local user, so nothing is requested.
		if (mLocalPlayerInfo.mUid != 0){
			LogG.v("NetworkClient", "TryRequestUserInfo player_info ok "+String.valueOf(mLocalPlayerInfo.mUid));
			RequestUserInfo(mLocalPlayerInfo.mUid);	
		}
	}
	public void RequestRecommandPlayerNum(){
		// Sends one TVG_QUERY_NUM request per recommended game, with server id and both counts 0;
		// data_buffer is cleared and refilled for each one.
		List<Integer> rec_games = GameInfoManager.Instance().GetRecommendGame();		
		for(int i=0;i<rec_games.size();i++){
			RequestPlayerNum(rec_games.get(i), 0, 0, 0);
		}
	}
	public void RequestServerPlayerNum(int game_id){
		GameInfo game_info	= GameInfoManager.Instance().GetGameInfo(game_id);
		// Sends one request per server listed for the game; GetGameInfo must return non-null for
		// game_id.
		for(int i=0;i<game_info.server_info_.size();i++){
			int server_id = game_info.server_info_.get(i).id_;
			RequestPlayerNum(game_id, server_id, 0, 0);
		}
	}
	public void RequestPlayerNum(int game_id,int server_id, int usercount, int emucount){
		// Payload is five ints, default machine id first; unlike RequestRoomList, this
		// dereferences the machine info without a null check.
		MachineInfo machine_info	= GameInfoManager.Instance().GetDefaultMachineInfo();
		data_buffer.clear();
		data_buffer.putInt(machine_info.id_);
		data_buffer.putInt(game_id);
		data_buffer.putInt(server_id);
		data_buffer.putInt(usercount);
		data_buffer.putInt(emucount);
		SendGameData(ProtocolDefine.TVG_QUERY_NUM, data_buffer, 0,0);
	}
	public void RequestEnterServer(int game_id,int server_id){
		data_buffer.clear();
		// Payload takes the local player's RakNet GUID, nick name, UDP IP and port, level and
		// server group, so these must already be filled in.
		PlayerInfo player_info = PlayerInfoManager.Instance().mLocalPlayerInfo;
		int machine_id			= GameInfoManager.Instance().GetDefaultMachineInfo().id_;
		data_buffer.putInt(machine_id);
		data_buffer.putInt(game_id);
		data_buffer.putInt(server_id);
		data_buffer.putLong(player_info.mRaknetGuid.longValue());
		NetworkUtils.WriteStringGBK(data_buffer,player_info.nick_name_);
		data_buffer.putInt(player_info.mUdpLocalIp);
		// Keeps the low 16 bits: port 50000 (0xC350) is stored as the short -15536, but its two
		// bytes are still 0x50, 0xC3.
		data_buffer.putShort((short) (player_info.mUdpLocalPort&0xffff));
		data_buffer.putInt(player_info.level_);
		data_buffer.putInt(player_info.server_group_);
		SendGameData(ProtocolDefine.TVG_ENTER_SERVER, data_buffer, 0,0);
		
	}
	
	public void RequestLeaveServer(){
		data_buffer.clear();
		// Null is passed, so no payload is sent; the cached room list for the current zone is
		// cleared right after, without waiting for a reply.
		SendGameData(ProtocolDefine.TVG_LEAVE_SERVER, null, 0, 0);
		int game_id = PlayerInfoManager.Instance().mLocalPlayerInfo.mGameId;
		int	server_id = PlayerInfoManager.Instance().mLocalPlayerInfo.mZoneId;
		GameZoneInfo zone_info = GameInfoManager.Instance().GetZoneInfo(game_id,server_id);
		if(zone_info!=null){//没进服则info为null
			zone_info.rooms_.clear();
		}
	}
	
	public void RequestServerUserList(){
		data_buffer.clear();
		// Sent with no payload.
		SendGameData(ProtocolDefine.TVG_QUERY_SERVER_USER_LIST, null, 0,0);
	}	
	public void RequestRoomList(int start, int num)	{
		data_buffer.clear();
		MachineInfo pinfo = GameInfoManager.Instance().GetDefaultMachineInfo();
		// Falls back to machine id 3 when there is no default machine; this is the only request
		// here that checks for that.
		int mid = 3;
		if(pinfo != null)
			mid = pinfo.id_;
		data_buffer.putInt(mid);
		data_buffer.putInt(start);
		data_buffer.putInt(num);
		SendGameData(ProtocolDefine.TVG_QUERY_EMU_ROOMLIST_LARGE, data_buffer, 0,0);
	}
	

	private void SendGameData(int sub_cmd, ByteBuffer data, int pkt_type,int dest_id) {
	}
	
	private void SendLoginData(int sub_cmd, ByteBuffer data, int pkt_type, int dest_id) {
	}

	/**
	 * Frames a payload: break_type becomes src_id_, dest_id becomes dst_id_, and the header length
	 * counts the payload plus PACKET_LEN_OFFSET.
	 */
	private ByteBuffer GetPacketDataBuffer(int cmd, int sub_cmd, ByteBuffer data, int break_type, int dest_id) {
		NetworkPacket packet = new NetworkPacket();
		packet.src_id_ = break_type;  /**< Src Packet Type */
		packet.dst_id_ = dest_id;  /**< Dest ID, Based on Packet Type */
		// Puts advance position without a flip, so position is the payload size; RequestUserInfo's
		// single int gives 4 + PACKET_LEN_OFFSET, and the short cast keeps only 16 bits.
		packet.length_ = (short) ((data != null ? data.position():0) + (long)ProtocolDefine.PACKET_LEN_OFFSET);  /**< Packet Length */
		packet.cmd_ = (short)cmd;
		packet.sub_cmd_ = (short)sub_cmd;
		packet.reserved0_ = 1;
        packet.reserved1_ = 0;
		// Checksumming needs USE_MSG_CHECK > 0, the PROTO_CMD_GT command and a sub-command not in
		// IS_DIRECT_MSG; data must then be non-null, since data.array() is read.
		boolean use_crc = (USE_MSG_CHECK > 0 && cmd == ProtocolDefine.PROTO_CMD_GT && !IS_DIRECT_MSG(sub_cmd));
		if (use_crc) {
            // Two extra bytes account for the CRC field.
            packet.length_ += 2;
            // The CRC is computed before masking, because the loop below rewrites data's backing
            // array in place; only 16 bits are kept, so a sum of 0x1234ABCF gives 0xABCF.
            CRC32 crc32 = new CRC32();
            crc32.update(data.array());
            long crcvalue = crc32.getValue() + m_dwClientEncrypKey;
            packet.crc_ = (short) (crcvalue & 0xffff);
            int j = data.limit();
            // Byte i is XORed with byte i % 4 of MSG_MASK, so i = 5 uses bits 8 to 15; the & 0xff
            // drops the sign bits that the signed shift brings in.
            for (int i=0; i<j; i++) {
                data.array()[i] = (byte)(data.array()[i] ^ ((MSG_MASK >> ((i % 4) * 8)) & 0xff));
            }
        }
		packet.data_ = data;
		packet_buffer.clear();
		if (use_crc)
            packet.WriteEnrpyt(packet_buffer);
		else packet.Write(packet_buffer);
		return packet_buffer;
	};
	
	/**
	 * These three sub-commands are never checksummed or masked, even with checking on.
	 */
	private boolean IS_DIRECT_MSG(int sub_cmd) {
	    return (sub_cmd == ProtocolDefine.PROTOSUB_IM_FIRSTONLINE || sub_cmd == ProtocolDefine.TVG_RECONNECT_SERVER || sub_cmd == ProtocolDefine.TVG_USER_LOGOUT);
	}
	

	/**
	 * Shortcut with source type and destination id both 0.
	 */
	private ByteBuffer GetPacketDataBuffer(int cmd, int sub_cmd, ByteBuffer data) {
		return GetPacketDataBuffer(cmd, sub_cmd, data, 0, 0);
	}
	
	/**
	 * Creates the client on first call; every handler and caller afterwards shares this one object
	 * and its buffers.
	 */
	public static NetworkClient Instance() {
		if (instance_ == null) {
			instance_ = new NetworkClient();
		}
		return instance_;
	}
	
	/**
	 * Login Server Events
	 */
	public void OnLoginServerConnectionSuccess(){
		// Reached from NetworkMessageHandlerLogin on ConnectionSuccess; the credentials stored by
		// Login are packed only now.
		MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "10",null);
		SendLoginPacket();
	}
	
	public void OnLoginServerConnectionFailed(){
		MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "11",null);
		// Expects network_system_login_ to still be set; clearing it lets Login be called again.
		network_system_login_.Shutdown();
		network_system_login_ = null;
		LogG.v("NetworkClient","OnLoginServerConnectionFailed");
		MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_login_failed, "Can't connect to login server",null);
	}
	
	public void OnLoginServerDisconnection(){
		// Same cleanup as the failure path, so a new Login can follow.
		network_system_login_.Shutdown();
		network_system_login_ = null;
		MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_login_failed, "Login server disconnected",null);
	}
	
	public void OnLoginServerPacket(NetworkPacket packet){
		// Packets that arrive after the login connection was cleared are dropped.
		if (network_system_login_ == null) {
			return;
		}
		login_packet_handler_.HandlePacket(packet);
	}
	
	/**
	 * Game Server Events
	 */	
	public void OnGameServerConnectionSuccess(){
		//在收到连接成功的时候，发送登录信息
		SendIMLoginPacket();  //进行即时通讯服务的登录
	}
	
	public void OnGameServerConnectionFailed(){
		// Expects network_system_game_ to still be set; clearing it lets ConnectGameServer retry.
		network_system_game_.Shutdown();
		network_system_game_ = null;
		MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_login_failed, "Can't connect to game server",null);		
	}
	
	public void OnGameServerConnectionDisconnected(){
		network_system_game_.Shutdown();
		network_system_game_ = null;		
		// Reports through network_client_disconnected instead of the login-failed message used
		// when connecting fails.
		MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_disconnected, "Game connection closed",null);		
	}
	
	public void OnGameServerPacket(NetworkPacket packet){
		// Packets that arrive after the game connection was cleared are dropped.
		if (network_system_game_ == null) {
			return;
		}
		game_packet_handler_.HandlePacket(packet);
	}
	public void RequestEnterEmuRoom(int room_id, boolean player_mode, int level, String open_pass_hash_str, int min_player, int need_users, String bridge_desc, int reserved, int emu_room_id, int server_id)
	{
		// Payload order is machine, emu room, server, room, a fixed 1, two zero bytes, level,
		// password hash, min players, needed users, bridge text, then 0; player_mode and reserved
		// are not written.
		int machine_id			= GameInfoManager.Instance().GetDefaultMachineInfo().id_;
		data_buffer.clear();
		data_buffer.putInt(machine_id);
		data_buffer.putInt(emu_room_id);
		data_buffer.putInt(server_id);
		data_buffer.putInt(room_id);
		data_buffer.putInt(1);
		data_buffer.put((byte) 0);//skin
		data_buffer.put((byte) 0);
		data_buffer.putInt(level);
		NetworkUtils.WriteStringGBK(data_buffer,open_pass_hash_str);
		data_buffer.putInt(min_player);
		data_buffer.putInt(need_users);
		NetworkUtils.WriteStringGBK(data_buffer, bridge_desc);
		data_buffer.putInt(0);
		SendGameData(ProtocolDefine.TVG_ENTER_EMU_ROOM, data_buffer, 0,0);

	}
	public void EmuSaveReq(int id)
	{
		data_buffer.clear();
		// Payload is the single id int.
		data_buffer.putInt(id);		
		SendGameData(ProtocolDefine.TVG_EMU_SAVE_REQ, data_buffer, 0,0);
	}
	/**
	 *   从服务端请求一个Replay数据帧
	 * @param room_id 房间id
	 * @param chunkId 第几桢
	 */
	public void EmuReplayReq(int game_id, int emu_id, int room_id, int chunkId)
	{
		// Payload is machine, game, emu and room ids, replay tool version 1, then the chunk index.
		data_buffer.clear();
		int machine_id			= GameInfoManager.Instance().GetDefaultMachineInfo().id_;

		data_buffer.putInt(machine_id);
		data_buffer.putInt(game_id);
		data_buffer.putInt(emu_id);
		data_buffer.putInt(room_id);
		data_buffer.putInt(1);    //replaytool version
		// Only the low 16 bits count: chunk 65537 is sent as 1.
		data_buffer.putShort((short)chunkId);
		SendGameData(ProtocolDefine.TVG_REPLAY_REQ, data_buffer, 0,0);
	}

	public void EmuReplayRecieved(int server_id, int emu_room_id, int room_id, int rec_size)
	{
		// Payload is machine, server, emu room and room ids, version 1, and the received size.
		data_buffer.clear();
		int machine_id			= GameInfoManager.Instance().GetDefaultMachineInfo().id_;
		data_buffer.putInt(machine_id);
		data_buffer.putInt(server_id);
		data_buffer.putInt(emu_room_id);
		data_buffer.putInt(room_id);
		data_buffer.putInt(1);    //replaytool version
		data_buffer.putInt(rec_size);
		SendGameData(ProtocolDefine.TVG_REPLAY_RECIEVED, data_buffer, 0,0);

	}

	public void MidwayJoinGameReq(int room_id)
	{
		data_buffer.clear();
		// Room id followed by an int 0.
		data_buffer.putInt(room_id);
		data_buffer.putInt(0);
		SendGameData(ProtocolDefine.TVG_MIDWAYJOIN_GAME, data_buffer, 0,0);
	}
	public void LeaveRoomReq()
	{
		data_buffer.clear();
		// Payload is a single zero byte.
		data_buffer.put((byte) 0);
		SendGameData(ProtocolDefine.TVG_LEAVE_ROOM, data_buffer, 0,0);
	}
	public void SetEncrypKey(int key){
		// Only matters for packets that GetPacketDataBuffer checksums, where it is added to the
		// CRC.
		m_dwClientEncrypKey = key;
	}
	
	public int GetEncrytKey(){
		return m_dwClientEncrypKey;
	}
	// 获取手机的MAC地址
	public String getMacAddress(){
		// Runs busybox ifconfig and keeps the first line containing HWaddr; a null result gives no
		// mac address, and an exception inside callCmd gives an empty string, which is returned as
		// is.
		String macSerial = null; 

                String cmd = "busybox ifconfig";

            	macSerial = callCmd(cmd,"HWaddr");
            	if(macSerial == null) {
            		macSerial = "no mac address";
            		return macSerial;
            	}
            	
            	if(macSerial.length() > 0) {
            		if(macSerial.contains("HWaddr")) {
            			// Takes the text after HWaddr minus its last character, then drops spaces
            			// and colons: HWaddr 00:11:22:33:44:55 followed by a space becomes
            			// 001122334455.
            			String mac = macSerial.substring(macSerial.indexOf("HWaddr")+6, macSerial.length()-1);	//消除前后脏字符
            			LogG.i("NetworkClient", "getMacAddress Mac:"+mac+" Mac.length: "+mac.length());
            			// A length of 1 or less leaves macSerial as the whole matched line.
            			if(mac.length() > 1) {
            				// 如果是自定义的MAC地址（中间是以":"分割），此处需要去除":"分隔符
            				macSerial = "";
            				String[] MacSerial_arrary = (mac.replaceAll(" ", "")).split(":");
            				for(int i = 0; i < MacSerial_arrary.length; i++) {
            					macSerial += MacSerial_arrary[i];
            				}
            			}
            			LogG.i("NetworkClient", "getMacAddress result: "+macSerial);
            		}
            	}

        return macSerial; 
    }
	
	/**
	 * 执行命令，返回首个包含filter的输出行
	 */
	public String callCmd(String cmd,String filter) {
		// Reads output lines until one contains filter; the result is that line, null if the
		// stream ends first, or empty if exec or reading throws.
		String result = "";
		String line = "";
		Process proc = null;
		BufferedReader br = null;
		try {
			proc = Runtime.getRuntime().exec(cmd);
			InputStreamReader is = new InputStreamReader(proc.getInputStream());
			br = new BufferedReader(is);

		    while((line = br.readLine())!= null && !line.contains(filter)) {
		    	LogG.i("NetworkClient", "callCmd line: "+line);
		    }
		    result = line;
		    LogG.i("NetworkClient", "callCmd result: "+result);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The reader is closed and the process destroyed on every path, including after an
			// exception.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (proc != null) {
				proc.destroy();
			}
		}
		return result;
	}
	
	/**
	 * 获取时间
	 */
	public String getTime() {
		// Fields are joined without padding and Time.month counts from 0, so hour 9, minute 5 and
		// second 7 end the string as 957, and different times can give the same text.
		Time time = new Time();
		time.setToNow();		
		return String.valueOf(time.year)+String.valueOf(time.month)+String.valueOf(time.monthDay) +
				String.valueOf(time.hour) + String.valueOf(time.minute) + String.valueOf(time.second);
    }
}
