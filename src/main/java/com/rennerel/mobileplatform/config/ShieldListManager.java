/*
 * Holds a word list and an MD5 digest of one bundled asset behind a lazily created singleton.
 * Initialize stores the asset's MD5 bytes in md5_, LoadLocal decodes the same asset as GBK text
 * into words_, and EndDownload rebuilds words_ the same way from the download_ string.
 */
package com.rennerel.mobileplatform.config;

import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.utils.MD5Utils;

import java.io.IOException;
import java.io.InputStream;

public class ShieldListManager {
	
	private static ShieldListManager instance_ = null;
	public String[] 				words_;
	public byte[]					md5_;

	String download_	= new String();

	public boolean Initialize()
	{
		try
		{
		    InputStream is = MobilePlatformApplication.GetContext().getAssets().open("gameconfig/shitlist.bin");
			md5_ = MD5Utils.GetMD5Byte(is);
			is.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	public void LoadLocal()
	{
		try
		{
		    InputStream is = MobilePlatformApplication.GetContext().getAssets().open("gameconfig/shitlist.bin");
	        // The buffer is sized from available() and filled by one read call.
	        int len = is.available(); 
	        byte[] buffer = new byte[len]; 
	        is.read(buffer); 
	        String ret = new String( buffer, "GBK" ); 
	        
	        // Splitting on \n and then trimming each entry also drops a trailing \r, so CRLF files
	        // yield the same words.
	        words_ = ret.split( "\n" );
	        for( int i=0; i<words_.length; ++i )
	        	words_[i] = words_[i].trim();
	        	
	        is.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public void EndDownload()
	{
        words_ = download_.split( "\n" );
        for( int i=0; i<words_.length; ++i )
        	words_[i] = words_[i].trim();
	}
	
	public static ShieldListManager Instance()
	{
		if( instance_ == null )
			instance_ = new ShieldListManager();
		return instance_;
	}
}
