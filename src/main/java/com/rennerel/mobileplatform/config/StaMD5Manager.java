/*
 * Loads a bundled text asset of md5=name lines into two maps so lookups work in both directions;
 * the eager singleton is filled by Initialize, which feeds each line to ParseLine.
 */
package com.rennerel.mobileplatform.config;

import com.rennerel.mobileplatform.logic.MobilePlatformApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class StaMD5Manager {
	private static StaMD5Manager	instance_	= new StaMD5Manager();
	
	HashMap<String, String>			md5_to_sta_	= new HashMap<String, String>();
	HashMap<String, String>			sta_to_md5_	= new HashMap<String, String>();
	
	private StaMD5Manager()
	{
	}

	public static StaMD5Manager Instance()
	{
		return instance_;
	}
	
	public boolean Initialize()
	{
		try
		{
			InputStream	is	= MobilePlatformApplication.GetContext().getAssets().open("gameconfig/sta.md5");
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line = br.readLine();
			while(line != null)
			{
				ParseLine(line);
				line = br.readLine();
			}
			br.close();
		}
		catch(IOException e)
		{
			return false;
		}

		return true;
	}
	
	private void ParseLine(String line)
	{
		String[] arr = line.split("=");
		// split drops trailing empty parts, so "abc=" gives one part and is skipped, as are lines
		// with no '=' or more than one; a repeated key keeps the last value.
		if( arr.length != 2 )
			return;
		
		String md5	= arr[0].trim();
		String sta	= arr[1].trim();

		md5_to_sta_.put(md5, sta);
		sta_to_md5_.put(sta, md5);
	}
	
	public String GetMD5(String staFile)
	{
		// Stored names carry the .fs suffix, so "a" looks up "a.fs"; a miss returns "" rather than
		// null.
		staFile = staFile + ".fs";
		String ret= sta_to_md5_.get(staFile);
		if(ret == null)
			ret = "";
		return ret;
	}
}
// class StaMD5Manager
