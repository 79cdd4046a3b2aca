/*
 * Loads one game's view settings off the main thread and then hands them to
 * GameControlSettingInfo.buildBySettingFile on the main thread. The game name comes from execute's
 * first argument; when no row is saved, the default array is passed.
 */
package com.rennerel.mobileplatform.database;

import android.os.AsyncTask;

import com.rennerel.mobileplatform.gameinfo.GameControlSettingInfo;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;

public class PlatformDbReadTask extends AsyncTask<String, Integer, String[]> {
	protected String[] cache;
	protected String gameName;
	public PlatformDbReadTask() {
		super();
	}
	
	@Override
	public String[] doInBackground(String... str) {
		this.gameName = str[0];
		read();
		return cache;
	}

	@Override
	public void onProgressUpdate(Integer... params) {
	}

	/**
	 * AsyncTask calls this on the main thread with the array returned by doInBackground.
	 */
	@Override
	public void onPostExecute(String[] result) {
		GameControlSettingInfo.getInstance().buildBySettingFile(result);
	}

	public void read() {
		this.cache = PlatformDbHelper.getInstance(MobilePlatformApplication.GetContext()).getSettingInfoForView(this.gameName);
	}
	
}
