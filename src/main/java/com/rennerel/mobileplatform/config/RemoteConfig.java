/*
 * Runs a two-step download chain that keeps the ROM MD5 table current. Initialize downloads the
 * remote cfg.xml; when the downloader reports success for that path, readRemoteConfig parses it
 * with XmlHandler to find the file entry for the ROM MD5 list, its folder and its CRC. If a local
 * copy of the list already has that CRC, it is applied at once. Otherwise the list is downloaded,
 * and on success updateRom parses it with RomXmlHandler and merges the rom-to-md5 pairs into
 * RomMD5Manager. The singleton shares one static Downloader and the parsed fields between these
 * steps.
 */
package com.rennerel.mobileplatform.config;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.download.Downloader;
import com.rennerel.mobileplatform.download.IDownloadListener;
import com.rennerel.mobileplatform.utils.CRCUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RemoteConfig implements IDownloadListener{
	private static RemoteConfig instance_ = new RemoteConfig();
	
	public static RemoteConfig Instance(){
		return instance_;
	}

	private RemoteConfig(){
		
	}
	
	/**
	 * 初始化，根据配置文件中缓存的文件校验码决定是否更新游戏
	 */
	public boolean Initialize(){
		downloadRemoteConfig();
		return true;
	}
    /**
     * Filled by XmlHandler while cfg.xml is parsed and read later by checkCrc and
     * GetUpdRomConfFileURL; they stay empty if no matching file entry exists.
     */
    private String upd_rom_conf_file_crc = "";
    /**
     * Set by downloadRemoteConfig and compared in OnDownloadSuccessed to tell the config download
     * apart from the ROM list download.
     */
    private String config_file_path = "";
    private String upd_rom_conf_file_dir = "";
    private String upd_rom_conf_full_filename = "";
    private String upd_rom_conf_filename = "rom_md5_online_update.xml";
    
	/**
	 * Static and replaced by each download call, so only the most recent Downloader stays
	 * referenced.
	 */
	static Downloader downloader_;
	public void downloadRomUpd(){
		downloader_ = new Downloader();
		downloader_.SetListener(this);
		
		String[] url_array = new String[1];
		String[] filepath_array = new String[1];
		url_array[0] = GetUpdRomConfFileURL();
		// The list is saved under its short name in the config folder, which is the path checkCrc
		// and updateRom read, whatever the full remote name is.
		filepath_array[0] = MobilePlatformConfig.GetConfigFilePath(upd_rom_conf_filename);
		downloader_.StartDownload(url_array, filepath_array);
	}
	
	public void downloadRemoteConfig(){
		downloader_ = new Downloader();
		downloader_.SetListener(this);
		
		// Recorded before the download starts so the success callback can match it.
		config_file_path =MobilePlatformConfig.GetRemoteConfigFilePath();
		String[] url_array = new String[1];
		String[] filepath_array = new String[1];
		
		url_array[0] = MobilePlatformConfig.GetRemoteConfigUrl();
		filepath_array[0] = config_file_path;
		downloader_.StartDownload(url_array, filepath_array);
	}
	
	private void readRemoteConfig(){

		String filePath = config_file_path;
		File file = new File(filePath);
		Boolean isRead = true;
		// The Boolean is unboxed, so this is just an exists test; a missing file makes the method
		// do nothing.
		if(file.exists()==isRead){
			try {
				
			  InputStream inputStream = new FileInputStream(filePath);
			  BufferedReader brReader =null;
			  brReader = new BufferedReader(
					  new InputStreamReader(inputStream));
			  
			  // The stream is parsed directly by SAX; the BufferedReader wrapping it only serves
			  // to close the stream afterwards.
			  boolean loaded = LoadXml(inputStream);
			  
			  brReader.close();
			  
			  // A parse failure is only logged. A matching CRC means the local list is current and
			  // is applied. Any other case, including no local copy, starts a fresh download.
			  if(loaded == false)
			  {
				  LogG.e("devlog", "parse remote config error");
			  }
			  else if(checkCrc()==true)
			  {
				  updateRom();
			  }
			  else
			  {
				  downloadRomUpd();
			  }
			  
			} catch (IOException e) {
				LogG.e("devlog", "read remote config error");
			} catch (Throwable e) {
				LogG.e("devlog", "read remote config error: " + e);
			}
		}
	}
	
	/**
	 * The checksum string from CRCUtils is compared with the crc attribute from cfg.xml using
	 * exact, case-sensitive equals; with no local file the answer is false.
	 */
	private boolean checkCrc(){
		String filePath = MobilePlatformConfig.GetConfigFilePath(upd_rom_conf_filename);
		File file = new File(filePath);
		Boolean isRead = true;
		if(file.exists()==isRead)
		{
			String crc = CRCUtils.checksumBufferedInputStreamString(filePath);
			return upd_rom_conf_file_crc.equals(crc);
		}
			else
			{
			return false;
			}
	}
	
	/**
	 * If parsing throws, the maps from the last successful load are merged instead; they start
	 * empty.
	 */
	private void updateRom(){
		String filePath = MobilePlatformConfig.GetConfigFilePath(upd_rom_conf_filename);
		File file = new File(filePath);
		Boolean isRead = true;
		if(file.exists()==isRead){
		try {
			
			  InputStream inputStream = new FileInputStream(filePath);
			  BufferedReader brReader =null;
			  brReader = new BufferedReader(
					  new InputStreamReader(inputStream));
			  
			  LoadRomXml(inputStream);
			  
			  brReader.close();
			  
			  // An empty result leaves RomMD5Manager unchanged.
			  if(rom_to_md5_.size()>0)
			  {
				  RomMD5Manager.Instance().UpdateMD5(rom_to_md5_);
			  }
			  
			} catch (IOException e) {
				LogG.e("devlog", "read remote rom config error");
			} catch (Throwable e) {
				LogG.e("devlog", "read remote rom config error: " + e);
			}
	}}

	
	@Override
	public void OnProgress(long transfered_size, long total_size, long speed_in_bytes, String file_path) {
		
	}
	@Override
	public void OnDownloadSuccessed(String file_path) {
		// Any other path is treated as the ROM list, since the two downloads started in this class
		// are the only ones that set this listener.
		if(file_path.equals(config_file_path))
		{
		readRemoteConfig();
		}
		else{
			updateRom();
		}
	}
	@Override
	public void OnDownloadFailed(String file_path) {
		
	}

    public String GetUpdRomConfFileURL(){
        return "http://" +upd_rom_conf_file_dir +"/"+ upd_rom_conf_full_filename;
    }
    HashMap<String, String> md5_to_rom_ = new HashMap<String, String>();
    HashMap<String, String> rom_to_md5_ = new HashMap<String, String>();
    /**
     * Only startElement does work; the other overrides just call the base class.
     */
    public class XmlHandler extends DefaultHandler {
    	// Downloaded files are not trusted: external entities resolve to nothing
    	@Override
    	public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
    		return new InputSource(new StringReader(""));
    	}

    	@Override   
         public void characters(char[] ch, int start, int length)   
                 throws SAXException {   
            super.characters(ch, start, length);   
         }   
  
         @Override   
        public void endDocument() throws SAXException {   
             super.endDocument();   
         }   
  
         @Override   
        public void endElement(String uri, String localName, String qName)   
                 throws SAXException {   
             super.endElement(uri, localName, qName);   
         }   
  
         @Override   
         public void startDocument() throws SAXException {   
             super.startDocument();   
         }   
  
         @Override   
        public void startElement(String uri, String localName, String qName,   
                Attributes attributes) throws SAXException{   
            super.startElement(uri, localName, qName, attributes);   

            // A notuse value other than 0 ends the element, though name and crc seen before it are
            // already stored. The name must end with the short list name to mark the entry valid.
            // The crc is kept only if name came earlier in attribute order, because bValid is
            // checked as attributes are read.
            if(localName.equals("file")){
            	boolean bValid = false;
            	String dir = null;

                for(int i = 0; i < attributes.getLength(); i++){
                	String value = attributes.getValue(i);
                   	if(attributes.getLocalName(i).equals("notuse")){
                   		if(value.trim().equals("0")==false){
                   			//do not use
                   			return;
                   		}
                   	}
                   	else if(attributes.getLocalName(i).equals("httppath_dx")){
                   		dir = value.trim();
                   	}
                   	else if(attributes.getLocalName(i).equals("name")){

                   		if(value.trim().endsWith(upd_rom_conf_filename) == true){
                   			upd_rom_conf_full_filename = value.trim();
                   			bValid = true;
                   		}
                   	}
                   	else if(attributes.getLocalName(i).equals("crc")){
                   		if(bValid){
                   			upd_rom_conf_file_crc = value.trim();
                   		}
                   	}
                }
                // The folder is stored only after the loop, once the entry is known valid and not
                // skipped.
                if(bValid && dir != null){
                	upd_rom_conf_file_dir = dir;
                }
            }
       }
   }   
    /**
     * Returns false on any setup, SAX or I/O error so readRemoteConfig can log it. Namespace
     * awareness is turned on so that localName is filled in, which both handlers match on.
     */
    public boolean LoadXml(InputStream is){
    	SAXParserFactory spf = SAXParserFactory.newInstance();   
    	
    	spf.setNamespaceAware(true);
    	try {
			SAXParser sp = spf.newSAXParser();   	
	         XmlHandler handler = new XmlHandler();
	         sp.parse(is, handler);
	        
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return false;
		} catch (SAXException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

    	return true;    
    }
    
    /**
     * Each item maps name to value in both directions. md5 and rom are not reset between items, so
     * an item missing one attribute reuses the previous item's value, and a first item missing one
     * throws NullPointerException on trim.
     */
    public class RomXmlHandler extends DefaultHandler {
    	public String md5;
    	public String rom;
        public HashMap<String, String> md5_to_rom_ = new HashMap<String, String>();
        public HashMap<String, String> rom_to_md5_ = new HashMap<String, String>();

    	// Downloaded files are not trusted: external entities resolve to nothing
    	@Override
    	public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
    		return new InputSource(new StringReader(""));
    	}

    	@Override   
         public void characters(char[] ch, int start, int length)   
                 throws SAXException {   
            super.characters(ch, start, length);   
         }   
  
         @Override   
        public void endDocument() throws SAXException {   
             super.endDocument();   
         }   
  
         @Override   
        public void endElement(String uri, String localName, String qName)   
                 throws SAXException {   
             super.endElement(uri, localName, qName);   
         }   
  
         @Override   
         public void startDocument() throws SAXException {   
             super.startDocument();   
         }   
  
         @Override   
        public void startElement(String uri, String localName, String qName,   
                Attributes attributes) throws SAXException{   
            super.startElement(uri, localName, qName, attributes);   

            if(localName.equals("item")){

                for(int i = 0; i < attributes.getLength(); i++){
                	String value = attributes.getValue(i);
                   	if(attributes.getLocalName(i).equals("name")){
                   		rom = value;
                   	}
                   	else if(attributes.getLocalName(i).equals("value")){
                   		md5 = value;
                   	}
                }

                md5_to_rom_.put(md5.trim(), rom.trim());
                rom_to_md5_.put(rom.trim(), md5.trim());

            }
       }
   }   

    /**
     * Returns true in every case. The two maps are replaced only after a parse finishes without an
     * exception.
     */
    public boolean LoadRomXml(InputStream is){
    	SAXParserFactory spf = SAXParserFactory.newInstance();   
    	
    	spf.setNamespaceAware(true);
    	try {
			SAXParser sp = spf.newSAXParser();   	
	         RomXmlHandler handler = new RomXmlHandler();
	         sp.parse(is, handler);
	         
	         md5_to_rom_ = handler.md5_to_rom_;
	         rom_to_md5_ = handler.rom_to_md5_;
	        
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

    	return true;    
    }
    


}
