/*
 * Loads area data from the bundled area_de.xml asset into a shared singleton and turns a packed
 * area id into a display name. Initialize opens the asset and gives it to a SAX parser driven by
 * the inner handler. The handler builds an AreaDe for each item inside a country section, and City
 * objects for items inside a city section. Each area is stored both in areaList and in
 * areaListMap. GetAreaById reads only the map, so Initialize must run first.
 */
package com.rennerel.mobileplatform.config;

import com.rennerel.mobileplatform.data.bbs.AreaDe;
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

public class BbsAreaDeConfig{
	private static BbsAreaDeConfig instance_;
	/**
	 * Holds the same AreaDe objects as areaListMap, in the order their items closed in the XML.
	 */
	public List<AreaDe> areaList = new ArrayList<>();
	public HashMap<Integer, AreaDe> areaListMap = new HashMap<>();
	private BbsAreaDeConfig() {
		
	}

	/**
	 * Parse and IO errors are printed and swallowed, so the result is true in every path and the
	 * collections may hold only the items read before the failure.
	 */
	public boolean Initialize() {
		try {
			InputStream inputStream = MobilePlatformApplication.GetContext().getAssets().open("gameconfig/area_de.xml");
			LoadBbsAreaDeConfig(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
			
	}

	private boolean LoadBbsAreaDeConfig(InputStream is) {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true); // the handler reads localName
		try {
			SAXParser parser = factory.newSAXParser();
			parser.parse(is, new BbsAreaDeConfigHandler());
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return true;
	}

	public class BbsAreaDeConfigHandler extends DefaultHandler {
		/**
		 * The two flags record which section the parser is inside; opening one section clears the
		 * other, and an item is handled only while a flag is set.
		 */
		public boolean is_city = false;
		public boolean is_country = false;
		public AreaDe areaDe;
		public AreaDe.City city;

		public BbsAreaDeConfigHandler() {
			super();
		}

		@Override
		public void startElement(String namespaceURI, String localName, String qName, Attributes attributes)
				throws SAXException {
			if ("country".equals(localName)) {
				is_city = false;
				is_country = true;
			} else if ("city".equals(localName)) {
				is_city = true;
				is_country = false;
			} else if ("item".equals(localName)) {
				if (is_country) {
					areaDe = new AreaDe();
					String element = attributes.getValue("id");
					if (element != null) {
						areaDe.id_ = Integer.parseInt(element);
					}

					element = attributes.getValue("title");
					if (element != null) {
						areaDe.name_ = element;
					}

				} else if (is_city) {
					city = new AreaDe.City();
					String element = attributes.getValue("id");
					if (element != null) {
						city.id_ = Integer.parseInt(element);
					}

					element = attributes.getValue("title");
					if (element != null) {
						city.name_ = element;
					}
					areaListMap.get(1).addCity(city);
				}
			}

		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			if ("country".equals(localName)) {
				is_country = false;
			} else if ("city".equals(localName)) {
				is_city = false;
			} else if ("item".equals(localName)) {
				if (is_country) {
					// Only country items are stored; an item with a repeated id replaces the
					// earlier one in the map but appears twice in the list.
					areaList.add(areaDe);
					areaListMap.put(areaDe.id_, areaDe);

				}

				city = null;
			}

		}
	}
	
	public String GetAreaById(int aid)
	{
		// The low byte is the city index and bits 16 to 23 are the area id: for aid 0x00030005,
		// pid is 3 and cid is 5, so the result is area 3's name followed by what area 3's
		// getAreaName returns for 5.
		int cid = aid & 0xff;
		int pid = (aid >>> 16) & 0xff;
		AreaDe area = areaListMap.get(pid);
		if (pid == 0)
			return area.name_;
		else {
			return area.name_ + area.getAreaName(cid);
		}
	}

	public static BbsAreaDeConfig Instance() {
		if (instance_ == null) {
			instance_ = new BbsAreaDeConfig();
		}
		return instance_;
	}
}
