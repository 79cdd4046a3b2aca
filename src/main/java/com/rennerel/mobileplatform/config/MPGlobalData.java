/*
 * Holds the client's session-wide state as static fields: game and version info, login details and
 * token, server choice, player profile values and a few flags. Server change notices flow through
 * OnChangeInfo, which applies each resource change to the matching profile field, while other code
 * reads and writes the fields directly. Only the isInQuickGame accessors are synchronized.
 */
package com.rennerel.mobileplatform.config;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo;
import com.rennerel.mobileplatform.protobufG.Attribute;
import com.rennerel.mobileplatform.protobufG.Common;
import com.rennerel.mobileplatform.protobufG.Game;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class MPGlobalData {
	public static GameInfo gameInfo;
	public static GameVersionInfo versionInfo;
	public static String gameLogoImage;
	public static String ver;
	public static long yq_game_id_;
	public static String machineCode;
	public static String gateTcpAddr;

	public static String gameName;
	public static String account;
	public static String password;
	public static int ticket;

	public static String versionName;
	public static Common.ServerInfo gameServer;
	public static int gameVersion;
	public static int server_group;

	public static int beginPack;

	// rakNetID
	public static BigInteger raknetId;

	// 是否已经登录
	public static boolean isLogin = false;

	public static String mToken;
	public static int mUid;

	// 游戏中的基础数据
	public static int mVipExpire; // VIP 到期时间
	public static int mVipLevel; // VIP 当前等级
	public static int mAvatar; // 头像
	public static int mBg; // 背景
	public static int mLevel; // 角色等级
	public static String mNickName; // 角色昵称
	public static int mGender; // 性别
	public static long mExp; // 经验值
	public static int mTitle; // 称号
	public static int mCoinMax; // 通用货币最大值
	public static Game.SystemConfig mSystemCfg;

	public static long rk1;
	public static long rk2;

	public static int line;// 线路
	public static boolean is_control = true; // 是否当前用户操作，默认 true

	/**
	 * Created empty once and, being static, shared for the life of the process.
	 */
	public static ArrayList<Game.ChatNtf> chatNtfList = new ArrayList<>();

	public static int mMyWaitingLineNum = -1;

	/**
	 * Changes apply in list order, so two entries of the same type leave the later value. Types
	 * without a case are ignored, and the result is always true.
	 */
	public static boolean OnChangeInfoResList(List<Game.ResourceChange> list) {
		for (Game.ResourceChange change : list) {
			// getResValue gives the numeric type, which is matched against the generated *_VALUE
			// constants. Most types carry val32; experience uses val64 and the nickname uses
			// valStr.
			switch (change.getResValue()) {
				case Attribute.ResourceType.LEVEL_VALUE: { // 等级
					mLevel = change.getVal32();
					break;
				}
				case Attribute.ResourceType.AVATAR_VALUE: { // 头像
					mAvatar = change.getVal32();
					break;
				}
				case Attribute.ResourceType.BG_VALUE: { // 背景
					mBg = change.getVal32();
					break;
				}
				case Attribute.ResourceType.TITLE_VALUE: { // 称号
					mTitle = change.getVal32();
					break;
				}
				case Attribute.ResourceType.COIN_MAX_VALUE: { // 通用货币最大值
					mCoinMax = change.getVal32();
					break;
				}
				case Attribute.ResourceType.GENDER_VALUE: { // 性别
					mGender = change.getVal32();
					break;
				}
				case Attribute.ResourceType.VIP_LEVEL_VALUE: { // VIP 等级
					mVipLevel = change.getVal32();
					break;
				}
				case Attribute.ResourceType.NICKNAME_VALUE: { // 昵称
					mNickName = change.getValStr();
					break;
				}
				case Attribute.ResourceType.TICKET_VALUE: { // 点券
					ticket = change.getVal32();
					break;
				}
				case Attribute.ResourceType.EXP_VALUE: { // 经验值
					mExp = change.getVal64();
					break;
				}
			}

		}
		LogG.d("MPGlobalData", "OnChangeInfoResList " + list.toString());
		return true;
	}

	/**
	 * Logs the notice, then applies its resource list before its server time, for every notice.
	 */
	public static boolean OnChangeInfo(Game.ChangeInfo info) {
		LogG.d("MPGlobalData", "OnChangeInfo " + info.toString());
		OnChangeInfoResList(info.getResList());
		OnChangeInfoServerTime(info.getServerTime());
		return true;
	}

	public static boolean OnChangeInfoServerTime(Game.ServerTime serverTime) {
		return true;
	}

	/**
	 * Replaces ticket outright; mark appears only in the log.
	 */
	public static void SetTicket(int ticket_num, String mark) {
		LogG.d("MPGlobalData", "SetTicket ticket_num:" + ticket_num +" mark:" + mark);
		ticket = ticket_num;
	}


	public static boolean isInQuickGame = false; // 是否在快速游戏中
	/**
	 * Both accessors lock on the MPGlobalData class, so a read through GetIsInQuickGame sees the
	 * last write made through SetIsInQuickGame.
	 */
	public static synchronized void SetIsInQuickGame(boolean isIn){
		isInQuickGame = isIn;
	}
	public static synchronized boolean GetIsInQuickGame(){
		return isInQuickGame;
	}


	public static boolean isInTournamentZone = false;//是否在比赛区
	public static boolean cfgTournamentTest = true;//比赛创建配置，开启为测试

	public static String roomPass = "";

}
