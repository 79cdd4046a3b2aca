/*
 * Lazily created singleton whose constructor reads the present gift XML from app assets with a SAX
 * parser. The inner handler tracks whether parsing is inside a haoqi or heat element. It turns
 * each item element there into a HaoqiLevel or HeatLevel and appends it to the outer lists, which
 * the Load getters return as they stand. Parse errors are printed and loading stops, keeping
 * whatever entries were already added.
 */
package com.rennerel.mobileplatform.data;

import com.rennerel.mobileplatform.logic.MobilePlatformApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DatePlayerConfigManager {
	public static DatePlayerConfigManager _instance;
	/**
	 * The path is relative to the assets root.
	 */
	public String present_gift_xml = "gameconfig/present_gift_de.xml";;
	private ArrayList<HaoqiLevel> haoqiLevels;
	private ArrayList<HeatLevel> heatLevels;
	
	public ArrayList<HaoqiLevel> LoadHaoqiLevels(){
		return haoqiLevels;
	}
	public ArrayList<HeatLevel> LoadHeatLevels(){
		return heatLevels;
	}
	
	
	public void LoadPresentGiftDe(){
		//获取asset下的xml文件
		try {
			
			// If the asset cannot be opened, LoadPresentGift is never called and both getters
			// return null.
			InputStream is = MobilePlatformApplication.GetContext().getAssets().open(present_gift_xml);
			LoadPresentGift(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
	}
	
	public boolean LoadPresentGift(InputStream is){
		// Fresh lists are made on every call, so a reload replaces entries rather than appending
		// them. The handler writes into these lists, so they must exist before parsing starts.
		heatLevels = new ArrayList<HeatLevel>();
		haoqiLevels = new ArrayList<HaoqiLevel>();
		
		SAXParserFactory factory = SAXParserFactory.newInstance();//sax解析xml步骤1:获取解析工厂
		factory.setNamespaceAware(true); // the handler reads localName
		SAXParser parser;
		try {
			
			parser = factory.newSAXParser(); //sax解析xml步骤2:从解析工厂里面获取解析器                                  
			PresentGiftHandler handler = new PresentGiftHandler();//sax解析xml步骤3:关联事件处理程序     	  
			parser.parse(is, handler);//sax解析xml步骤4:开始解析
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Returns true even when parsing failed.
		return true;
	}
	
	public class PresentGiftHandler extends DefaultHandler {
		public HeatLevel heatlevel = null;
		public HaoqiLevel haoqilevel = null;
		/**
		 * Tracks the section the parser is in; item elements count only while this is Parse_Haoqi
		 * or Parse_Heat.
		 */
		public HandlerState state = HandlerState.Parse_None;
		public String element_name_;
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			if("haoqi".equals(localName)){
				state = HandlerState.Parse_Haoqi;
			}else if("heat".equals(localName)){
				state = HandlerState.Parse_Heat;
			}else if("prop".equals(localName)){
				// A prop element clears the section, so items inside it are skipped.
				state = HandlerState.Parse_None;
			}else if("item".equals(localName)){
				if(state == HandlerState.Parse_Haoqi){
					haoqilevel = new HaoqiLevel();
					haoqilevel._name = attributes.getValue("name");
					// Example: item name="a" value="100" level="2" inside haoqi gives _name a,
					// _exp 100 and _level 2.
					haoqilevel._exp = Integer.parseInt(attributes.getValue("value"));
					haoqilevel._level = Integer.parseInt(attributes.getValue("level"));
					haoqiLevels.add(haoqilevel);
				}else if(state == HandlerState.Parse_Heat){
					heatlevel = new HeatLevel();
					heatlevel._name = attributes.getValue("name");
					heatlevel._exp = Integer.parseInt(attributes.getValue("value"));
					heatlevel._level = Integer.parseInt(attributes.getValue("level"));
					heatLevels.add(heatlevel);
				}
			}
		}
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			// Closing a section returns to Parse_None, so later items outside any section are
			// ignored.
			if("haoqi".equals(localName)){
				state = HandlerState.Parse_None;
			}else if("heat".equals(localName)){
				state = HandlerState.Parse_None;
			}else if("item".equals(localName)){
				haoqilevel = null;
				heatlevel = null;
			}
		}
	}
	

	/**
	 * The first call builds the instance, which triggers the asset load.
	 */
	public static DatePlayerConfigManager Instance(){
		if(_instance == null){
			_instance = new DatePlayerConfigManager();
		}
		return _instance;
	}
	public DatePlayerConfigManager(){
		LoadPresentGiftDe();
	}
	
	public enum HandlerState{
		Parse_None,
		Parse_Haoqi,
		Parse_Heat,
	}
}
