/*
 * Loads a per-game speed table from a bundled text asset into a shared singleton and answers
 * lookups by game name, returning 0 for names not in the table.
 */
package com.rennerel.mobileplatform.config;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class CpuSpeedConfig {
	private static CpuSpeedConfig instance_;
	private HashMap<String,Integer> m_data = new HashMap<>();

	public CpuSpeedConfig() {

	}

	public boolean Initialize() {

		LoadLocal();
		return true;

	}

	public void LoadLocal(){
		try {
			InputStream inputStream = MobilePlatformApplication.GetContext().getAssets().open("gameconfig/cupspeed.txt");
			// The asset is read into a buffer sized by available() and then decoded as GBK before
			// being split into lines.
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			String text = new String(buffer, "GBK");
			String[] tag = text.split("\n");
			for (int i = 0; i < tag.length; i++) {
				tag[i] = tag[i].trim();
				String lines[] = tag[i].split(",");
				// Each line must be name,hexvalue: "gameA,1F" stores 31 under gameA, and lines
				// with any other number of fields are skipped.
				if(lines.length == 2)
				{
					m_data.put(lines[0], Integer.parseInt(lines[1],16));
				}
				
			}
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogG.d("CpuSpeedConfig", "LoadLocal"+m_data.toString());
	}

	public int GetSpeedByGameName(String gameName)
	{
		if (m_data.containsKey(gameName)) {
			return m_data.get(gameName);
		}
		return 0;
				
	}
	

	public static CpuSpeedConfig Instance() {
		if (instance_ == null) {
			instance_ = new CpuSpeedConfig();
		}
		return instance_;
	}
}
