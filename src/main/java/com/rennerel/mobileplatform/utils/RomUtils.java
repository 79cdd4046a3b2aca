/*
 * Works out which ROM, save-state, IPS patch and cheat files a chosen game, server and version
 * need, and checks which of them are missing from local storage. Requirements come from
 * GameInfoManager, GoldFingerManager and the rom_dependencies list, and on-disk paths come from
 * MobilePlatformConfig. Before loading, the Prepare methods compare MD5 hashes with the values
 * from RomMD5Manager and StbMD5Manager, and delete files that fail. CheckNeedDownload ties these
 * together: it gathers the missing lists and, if any are non-empty, sends a ui_enter_download
 * message carrying them in a Bundle.
 */
package com.rennerel.mobileplatform.utils;

import android.content.Context;
import android.os.Bundle;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;
import com.rennerel.mobileplatform.config.RomMD5Manager;
import com.rennerel.mobileplatform.config.StbMD5Manager;
import com.rennerel.mobileplatform.data.GoldFinger;
import com.rennerel.mobileplatform.data.GoldFingerManager;
import com.rennerel.mobileplatform.gameinfo.GameDifficultInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class RomUtils {
	//判断游戏是否存在
	public static boolean CheckRomExists(String rom) {
		String path = MobilePlatformConfig.GetRomPath(rom);
		File file = new File(path);
		return file.exists();
	}
	
	//判断进度是否存在
	public static boolean CheckStaExists(String sta) {
		String path = MobilePlatformConfig.GetSavePath(sta);
		File file = new File(path);
		return file.exists();
	}
	
	//判断ips是否存在
	public static boolean CheckIpsExists(String gameName, String ips) {
		String path = MobilePlatformConfig.GetIpsPath(gameName, ips);
		File file = new File(path);
		return file.exists();
	}
	
	//获取所需要的rom
	public static String [] GetRequiredRom(int game_id, int server_id, int version_id) {
		return getRequiredRom(game_id, server_id, version_id, true);
	}
	
	/**
	 * The result is ordered: first the rom_dependencies entries (only when BIOS is true), then
	 * rom1_, then rom2_. A name that is null, empty or "0" means "no ROM". For example,
	 * dependencies {"a"}, rom1_ "x" and rom2_ "0" give {"a", "x"}.
	 */
	public static String [] getRequiredRom(int game_id, int server_id, int version_id, boolean BIOS)
	{
		ArrayList<String> result = new ArrayList<String>();
		if ( BIOS ) {
			for ( int index = 0; index < MobilePlatformConfig.rom_dependencies.length; index++ ) {
				result.add(MobilePlatformConfig.rom_dependencies[index]);
			}
		}
		
		GameInfo game_info = GameInfoManager.Instance().GetGameInfo(game_id);
		GameZoneInfo server_info = game_info.GetServerInfo(server_id);
		GameVersionInfo version_info = server_info.GetVersionInfo(version_id);
		// An unknown version still returns the dependency list, so the shared files are still
		// checked and downloaded.
		if ( version_info == null ) {
			return result.toArray(new String[result.size()]);
		}
		
		//rom1
		if ( version_info.rom1_ != null && version_info.rom1_.length() != 0  && !version_info.rom1_.equals("0") ) {
			result.add( version_info.rom1_ );
		}
		
		if ( version_info.rom2_ != null && version_info.rom2_.length() != 0  && !version_info.rom2_.equals("0") ) {
			result.add( version_info.rom2_ );
		}
 
		return result.toArray(new String[result.size()]);
	}
	
	//获取所需要的存档
	public static String [] GetRequiredStas(int game_id, int server_id, int version_id) {
		GameInfo game_info = GameInfoManager.Instance().GetGameInfo(game_id);
		HashSet<String> required = game_info.GetStas(server_id, version_id);
		return required.toArray(new String[required.size()]);
	}
	
	//获取所需要存档
	public static String GetRequiredSta(int game_id, int server_id, int version_id, int difficulty_id){
		GameVersionInfo vInfo = GameInfoManager.Instance().GetVersionInfo(game_id, server_id, version_id);
		GameDifficultInfo dInfo = vInfo.GetDifficultInfo(difficulty_id);
		ArrayList<String> result = new ArrayList<String>();
		return String.format("%s_%s", vInfo.name_,dInfo.name_);
	}
	
	//获取所需要的ips
	public static String [] GetRequiredIps(int game_id, int server_id, int version_id) {
		ArrayList<String> result = new ArrayList<String>();
		GameVersionInfo version_info = GameInfoManager.Instance().GetVersionInfo(game_id,server_id,version_id);
		if ( version_info == null ) {
			return result.toArray(new String[result.size()]);
		}
		
		//ips
		if ( version_info.ips_ != null && version_info.ips_.length() != 0 && !version_info.ips_.equals("0")) {
			result.add( version_info.ips_ + ".dat" );
		}
		
		//patch
		if ( version_info.ipsPatch_ != null && version_info.ipsPatch_.length() != 0 && !version_info.ipsPatch_.equals("0")) {
			String [] patchs = version_info.ipsPatch_.split(",");
			for ( int i = 0; i < patchs.length; i++ ) {
				result.add( patchs[i] + ".ips" );
			}
		}
		return result.toArray(new String[result.size()]);
	}
	
	//准备rom加载
	public static boolean PrepareRomForLoading(int game_id, int server_id, int version_id)
	{
		if (!MobilePlatformApplication.Instance().isNetworkOn()) {
			return true;
		}
		
		String [] files = GetRequiredRom(game_id, server_id, version_id);
		
		List<String> wrong_index = new ArrayList<String>();
		for ( int index = 0; index < files.length; index++ ) {
			String path = MobilePlatformConfig.GetRomPath(files[index]);
			try {
				String md5 = MD5Utils.GetMD5String(new FileInputStream(path));
				String config_md5 = RomMD5Manager.Instance().GetMD5(files[index]);
				
				if ( !md5.equals(config_md5) ) {
					wrong_index.add(path);
				}
				
			} catch (FileNotFoundException e) {
				wrong_index.add(path);
				e.printStackTrace();
			}
		}
		
		if ( wrong_index.size() == 0 ) {
			return true;
		} else {
			for ( int index = 0; index < wrong_index.size(); index++ ) {
				// Deleting a failing file makes GetRomDownload report it as missing, so the next
				// CheckNeedDownload queues a fresh copy.
				new File(wrong_index.get(index)).delete();
			}
			
			return false;
		}
	}
	
	//准备存档rom加载
	public static boolean PrepareStaForLoading(int game_id, int server_id, int version_id, int difficultId) {
		if (!MobilePlatformApplication.Instance().isNetworkOn()) {
			return true;
		}
		
		String file = GetRequiredSta(game_id, server_id, version_id, difficultId);
		String path = MobilePlatformConfig.GetSavePath(file);
		boolean result = false;
		try {
			String md5 = MD5Utils.GetMD5String(new FileInputStream(path));
			String config_md5 = StbMD5Manager.Instance().GetMD5(file);
			
			if ( md5.equals(config_md5) ) {
				result = true;
			} else {
				LogG.v("zjh_debugtag", "PrepareStaForLoading false");
			}
			
		} catch (FileNotFoundException e) {
			LogG.v("zjh_debugtag", "FileNotFoundException false");
		}
		
		// The delete runs both on a hash mismatch and when the file could not be opened. For a
		// file that does not exist, delete just returns false.
		if (!result) {
			File f = new File(path);
			f.delete();
		}
		
		return result;
	}
	
	/**
	 * Only names ending in ".zip" (case-sensitive) are kept, with the last four characters
	 * removed, so "game.zip" becomes "game". A missing directory or a failed listing gives an
	 * empty list.
	 */
	public static List<String> GetAllRomFiles()
	{
		List<String> ret = new ArrayList<String>();
		File baseDir = new File(MobilePlatformConfig.GetRomDir());
		
		if (baseDir.isDirectory()) {
			
			File[] files = baseDir.listFiles();
			if (files == null) {
				return ret;
			}
			
			for(int i = 0; i < files.length; i++)
			{
				String fileName = files[i].getName();
				if (fileName.endsWith(".zip")) {				
					ret.add(fileName.substring(0, fileName.length() - 4));
				}
			}
		}
		return ret;
	}
	
	/**
	 * Only the game-level rom1_ is checked, not any server or version ROM.
	 */
	public static boolean CheckDefaultRomExist(GameInfo gameInfo) {
		if (gameInfo == null) {
			return false;
		}
		
		if (gameInfo.rom1_ != null && gameInfo.rom1_.length() != 0) {
			return CheckRomExists(gameInfo.rom1_);
		}else {
			return false;
		}
	}
	
	/**
	 * This looks only at the first server and its first version. An empty server or version list
	 * counts as ready and returns true.
	 */
	public static boolean CheckDefaultServerRomSta(GameInfo gameInfo) {
		List<GameZoneInfo> zoneInfos = gameInfo.server_info_;
		if (zoneInfos.size() < 1) {
			return true;
		}
		GameZoneInfo zoneInfo = zoneInfos.get(0);
		if (zoneInfo == null) {
			return true;
		}
		
		List<GameVersionInfo> versionInfos = zoneInfo.game_versions_;
		if (versionInfos.size() < 1) {
			return true;
		}
		GameVersionInfo versionInfo = versionInfos.get(0);
		
		// Any missing ROM, including shared dependencies, makes the game not ready.
		if (GetRomDownload(GetRequiredRom(gameInfo.id_,zoneInfo.id_,versionInfo.id_)).length > 0) {
			return false;
		}
		
		String[] stas = GetStaDownload(GetRequiredStas(gameInfo.id_,zoneInfo.id_,versionInfo.id_));
		// Once all ROMs are present, the game counts as ready if it needs no save according to
		// notNeedSave, or if every required save already exists.
		return GameInfoManager.Instance().notNeedSave(gameInfo) || stas.length <= 0;
	} 
	
	//获取缺失ROM
	public static String [] GetRomDownload(String [] roms)
	{
		ArrayList<String> result = new ArrayList<String>();
		
		for ( int index = 0; index < roms.length; index++ ) {
			if (!CheckRomExists(roms[index])) {
				result.add(roms[index]);
			}
		}
		
		return result.toArray(new String[result.size()]);
	}
	
	//获取缺失Sta
	public static String [] GetStaDownload(String [] stas)
	{
		ArrayList<String> result = new ArrayList<String>();
		
		for ( int index = 0; index < stas.length; index++ ) {
			if (!CheckStaExists(stas[index])) {
				result.add(stas[index]);
			}
		}
		
		return result.toArray(new String[result.size()]);
	}
	
	//获取缺失Ips
	private static String [] GetIpsDownload(String gameName, String [] ipses)
	{
		ArrayList<String> result = new ArrayList<String>();
		
		for ( int index = 0; index < ipses.length; index++ ) {
			if (!CheckIpsExists(gameName, ipses[index])) {
				result.add(ipses[index]);
			}
		}
		
		return result.toArray(new String[result.size()]);
	}
	
	//获取缺失金手指
	public static String[] GetGfDownload(int game, int server, int version) {
		GoldFinger gfInfo = GoldFingerManager.Instance().GetGoldFinger(game, server, version);
		
		if (gfInfo == null) {
			return new String [] {};
		}
		
		if (!gfInfo.exist && gfInfo.cdn_exist && !gfInfo.url.isEmpty() && !gfInfo.path.isEmpty()) {
			return new String[] { gfInfo.path };
		}else {
			return new String [] {};
		}
	}
	
	//获取需要获取金手指地址
	public static String[] GetGfDownloadUrl(int game, int server, int version) {
		GoldFinger gfInfo = GoldFingerManager.Instance().GetGoldFinger(game, server, version);
		
		if (gfInfo == null) {
			return new String [] {};
		}
		
		if (!gfInfo.exist && gfInfo.cdn_exist && !gfInfo.url.isEmpty() && !gfInfo.path.isEmpty()) {
			return new String[] { gfInfo.url };
		}else {
			return new String [] {};
		}
	}
	
	//检查条件
	public static boolean CheckNeedDownload(int game_id, int server_id, int version_id, boolean showGoldFinger, Context context) {
		GameVersionInfo vInfo = GameInfoManager.Instance().GetVersionInfo(game_id, server_id, version_id);
		
		if (vInfo == null) {
			return false;
		}
		
		String [] roms = GetRequiredRom(game_id, server_id, version_id);
		roms = GetRomDownload(roms);
		
		String [] stas = GetRequiredStas(game_id, server_id, version_id);
		stas = GetStaDownload(stas);
		
		String[] ipses = GetRequiredIps(game_id, server_id, version_id);
		ipses = GetIpsDownload(vInfo.name_,ipses);
		
		String[] ggs = GetGfDownload(game_id, server_id, version_id);
		String[] ggsUrl = GetGfDownloadUrl(game_id, server_id, version_id);
		
		// When cheats are not wanted, both cheat arrays are cleared so they neither trigger nor
		// join the download.
		if (!showGoldFinger) {
			ggs = new String []{};
			ggsUrl = new String []{};
		}
		
		GameInfo gameInfo = GameInfoManager.Instance().GetGameInfo(game_id);
		
		// For BIOS_ values 10 through 16 inclusive, save files are dropped from the requirements.
		if (gameInfo.BIOS_ >= 10 && gameInfo.BIOS_ <= 16) {
			stas = new String []{};
		}
		
		// Missing cheats alone start a download only while the network is on. Missing ROMs, saves
		// or IPS files start one in any case, and the Bundle then carries the cheat arrays as they
		// stand.
		if ( roms.length == 0 && stas.length == 0 && ipses.length == 0 && ( !MobilePlatformApplication.Instance().isNetworkOn() || ggs.length == 0) ) {
			return false;
		}else {
			LogG.v("zjh_debugtag6", "get download");
			Bundle bundle = new Bundle();
			bundle.putInt(BundleParameterDefine.game_id_, game_id);
			bundle.putString(BundleParameterDefine.game_name_, vInfo.name_);		
			bundle.putStringArray(BundleParameterDefine.rom_download_, roms);
			bundle.putStringArray(BundleParameterDefine.save_download_, stas);	
			bundle.putStringArray(BundleParameterDefine.ips_download_, ipses);
			bundle.putStringArray(BundleParameterDefine.gfs_download_, ggs);
			bundle.putStringArray(BundleParameterDefine.gfs_download_url_, ggsUrl);	
			MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_download, context, bundle);
			return true;
		}
	}
}
