/*
 * Saves one game's settings off the main thread. It asks GameControlSettingInfo for the save array
 * of the game named in execute's first argument and passes it to handleSetting, which updates or
 * inserts the row.
 */
package com.rennerel.mobileplatform.database;

import android.os.AsyncTask;

import com.rennerel.mobileplatform.gameinfo.GameControlSettingInfo;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;

public class PlatformDbWriteTask extends AsyncTask<String, Integer, Boolean> {
	protected String gameName;
	public PlatformDbWriteTask() {
	}
	
	@Override
	public Boolean doInBackground(String... str) {
		this.gameName = str[0];
		write();
		// Returns true whenever write() returns without throwing; the result is not used by
		// onPostExecute.
		return true;
	}

	@Override
	public void onProgressUpdate(Integer... params) {
	}

	@Override
	public void onPostExecute(Boolean result) {
	}
	
	public void write() {
		String[] parsedSetting = GameControlSettingInfo.getInstance().getParsedStrForSave(this.gameName);
		PlatformDbHelper.getInstance(MobilePlatformApplication.GetContext()).handleSetting(parsedSetting);
	}
	
}
