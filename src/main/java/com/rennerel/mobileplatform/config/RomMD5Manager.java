/*
 * Holds the mapping between ROM zip names and their MD5 values. Initialize loads it from the
 * bundled gameconfig/rom_md5.xml asset, and RemoteConfig later merges a downloaded list through
 * UpdateMD5. Lookups take a game id without extension and add .zip, so the map keys are file names
 * such as kof97.zip. LoadXml replaces both maps wholesale; AddMd5 updates both, and UpdateMD5
 * updates only the rom-to-md5 side.
 */
package com.rennerel.mobileplatform.config;

import android.content.res.AssetManager;

import com.rennerel.mobileplatform.logic.MobilePlatformApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RomMD5Manager{

	HashMap<String, String> md5_to_rom_ = new HashMap<String, String>();
	HashMap<String, String> rom_to_md5_ = new HashMap<String, String>();
	private static RomMD5Manager instance_ = new RomMD5Manager();
	
	public static RomMD5Manager Instance(){
		return instance_;
	}
	
	private RomMD5Manager(){
	}
	
	/**
	 * Returns false only when the asset cannot be opened or closed; parse errors are handled
	 * inside LoadXml and still give true.
	 */
	public boolean Initialize(){
		try {
			AssetManager am = MobilePlatformApplication.GetContext().getAssets();
			InputStream inputStream = am.open("gameconfig/rom_md5.xml");
			BufferedReader brReader =null;
			brReader = new BufferedReader(
					new InputStreamReader(inputStream));


			LoadXml(inputStream);
			brReader.close();
			
		}catch(IOException e){
			return false;
		}
		return true;
	}
	
	private void ParseLine(String line){	
		// Splits a key=value line with the md5 first; a line with no '=' or several is skipped.
		// For example, "ab12 = kof97.zip" stores ab12 and kof97.zip.
		String[] md5rom = line.split("=");
		if(md5rom.length!=2){
			return;
		}
		
		String md5 = md5rom[0];
		String rom = md5rom[1];

		md5 = md5.trim();
		rom = rom.trim();
		
		md5_to_rom_.put(md5, rom);
		rom_to_md5_.put(rom, md5);
	}
	
	public class RomXmlHandler extends DefaultHandler {
		
		public String md5;
		public String rom;
		
        public HashMap<String, String> md5_to_rom_ = new HashMap<String, String>();
        public HashMap<String, String> rom_to_md5_ = new HashMap<String, String>();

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
            // Reset on every element, so an item missing an attribute gets an empty key or value
            // instead of the previous item's.
            md5 = "";
            rom = "";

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
    
    public boolean LoadXml(InputStream is){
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
	
	public String GetMD5(String game_id){
		// For example, kof97 looks up kof97.zip; an unknown id gives an empty string, never null.
		game_id = game_id + ".zip";
		String md5 = rom_to_md5_.get(game_id);
		if(md5 == null){
			return "";
		}
		return md5;
	}
	
	public void AddMd5(String game_id, String md5){
		// An empty id is ignored; md5 must not be null, because it is trimmed.
		if(game_id.length() == 0){
			return ;
		}
		game_id += ".zip";
		md5_to_rom_.put(md5.trim(), game_id.trim());
		rom_to_md5_.put(game_id.trim(), md5.trim());
	}
	
	public void UpdateMD5(HashMap<String,String> rom_to_md5){
		// Overwrites matching rom keys and adds new ones; md5_to_rom_ is not touched, so reverse
		// lookups keep their older values.
		for(String key : rom_to_md5.keySet()){
			rom_to_md5_.put(key, rom_to_md5.get(key));
		}
	}
}
