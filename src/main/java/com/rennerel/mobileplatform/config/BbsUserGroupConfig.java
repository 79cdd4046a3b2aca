/*
 * Loads user group definitions from the bundled user_group_de.xml asset into a shared singleton so
 * they can be looked up by id. Initialize feeds the asset to a SAX parser with the inner handler.
 * The handler builds a UserGroup for each item element from its id, title, icon and iconUrl
 * attributes. When the item closes, the handler adds it to userGroupList and userGroupMap. Lookups
 * read the map, so Initialize must run first.
 */
package com.rennerel.mobileplatform.config;

import com.rennerel.mobileplatform.data.RennerelUrls;
import com.rennerel.mobileplatform.data.bbs.UserGroup;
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

public class BbsUserGroupConfig{
	private static BbsUserGroupConfig instance_;
	public List<UserGroup> userGroupList = new ArrayList<>();
	public HashMap<Integer, UserGroup> userGroupMap = new HashMap<>();
	private BbsUserGroupConfig() {
		
	}

	/**
	 * Errors are printed and swallowed, so true comes back even when the asset is missing or
	 * malformed.
	 */
	public boolean Initialize() {
		try {
			InputStream inputStream = MobilePlatformApplication.GetContext().getAssets().open("gameconfig/user_group_de.xml");
			LoadUserGroupConfig(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
			
	}

	private boolean LoadUserGroupConfig(InputStream is) {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true); // the handler reads localName
		try {
			SAXParser parser = factory.newSAXParser();
			parser.parse(is, new UserGroupHandler());
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return true;
	}

	public class UserGroupHandler extends DefaultHandler {
		public UserGroup userGroup;

		public UserGroupHandler() {
			super();
		}

		@Override
		public void startElement(String namespaceURI, String localName, String qName, Attributes attributes)
				throws SAXException {
			if ("item".equals(localName)) {
				userGroup = new UserGroup();
				String element = attributes.getValue("id");
				// An absent attribute leaves its field as the new UserGroup had it.
				if (element != null) {
					userGroup.id_ = Integer.parseInt(element);
				}

				element = attributes.getValue("title");
				if (element != null) {
					userGroup.name_ = element;
				}
				
				element = attributes.getValue("icon");
				if (element != null) {
					userGroup.icon_ = element;
				}
				element = attributes.getValue("iconUrl");
				if (element != null) {
					// The relative name becomes a full address: iconUrl "g1.png" becomes
					// bbs_domain followed by "/data/attachment/common/g1.png".
					userGroup.icon_url = RennerelUrls.bbs_domain + "/data/attachment/common/"+ element;
				}
			}

		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			if ("item".equals(localName)) {
				userGroupList.add(userGroup);
				// A repeated id keeps the later group in the map, while both stay in the list.
				userGroupMap.put(userGroup.id_, userGroup);
				userGroup = null;
			}

		}
	}
	
	public UserGroup GetUserGroupById(int gid)
	{
		// Returns null for an id that no item declared, as HashMap.get does.
		return userGroupMap.get(gid);
	}

	public static BbsUserGroupConfig Instance() {
		if (instance_ == null) {
			instance_ = new BbsUserGroupConfig();
		}
		return instance_;
	}
}
