/*
 * Builds every local file path and download URL the app uses from a set of static folder names.
 * All local paths hang off GetExternalStoragePath, which is the app's external files directory
 * plus the app_data_path_ folder. Initialize creates the root, rom, save and cheat folders up
 * front, while the control, webapi, video, user and config getters create their own folder just
 * before returning a file path. Server download URLs are built from the first download base of the
 * first server group in LoginServerConfig, so that list must be filled before any of them is
 * called; remote config and asset URLs use fixed bases instead.
 */
package com.rennerel.mobileplatform.config;

import android.os.Environment;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;

import java.io.File;

public class MobilePlatformConfig {
	/**
	 * Root folder name under the app's external files directory; etc_file_ is derived from it once
	 * when the class loads, so changing this field later does not rename the db file.
	 */
	public static String app_data_path_ = "rennerel";
	public static String config_path_ = "configs";
	public static String ips_path_ = "ips";
	public static String rom_path_ = "roms";
	public static String save_path_ = "stb";
	public static String[] rom_dependencies = {"neogeo","pgm"};
	public static String etc_path_ = "etc";
	public static String etc_file_ = app_data_path_ + ".db";
	public static String update_path_ = "update";
	public static String control_path_ = "control";
	public static String webserver_cache_path_ = "webapi";
	public static String video_path_ = "video";
	public static String user_path_ = "user";		

	public static String ini_path_ = "cheats";
	public static String ini_floder = "jinshouzhi";


	public static String remote_assect_dir = "http://download.vendor.example/phone/assets";

	
	public static String remote_confic_dir = "http://download.vendor.example/remotecfg/pc/";
	public static String remote_confic_file = "cfg.xml";
	
	/**
	 * mkdirs builds any missing parent folders and returns false when a folder already exists;
	 * that result is ignored, so this method returns true in every case.
	 */
	public static boolean Initialize(){
		File file = new File(GetExternalStoragePath());
		file.mkdirs();	
		
		file = new File(GetRomDir());
		file.mkdirs();	

		file = new File(GetSaveDir());
		file.mkdirs();	
		
		file = new File(GetIniDir());
		file.mkdirs();
		
		return true;
	}
	
	/**
	 * Only the MEDIA_MOUNTED state counts here, so a read-only mount is readable but not writable.
	 */
	public static boolean isExternalStorageWritable() {
	    String state = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        return true;
	    }
	    return false;
	}
	
	/* Checks if external storage is available to at least read */
	public static boolean isExternalStorageReadable() {
	    String state = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED.equals(state) ||
	        Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	        return true;
	    }
	    return false;
	}
	public static String GetExternalStoragePath(){
		
		File path = Environment.getExternalStorageDirectory();
		String cc = path.toString();
			
    	// getExternalFilesDir is app-specific storage, so the paths built from it are removed with
    	// the app; it returns null when shared storage is unavailable, and toString on that null
    	// throws NullPointerException.
    	File ext_resource_dir = MobilePlatformApplication.GetContext().getExternalFilesDir(null);
    	String ext_resource_path = ext_resource_dir.toString();    	

    	
    	// For example, <files dir>/rennerel; every getter below appends to this result and
    	// recomputes it on each call.
    	return ext_resource_path + "/" + app_data_path_;
	}
	
	public static String GetResourceDir(){
		return GetExternalStoragePath() + "/";
	}

	public static String GetRomDir(){
		return GetExternalStoragePath() + "/" + rom_path_;
	}
	
	public static String GetRomPath(String rom){
		// For example, rom kof97 gives <root>/roms/kof97.zip, inside the folder GetRomDir returns.
		return String.format("%s/%s/%s.zip", GetExternalStoragePath(), rom_path_, rom);
	}

	public static String GetSaveDir(){
		return GetExternalStoragePath() + "/" + save_path_;
	}
	
	public static String GetSavePath(String rayid){
		// A flat save file named after the id, for example rayid 12 gives <root>/stb/12.fs;
		// CheckStaExists tests exactly this path.
		return String.format("%s/%s/%s.fs", GetExternalStoragePath(), save_path_, rayid);
	}
	
	public static String GetUserGameSaveDir(String rayid){	
		// MPGlobalData.mUid is read at call time, so the same rayid maps to a different folder for
		// each uid.
		return String.format("%s/%s/%s/%s", GetExternalStoragePath(), save_path_, MPGlobalData.mUid, rayid);	
	}
	
	public static String GetIpsDir(String rayid){
		return String.format("%s/%s/%s", GetExternalStoragePath(), ips_path_, rayid);
	}
	
	public static String GetIpsPath(String rayid, String filename){
		return String.format("%s/%s/%s/%s", GetExternalStoragePath(), ips_path_, rayid, filename);		
	}
	
	public static String GetUpdateDir(){
		return GetExternalStoragePath() + "/" + update_path_;
	}
	
	public static boolean CheckStaExists(String rayid){
		String fileName = MobilePlatformConfig.GetSavePath(rayid);
		File file = new File(fileName);
		return file.exists();
	}
	
	public static boolean CheckRomValid(String rom, String md5){
		return false;
	}
	
	public static String GetRomDownloadUrl(String rayid, String md5){
		// get(0) on both lists throws IndexOutOfBoundsException if either is empty. The base must
		// end with a slash, because the path is appended directly.
		String download_ip = LoginServerConfig.Instance().server_group_.get(0).http_download_.get(0);
		
		// A null or empty md5 falls back to the plain roms folder. Otherwise the md5 is lowercased
		// and joined to the id, for example id kof97 and md5 AB12 give <base>roms2/kof97_ab12.zip.
		if(null == md5 || md5.length()==0)
		{
			return String.format("%sroms/%s.zip", download_ip, rayid);
		}
		return String.format("%sroms2/%s_%s.zip", download_ip, rayid, md5.toLowerCase());
	}
	
	public static String GetStaDownloadUrl(String rayid, String userid){
		String download_ip = LoginServerConfig.Instance().server_group_.get(0).http_download_.get(0);
		// The user id comes first here, for example user 7 and id 12 give <base>sta/7_12.fs.
		// GetSaveDownloadUrl puts the id first instead.
		return String.format("%ssta/%s_%s.fs", download_ip, userid, rayid);	
	}
	
	public static String GetSaveDownloadUrl(String rayid, String userid){
		String download_ip = LoginServerConfig.Instance().server_group_.get(0).http_download_.get(0);

		// For example, id 12 and user 7 give <base>stb2/12_7.fs.
		return String.format("%sstb2/%s_%s.fs", download_ip, rayid, userid);	
	}
	
	public static String GetDownloadPath(){
		// Yields the same string as GetRomDir.
		return String.format("%s/%s", GetExternalStoragePath(), rom_path_);
	}

	public static String GetIpsDownloadUrl(String rayid, String filename){
		String download_ip = LoginServerConfig.Instance().server_group_.get(0).http_download_.get(0);
		return String.format("%sips/%s/%s", download_ip, rayid, filename);
	}
	
	public static String GetEtcPathByGameId(String game_id){
		return String.format("%s/%s/%s.ini", GetExternalStoragePath(), etc_path_, game_id);
	}
	
	public static String GetEtcFilePath(){
		return String.format("%s/%s/%s", GetExternalStoragePath(), etc_path_, etc_file_);
	}
	public static String GetEtcDir(){
		return GetExternalStoragePath() + "/" + etc_path_;
	}
	
	public static String GetControlFilePath(int id, int type, int index){
		String dirpath = GetControlFileDir(id, type);
		File dir = new File(dirpath);
		if(dir.exists() == false){
			dir.mkdirs();
		}
		// The folder is created first so the caller can write at once; for example id 5, type 1
		// and index 2 give <root>/control/5/1/2.txt.
		return String.format("%s/%s/%s/%s/%s", GetExternalStoragePath(), control_path_, ""+id, ""+type, ""+index + ".txt");
	}

	public static String GetControlComboFilePath(int id, int type){
		String dirpath = GetControlFileDir(id, type);
		File dir = new File(dirpath);
		if(dir.exists() == false){
			dir.mkdirs();
		}
		return String.format("%s/%s/%s/%s/%s", GetExternalStoragePath(), control_path_, ""+id, ""+type, "combo.txt");
	}
	
	public static String GetControlCtrlFilePath(int id, int type){
		String dirpath = GetControlFileDir(id, type);
		File dir = new File(dirpath);
		if(dir.exists() == false){
			dir.mkdirs();
		}
		return String.format("%s/%s/%s/%s/%s", GetExternalStoragePath(), control_path_, ""+id, ""+type, "ctrl.txt");
	}

	public static String GetControlAlphaFilePath(int id, int type){
		String dirpath = GetControlFileDir(id, type);
		File dir = new File(dirpath);
		if(dir.exists() == false){
			dir.mkdirs();
		}
		return String.format("%s/%s/%s/%s/%s", GetExternalStoragePath(), control_path_, ""+id, ""+type, "alpha.txt");
	}
	
	/**
	 * The four control file getters put their files in this folder, one per id and type.
	 */
	public static String GetControlFileDir(int id, int type){
		return String.format("%s/%s/%s/%s", GetExternalStoragePath(), control_path_, ""+id, ""+type);
	}
	public static String GetControlDir(){
		return GetExternalStoragePath() + "/" + control_path_;
	}
	
	public static String GetWebApiDir(){
		return GetExternalStoragePath() + "/" + webserver_cache_path_;
	}
	
	/**
	 * The folder creation result is only logged; the cache.txt path is returned either way.
	 */
	public static String GetWebApiFilePath(){
		String dirpath = GetWebApiDir();
		File dir = new File(dirpath);
		LogG.i("devlog", "dir_path:" + dirpath);
		if(dir.exists() == false){
			LogG.e("devlog", "not exist");
			if(dir.mkdirs()){
				LogG.e("devlog", "create");
			}
			else{
				LogG.e("devlog", "fail");
			}
		}
		return String.format("%s/%s/%s", GetExternalStoragePath(), webserver_cache_path_, "cache.txt");
	}

	public static String GetVideoDir(){
		return GetExternalStoragePath() + "/" + video_path_;
	}
	
	public static String GetVideoFilePath(String game_id){
		String dirpath = GetVideoDir();
		File dir = new File(dirpath);
		if(dir.exists() == false){
			dir.mkdirs();
		}
		// The game id is used as the file name with no extension added.
		return String.format("%s/%s/%s", GetExternalStoragePath(), video_path_, game_id);
	}
	
	public static String GetUserDir(){
		return GetExternalStoragePath() + "/" + user_path_;
	}
	
	public static String GetUserFilePath(String username){
		String dirpath = GetUserDir();
		File dir = new File(dirpath);
		if(dir.exists() == false){
			dir.mkdirs();
		}
		return String.format("%s/%s/%s", GetExternalStoragePath(), user_path_, username + ".txt");
	}

	public static String GetRemoteConfigUrl(){
		return GetRemoteFileUrl(remote_confic_file);
	}
	
	public static String GetRemoteFileUrl(String filename){
		// Plain concatenation: remote_confic_dir already ends with a slash, so filename should not
		// start with one.
		return remote_confic_dir + filename;
	}
	
	public static String GetRemoteAssectUrl(String filename){
		// A slash is inserted here because remote_assect_dir has no trailing slash.
		return String.format("%s/%s", remote_assect_dir, filename);		
	}

	
	public static String GetConfigDir(){
		return GetExternalStoragePath() + "/" + config_path_;
	}
	
	/**
	 * RemoteConfig stores both the downloaded cfg.xml and the ROM MD5 list through this method.
	 */
	public static String GetConfigFilePath(String filename){
		String dirpath = GetConfigDir();
		File dir = new File(dirpath);
		if(dir.exists() == false){
			dir.mkdirs();
		}
		return String.format("%s/%s/%s", GetExternalStoragePath(), config_path_, filename);
	}
	
	public static String GetRemoteConfigFilePath(){
		return GetConfigFilePath(remote_confic_file);
	}

	
	
	public static String GetIniDir(){
		return GetExternalStoragePath() + "/" + ini_path_;
	}
	
	public static String GetIniPathByGame(String game_id){
		return String.format("%s/%s/%s.ini", GetExternalStoragePath(), ini_path_, game_id);
	}
	
	public static String GetIniDownloadUrl(String game_id){
		String download_ip = LoginServerConfig.Instance().server_group_.get(0).http_download_.get(0);

		// Yields <base>jinshouzhi/<game_id>.ini.
		return String.format("%sjinshouzhi/%s.ini", download_ip, game_id);
	}
}
