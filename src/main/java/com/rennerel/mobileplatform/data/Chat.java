/*
 * Holds one chat line's sender uid, nickname, avatar, text and color id, and turns the text into
 * HTML. parsed_msg replaces emoji strings with img tags and then wraps the result in a font color.
 * parsed_msg2 applies only the color and is first run by the constructor. Each method caches its
 * result in a field that counts as unset while it is empty.
 */
package com.rennerel.mobileplatform.data;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;

public class Chat {
	public int uid;
	public String nickname;
	public int avatar;
	public String msg;
	public int color;
	private String parsed_msg2 = "";

	
	public Chat(int uid, String nickname, String msg, int avatar, int color){
		this.uid = uid;
		this.msg = msg;
		this.avatar = avatar;
		this.nickname = nickname;
		this.color = color;
		parsed_msg2();
	}
	
	private String parsed_msg = "";
	public String parsed_msg(){
		if("".equals(parsed_msg)){
			// This local copy shadows the cached field until it is stored at the end.
			String parsed_msg = msg;
			String regex = DataManager.Instance().GetEnmojyReString();
			// The per-emoji loop runs only if the combined emoji pattern from DataManager matches
			// somewhere in the text.
			if(msg.matches(".*" + regex + ".*")){
				for(Enmojy e : DataManager.Instance().GetEnmojys()){
					if(parsed_msg.matches(".*" + e._string	 + ".*")){
						// Each _string is used as a regex, and _pic becomes the img src.
						parsed_msg = parsed_msg.replaceAll(e._string, "<img src='" + e._pic + "' alt=''>");
					}
				}
			}
			
			if(color > 0){
				ChatColor chatColor = DataManager.Instance().GetChatColor(color, true);
				int col = MobilePlatformApplication.GetContext().getResources().getColor(chatColor.get_color());
				// Drops the alpha byte: 0xFF3366CC becomes "FF3366CC", then "3366CC".
				String ccol = Integer.toHexString(col).toUpperCase().substring(2);
				parsed_msg = "<font color='#" + ccol + "'>" + parsed_msg + "</font>";
			}
			this.parsed_msg = parsed_msg;
		}
		return parsed_msg;
	}
	
	public String parsed_msg2(){
		if("".equals(parsed_msg2)){
			LogG.d("chat_class", "msg:" + msg);
			String parsed_msg2 = msg;
			
			if(color > 0){
				ChatColor chatColor = DataManager.Instance().GetChatColor(color, true);
				int col = MobilePlatformApplication.GetContext().getResources().getColor(chatColor.get_color());
				String ccol = Integer.toHexString(col).toUpperCase().substring(2);
				 parsed_msg2 = "<font color='#" + ccol + "'>" + parsed_msg2 + "</font>";
				
				LogG.d("chat_class", "color_id:" + color);
				LogG.d("chat_class", "hex_color:" + ccol);
				LogG.d("chat_class", "color_html:" + parsed_msg2);
			}
			this.parsed_msg2 = parsed_msg2;
			LogG.d("chat_class", "parsed_msg2:" + this.parsed_msg2);
		}
		return parsed_msg2;
	}
}
