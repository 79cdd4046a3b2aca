/*
 * Shows one game's details and downloads its files, with a progress view while the download runs.
 * onCreate takes the game id and file-name lists from the launching intent or from saved state,
 * fills the details from a bundled JSON asset, then starts GameDetailTask. That task fetches
 * details off the main thread and posts to GameDetailTaskHandler, which redraws the details from
 * the web data. The download button builds parallel URL and path arrays for a static Downloader,
 * which outlives activity recreation. The listener callbacks update progress, finish the activity
 * or reset the view, and onDestroy detaches the listener, cancelling only when the activity is
 * really finishing.
 */
package com.rennerel.mobileplatform.download;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;
import com.rennerel.mobileplatform.config.RomMD5Manager;
import com.rennerel.mobileplatform.config.StbMD5Manager;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameTypeInfo;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.utils.WebServiceUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadActivity extends Activity implements IDownloadListener {

	/**
	 * Static so a download keeps running across activity recreation; onCreate reattaches the new
	 * instance as listener and onDestroy cancels it only when finishing.
	 */
	static Downloader downloader_;
	
	int game_id_;
	String[] rom_download_;
	String[] save_download_;
	String[] ips_download_;
	/**
	 * Only ever set from saved state; a fresh launch leaves it at 0.
	 */
	int server_id_;
	String game_name_;
	
	private String _name;
	/**
	 * Written by GameDetailTask on a background thread and read on the main thread in
	 * UpdateGameInfoAfterWebReq after the handler message arrives.
	 */
	private JSONObject _game;
	String[] gfs_download_;
	String[] gfs_download_url_;

	/**
	 * Count of visible thumbnails (3, 2 or 1), lowered by UpdateGameInfoAfterWebReq and read by
	 * the scroll touch listener to pick the horizontal scroll limit.
	 */
	private int _pic_num = 3;
	
    private GameDetailTask task;
    private GameDetailTaskHandler taskHandler;


	public class GameDetailTaskHandler extends Handler{
		/**
		 * Created in onCreate on the main thread, so the no-argument constructor binds it to the
		 * main looper and handleMessage can touch views.
		 */
		public GameDetailTaskHandler() {
			super();
		}
		@Override
		public void handleMessage(Message msg){
			// The web request may return after the user has left; skipping here keeps view updates
			// off a finishing or destroyed activity.
			if(isFinishing())
				return;
			
	        if(isDestroyed())
	            return;

			UpdateGameInfoAfterWebReq();			
		}
	}
    
    public class GameDetailTask extends AsyncTask<Void, Void, Boolean>
    {
        @Override
        public Boolean doInBackground(Void... params) 
        {            
        	// Network call made on the AsyncTask worker thread; the result goes into _game rather
        	// than being returned.
        	_game = WebServiceUtils.getGameDetail(_name);
           
            // The handler ignores what, so any message triggers the refresh; taskHandler must be
            // assigned before execute() for this send to work.
            Message msg = new Message();
            msg.what = 1;
            taskHandler.sendMessage(msg);
            
			return true;
        }

        @Override  
        public void onPostExecute(Boolean result) {   
            super.onPostExecute(result);   
        }

        @Override          
        public void onCancelled() {  
            super.onCancelled();   
            task = null;   
        }
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		
		layout_download_ = findViewById(R.id.layout_download);
		layout_downloading_ = findViewById(R.id.layout_downloading);
		text_view_download_percent_ = (TextView)findViewById(R.id.text_view_percent);
		text_view_download_rate_ = (TextView)findViewById(R.id.text_view_download_rate);
		text_view_pintai = (TextView)findViewById(R.id.text_view_pintai);
		
		Button button_back = (Button)findViewById(R.id.button_titlebar_back);
		button_back.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		progress_bar_ = (ProgressBar)findViewById(R.id.progress_bar_download);
		
		button_download_ = (Button)findViewById(R.id.button_download);
		button_download_.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Without writable external storage the activity closes instead of starting a
				// download.
				if(!MobilePlatformConfig.isExternalStorageWritable()){
					finish();
				}
				else{
					Download();
				}
			}
		});
		
		// Recreation path: the static downloader_ may still be running from the previous instance.
		if(savedInstanceState != null){
			game_id_ = savedInstanceState.getInt(BundleParameterDefine.game_id_);
			server_id_ = savedInstanceState.getInt(BundleParameterDefine.game_server_id_);
			game_name_ = savedInstanceState.getString(BundleParameterDefine.game_name_);
			rom_download_ = savedInstanceState.getStringArray(BundleParameterDefine.rom_download_);
			save_download_ = savedInstanceState.getStringArray(BundleParameterDefine.save_download_);
            ips_download_ = savedInstanceState.getStringArray(BundleParameterDefine.ips_download_);
            gfs_download_ = savedInstanceState.getStringArray(BundleParameterDefine.gfs_download_);
            gfs_download_url_ = savedInstanceState.getStringArray(BundleParameterDefine.gfs_download_url_);
            
			if(downloader_ == null)
				ShowDownload();
			else{
				// A download that already completed or failed has nothing left to show, so the
				// screen closes.
				if(downloader_.Finished()){
					finish();
				}
				else if(downloader_.DownloadFailed()){
					finish();
				}			
				else{
					ShowDownloading();					
					downloader_.SetListener(this);
				}	
			}
		}
		else{
			// Fresh launch: all file lists come from the intent extras, and getExtras() must not
			// be null here.
			Intent intent = getIntent();			
			Bundle bundle = intent.getExtras();
			
			game_id_ = bundle.getInt(BundleParameterDefine.game_id_);
			game_name_ = bundle.getString(BundleParameterDefine.game_name_);
			rom_download_ = bundle.getStringArray(BundleParameterDefine.rom_download_);
			save_download_ = bundle.getStringArray(BundleParameterDefine.save_download_);
			ips_download_ = bundle.getStringArray(BundleParameterDefine.ips_download_);
			gfs_download_ = bundle.getStringArray(BundleParameterDefine.gfs_download_);
			gfs_download_url_ = bundle.getStringArray(BundleParameterDefine.gfs_download_url_);
			
			ShowDownload();
		}
		
		// Runs on both paths, after game_id_ is set, because it looks the game up by that id.
		UpdateGameInfo(); //内嵌简介
		
        // web icon info
        taskHandler = new GameDetailTaskHandler();
        task = new GameDetailTask();
        task.execute();
	}
	
	@Override 
	public void onDestroy(){
		super.onDestroy();
		// Detach first so progress callbacks stop reaching this instance's views; on a
		// configuration change the download keeps going and the next instance reattaches.
		if(downloader_ != null)
			downloader_.SetListener(null);
		if(isFinishing()){
			if(downloader_ != null){
				downloader_.Cancel();
				downloader_ = null;
			}
			
			// Only on a real exit: the download is stopped, then listeners hear the ROM status
			// changed for game_id_ and the status info is rebuilt.
			MessageDispatcher.Instance().SendMessage(MessageDefine.data_rom_status_changed_, game_id_, null);	
			GameInfoManager.Instance().UpdateRomStatusInfo();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.download, menu);
		return true;
	}
	
	@Override 
	public void onSaveInstanceState(Bundle bundle){
		super.onSaveInstanceState(bundle);
		
		bundle.putInt(BundleParameterDefine.game_id_, game_id_);
		bundle.putStringArray(BundleParameterDefine.rom_download_, rom_download_);
		bundle.putStringArray(BundleParameterDefine.save_download_, save_download_);
		bundle.putInt(BundleParameterDefine.game_server_id_, server_id_);
		bundle.putString(BundleParameterDefine.game_name_, game_name_);
		bundle.putStringArray(BundleParameterDefine.ips_download_, ips_download_);
		bundle.putStringArray(BundleParameterDefine.gfs_download_, gfs_download_);
		bundle.putStringArray(BundleParameterDefine.gfs_download_url_, gfs_download_url_);
	}

	/**
	 * Fills the detail views from local assets; GetGameInfo must return non-null for game_id_. The
	 * web data later overwrites these views.
	 */
	private void UpdateGameInfo() {

		GameInfo game_info = GameInfoManager.Instance().GetGameInfo(game_id_);
		_name = game_info.name_;
		// The slide container's layout width becomes the scroll limit for three thumbnails.
		int max_x = ((LinearLayout) findViewById(R.id.slide)).getLayoutParams().width;
		scoll_max = max_x;

		TextView name = (TextView) findViewById(R.id.text_view_name);
		TextView type = (TextView) findViewById(R.id.text_view_type);
		name.setText(game_info.title_);
		GameTypeInfo gameTypeInfo = GameInfoManager.Instance().GetGameTypeInfo(game_info.gameType_);
		if (gameTypeInfo != null) {
			type.setText(gameTypeInfo.title_);
		}

		// Game icon is read from assets as icon/<name>.png; a missing file gives a null bitmap.
		String sFileName = "icon/" + game_info.name_ + ".png";
		ImageView gameIcon = (ImageView) findViewById(R.id.image_view_game);
		gameIcon.setImageBitmap(getBitmapByFile(sFileName));
		text_view_intro = (TextView) findViewById(R.id.text_view_intro);
		scrollView = (ScrollView) findViewById(R.id.scrollIntroView);
		String game_intro_file = "";

		/* 确定相应简介json的文件路径 */
        
		if (game_info.gameType_ == 0) {//FTG
			if (game_info.BIOS_ == 10)
				game_intro_file = "gameconfig/md_ftg_intro.json";
            else if (game_info.BIOS_ == 11)
                game_intro_file = "gameconfig/fc_ftg_intro.json";
			else
				game_intro_file = "gameconfig/ftg_intro.json";
		}

		if (game_info.gameType_ == 1) {//ACT
			if (game_info.BIOS_ == 10)
				game_intro_file = "gameconfig/md_act_intro.json";
            else if (game_info.BIOS_ == 11)
                game_intro_file = "gameconfig/fc_act_intro.json";
			else
				game_intro_file = "gameconfig/act_intro.json";
		}
		if (game_info.gameType_ == 2) {//STG
			if (game_info.BIOS_ == 10)
				game_intro_file = "gameconfig/md_stg_intro.json";
            else if (game_info.BIOS_ == 11)
                game_intro_file = "gameconfig/fc_stg_intro.json";
			else
				game_intro_file = "gameconfig/stg_intro.json";
		}
		if (game_info.gameType_ == 3) {//ACG
			if (game_info.BIOS_ == 10)
				game_intro_file = "gameconfig/md_acg_intro.json";
            else if (game_info.BIOS_ == 11)
                game_intro_file = "gameconfig/fc_acg_intro.json";
			else
				game_intro_file = "gameconfig/acg_intro.json";
		}

		// BIOS_ 10 labels the game MD and 11 labels it FC; other values leave the label unchanged.
		if (game_info.BIOS_ == 10)
			text_view_pintai.setText("MD");
        else if (game_info.BIOS_ == 11)
            text_view_pintai.setText("FC");

		String introtemp = "暂无介绍";
                String  en_name = "";
                String  rom_size = "";
                String  language = "";
                String thumbnail_url_1 = "";
                String thumbnail_url_2 = "";
                String thumbnail_url_3 = "";
                String sharer = "";
		
		/* 获取相应的简介和图标的路径*/
		JSONArray jsonAarray = examineJSONFile(game_intro_file);
		int jsonlen = 0;
		if(jsonAarray !=null)
			jsonlen = jsonAarray.length();
		int i = 0;
		while (i < jsonlen) {
			JSONObject jsonobject = null;
			try {
				jsonobject = jsonAarray.getJSONObject(i);
				String mNAME = game_info.name_;
				String jsonNAME = jsonobject.getString("name");
				if (mNAME.equals(jsonNAME)) {
					introtemp = jsonobject.getString("intro");
					introtemp = introtemp.replace("<br>","\n");
					// Takes exactly the first three cover entries; with fewer, getJSONObject
					// throws, later fields keep their defaults and the search continues with the
					// next entry.
					thumbnail_url_1=jsonobject.getJSONArray("cover").getJSONObject(0).getString("url");	
					thumbnail_url_2=jsonobject.getJSONArray("cover").getJSONObject(1).getString("url");	
					thumbnail_url_3=jsonobject.getJSONArray("cover").getJSONObject(2).getString("url");	

					en_name = jsonobject.getString("en_name");
					rom_size = jsonobject.getString("rom_size");
					language = jsonobject.getString("language");
					sharer = jsonobject.getString("sharer");
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}	
			i++;
		}
		
		/* 设置本地路径图标*/
		ImageView image_1 = (ImageView) findViewById(R.id.game_tumb_1);
                ImageView image_2 = (ImageView) findViewById(R.id.game_tumb_2);
                ImageView image_3 = (ImageView) findViewById(R.id.game_tumb_3);
		// Thumbnail paths are asset paths; an empty or missing path yields null, which clears the
		// image.
		image_1.setImageBitmap(getBitmapByFile(thumbnail_url_1));	
		image_2.setImageBitmap(getBitmapByFile(thumbnail_url_2));	
		image_3.setImageBitmap(getBitmapByFile(thumbnail_url_3));	
		
		TextView view_en_name = (TextView) findViewById(R.id.text_view_en_name);
		TextView view_rom_size = (TextView) findViewById(R.id.text_view_romsize);
		TextView view_sharer = (TextView) findViewById(R.id.text_view_sharer);

		view_en_name.setText(en_name);
		view_rom_size.setText(rom_size+"("+language+")");
		view_sharer.setText("分享者:"+sharer);
		
		String gameIntro=introtemp+" 本游戏由爱好者提供，仅供交流学习之用，请于下载后24小时删除";
		
		text_view_intro.setText(gameIntro);
		
        // Hand-rolled horizontal drag. Returning true consumes every event, so the ScrollView's
        // own scrolling does not run.
        scrollView.setOnTouchListener(new View.OnTouchListener(){
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 int action = event.getAction();
		            switch (action) {
		            // Records the touch start and the current scroll offset so each move is
		            // measured from the drag origin.
		            case MotionEvent.ACTION_DOWN: {
		                int x = (int) event.getX();
		                movX = x;
		                nowX = scrollView.getScrollX();
		            }

		                break;
		            case MotionEvent.ACTION_MOVE: {
		                int x = (int) event.getX();
		                // Finger moving left gives a positive offset, scrolling right.
		                defX = movX - x;
		                int delta = 0;
		                // Scroll limit depends on thumbnail count: with scoll_max 840, two
		                // thumbnails cap at 840*612/840 = 612, one at 372, and three at the full
		                // 840.
		                if ( 1 <= _pic_num && 2 >= _pic_num) {
		                	if ( 2 == _pic_num )
		                		delta = scoll_max *612 / 840;
		                	else
		                		delta = scoll_max *372 / 840;
		                }
		                else
		                	delta = scoll_max;
		                // Only an upper clamp: with nowX 100, a 50-pixel drag left and limit 612,
		                // desX is 150; a target of 700 would be cut to 612.
		                int desX = nowX+defX<=delta?nowX+defX:delta;
		                scrollView.scrollTo(desX, 0);
		            }
		                break;
		            }
		            return true;
				
			}
        });

	}

	/**
	 * Decodes a bitmap from an asset path; any open or read exception is logged and null is
	 * returned.
	 */
	private Bitmap getBitmapByFile(String sFileName) {
		InputStream input = null;
		Bitmap bitmap = null;
		try {
			input = getResources().getAssets().open(sFileName);
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
		} catch (Exception ec) {
			ec.printStackTrace();
		}
		return bitmap;
	}
	 /* 解沐網絡圖片 */
	public static Bitmap getBitmapFromURL(String src) 
	{
	    HttpURLConnection connection = null;
	    InputStream input = null;
	    try 
	    {
	    	LogG.d("src", src);
	    	URL url = new URL(src);
	        connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        input = connection.getInputStream();
	        Bitmap myBitmap = BitmapFactory.decodeStream(input);
	        LogG.d("Bitmap", "returned");
	        return myBitmap;
	    } catch (IOException e) 
	    {
	        e.printStackTrace();
	        LogG.d("Exception", e.getMessage());
	        return null;
	    } finally
	    {
	        if (input != null) {
	            try {
	                input.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	        if (connection != null) {
	            connection.disconnect();
	        }
	    }
	} 
	/**
	 * Reads a whole asset as UTF-8 and parses it as a JSON array; a failed read leaves json empty,
	 * parsing that fails, and null is returned.
	 */
	private JSONArray examineJSONFile(String sFileName) {
		
		JSONArray jsonAarray = null;
		String json = "";
		try {
			InputStream input = getResources().getAssets().open(sFileName);
			// Buffer is sized from available() and filled with a single read.
			int size = input.available();
			byte[] buffer = new byte[size];
			input.read(buffer);
			json = new String(buffer, "UTF-8");
			input.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			jsonAarray = new JSONArray(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonAarray;
	}

	/**
	 * Builds the full file list for the game and starts the shared downloader. Returns false only
	 * when the game id is unknown, before any view change.
	 */
	private boolean Download(){
		
		LogG.v("dev_debugtag", "Download");
		
		
		GameInfo game_info = GameInfoManager.Instance().GetGameInfo(game_id_);
		if(game_info == null){
			return false;
		}
		
		// Replaces the static downloader; from here the progress callbacks drive the UI.
		downloader_ = new Downloader();
		downloader_.SetListener(this);
		
		ShowDownloading();
		
		// Patch list is optional; an empty array lets the count and loops below work unchanged.
		if(ips_download_ == null) {
		    ips_download_ = new String[0];
		}
		
		// Save files are skipped for BIOS_ 10 and 11; this count must agree with the guard on the
		// save loop so the arrays are exactly full.
		int save_count = (game_info.BIOS_!=10 && game_info.BIOS_!=11) ? save_download_.length : 0;
		// Arrays are filled in order ROMs, saves, patches, gfs. Example: 2 ROMs, 1 save, no
		// patches and 1 gfs file with BIOS_ 5 gives 4 slots, 0-1 ROM, 2 save, 3 gfs.
		int download_count = rom_download_.length+save_count+ips_download_.length+gfs_download_.length;
		String[] download_url = new String[download_count];
		String[] download_path = new String[download_count];
		int index = 0;

		
		int i;
		for(i = 0; i < rom_download_.length; ++i){
			// Each ROM URL carries the MD5 looked up for that ROM name.
			String md5 = RomMD5Manager.Instance().GetMD5(rom_download_[i]);
			download_url[index] = MobilePlatformConfig.GetRomDownloadUrl(rom_download_[i], md5);
			download_path[index] = MobilePlatformConfig.GetRomPath(rom_download_[i]);
			++index;
		}

		LogG.v("dev_debugtag6", "game_info.BIOS_ is " + game_info.BIOS_);
        
		if(game_info.BIOS_!=10 && game_info.BIOS_!=11) {
		for(i = 0; i < save_download_.length; ++i){
			String md5 = StbMD5Manager.Instance().GetMD5(save_download_[i]);
			download_url[index] = MobilePlatformConfig.GetSaveDownloadUrl(save_download_[i], md5);
			download_path[index] = MobilePlatformConfig.GetSavePath(save_download_[i]);
			
			LogG.v("dev_debugtag", "save_download_[i] " +  save_download_[i]);
			LogG.v("dev_debugtag", "md5 " +  md5);
			LogG.v("dev_debugtag", "urls[index] " +  download_url[index]);
			LogG.v("dev_debugtag", "download_path[index] " + download_path[index]);
			
			++index;
		}
		}

		for(i = 0; i < ips_download_.length; ++i){
			download_url[index] = MobilePlatformConfig.GetIpsDownloadUrl(game_name_, ips_download_[i]);
			download_path[index] = MobilePlatformConfig.GetIpsPath(game_name_, ips_download_[i]);
			++index;
		}
		
		if(ips_download_.length > 0){
			// Creates the per-game patch directory before the download starts so the patch files
			// have somewhere to be written.
			File fip_dir = new File(MobilePlatformConfig.GetIpsDir(game_name_));
			fip_dir.mkdirs();
		}
		
		//gfs
		if(gfs_download_.length>0){
			for(i=0;i<gfs_download_.length;++i){
				// gfs entries are used as given: the URL and path at the same index form a pair,
				// so gfs_download_url_ needs at least as many entries as gfs_download_.
				download_url[index] = gfs_download_url_[i];
				download_path[index] = gfs_download_[i];
				++index;
			}
		}
		
		downloader_.StartDownload(download_url, download_path);
		
		return true;
	}
	
	@Override
	public void OnProgress(long size, long max, long rate, String path) {
		progress_bar_.setMax((int)max);
		progress_bar_.setProgress((int)size);
		
		// Remaining amount divided by rate gives seconds left. Example: max 3,000,000, size
		// 1,000,000, rate 20,000 gives 100 s, so 1 minute 40 seconds and the format with minutes
		// is used.
		int freeze = (int) (max-size);
		long minutes = 0;
		long second = 0;
		// A zero rate leaves the estimate at 0 minutes 0 seconds instead of dividing by zero.
		if(rate != 0){
			second = freeze/rate;
			minutes = second/60;
			second = second%60;
		}

		if(minutes == 0){
			String format = getString(R.string.download_rate_format_without_minuts);
			text_view_download_rate_.setText(String.format(format, rate/1024, second, size/1024, max/1024, path));
		}
		else{
			String format = getString(R.string.download_rate_format_with_minuts);
			text_view_download_rate_.setText(String.format(format, rate/1024, minutes, second, size/1024, max/1024, path));
		}
		
		// Percentage is truncated: 1,000,000 of 3,000,000 is 0.333, shown as 33%; max 0 skips the
		// update.
		if(max !=0){
			float fraction = (float)size/((float)max);
			int percent = (int)(fraction*100);
			text_view_download_percent_.setText(String.format("%d%%", percent));
		}
		
	}

	@Override
	public void OnDownloadSuccessed(String path) {
		// Per-file success; the activity closes only once GetCurrent() reaches GetCount()-1, e.g.
		// index 3 of 4 files.
		if(downloader_ != null && downloader_.GetCurrent() >= downloader_.GetCount()-1){
			finish();
		}
	}

	@Override
	public void OnDownloadFailed(String path) {
		String except = getResources().getString(R.string.download_failed);
		LogG.d("except", path);
        // A failed .jni file is tolerated: no toast, no cancel, and the screen closes if it was
        // the last file.
        if ( path.endsWith(".jni")) {            
            if(downloader_ != null && downloader_.GetCurrent() >= downloader_.GetCount()-1){
                finish();
            }
            return;
        }else {
            // Any other failure cancels everything, clears the static downloader and shows the
            // download button again so the user can retry.
            Toast.makeText(this, except, Toast.LENGTH_SHORT).show();
            if (downloader_ != null) {
                downloader_.Cancel();
                downloader_ = null;
            }
            ShowDownload();
        }
	}

	/**
	 * INVISIBLE rather than GONE keeps both layouts' space reserved, so switching views does not
	 * reflow the screen.
	 */
	private void ShowDownloading(){
		layout_downloading_.setVisibility(View.VISIBLE);
		layout_download_.setVisibility(View.INVISIBLE);
	}
	private void ShowDownload(){
		layout_downloading_.setVisibility(View.INVISIBLE);
		layout_download_.setVisibility(View.VISIBLE);
	}
	
    /**
     * Redraws the details from the web result; it does nothing unless _game exists and has a host.
     * Fields read before an exception keep their values, and the views are still updated.
     */
    private void UpdateGameInfoAfterWebReq() {
        String introtemp = "暂无介绍";
        String en_name = "";
        String rom_size = "";
        String language = "";
        String thumbnail_url_1 = "";
        String thumbnail_url_2 = "";
        String thumbnail_url_3 = "";
        String sharer = "";
        if( null != _game && _game.has("host") ) {
            try {
                introtemp = _game.getString("intro");
                introtemp = introtemp.replace("<br>", "\n");
                String host = _game.getString("host");
                // Cover entries are paths appended to host; at most the first three are used and
                // missing ones stay empty.
                int num = _game.getJSONArray("cover").length();
                if ( num > 0 ) {
                    thumbnail_url_1 = host 
                            + _game.getJSONArray("cover").getString(0);
                }
                else {
                    thumbnail_url_1 = "";
                }
                if ( num > 1 ) {
                    thumbnail_url_2 = host 
                            + _game.getJSONArray("cover").getString(1);
                }
                else {
                    thumbnail_url_2 = "";
                }
                if ( num > 2 ) {
                    thumbnail_url_3 = host 
                            + _game.getJSONArray("cover").getString(2);
                }
                else {
                    thumbnail_url_3 = "";
                }
                en_name = _game.getString("en_name");
                rom_size = _game.getString("rom_size");
                language = _game.getString("language");
                sharer = _game.getString("sharer");
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            ImageView image_1 = (ImageView) findViewById(R.id.game_tumb_1);
            ImageView image_2 = (ImageView) findViewById(R.id.game_tumb_2);
            ImageView image_3 = (ImageView) findViewById(R.id.game_tumb_3);

            // Checked from the third thumbnail down, so _pic_num ends at 2 with two covers and at
            // 1 with one or none. Empty slots are hidden and the rest load through Glide with a
            // placeholder.
            if ( thumbnail_url_3.isEmpty() ) {
                image_3.setVisibility(View.GONE);
                _pic_num = 2;
            }
            else {
                Glide.with(this)
                .load(thumbnail_url_3)
                .placeholder(R.drawable.none)
                .into(image_3);
            }
            if ( thumbnail_url_2.isEmpty() ) {
                image_2.setVisibility(View.GONE);
                _pic_num = 1;
            }
            else {
                Glide.with(this)
                .load(thumbnail_url_2)
                .placeholder(R.drawable.none)
                .into(image_2);
            }
            if ( thumbnail_url_1.isEmpty() ) {
                image_1.setVisibility(View.GONE);
            }
            else {
                Glide.with(this)
                .load(thumbnail_url_1)
                .placeholder(R.drawable.none)
                .into(image_1);
            }

            TextView view_en_name = (TextView) findViewById(R.id.text_view_en_name);
            TextView view_rom_size = (TextView) findViewById(R.id.text_view_romsize);
            TextView view_sharer = (TextView) findViewById(R.id.text_view_sharer);
            view_en_name.setText(en_name);
            view_rom_size.setText(rom_size + "(" + language + ")");
            view_sharer.setText("分享者:" + sharer);

            String gameIntro = introtemp + " 本游戏由爱好者提供，仅供交流学习之用，请于下载后24小时删除";

            text_view_intro.setText(gameIntro);
        }
    }
	
    /**
     * Drag state shared by the touch listener: scoll_max is the limit base, movX the touch-down x,
     * nowX the scroll offset at touch-down, defX the current drag offset.
     */
    private int scoll_max = 0;
    private int defX = 0;
    private int movX = 0;
    private int nowX = 0;
    
	/**
	 * View references looked up in onCreate and updated by the download callbacks.
	 */
	TextView text_view_download_rate_;
	TextView text_view_download_percent_;
	ProgressBar progress_bar_;
	Button button_download_;
	View layout_download_;
	View layout_downloading_;
	/**
	 * Set in UpdateGameInfo; UpdateGameInfoAfterWebReq relies on it having run first.
	 */
	private TextView text_view_intro;
	TextView text_view_pintai;
	private ScrollView scrollView;
}
