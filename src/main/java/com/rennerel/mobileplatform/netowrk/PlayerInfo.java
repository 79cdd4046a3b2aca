/*
 * Holds one player's profile in public fields, filled from Game protobuf messages by the Set
 * methods and read directly or through small predicates. SetInfo records console, game and zone,
 * then runs SetBase, then copies tournament figures when they are given. Finally it passes the
 * guid and local UDP address that SetBase just set to MobilePlatformInterface. SetGuild,
 * SetSocial, SetGift, SetBbs and SetMisc each copy one message into their own group of fields, and
 * GetExpAdd and GetGuildRoleName turn stored numbers into display text.
 */
package com.rennerel.mobileplatform.netowrk;

import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.data.auth.PlayerAuth;
import com.rennerel.mobileplatform.protobufG.Attribute;
import com.rennerel.mobileplatform.protobufG.Game;
import com.rennerel.mobileplatform.utils.CommonUtils;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class PlayerInfo {
	/**
	 * The room state values are 0, 1, 2 and 4.
	 */
	public static int room_state_not_in_room = 0;
	public static int room_state_idle        = 1;
	public static int room_state_play        = 2;
	public static int room_state_observer    = 4;
	/**
	 * Each state_ value is a distinct power of two from 1 to 16, so each takes its own bit of an
	 * int.
	 */
	public static int state_Lobby            = 1;
	public static int state_InServer         = 2;
	public static int state_InRoom           = 4;
	public static int state_Offline          = 8;
	public static int state_onLine           = 16;
	
	/**
	 * Record of one ping measurement: guid_, ping_, type_ and the receive time come from the
	 * constructor, and send_ping_time_ stays 0 until assigned.
	 */
	public static class Ping{
		public Ping(long num, int pin, int type, long recv_ping_time) {
			this.guid_ = num;
			this.ping_ = pin;
			this.type_ = type;
			this.recv_ping_time_ = recv_ping_time;
		}
		public long guid_;
		public int  ping_;
		public long recv_ping_time_;
		public long send_ping_time_;
		public int type_;
	}
	
	/**
	 * Connection type codes run from 0 to 3, and num_connect_type_ is their count, 4.
	 */
	public static int connect_p2p_        = 1;
	public static int connect_server_tcp_ = 0;
	public static int connect_server_udp_ = 2;
	public static int connect_not_connected = 3;
	public static int num_connect_type_ = 4;	
	
	public PlayerInfo(int user_id) {
		this.mUid = user_id;
	}
	/**
	 * The only field the constructor sets. The other fields start at Java defaults (0, false or
	 * null), except ping_list_, authList and game_coin, which are created empty or zeroed.
	 */
	public int mUid;
	public int level_;
	public int exp_;
	public int credit_;
	public int money_;
	public int rank_;
	public int gender_;
	public int mLine;
	public int mPlatform;
	
	public int mRoomId;
	public int room_status_;
	public int status_;
	public String nick_name_;
	public int avatar_id_;
	public int bg_id_;
	public short observer_slot_;
	/**
	 * Protobuf enum read by IsPlaying; null counts as not playing.
	 */
	public Attribute.RoomSlot mRoomSlot;
	
	/**
	 * Set by SetBase from the message's raknet id through CommonUtils.RaknetLongToBig; SetInfo
	 * sends it on together with mUdpLocalIp and mUdpLocalPort.
	 */
	public BigInteger mRaknetGuid;
	public int mUdpLocalIp;
	public int mUdpLocalPort;
	public boolean no_need_nat_puntch_;
	
	public int mNetStatus;
	public int mInputStatus;
	
	public int version_id_;
	
	public int title_id_;
	
	public int match_value_;
	
	public int difficult_id_;
	
	public int udp_connection_type_;
	
	/* 其他 */
	public String ip_localtion_;
	
	public int queue_num_;
	
	public int entity_id_;
	
	public long last_query_time_;
	public long last_send_time_;
	
	public ArrayList<Ping> ping_list_ = new ArrayList<Ping>();
	public int ping_recieved_count_;
	
	/**
	 * 1024 ints allocated for each instance, all zero until written.
	 */
	public int[] game_coin = new int[1024];
	
	/**
	 * Bonus that GetExpAdd adds to 100; 0 means no bonus.
	 */
	public int exp_add_;
	public int exp_card_expire_;
	public int exp_card_size_;
	
	/* 服务器状态*/
	public int enter_server;
	public int enter_machine_;
	public int enter_game_;
	public int server_group_;
	
	/* 附加信息*/
	
	/** 认证 */
	public int vip_;       // vip
	public int vip_expire_;
	public int vip_bg_id_;
	public int vip_bg_expire_;
	public int shenhao_;   // 神豪   
	public int anchor_;    // 主播
	public int master_;    // 达人  
	public int female_;    // 妹子  
	public int genuine_pc_; // 正版用户
	public int genuine_pc_image_id_;
	public int yeyou_mogul_; // 页游大亨
	public int bbs_celebrity_;    // 论坛名人
	public int haoqi_week_;        // 周豪气
	public int haoqi_month_;            // 月豪气
	public int heat_week_;          // 周人气
	public int heat_month_;
	
	public int decade_;
	
	public int crowd_funding_;
	public int youju_mogul_;
	
	public int shenhao_custom1_;		// 自定义神豪
	
	
	/** 社交 */
	public int visit;              // 到访次数
	public int attention_num; // 关注
	public int follow_num; // 粉丝
	
	/** 公会 */
	public String guild_name;
	public int guild_role;		 // 公会职位
	public int guild_level;		 // 公会等级
	
	/** bbs */
	public long bbs_reg_date;
	public int bbs_area;
	public int bbs_user_group;
	public int bbs_view;
	public int bbs_subject;
	
	public int sign_in;
	
	// 累积在线时间
	public int online_time_;
	
	public String anchor_address_;
	
	@Override
	public String toString() {
		// Appends five fields, each tagged in brackets and followed by ", ", the last one
		// included. Uid 7, name x, level 3, avatar 2 and status 1 give "7[userid], x[name], 3[lv],
		// 2[avatar], 1[status], ". A null nick_name_ prints as null.
		StringBuffer buffer = new StringBuffer();
		buffer.append(mUid).append("[userid], ").append(nick_name_).append("[name], ").append(level_).append("[lv], ").append(avatar_id_).append("[avatar], ").append(status_).append("[status], ");
		return buffer.toString();
	}
	
	public boolean IsPlaying() {
		// True only for a non-null slot whose protobuf number lies between those of SLOT_PLAYER_1
		// and SLOT_PLAYER_4, inclusive.
		if( mRoomSlot!=null&& mRoomSlot.getNumber()>=Attribute.RoomSlot.SLOT_PLAYER_1.getNumber()
				&&mRoomSlot.getNumber()<=Attribute.RoomSlot.SLOT_PLAYER_4.getNumber()) {
			return true;
		} else return false;
	}
	
	/**
	 * Each of these predicates treats only a value above 0 as present; HaveExpCard returns false
	 * whatever the exp card fields hold.
	 */
	public boolean IsVip() { return vip_>0;}
	public boolean HaveExpCard() { return false;}
	public boolean HaveShenhao() { return shenhao_>0;}
	public boolean HaveAnchor() { return anchor_>0;}
	public boolean HaveMaster() { return master_>0;}
	public boolean HaveFemale() { return female_>0;}
	public boolean HaveGenuinePc() { return genuine_pc_>0;}
	public boolean HaveYeyouMogul() { return yeyou_mogul_>0;}
	public boolean HaveBbsCelebrity() { return bbs_celebrity_>0;}
	/**
	 * True when either the month or the week counter is positive; HaveHeat below tests its two
	 * counters the same way.
	 */
	public boolean HaveHaoqi() { return haoqi_month_>0 || haoqi_week_>0;}
	public boolean HaveHeat() { return heat_month_>0 || heat_week_>0; }
	public boolean HaveDecade() { return decade_>0;}
	public boolean HaveCrowdFunding() { return crowd_funding_>0;}
	
	public boolean HaveYoujuMogul() { return youju_mogul_>0;}
	
	public boolean HaveShenhaoCustom1() {return shenhao_custom1_>0;}
	
	public int mConsoleId;
	public int mGameId;
	public int mZoneId;
	
	/** 天梯*/
	public int mTournamentScore;
	public int mTournamentRankNum;
	public int mTournamentAllNum;
	public int mTournamentWinNum;
	public int mTournamentRunNum;
	/** 认证*/
	public ArrayList<PlayerAuth> authList = new ArrayList<PlayerAuth>();
	
	public void SetInfo(int consoleId,int gameId,int zoneId,Game.PlayerInfoBase info,Game.PlayerInfoTournament tournamentInfo) {
		mConsoleId = consoleId;
		mGameId    = gameId;
		mZoneId    = zoneId;
		SetBase(info);
		// A null tournament message leaves the earlier tournament values in place.
		if( tournamentInfo!=null ) {
			mTournamentScore = tournamentInfo.getScore();
			mTournamentRankNum=tournamentInfo.getRankNum();
			mTournamentAllNum= tournamentInfo.getAllGameNum();
			mTournamentWinNum= tournamentInfo.getWinNum();
			mTournamentRunNum= tournamentInfo.getRunNum();
		}
		// Runs after SetBase, so it sends the guid, ip and port just copied from info.
		MobilePlatformInterface.Instance().SetRaknetId(
				mUid,
				mRaknetGuid, 
				mUdpLocalIp, 
				mUdpLocalPort);
	}
	
	public String GetExpAdd() {
		final int def = 100;
		// Zero returns the fixed no-bonus text. Otherwise the factor is (exp_add_ + 100) / 100: 50
		// gives 150 / 100 = 1.5, formatted as "1.5", and 100 gives "2.0". The pattern #.0 prints
		// no leading zero, so a factor of 0.5 shows as ".5".
		if( exp_add_ == 0 ) {
			return "无经验加成";
		} else {
			int add = exp_add_ + def;
			int percent_coef = 100;
			DecimalFormat df = new DecimalFormat("#.0");
			return df.format((float)add/percent_coef)+"倍经验加成";
		}
	}
	
	public String GetGuildRoleName() {
		final String[] name = new String[] {"","普通成员","核心成员","副队长","队长","元老"};
		// Roles 0 to 5 index the table directly, and 0 gives the empty string; 6 and above fall
		// back to that same empty entry.
		if( guild_role<6 ) {
			return name[guild_role];
		} else {
			return name[0];
		}
		
	}
	
	public void SetBase(Game.PlayerInfoBase info) {
		mRaknetGuid = CommonUtils.RaknetLongToBig(info.getRaknetId());
		nick_name_ = info.getNickName();
		level_     = info.getLevel();
		avatar_id_ = info.getAvatar();
		bg_id_ = info.getBg();
		mUdpLocalIp = info.getUdpLocalIp();
		mUdpLocalPort = info.getUdpLocalPort();
		vip_ = info.getVipLevel();
		vip_bg_id_ = info.getVipBgId();
		mLine = info.getLine();
		mPlatform = info.getPlatform();
		mInputStatus = info.getInputStatus();
		mNetStatus   = info.getNetStatus();
		title_id_ = info.getTitle();
		
		exp_add_ = info.getExpAdd();
		exp_card_expire_ = info.getExpCardExpire();
		exp_card_size_ = info.getExpCardSize();
		
		// The older auth message fills each flag field except youju_mogul_ and shenhao_custom1_,
		// which are reset to 0 here and then derived from the newer list.
		Game.PlayerAuthentication_old authOld = info.getAuth();
		anchor_   = authOld.getAnchor();
		bbs_celebrity_ = authOld.getBbsCelebrity();
		decade_   = authOld.getDecade();
		female_   = authOld.getFemale();
		genuine_pc_ = authOld.getGenuinePc();
		genuine_pc_image_id_ = authOld.getGenuinePcImageId();
		haoqi_month_ = authOld.getHaoqiMonth();
		haoqi_week_  = authOld.getHaoqiWeek();
		heat_month_  = authOld.getHeatMonth();
		heat_week_   = authOld.getHeatWeek();
		master_      = authOld.getMaster();
		shenhao_     = authOld.getShenhao();
		youju_mogul_ = 0;
		shenhao_custom1_ = 0;
		
		// Cleared first, so repeated calls rebuild authList rather than append to it. Each list
		// entry becomes a PlayerAuth, and ids 13 and 14 also set youju_mogul_ and shenhao_custom1_
		// to 1.
		authList.clear();
		Game.PlayerAuthentication auth = info.getAuth2();
		for( Game.PlayerAuthenticationOne one :auth.getAuthListList()) {
			if(one.getId().getNumber()==13) {
				youju_mogul_ = 1;
			}
			if(one.getId().getNumber()==14) {
				shenhao_custom1_ = 1;
			}
			PlayerAuth _one = new PlayerAuth(one.getId().getNumber(),one.getVal1(),one.getVal2(),one.getValStr());
			authList.add(_one);
		}
	}
	
	public void SetGuild(Game.GamePlayerInfoGuild info) {
		guild_name = info.getGuildName();
		guild_level= info.getGuildLevel();
		guild_role = info.getJob();
	}
	
	public void SetSocial(Game.GamePlayerInfoSocial info) {
		// The message's follower count goes to follow_num and its attention count to
		// attention_num.
		follow_num = info.getFollowerNum();
		attention_num = info.getAttentionNum();
	}
	
	public void SetGift(Game.GamePlayerInfoGiveGift info) {
		// Fills haoqi and heat, declared at the end of the class; HaveHaoqi and HaveHeat read the
		// separate week and month fields instead.
		haoqi = info.getHaoqi();
		heat  = info.getHeat();
	}
	
	public void SetBbs(Game.GamePlayerInfoBbs info) {
		// The message's totals for subjects and views land in bbs_subject and bbs_view.
		bbs_reg_date = info.getRegDate();
		bbs_area     = info.getArea();
		bbs_user_group = info.getUserGroup();
		bbs_subject = info.getTotalSubject();
		bbs_view    = info.getTotalView();
		sign_in     = info.getSignIn();
	}
	
	public void SetMisc(Game.GamePlayerInfoMisc info) {
		// Only the visit count is taken from the misc message.
		visit = info.getUserInfoVisitTimes();
	}
	
	public int haoqi;		//豪气 豪气值
	public int heat;		//热度
	public int ping;		/*< 玩家延迟 */
}
