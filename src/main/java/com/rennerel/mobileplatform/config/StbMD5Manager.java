/*
 * Keeps a two-way map between MD5 strings and file names, filled from a bundled XML asset of item
 * elements whose name attribute holds the file name and whose value attribute holds the MD5.
 * Initialize opens the asset and hands the stream to LoadXml, where a SAX handler collects both
 * maps and then replaces the manager's maps wholesale. AddMd5 adds entries afterwards, and GetMD5
 * looks names up with the .fs suffix appended.
 */
package com.rennerel.mobileplatform.config;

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

public class StbMD5Manager {
	private static StbMD5Manager	instance_	= new StbMD5Manager();
	
	HashMap<String, String>			md5_to_stb_	= new HashMap<String, String>();
	HashMap<String, String>			stb_to_md5_	= new HashMap<String, String>();

	private StbMD5Manager()
	{
	}

	public static StbMD5Manager Instance()
	{
		return instance_;
	}
	
	public boolean Initialize()
	{
		try
		{
			InputStream	is	= MobilePlatformApplication.GetContext().getAssets().open("gameconfig/stb_md5.xml");
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			// LoadXml reads the raw stream; br is used only to close it afterwards, since closing
			// the reader closes the stream it wraps.
			LoadXml(is);
			br.close();
		}
		catch(IOException e)
		{
			return false;
		}

		return true;
	}
	
	/**
	 * A new handler is built for each parse, so each LoadXml call starts from empty maps.
	 */
	public class StbXmlHandler extends DefaultHandler {
		public String md5;
		public String stb;
		
		public HashMap<String, String>	md5_to_stb_	= new HashMap<String, String>();
		public HashMap<String, String>	stb_to_md5_	= new HashMap<String, String>();
		
		@Override
		public void characters(char[] ch, int start, int len)
				throws SAXException {
			super.characters(ch, start, len);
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
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			// Reset at every element so that an item missing an attribute stores "" instead of the
			// previous item's value.
			md5	= "";
			stb	= "";
			if(localName.equals("item")){
				for(int i=0; i<attributes.getLength(); i++) {
					if(attributes.getLocalName(i).equals("name"))
					{
						stb	= attributes.getValue(i);
					}
					else if(attributes.getLocalName(i).equals("value"))
					{
						md5	= attributes.getValue(i);
					}
				}
				this.md5_to_stb_.put(md5.trim(), stb.trim());
				this.stb_to_md5_.put(stb.trim(), md5.trim());
			}
		}
	}
	
	public boolean LoadXml(InputStream stream)
	{
		SAXParserFactory factory						= SAXParserFactory.newInstance();
		// Namespace awareness makes the parser fill localName, which the handler compares against
		// "item".
		factory.setNamespaceAware(true);
		try
		{
			SAXParser parser							= factory.newSAXParser();

			StbXmlHandler handler						= new StbXmlHandler();
			parser.parse(stream, handler);
			// Reached only when parsing succeeds; on a parse error the old maps stay, and the
			// method still returns true.
			md5_to_stb_	= handler.md5_to_stb_;
			stb_to_md5_	= handler.stb_to_md5_;
		}
		catch(ParserConfigurationException e)
		{
			e.printStackTrace();
		}
		catch(SAXException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
		return true;
	}

	private void ParseLine(String line)
	{
		String[] arr = line.split("=");
		if( arr.length != 2 )
			return;
		
		String md5	= arr[0].trim();
		String stb	= arr[1].trim();

		md5_to_stb_.put(md5, stb);
		stb_to_md5_.put(stb, md5);
	}
	
	public String GetMD5(String stbFile)
	{
		stbFile = stbFile + ".fs";
		String ret= stb_to_md5_.get(stbFile);
		if(ret == null)
			ret = "";
		return ret;
	}
	
	public void AddMd5(String stbFile, String md5)
	{
		// The same suffix GetMD5 appends, so AddMd5("x", m) followed by GetMD5("x") returns m
		// trimmed.
		stbFile = stbFile + ".fs";
		md5_to_stb_.put(md5.trim(), stbFile.trim());
		stb_to_md5_.put(stbFile.trim(), md5.trim());
	}
}
// class StbMD5Manager
