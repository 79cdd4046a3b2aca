/*
 * Loads server settings from the bundled configure.xml asset into a list of ServerGroupInfo held
 * by a shared singleton. The inner SAX handler is a small state machine. A servergroup element
 * starts a new group, and a section element (networktcp, httpdownload, httpint or httpach) sets
 * the state. A leaf element records its name, and characters stores the text in the field chosen
 * by state and leaf name. Closing a servergroup appends it to the outer list; closing a section or
 * leaf resets the state or name.
 */
package com.rennerel.mobileplatform.config;

import com.rennerel.mobileplatform.logic.MobilePlatformApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LoginServerConfig {
	private static LoginServerConfig instance_;
	/**
	 * Groups in the order their servergroup elements closed.
	 */
	public List<ServerGroupInfo> server_group_ = new ArrayList<ServerGroupInfo>();

	private LoginServerConfig() {

	}

	/**
	 * Failures are printed and swallowed; true is returned in every path.
	 */
	public boolean Initialize() {//加载登录服务器的配置

		try {
			InputStream inputStream = MobilePlatformApplication.GetContext().getAssets().open("gameconfig/configure.xml");
			LoadServerConfig(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
			
	}

	private boolean LoadServerConfig(InputStream is) {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true); // the handler reads localName, which SAX fills only with namespaces on
		try {
			SAXParser parser = factory.newSAXParser();
			parser.parse(is, new ServerInfoHandler());
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return true;
	}

	public enum HandlerState {
		Parse_None, Parse_Tcp, Parse_Download, Parse_Int, Parse_Ach
	}

	public class ServerInfoHandler extends DefaultHandler {
		/**
		 * Names the section currently open; text is stored only while this is not Parse_None.
		 */
		public HandlerState state_ = HandlerState.Parse_None;
		public ServerGroupInfo server_group_ ;
		/**
		 * Name of the innermost recognised element; together with state_, it picks the target
		 * field in characters.
		 */
		public String element_name_ ;
		private final StringBuilder text_ = new StringBuilder();

		public ServerInfoHandler() {
			super();
		}

		@Override
		public void startElement(String namespaceURI, String localName, String qName, Attributes attributes)
				throws SAXException {
			
			// Interning lets the == comparisons below match the string literals, which the
			// language already interns, rather than comparing contents.
			localName = localName.intern();
			// Clearing the buffer here ties it to the element just opened, so characters sees only
			// text read since the last start tag.
			text_.setLength(0);
			if (localName == "servergroup") {
				server_group_ = new ServerGroupInfo();
				element_name_ = localName;
			} else if (localName == "networktcp") {
				state_ = HandlerState.Parse_Tcp;
				element_name_ = localName;
			} else if (localName == "httpdownload") {
				state_ = HandlerState.Parse_Download;
				element_name_ = localName;
			} else if (localName == "httpint") {	// 数据上报
				state_ = HandlerState.Parse_Int;
				element_name_ = localName;
			} else if (localName == "httpach") {
				state_ = HandlerState.Parse_Ach;
				element_name_ = localName;	
			} else if (localName == "ip") {
				element_name_ = localName;
			} else if (localName == "port") {
				element_name_ = localName;
			} else if (localName == "udpport") {
				element_name_ = localName;
			} else if (localName == "httpdomain") {
				element_name_ = localName;
			} else if (localName == "url") {
				element_name_ = localName;
			} else if (localName == "urlupdate") {
				element_name_ = localName;
			} else if (localName == "urlreport") {
				element_name_ = localName;
			} else if (localName == "urlself") {
				element_name_ = localName;
			} else if (localName == "urlother") {
				element_name_ = localName;
			}

		}

		//get node content 
		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			// Text of one element may arrive in several calls; work on all of it read so far.
			text_.append(ch, start, length);
			// True when earlier chunks of this text were already handled: for text "abc" delivered
			// as "ab" then "c", the second call has length 1 against a buffer of 3.
			boolean continued = text_.length() > length;
			// Each case below receives the full text read so far, so single-value fields are
			// simply overwritten with the longer value on later chunks.
			ch = text_.toString().toCharArray();
			start = 0;
			length = ch.length;
			if (state_ == HandlerState.Parse_Tcp) {
				switch (element_name_) {
				// The same leaf name maps to different fields by section: url sets the domain
				// here, but feeds the download list or http_int_ in other sections.
				case "ip": {
					String data = new String(ch, start, length); // 得到xml当中标签之间的内容
					server_group_.setIp(data);
					break;
				}
				case "url": {
					String data = new String(ch, start, length); // 得到xml当中标签之间的内容
					server_group_.setDomain(data);
					break;
				}
				case "port": {
					String data = new String(ch, start, length); // 得到xml当中标签之间的内容
					// Port text must be a plain decimal integer with no surrounding whitespace,
					// since parseInt throws otherwise.
					server_group_.tcp_port_ = Integer.parseInt(data);
					break;
				}
				case "udpport": {
					String data = new String(ch, start, length); // 得到xml当中标签之间的内容
					server_group_.udp_port_ = Integer.parseInt(data);
					break;
				}
				case "httpdomain": {
					String data = new String(ch, start, length); // 得到xml当中标签之间的内容
					server_group_.http_login_ = data;
					break;
				}
				}
			} else if (state_ == HandlerState.Parse_Download) {
				switch (element_name_) {
				case "url": {
					String data = new String(ch, start, length); // 得到xml当中标签之间的内容
					// The download section may hold several url elements. The first chunk of each
					// url appends an entry and later chunks replace that last entry, so "ab" then
					// "c" leaves one entry, "abc".
					if (continued) {
						server_group_.http_download_.set(server_group_.http_download_.size() - 1, data);
					} else {
						server_group_.http_download_.add(data);
					}
					break;
				}
				case "urlupdate": {
					String data = new String(ch, start, length); // 得到xml当中标签之间的内容
					server_group_.http_download_update_ = data;
					break;
				}
				}
			} else if (state_ == HandlerState.Parse_Int) {
				switch (element_name_) {
				case "url": {
					String data = new String(ch, start, length); // 得到xml当中标签之间的内容
					server_group_.http_int_ = data;
					break;
				}
				case "urlreport": {
					String data = new String(ch, start, length); // 得到xml当中标签之间的内容
					server_group_.http_int_report = data;
					break;
				}
				}
			}else if (state_ == HandlerState.Parse_Ach) {
				switch (element_name_) {
				case "urlself": {
					String data = new String(ch, start, length); // 得到xml当中标签之间的内容
					server_group_.http_ach_self_ = data;
					break;
				}
				case "urlother": {
					String data = new String(ch, start, length); // 得到xml当中标签之间的内容
					server_group_.http_ach_orther_ = data;
					break;
				}
				}
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			localName = localName.intern();
			if (localName == "servergroup") {
				// The handler's own server_group_ field hides the outer list of the same name, so
				// the outer list must be reached through LoginServerConfig.this.
				LoginServerConfig.this.server_group_.add(server_group_);
				server_group_ = null;
				// Resetting the state here means text outside any group is never stored.
				state_ = HandlerState.Parse_None;
				element_name_ = "";
			} else if (localName == "networktcp") {
				state_ = HandlerState.Parse_None;
				element_name_ = "";
			} else if (localName == "httpdownload") {
				state_ = HandlerState.Parse_None;
				element_name_ = "";
			} else if (localName == "httpint") {
				state_ = HandlerState.Parse_None;
				element_name_ = "";
			} else if (localName == "httpach") {
				state_ = HandlerState.Parse_None;
				element_name_ = "";
			} else if (localName == "ip") {
				// Clearing the name keeps the whitespace that follows this element, which is still
				// appended to the buffer, from overwriting the value just read.
				element_name_ = "";
			} else if (localName == "port") {
				element_name_ = "";
			} else if (localName == "udpport") {
				element_name_ = "";
			} else if (localName == "httpdomain") {
				element_name_ = "";
			} else if (localName == "url") {
				element_name_ = "";
			} else if (localName == "urlupdate") {
				element_name_ = "";
			} else if (localName == "urlreport") {
				element_name_ = "";
			} else if (localName == "urlself") {
				element_name_ = "";
			} else if (localName == "urlother") {
				element_name_ = "";
			}
		}

	}

	public static LoginServerConfig Instance() {
		if (instance_ == null) {
			instance_ = new LoginServerConfig();
		}
		return instance_;
	}
}
