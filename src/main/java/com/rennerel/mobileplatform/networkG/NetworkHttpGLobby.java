/*
 * Sends the lobby's HTTP requests to the game server and applies their answers to shared client
 * state. Each nested class sends its protobuf request from its constructor (EnterZone from
 * requestEnterZone) through HttpTaskG, tagged with a short message id, and gets the reply in
 * OnResult. OnResult checks the transport result, decodes and parses the reply, checks its ret
 * code, then updates MPGlobalData, PlayerInfoManager or GameInfoManager and announces the change
 * through MessageDispatcher. EnterLobby starts GameCfgQuery and QueryAllZoneList, GameCfgQuery
 * starts UserInfo, and UserInfo starts RefreshInfo. Most exceptions post return_to_login, while
 * transport or server errors go to NetworkHttpG.HandleErr.
 */
package com.rennerel.mobileplatform.networkG;

import android.os.Handler;
import android.os.Looper;

import com.rennerel.base.LogG;
import com.rennerel.base.NGameUserManager;
import com.rennerel.base.event.NGameLoginEvent;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.gameinfo.MachineInfo;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.netowrk.NetworkClient;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.protobufG.ErrorCode;
import com.rennerel.mobileplatform.protobufG.Game;
import com.rennerel.mobileplatform.utils.CommonUtils;
import com.rennerel.mobileplatform.utils.LoginUtils;
import com.rennerel.mobileplatform.utils.MD5Utils;

import java.util.function.Consumer;

import org.json.JSONObject;

public class NetworkHttpGLobby {
	private static final String TAG="NetworkHttpGLobby";
	/**
	 * Created on the first call to Instance; creating it does not set mNetwork.
	 */
	private static NetworkHttpGLobby instance_;  
	/**
	 * Static, so every nested request class reads it without an outer instance; it is written only
	 * by Initialize.
	 */
	private static NetworkHttpG mNetwork;
	/**
	 * Must run before any request is built, because each request reads mNetwork.mContext; without
	 * it the constructor throws inside its try and posts return_to_login.
	 */
	public void Initialize() {
    	mNetwork = NetworkHttpG.Instance();
	}
    /**
     * Returns the single shared object, creating it on first use; Initialize still has to be
     * called on it separately.
     */
    public static NetworkHttpGLobby Instance() {  
        if(instance_ == null) {  
            instance_ = new NetworkHttpGLobby();  
        }  
        return instance_;  
    } 
    
    //获取其他用户游戏信息
    public static class UserInfoDetail implements IHttpCallbackG {
    	/**
    	 * Kept from the constructor so OnResult knows which PlayerInfo to fill, since that method
    	 * only receives the raw reply.
    	 */
    	private int _target_uid;

    	/**
    	 * Sends the request at construction time with message id 514, carrying the caller's uid
    	 * and token plus the player being asked about.
    	 */
    	public UserInfoDetail(int target_uid) {
    		try {
    			LogG.d(TAG,"UserInfoDetail");
        		Game.GamePlayerInfoCMsg.Builder builder  = Game.GamePlayerInfoCMsg.newBuilder();
        		builder.setUid(MPGlobalData.mUid);
        		builder.setGameToken(MPGlobalData.mToken);
        		builder.setTargetUid(target_uid);
        		_target_uid = target_uid;
        		// The task reports back to this object's OnResult.
        		HttpTaskG task = new HttpTaskG(mNetwork.mContext, 1, this, true);
        		task.execute(NetworkHttpG.BuildMsg((short)514, builder));
    		} catch(Exception e) { 
    			e.printStackTrace();
    			// The return_to_login message is posted to the main looper, so it is dispatched on
    			// the main thread whichever thread built the request.
    			new Handler(Looper.getMainLooper()).post(new Runnable() {
    		        @Override
    		        public void run() {
    					MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
    		        }
    		    });
    		}
    	}

    	@Override
    	public void OnResult(int type, String result) {
    		LogG.d(TAG,"UserInfoDetail result "+type+" "+result);
    		// A failed transfer or a null body shows the generic network error and leaves all
    		// player data untouched.
    		if (type != HttpTaskG.HTTP_REQ_SUCCESS || result == null) {
    			NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error), false);
    			return;
    		}

    		try {
    			// The body is decoded to bytes first and then parsed as the protobuf reply; a
    			// failure in either step lands in the catch below.
    			byte[] decoded = NetworkHttpG.DecodeHttpMsg(result);
    			Game.GamePlayerInfoSMsg rsp = Game.GamePlayerInfoSMsg.parseFrom(decoded);
    			LogG.d(TAG,"UserInfoDetail rsp" + rsp.toString());
    			// A server-side failure is reported with the server's code and text, and nothing
    			// is stored.
    			if (rsp.getRet() != ErrorCode.Err.SUCCESS) {
    				NetworkHttpG.Instance().HandleErr(rsp.getRet().getNumber(), "", 0, rsp.getErrStr(), false);
    				return;
    			}
    	        Game.GamePlayerInfoBbs bbs = rsp.getInfo().getBbs();
    	        Game.GamePlayerInfoGiveGift gift = rsp.getInfo().getGiveGift();
    	        Game.GamePlayerInfoGuild guild = rsp.getInfo().getGuild();
    	        Game.GamePlayerInfoSocial social = rsp.getInfo().getSocial();
    	        Game.GamePlayerInfoMisc misc = rsp.getInfo().getMisc();
    	        // Get-or-create, so repeated queries for one uid keep updating the same PlayerInfo
    	        // in the manager instead of adding copies.
    	        PlayerInfo local_player = PlayerInfoManager.Instance().GetPlayer(_target_uid);
    	        if(local_player == null) {
    	        	local_player = new PlayerInfo(_target_uid);
    	        	PlayerInfoManager.Instance().AddPlayer(local_player);
    	        }
    	        local_player.SetBbs(bbs);
    	        local_player.SetGift(gift);
    	        local_player.SetGuild(guild);
    	        local_player.SetSocial(social);
    	        local_player.SetMisc(misc);
    	        // Sent only after all five sections have been stored, so listeners read a complete
    	        // player.
    	        MessageDispatcher.Instance().SendMessage(MessageDefine.data_game_info_detail_update_, null, null);
    		}catch(Exception e) {
    			e.printStackTrace();
    		}
    	}
    }
    //获取用户游戏信息包含本地用户信息
    public static class UserInfo implements IHttpCallbackG {
    	/**
    	 * Sends only the caller's uid and token, under message id 514.
    	 */
    	public UserInfo() {
    		try {
    			LogG.d(TAG,"UserInfo");
        		Game.UserInfoCMsg.Builder builder  = Game.UserInfoCMsg.newBuilder();
        		builder.setUid(MPGlobalData.mUid);
        		builder.setGameToken(MPGlobalData.mToken);
        		HttpTaskG task = new HttpTaskG(mNetwork.mContext, 1, this, true);
        		task.execute(NetworkHttpG.BuildMsg((short)514, builder));
    		} catch(Exception e) { 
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
    	public void OnResult(int type, String result) {
    		LogG.d(TAG,"UserInfo result "+type+" "+result);
    		if (type != HttpTaskG.HTTP_REQ_SUCCESS || result == null) {
    			NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error), false);
    			return;
    		}

    		try {
    			byte[] decoded = NetworkHttpG.DecodeHttpMsg(result);
    			Game.UserInfoSMsg rsp = Game.UserInfoSMsg.parseFrom(decoded);
    			if (rsp.getRet() != ErrorCode.Err.SUCCESS) {
    				NetworkHttpG.Instance().HandleErr(rsp.getRet().getNumber(), "", 0, rsp.getErrStr(), false);
    				return;
    			}

    			// The resource list from the reply is applied to MPGlobalData before any player
    			// data is built.
    			MPGlobalData.OnChangeInfoResList(rsp.getRes().getResList());
    			
    			// Starts a RefreshInfo request here, so every successful UserInfo reply is
    			// followed by exactly one RefreshInfo request.
    			new RefreshInfo();

    			// The local player is rebuilt from fields already held in MPGlobalData, plus the
    			// VIP section of this reply.
    			PlayerInfo player_info =  new PlayerInfo(MPGlobalData.mUid);
    	        player_info.server_group_ = MPGlobalData.server_group;
    	        player_info.nick_name_ = MPGlobalData.mNickName;
    	        player_info.gender_ = MPGlobalData.mGender;
    	        player_info.avatar_id_ = MPGlobalData.mAvatar;
    	        player_info.bg_id_ = MPGlobalData.mBg;
    	        player_info.mUid = MPGlobalData.mUid;
    	        // VIP level and expiry are written to MPGlobalData first and then copied into the
    	        // player, so both hold the same values.
    	        MPGlobalData.mVipLevel = rsp.getVip().getLevelValue();
    	        MPGlobalData.mVipExpire = rsp.getVip().getExpireTimeOld();
    	         player_info.vip_ = MPGlobalData.mVipLevel;
    	         player_info.vip_expire_ = MPGlobalData.mVipExpire;
    	         player_info.vip_bg_id_ = rsp.getVip().getBgId();
    	         // The VIP background expiry is taken from the same getExpireTimeOld field as the
    	         // VIP expiry.
    	         player_info.vip_bg_expire_ = rsp.getVip().getExpireTimeOld();
    	        // Set before RefreshLocalPlayerRaknet and before the login-success message, so
    	        // code triggered by either sees the new local player.
    	        PlayerInfoManager.Instance().mLocalPlayerInfo = player_info;
    			NetworkClient.Instance().RefreshLocalPlayerRaknet();
    			PlayerInfoManager.Instance().AddPlayer(PlayerInfoManager.Instance().mLocalPlayerInfo);
    			PlayerInfoManager.Instance().AddPlayer(player_info);
    	        
    	        // Login success is announced first, then the general game-info update.
    	        MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_login_success, null, null);
    	        MessageDispatcher.Instance().SendMessage(MessageDefine.data_game_info_update_, null, null);
        		
    		} catch(Exception e) {
    			// Here an exception also covers failures in the state updates above, and it sends
    			// the user back to login.
    			e.printStackTrace();
    			new Handler(Looper.getMainLooper()).post(new Runnable() {
        	        @Override
        	        public void run() {
        				MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
        	        }
        	    });
    		}
    	}
    }
    //Refresh Info
    public static class RefreshInfo implements IHttpCallbackG {
    	/**
    	 * Sends uid and token under message id 515, with HttpTaskG's last flag false where most
    	 * other requests pass true.
    	 */
    	public RefreshInfo() {
    		try {
    			LogG.d(TAG,"RefreshInfo");
        		Game.RefreshInfoCMsg.Builder builder  = Game.RefreshInfoCMsg.newBuilder();
        		builder.setUid(MPGlobalData.mUid);
        		builder.setGameToken(MPGlobalData.mToken);
        		HttpTaskG task = new HttpTaskG(mNetwork.mContext, 1, this, false);
        		task.execute(NetworkHttpG.BuildMsg((short)515, builder));
    		} catch(Exception e) { 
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
    	public void OnResult(int type, String result) {
    		LogG.d(TAG,"RefreshInfo result "+type+" "+result);
    		if (type != HttpTaskG.HTTP_REQ_SUCCESS || result == null) {
    			NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error), false);
    			return;
    		}

    		try {
    			byte[] decoded = NetworkHttpG.DecodeHttpMsg(result);
    			Game.RefreshInfoSMsg rsp = Game.RefreshInfoSMsg.parseFrom(decoded);
    			// On a server error MPGlobalData is left unchanged.
    			if (rsp.getRet() != ErrorCode.Err.SUCCESS) {
    				NetworkHttpG.Instance().HandleErr(rsp.getRet().getNumber(), "", 0, rsp.getErrStr(), false);
    				return;
    			}
    			// The whole change set from the reply is handed to MPGlobalData in one call.
    			MPGlobalData.OnChangeInfo(rsp.getChange());
    			
    		} catch(final Exception e) {
    			e.printStackTrace();
    			new Handler(Looper.getMainLooper()).post(new Runnable() {
        	        @Override
        	        public void run() {
        				MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
        	        }
        	    });
    		}
    	}
    }
    
    //查询区服在线人数
    public static class QueryZoneInfo implements IHttpCallbackG {
    	/**
    	 * Remembered so OnResult updates the zones of the game that was asked about.
    	 */
    	private int game_id = 0;
    	public QueryZoneInfo(int gameId, int zoneId) {
    		try {
    			LogG.d(TAG,"QueryZoneInfo");
        		Game.QueryZoneInfoCMsg.Builder builder  = Game.QueryZoneInfoCMsg.newBuilder();
        		builder.setUid(MPGlobalData.mUid);
        		builder.setGameToken(MPGlobalData.mToken);
        		// The console id comes from the default machine record; an exception while reading
        		// it is caught below and returns to login.
        		builder.setConsoleId(GameInfoManager.Instance().GetDefaultMachineInfo().id_);
        		builder.setGameId(gameId);
        		builder.setZoneId(zoneId);
        		game_id = gameId;
        		HttpTaskG task = new HttpTaskG(mNetwork.mContext, 1, this, true);
        		task.execute(NetworkHttpG.BuildMsg((short)516, builder));
    		} catch(Exception e) {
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
    	public void OnResult(int type, String result) {
    		LogG.d(TAG,"QueryZoneInfo result "+type+" "+result);
    		if (type != HttpTaskG.HTTP_REQ_SUCCESS || result == null) {
    			NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error), false);
    			return;
    		}

    		try {
    			byte[] decoded = NetworkHttpG.DecodeHttpMsg(result);
    			Game.QueryZoneInfoSMsg rsp = Game.QueryZoneInfoSMsg.parseFrom(decoded);
    			LogG.d(TAG,"QueryZoneInfo rsp" + rsp.toString());
    			if (rsp.getRet() != ErrorCode.Err.SUCCESS) {
    				NetworkHttpG.Instance().HandleErr(rsp.getRet().getNumber(), "", 0, rsp.getErrStr(), false);
    				return;
    			}
    			// An unknown game skips all updates and also skips the player-count message.
    			GameInfo game_info = GameInfoManager.Instance().GetGameInfo(game_id);
    			if (game_info != null) {
    				// Only zones the game already lists are updated. For example, if the reply has
    				// zones 3 and 7 and the game knows only zone 3, just zone 3's player_count_
    				// changes and one message is sent.
    				for(int i =0; i < rsp.getZoneListCount();i++) {
    					GameZoneInfo zone_info = game_info.GetServerInfo(rsp.getZoneList(i).getZoneId());
    					if(zone_info != null) {
    						zone_info.player_count_ = rsp.getZoneList(i).getPlayerNum();
    					}
    				}
    				MessageDispatcher.Instance().SendMessage(MessageDefine.data_server_player_count_update_, null, null);
    			}
    		} catch(final Exception e) {
    			e.printStackTrace();
    			new Handler(Looper.getMainLooper()).post(new Runnable() {
        	        @Override
        	        public void run() {
        				MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
        	        }
        	    });
    		}
    	}
    }
    
    public static class QueryAllZoneList implements IHttpCallbackG{
    	/**
    	 * Sends uid and token under message id 560, with HttpTaskG's last flag false.
    	 */
    	public QueryAllZoneList() {
    		try {
    			LogG.d(TAG,"QueryAllZoneList");
    			Game.QueryAllZoneListCMsg.Builder builder = Game.QueryAllZoneListCMsg.newBuilder();
    			builder.setUid(MPGlobalData.mUid);
    			builder.setGameToken(MPGlobalData.mToken);
        		HttpTaskG task = new HttpTaskG(mNetwork.mContext, 1, this, false);
        		task.execute(NetworkHttpG.BuildMsg((short)560, builder));
    		} catch(Exception e) {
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
		public void OnResult(final int type, String result) {
			LogG.d(TAG,"QueryAllZoneList type "+type);
			// The parameter is final, but nothing in this method captures it.
			if(type != HttpTaskG.HTTP_REQ_SUCCESS || result==null) {
				NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error), false);
				return;
			}
			try {
				byte[] decoded = NetworkHttpG.DecodeHttpMsg(result);
				Game.QueryAllZoneListSMsg rsp = Game.QueryAllZoneListSMsg.parseFrom(decoded);
    			if (rsp.getRet() != ErrorCode.Err.SUCCESS) {
    				NetworkHttpG.Instance().HandleErr(rsp.getRet().getNumber(), "", 0, rsp.getErrStr(), false);
    				return;
    			}
    			
    			LogG.d(TAG,"QueryAllZoneList game "+rsp.getGameListCount()+" zone "+rsp.getZoneListCount());
    			for(Game.GameCfgInfo cfgInfo: rsp.getGameListList()) {
    				// Each game's settings come as a JSON string; a missing key makes getString or
    				// getInt throw, which stops the loop, keeps the games already applied and
    				// returns to login.
    				JSONObject object = new JSONObject(cfgInfo.getCfgStr());
        			GameInfo game_info = GameInfoManager.Instance().GetGameInfo(cfgInfo.getGameId());
        			// Unknown games are created with the server's id, marked not single and
        			// registered before their fields are filled; known games are updated in place.
        			if(game_info == null) {
        				game_info = new GameInfo();
        				game_info.id_ = cfgInfo.getGameId();
        				game_info.single_ = false;
        				GameInfoManager.Instance().UpdateGameMap(game_info);
        			}
        			
        	        // Every game in this reply is marked online.
        	        game_info.online_ = true;
        	        game_info.name_ = object.getString("Name");
        	        game_info.title_ = object.getString("Title");
        	        game_info.desc_ = object.getString("Desc");
        	        // The JSON Id replaces the id taken from cfgInfo.getGameId(), so the JSON
        	        // value wins when the two differ.
        	        game_info.id_ = object.getInt("Id");
        	        game_info.gameType_ = object.getInt("GameType");
        	        game_info.BIOS_ = object.getInt("BIOS");
        	        game_info.coins_ = object.getInt("Coins");
        	        game_info.rom1_ = object.getString("Rom1");
        	        game_info.rom2_ = object.getString("Rom2");
        	        game_info.mobileHide_ = object.getInt("MobileHide");
    			}
    			// Zones are processed after all games, so a new zone can find a game created in
    			// the loop above.
    			for(Game.ZoneCfgInfo zoneCfgInfo : rsp.getZoneListList()) {
        			GameZoneInfo zone_info = GameInfoManager.Instance().GetZoneInfo(zoneCfgInfo.getGameId(), zoneCfgInfo.getZoneId());
    				// A new zone is attached to its game's server_info_ only when that game
    				// exists; otherwise it is filled in below but not stored anywhere.
    				if(zone_info == null) {
    					zone_info = new GameZoneInfo();
    					zone_info.id_ = zoneCfgInfo.getZoneId();
    					zone_info.single = false;
    						GameInfo gameInfo = GameInfoManager.Instance().GetGameInfo(zoneCfgInfo.getGameId());
    						if(null != gameInfo) {
    							gameInfo.server_info_.add(zone_info);
    						}
    				}
    				zone_info.single = false; // a zone the lobby lists is online, also when the catalogue has it
    				zone_info.gameId_ = zoneCfgInfo.getGameId();
    				zone_info.zoneId_ = zoneCfgInfo.getZoneId();
    				// The zone's remaining settings are read from its own config string.
    				zone_info.UpdateZoneInfoByCfgStr(zoneCfgInfo.getCfgStr());
        			
        			// Runs once for each zone in the reply, so a reply with no zones sends no
        			// login event and one with five zones sends five.
        			NGameUserManager.INSTANCE.sendLoginEvent(new NGameLoginEvent(true));
    			}
    			
			} catch(Exception e) {
				e.printStackTrace();
    			new Handler(Looper.getMainLooper()).post(new Runnable() {
        	        @Override
        	        public void run() {
        				MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
        	        }
        	    });
    		}
		}
    }
    
    //查询游戏配置,成功后请求用户信息
    public static class GameCfgQuery implements IHttpCallbackG {
		/**
		 * Asks for config id 1 and sends the MD5 stored in GameInfoManager, which lets the server
		 * mark an entry useLocal instead of sending its data.
		 */
		public GameCfgQuery() {
			try {
				LogG.d(TAG,"GameCfgQuery");
				Game.GameCfgQueryCMsg.Builder builder = Game.GameCfgQueryCMsg.newBuilder();
			    builder.setUid(MPGlobalData.mUid);
			    builder.setGameToken(MPGlobalData.mToken);
			    Game.GameCfg.Builder cfg = Game.GameCfg.newBuilder();
			    cfg.setCfgId(1);
			    cfg.setMd5(GameInfoManager.Instance().strMd5);
				builder.addCfgList(cfg.build());
	    		HttpTaskG task = new HttpTaskG(mNetwork.mContext, 1, this, true);
	    		// Sent under message id 513.
	    		task.execute(NetworkHttpG.BuildMsg((short)513, builder));
			} catch(Exception e) {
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
		public void OnResult(int type, String result) {
			LogG.d(TAG,"GameCfgQuery type "+type);
			if(type != HttpTaskG.HTTP_REQ_SUCCESS || result==null) {
				NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error), false);
				return;
			}
			
			try {
    			byte[] decoded = NetworkHttpG.DecodeHttpMsg(result);
    			Game.GameCfgQuerySMsg rsp = Game.GameCfgQuerySMsg.parseFrom(decoded);
    			if (rsp.getRet() != ErrorCode.Err.SUCCESS) {
    				NetworkHttpG.Instance().HandleErr(rsp.getRet().getNumber(), "", 0, rsp.getErrStr(), false);
    				return;
    			}
    			for(Game.CfgData cfgData: rsp.getCfgDataList()) {
    				// Entries the server marked useLocal carry no data to check and are skipped.
    				if(cfgData.getUseLocal()) {
    					continue;
    				}
    				// Other entries are unzipped and only the MD5 of the result is logged; the
    				// data is not stored here.
    				LogG.d(TAG, "GameCfgQuery3 md5:"+MD5Utils.GetMD5String(CommonUtils.unZipByte(cfgData.getData().toByteArray())));
    			}
    			
    			// UserInfo is requested after every successful config reply, whatever the entries
    			// held.
    			new UserInfo();
			} catch(Exception e) {
				e.printStackTrace();
    			new Handler(Looper.getMainLooper()).post(new Runnable() {
        	        @Override
        	        public void run() {
        				MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
        	        }
        	    });
			}
		}
    }
    
    //进入区服
    public static class EnterZone implements IHttpCallbackG {
    	/**
    	 * These three fields are set when the request is sent and copied into the local player
    	 * only if the reply is a success.
    	 */
    	private int mConsoleId = 0;
    	private int mGameId = 0;
    	private int mZoneId = 0;

    	/**
    	 * Sends nothing; use it with simpleRequestEnterZone or requestEnterZone.
    	 */
    	public EnterZone() {}

    	/**
    	 * Sends the request right away with this object as its callback, so the result goes
    	 * through OnResult.
    	 */
    	public EnterZone(int gameId, int zoneId) {
    		requestEnterZone(gameId, zoneId, this);
    	}

    	//进入区服,处理结果后把是否成功交给resultCallback
    	public void simpleRequestEnterZone(int gameId, int zoneId, Consumer<Boolean> resultCallback) {
    		// Uses an anonymous callback, but the stored ids and the result handling still belong
    		// to this EnterZone. resultCallback gets true only on full success and false on a
    		// network error, a server error or an exception.
    		requestEnterZone(gameId, zoneId, new IHttpCallbackG() {
    			@Override
    			public void OnResult(int type, String result) {
    				boolean success = EnterZone.this.standardResultProcessing(type, result);
    				resultCallback.accept(success);
    			}
    		});
    	}

    	/**
    	 * Overwrites the stored ids on each call, and standardResultProcessing reads them when a
    	 * reply arrives.
    	 */
    	public void requestEnterZone(int gameId, int zoneId, IHttpCallbackG callback) {
    		try {
    			LogG.d(TAG,"EnterZone  gameId:"+gameId+"  zoneId:"+zoneId);
        		Game.EnterZoneCMsg.Builder builder  = Game.EnterZoneCMsg.newBuilder();
        		builder.setUid(MPGlobalData.mUid);
        		builder.setGameToken(MPGlobalData.mToken);
        		MachineInfo machine_info = GameInfoManager.Instance().GetDefaultMachineInfo();
        		builder.setConsoleId(machine_info.id_);
        		builder.setGameId(gameId);
        		builder.setZoneId(zoneId);
        		// Needs mLocalPlayerInfo, which UserInfo sets; if it is null, reading its UDP
        		// fields throws and the catch returns to login.
        		PlayerInfo local_player = PlayerInfoManager.Instance().mLocalPlayerInfo;
        		builder.setUdpLocalIp(local_player.mUdpLocalIp);
        		builder.setUdpLocalPort(local_player.mUdpLocalPort);
        		mConsoleId = machine_info.id_;
        		mGameId = gameId;
        		mZoneId = zoneId;
        		// The task reports to the callback given here, which can be a different object
        		// from this EnterZone.
        		HttpTaskG task = new HttpTaskG(mNetwork.mContext, 1, callback, true);
        		task.execute(NetworkHttpG.BuildMsg((short)517, builder));
    		} catch(Exception e) {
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
    	public void OnResult(int type, String result) {
    		standardResultProcessing(type, result);
    	}

    	/**
    	 * Returns true only when the reply parsed, its ret code was SUCCESS and all local updates
    	 * finished; every other path returns false.
    	 */
    	private boolean standardResultProcessing(int type, String result) {
    		LogG.d(TAG,"EnterZone result "+type+" "+result);
    		if (type != HttpTaskG.HTTP_REQ_SUCCESS || result == null) {
    			NetworkHttpG.Instance().HandleErr(mNetwork.mContext.getString(R.string.network_error), false);
    			return false;
    		}

    		try {
    			byte[] decoded = NetworkHttpG.DecodeHttpMsg(result);
    			Game.EnterZoneSMsg rsp = Game.EnterZoneSMsg.parseFrom(decoded);
    			if (rsp.getRet() != ErrorCode.Err.SUCCESS) {
    				// The label EnterZoneAck is passed to HandleErr together with the server's
    				// code and text.
    				NetworkHttpG.Instance().HandleErr(rsp.getRet().getNumber(), "EnterZoneAck", 0, rsp.getErrStr(), false);
    				return false;
    			}
    			PlayerInfo local_player = PlayerInfoManager.Instance().mLocalPlayerInfo;
    			local_player.mConsoleId = mConsoleId;
    			local_player.mGameId = mGameId;
    			local_player.mZoneId = mZoneId;
    			// The room-list success message carries the game and zone ids and is sent before
    			// the zone config and P2P setup below.
    			MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_enter_room_list_success, mGameId, mZoneId);
    			// Only a zone already known to GameInfoManager gets the config string from the
    			// reply.
    			GameZoneInfo zone_info = GameInfoManager.Instance().GetZoneInfo(mGameId, mZoneId);
    			if (zone_info != null) {
    				zone_info.UpdateZoneInfoByCfgStr(rsp.getZoneCfgStr());
    			}
    			MPGlobalData.isInTournamentZone = rsp.getIsTournament();
    			String p2pServer = rsp.getP2PServer();
    			// An empty P2P server string skips P2P setup entirely.
    			if (p2pServer.length() > 0) {
    				MobilePlatformInterface mpi = MobilePlatformInterface.Instance();
    				mpi.SetP2pServers(p2pServer);
    				mpi.BeginConnectP2pServers();
    			}
    			// Stores the zone server id from the reply in HttpTaskG.
    			HttpTaskG.SetZoneServerId(rsp.getZoneServerId());
    			return true;
    		} catch(Exception e) {
    			e.printStackTrace();
    			new Handler(Looper.getMainLooper()).post(new Runnable() {
        	        @Override
        	        public void run() {
        				MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
        	        }
        	    });
    			return false;
    		}
    	}
    }
    
    public static class EnterLobby implements IHttpCallbackG {
    	/**
    	 * The first request of the lobby chain: it sends uid, token and the client game version
    	 * under message id 512.
    	 */
    	public EnterLobby() {
    		try {
    			LogG.d(TAG,"EnterLobby");
        		Game.EnterLobbyCMsg.Builder builder  = Game.EnterLobbyCMsg.newBuilder();
        		builder.setUid(MPGlobalData.mUid);
        		builder.setGameToken(MPGlobalData.mToken);
        		builder.setGameVersion(MPGlobalData.gameVersion);
        		HttpTaskG task = new HttpTaskG(mNetwork.mContext, 1, this, true);
        		task.execute(NetworkHttpG.BuildMsg((short)512, builder));
    		} catch(Exception e) { 
    			e.printStackTrace();
    			// Unlike the other constructors, this sends return_to_login directly instead of
    			// posting it, and passes this object as the message argument.
    			MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, this, null);
    		}
    	}

    	@Override
    	public void OnResult(int type, String result) {
    		LogG.d(TAG,"EnterLobby result "+type+" "+result);
    		// A failed transfer here shows the gate-connection error instead of the generic one,
    		// and hides the progress dialog first.
    		if (type != HttpTaskG.HTTP_REQ_SUCCESS || result == null) {
    			String connectingGameError = mNetwork.mContext.getString(R.string.connect_gate_error);
    			LoginUtils.HideProgressDialog();
    			NetworkHttpG.Instance().HandleErr(connectingGameError, false);
    			return;
    		}

    		try {
    			byte[] decoded = NetworkHttpG.DecodeHttpMsg(result);
    			Game.EnterLobbySMsg rsp = Game.EnterLobbySMsg.parseFrom(decoded);
    			if (rsp.getRet() != ErrorCode.Err.SUCCESS) {
    				NetworkHttpG.Instance().HandleErr(rsp.getRet().getNumber(), "", 0, rsp.getErrStr(), false);
    				return;
    			}

    			// The gate address is saved in MPGlobalData before the gate connection below uses
    			// it.
    			MPGlobalData.gateTcpAddr = rsp.getGate().getTcpAddr();
    			//保存是否登录过了
    			MobilePlatformApplication.Instance().setIsLogin(true);
    			// Both login flags are set before the gate connection and the follow-up requests
    			// start.
    			MPGlobalData.isLogin = true;
    			MPGlobalData.mSystemCfg = rsp.getCfg();
    			//connect gate
    			NetworkTcpG.Instance().ConnectGate(MPGlobalData.gateTcpAddr);
    			
    			// The two requests are started one after the other and each handles its own reply;
    			// GameCfgQuery goes on to UserInfo, and UserInfo to RefreshInfo.
    			new GameCfgQuery();
    			new QueryAllZoneList();
    		
    		} catch(Exception e) {
    			e.printStackTrace();
    			new Handler(Looper.getMainLooper()).post(new Runnable() {
        	        @Override
        	        public void run() {
        				MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, null, null);
        	        }
        	    });
    		}
    	}
    }
}
