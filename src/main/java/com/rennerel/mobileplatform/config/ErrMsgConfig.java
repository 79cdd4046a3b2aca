/*
 * Loads message texts from the bundled alert_text_chn.xml asset and looks them up by id, context
 * and code. Initialize creates fresh collections and parses the asset with the inner SAX handler,
 * which builds an ErrMsg for each item. When the item closes, the handler files it in errMsgList
 * and in a three-level map keyed by id, then context, then code. GetErrMsg walks that map and
 * returns an empty string when any level is missing.
 */
package com.rennerel.mobileplatform.config;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.data.ErrMsg;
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

public class ErrMsgConfig {
	private static ErrMsgConfig instance_;
	/**
	 * Both collections stay null until Initialize creates them, and GetErrMsg needs them to exist.
	 */
	public List<ErrMsg> errMsgList;
	public HashMap<Integer, HashMap<String, HashMap<Integer, ErrMsg>>> errMsgListMap;
	private String TAG = "FUGUJIEJI_ErrMsgConfig";

	public boolean Initialize() {
		try {
			InputStream inputStream = MobilePlatformApplication.GetContext().getAssets().open("gameconfig/alert_text_chn.xml");
			LoadErrMsgListConfig(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;

	}

	private boolean LoadErrMsgListConfig(InputStream is) {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true); // the handler reads localName
		try {
			// Because the collections are created here, each call to Initialize starts from empty
			// instead of adding to earlier results.
			errMsgList = new ArrayList<ErrMsg>();
			errMsgListMap = new HashMap<Integer, HashMap<String, HashMap<Integer, ErrMsg>>>();
			SAXParser parser = factory.newSAXParser();
			parser.parse(is, new ErrMsgHandler());
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return true;
	}

	public class ErrMsgHandler extends DefaultHandler {
		public ErrMsg errMsg;

		public ErrMsgHandler() {
			super();
		}

		@Override
		public void startElement(String namespaceURI, String localName, String qName, Attributes attributes)
				throws SAXException {
			if ("item".equals(localName)) {
				errMsg = new ErrMsg();
				// Attributes are matched by local name in document order. Both action and curlcode
				// fill code_, so when an item has both, the later one wins. Numeric values are
				// trimmed before parsing.
				for (int i = 0; i < attributes.getLength(); i++) {
					if (attributes.getLocalName(i).equals("id")) {
						errMsg.id_ = Integer.parseInt(attributes.getValue(i).trim());
					} else if (attributes.getLocalName(i).equals("text")) {
						errMsg.msg_ = attributes.getValue(i);
					} else if (attributes.getLocalName(i).equals("context")) {
						errMsg.context_ = attributes.getValue(i);
					} else if (attributes.getLocalName(i).equals("action")) {
						errMsg.code_ = Integer.parseInt(attributes.getValue(i).trim());
					} else if (attributes.getLocalName(i).equals("curlcode")) {
						errMsg.code_ = Integer.parseInt(attributes.getValue(i).trim());
					}
				}
			}

		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			if ("item".equals(localName)) {
				errMsgList.add(errMsg);
				// Inner maps are created on first use. A second item with the same id, context and
				// code replaces the first in the map, but both stay in the list.
				if (!errMsgListMap.containsKey(errMsg.id_)) {
					errMsgListMap.put(errMsg.id_, new HashMap<String, HashMap<Integer, ErrMsg>>());
				}
				HashMap<String, HashMap<Integer, ErrMsg>> subMap = errMsgListMap.get(errMsg.id_);
				if (!subMap.containsKey(errMsg.context_)) {
					subMap.put(errMsg.context_, new HashMap<Integer, ErrMsg>());
				}
				subMap.get(errMsg.context_).put(errMsg.code_, errMsg);
				errMsg = null;
			}

		}
	}

	
	public String GetErrMsg(int id, String context, int code) {
		LogG.e(TAG, "id: " + id + ", context: " + context + ", code: " + code);
		// For id 5, context "login" and code 2, text is found only if some item had exactly those
		// three values; a miss at any level falls through to the empty string.
		if (errMsgListMap.containsKey(id)) {
			LogG.e(TAG, "id exist");
			if (errMsgListMap.get(id).containsKey(context)) {
				LogG.e(TAG, "context exist");
				if (errMsgListMap.get(id).get(context).containsKey(code)) {
					LogG.e(TAG, "code exist");
					return errMsgListMap.get(id).get(context).get(code).msg_;
				}
			}
		}
		LogG.e(TAG, "====================");
		return "";
	}

	public static ErrMsgConfig Instance() {
		if (instance_ == null) {
			instance_ = new ErrMsgConfig();
		}
		return instance_;
	}
}
