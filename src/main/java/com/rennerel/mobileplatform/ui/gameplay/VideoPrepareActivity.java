/*
 * Replays a recorded video file. onCreate loads and parses the file named in the launching intent
 * through the VideoUtils singleton. onResume then uses the parsed header's game name to resolve
 * game, server and version ids, and stops if the game is unsupported or RomUtils asks for a
 * download. Otherwise it configures GamePlayManager, loads the game into the shared FBAInterface
 * and dispatches go_play_video with those ids. Every path through onResume finishes the activity.
 */
package com.rennerel.mobileplatform.ui.gameplay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.FBAInterfaceManager;
import com.rennerel.mobileplatform.GamePlayManager;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.binding.FBAInterface;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.ui.common.AfterLoginActivity;
import com.rennerel.mobileplatform.utils.RomUtils;
import com.rennerel.mobileplatform.utils.VideoUtils;

import java.util.ArrayList;

public class VideoPrepareActivity extends AfterLoginActivity {

	int game_id_;
	int rule_id_;
	int difficult_id_;
	int server_id_;
	int version_id_;
	int room_id_;
	int game_type;
	
	String fileName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_loading);
		// The intent must carry extras, because getExtras() is used without a check. read and
		// parseData must finish here, since onResume reads the parsed header.
		fileName = getIntent().getExtras().getString(BundleParameterDefine.video_file_name_, "");
		VideoUtils.instance().setFileName(fileName);
		VideoUtils.instance().read();
		VideoUtils.instance().parseData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// CheckRom returns false only after it sets not_support or have_enter_download, so one of
		// the two finish calls below always runs before the return.
		if(!CheckRom())
		{
			if(not_support)
			{
				LogG.e("video", "no rom");
				finish();
			}
			else
			{
				if(have_enter_download)
					finish();
			}
			
			return;
		}
		
		GamePlayManager mgr = GamePlayManager.Instance();
    	mgr.Init();
    	mgr.SetDiff(VideoUtils.instance().head.getDiff(), 0);
    	// Passes the raw header bytes untrimmed, while CheckRom trims the same name into
    	// game_version_name.
    	mgr.CheckSetCpuSpeed(new String(VideoUtils.instance().head.gameName));
    	
    	FBAInterface fba = FBAInterfaceManager.Instance();
    	// LoadGame uses game_version_name, which CheckRom set just above. Initialize, LoadGame and
    	// the Shutdown on failure all run while holding the FBAInterface instance's lock.
    	synchronized (fba) {
    		fba.Initialize(MobilePlatformConfig.GetResourceDir());
    		if (!fba.LoadGame(game_version_name,"")) {
    			fba.Shutdown();
    			Toast.makeText(this, "加载游戏失败,游戏可能存在更新", Toast.LENGTH_SHORT).show();
    			finish();
    		} else {
    			EnterVideoPlay();
    			finish();
    		}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
    
	String game_version_name = "";
	
	private void EnterVideoPlay() {
		Bundle data = new Bundle();
		data.putInt(BundleParameterDefine.game_id_, game_id_);
		data.putInt(BundleParameterDefine.game_server_id_, server_id_);
		data.putInt(BundleParameterDefine.version_id_, version_id_);
		// Only the game, server and version ids go into the bundle, and this activity is passed
		// along as the sender.
		MessageDispatcher.Instance().SendMessage(MessageDefine.go_play_video, this, data);
	}
	
	boolean not_support = false;
	boolean have_enter_download = false;
	
	/**
	 * GameInfoManager returns the ids as game, server and version, with -1 in the first slot for
	 * an unknown name. Once have_enter_download is set, later calls skip the download check and
	 * return false.
	 */
	private boolean CheckRom() {
		game_version_name = new String(VideoUtils.instance().head.gameName).trim();
		int[] ids = GameInfoManager.Instance().SearchIdsByVersionName(game_version_name);

		int game_id = ids[0];
		if(-1 == game_id)
		{
			not_support = true;
			Toast.makeText(this, "此游戏手机版暂不支持，敬请期待后期更新", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		int server_id = ids[1];
		int version_id = ids[2];
		
		game_id_ = game_id;
		server_id_ = server_id;
		version_id_ = version_id;
		
		if (have_enter_download)
			return false;
		
		boolean isEnterDownload = RomUtils.CheckNeedDownload(game_id, server_id, version_id, false, this);

		if (isEnterDownload) {
			have_enter_download = true;
			return false;
		}
		
		return true;
	}
	
	/**
	 * Keeps, in input order, the names that RomUtils.CheckRomExists reports missing, so an empty
	 * input gives an empty array. GetStaDownload does the same with CheckStaExists.
	 */
	private String[] GetRomDownload(String[] roms) {
		ArrayList<String> needDownloadRoms = new ArrayList<String>();
		for (int i = 0; i < roms.length; ++i) {
			if (!RomUtils.CheckRomExists(roms[i])) {
				needDownloadRoms.add(roms[i]);
			}
		}
		
		return needDownloadRoms.toArray(new String[needDownloadRoms.size()]);
	}
	
	private String[] GetStaDownload(String[] stas) {
		ArrayList<String> needDownloadStas = new ArrayList<String>();
		for (int i = 0; i < stas.length; ++i) {
			if (!RomUtils.CheckStaExists(stas[i])) {
				needDownloadStas.add(stas[i]);
			}
		}
		
		return needDownloadStas.toArray(new String[needDownloadStas.size()]);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallow the back key; all other keys are reported as unhandled
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
}
