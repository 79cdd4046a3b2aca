/*
 * Builds the list of Title records from a bundled XML asset, keeping them both in file order in
 * titleList and by id in titleListMap. Initialize opens the asset and parses it with TitleHandler,
 * which creates a Title at each item start and files it at the matching item end. Parse and I/O
 * errors are printed, and Initialize still returns true.
 */
package com.rennerel.mobileplatform.config;

import com.rennerel.mobileplatform.data.mall.Title;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TitleListConfig 
{
	private static TitleListConfig	instance_	= null;
	
	public List<Title> titleList = new ArrayList<Title>();
	public HashMap<Integer, Title> titleListMap = new HashMap<Integer, Title>();
	
	private TitleListConfig()
	{
	}
	
	public boolean Initialize()
	{
		try
		{
			InputStream is	= MobilePlatformApplication.GetContext().getAssets().open("gameconfig/player_title.xml");
			
			LoadTitleListConfig(is);
			
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return true;
	}
	
	private boolean LoadTitleListConfig(InputStream is) {
		SAXParserFactory factory							= SAXParserFactory.newInstance();
		factory.setNamespaceAware(true); // the handler reads localName
		try
		{
			SAXParser parser							= factory.newSAXParser();
			parser.parse(is, new TitleHandler());
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return true;
	}
	
	public Title GetTitleById(int id)
	{
		// Returns null for an id that was not loaded.
		return titleListMap.get(id);
	}
	
	public class TitleHandler extends DefaultHandler {
		public Title title_;
		
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			if("playertitle".equals(localName)) {
				
			} else if("item".equals(localName)) {
				title_					= new Title();
				String value;
				value					= attributes.getValue("name");
				if(value != null) {
					// Colons are removed before parsing, so name="12:" becomes id 12.
					title_.id_				= Integer.parseInt(value.replace(String.valueOf(':'), ""));
				}
				value					= attributes.getValue("value");
				if(value != null) {
					title_.name_			= value;
				}
				value					= attributes.getValue("color");
				if(value != null) {
					title_.setXmlColor(value);
				}
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			if("playertitle".equals(localName)) {
				
			} else if("item".equals(localName)) {
				titleList.add(title_);
				// An item without a name keeps whatever id a new Title starts with; a later item
				// with the same id replaces the earlier one in the map, but both stay in the list.
				titleListMap.put(title_.id_, title_);
				title_					= null;
			}
		}
	}
	
	public static TitleListConfig Instance()
	{
		if( instance_ == null )
			instance_ = new TitleListConfig();
		return instance_;
	}
}
