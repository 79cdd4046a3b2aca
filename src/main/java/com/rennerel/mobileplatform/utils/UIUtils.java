/*
 * Utility helpers for Android screens: screen size, title-bar view lookup, text styles by point
 * size, Glide image loading with a logo fallback, and a toast throttle. Most of the code builds
 * HTML-formatted chat lines. Each line has a bracketed label from string resources, an HH:mm:ss
 * timestamp from getFormatDate and, where a member id is given, the sender's HTML-escaped nickname
 * looked up in PlayerInfoManager. The only mutable shared state is toastMap, which
 * BetterToastShort reads and updates on every call.
 */
package com.rennerel.mobileplatform.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class UIUtils {

	/**
	 * Type codes chosen by the caller and passed to getChatSystemStr. ENTER_ROOM and
	 * ENTER_ROOM_LOOK produce identical text there.
	 */
	public static final int CHAT_MESSAGE_TYPE_LEAVE_ROOM = 1; // 离开房间
	public static final int CHAT_MESSAGE_TYPE_ENTER_ROOM = 2; // 进入房间
	public static final int CHAT_MESSAGE_TYPE_ENTER_ROOM_FIGHT = 3; // 进入房间——对战
	public static final int CHAT_MESSAGE_TYPE_ENTER_ROOM_LOOK = 4; // 进入房间——旁观
	public static final int CHAT_MESSAGE_TYPE_ENTER_ROOM_HOST = 5; // 进入房间——房主

	/**
	 * Display.getSize reports the area available to the app, which can be smaller than the
	 * physical panel when system bars are excluded.
	 */
	public static Point getScreenSize(Context context) {
		WindowManager windowManager =  (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);

		return size;
	}

	/**
	 * Like the overloads below, this returns null when the given view or activity has no view with
	 * the title-bar id.
	 */
	public static TextView GetTitleBarText(View v)
	{
		return (TextView)v.findViewById(R.id.text_view_titlebar_text);
	}
	public static TextView GetTitleBarText(Activity activity)
	{
		return (TextView)activity.findViewById(R.id.text_view_titlebar_text);
	}
	public static View GetTitleBarBack(View v)
	{
		return v.findViewById(R.id.button_titlebar_back);
	}


	private static Typeface typefaceMedium = null;
	private static Typeface typefaceNormal = null;

	/**
	 * Maps a point size to a predefined text style. A size without a case, such as 13, keeps the
	 * text_14 default.
	 */
	public static void setTextTypeFaceAndStyle(Context context, TextView textView, int size,
			String lang) {

		int style = R.style.text_14;
		switch (size) {
		case 14:
			style = R.style.text_14;
			break;
		case 12:
			style = R.style.text_12;
			break;
		case 15:
			style = R.style.text_15;
			break;
		case 16:
			style = R.style.text_16;
			break;
		case 17:
			style = R.style.text_17;
			break;
		case 18:
			style = R.style.text_18;
			break;
		case 20:
			style = R.style.text_20;
			break;
		case 24:
			style = R.style.text_24;
			break;
		case 28:
			style = R.style.text_28;
			break;
		case 10:
			style = R.style.text_10;
			break;
		case 19:
			style = R.style.text_19;
			break;
		case 21:
			style = R.style.text_21;
			break;
		case 22:
			style = R.style.text_22;
			break;
		}

			setTextAppearance(context, textView, style);
	}

	public static void setTextAppearance(Context context, TextView textView,
                                         int id) {
		textView.setTextAppearance(id);
	}

	public static void setTextAppearance(Context context, EditText textView,
										 int id) {
		textView.setTextAppearance(id);
	}
	// 聊天内容---系统
	public static String getChatSystemStr(boolean isSelf, int type, int memberId) {
		StringBuffer buffer = new StringBuffer();

		switch (type) {
		case CHAT_MESSAGE_TYPE_LEAVE_ROOM:
			buffer.append("<font color='#F69100'>【");
			buffer.append(ResourceUtils
					.getStringByName("game_room_chat_pattern_system"));
			buffer.append("】 [");
			buffer.append(getFormatDate());
			buffer.append("] ");
			PlayerInfo playerInfo = PlayerInfoManager.Instance().GetPlayer(
					memberId);
			if (null != playerInfo) {
				buffer.append(htmlText(playerInfo.nick_name_));
				buffer.append(ResourceUtils
						.getStringByName("game_room_chat_pattern_leave"));
			}
			buffer.append("</font>");
			break;

		case CHAT_MESSAGE_TYPE_ENTER_ROOM_FIGHT:
			buffer.append("<font color='#F69100'>【");
			buffer.append(ResourceUtils
					.getStringByName("game_room_chat_pattern_system"));
			buffer.append("】 [");
			buffer.append(getFormatDate());
			buffer.append("] ");
			// The local player gets a first-person message instead of a nickname-based one.
			if (memberId == PlayerInfoManager.Instance().mLocalPlayerInfo.mUid) {
				buffer.append(ResourceUtils
						.getStringByName("game_room_chat_pattern_enter_room_me"));
			} else {
				PlayerInfo playerInfo2 = PlayerInfoManager.Instance()
						.GetPlayer(memberId);
				if (null != playerInfo2) {
					buffer.append(htmlText(playerInfo2.nick_name_) + ResourceUtils
							.getStringByName("game_room_chat_pattern_enter_room_fight"));
				}
			}
			buffer.append("</font>");
			break;

		case CHAT_MESSAGE_TYPE_ENTER_ROOM_LOOK:
			buffer.append("<font color='#F69100'>【");
			buffer.append(ResourceUtils
					.getStringByName("game_room_chat_pattern_system"));
			buffer.append("】 [");
			buffer.append(getFormatDate());
			buffer.append("] ");
			if (memberId == PlayerInfoManager.Instance().mLocalPlayerInfo.mUid) {
				buffer.append(ResourceUtils
						.getStringByName("game_room_chat_pattern_enter_room_me"));
			} else {
				PlayerInfo playerInfo1 = PlayerInfoManager.Instance()
						.GetPlayer(memberId);
				if (null != playerInfo1) {
					buffer.append(htmlText(playerInfo1.nick_name_));
					buffer.append(ResourceUtils
							.getStringByName("game_room_chat_pattern_enter_room"));
				}
			}
			buffer.append("</font>");
			break;

		case CHAT_MESSAGE_TYPE_ENTER_ROOM:
			buffer.append("<font color='#F69100'>【");
			buffer.append(ResourceUtils
					.getStringByName("game_room_chat_pattern_system"));
			buffer.append("】 [");
			buffer.append(getFormatDate());
			buffer.append("] ");
			if (memberId == PlayerInfoManager.Instance().mLocalPlayerInfo.mUid) {
				buffer.append(ResourceUtils
						.getStringByName("game_room_chat_pattern_enter_room_me"));
			} else {
				PlayerInfo playerInfo1 = PlayerInfoManager.Instance()
						.GetPlayer(memberId);
				if (null != playerInfo1) {
					buffer.append(htmlText(playerInfo1.nick_name_));
					buffer.append(ResourceUtils
							.getStringByName("game_room_chat_pattern_enter_room"));
				}
			}
			buffer.append("</font>");
			break;

		// Same layout as the entry cases, but it uses the host-specific strings for self and for
		// others.
		case CHAT_MESSAGE_TYPE_ENTER_ROOM_HOST:
			buffer.append("<font color='#F69100'>【");
			buffer.append(ResourceUtils
					.getStringByName("game_room_chat_pattern_system"));
			buffer.append("】 [");
			buffer.append(getFormatDate());
			buffer.append("] ");
			if (memberId == PlayerInfoManager.Instance().mLocalPlayerInfo.mUid) {
				buffer.append(ResourceUtils
						.getStringByName("game_room_chat_pattern_enter_room_host_me"));
			} else {
				PlayerInfo playerInfo2 = PlayerInfoManager.Instance()
						.GetPlayer(memberId);
				if (null != playerInfo2) {
					buffer.append(htmlText(playerInfo2.nick_name_) + ResourceUtils
							.getStringByName("game_room_chat_pattern_enter_room_host"));
				}
			}
			buffer.append("</font>");
			break;
		}
		return buffer.toString();
	}

	// 聊天内容---系统 权限变化
	public static String getChatSystemPrevilegeStr(boolean isSelf, int job,
			int success, int nGameId, int nGameZoneId) {
		String userJob;
		String stringName;
		StringBuffer buffer = new StringBuffer();
		if (0 == job) {
			userJob = ResourceUtils
					.getStringByName("game_room_chat_pattern_enter_room_previlege_job_member");
		} else if (9 == job) {
			userJob = ResourceUtils
					.getStringByName("game_room_chat_pattern_enter_room_previlege_job_admin");
		} else {
			userJob = "";
		}
		if (0 == success) {
			stringName = "game_room_chat_pattern_enter_room_previlege_get";
		} else {
			stringName = "game_room_chat_pattern_enter_room_previlege_lost";
		}
		// The resource text writes format specifiers with '#', so every '#' becomes '%' before
		// String.format fills in the job label.
		buffer.append(
				String.format(ResourceUtils.getStringByName(stringName)
						.replaceAll("#", "%"), userJob));
		// For every job except admin (9), a second sentence names the game title and zone, looked
		// up from GameInfoManager by the given ids.
		if (9 != job) {
			GameInfo info = GameInfoManager.Instance().GetGameInfo(nGameId);
			GameZoneInfo zoneInfo = info.GetServerInfo(nGameZoneId);
			buffer.append(String
					.format(ResourceUtils.getStringByName(
							"game_room_chat_pattern_enter_room_previlege_suitable").replaceAll("#",
									"%"), userJob, info.title_, zoneInfo.name_));
		}
		return buffer.toString();
	}

	// 聊天内容----房间聊天
	public static String getChatStr(boolean isSelf, int memberID, byte[] bytes) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<font color='#333333'>【");
		buffer.append(ResourceUtils
				.getStringByName("game_room_chat_pattern_room"));
		buffer.append("】</font>");
		PlayerInfo playerInfo = PlayerInfoManager.Instance().GetPlayer(memberID);
		if (playerInfo != null) {
			buffer.append("<font color='#333333'>[");
			buffer.append(htmlText(playerInfo.nick_name_));
			buffer.append("]</font>");
		}
		buffer.append(" <font color='#333333'>[");
		buffer.append(getFormatDate());
		buffer.append("]");
		buffer.append(htmlText(getStringFromBytes(bytes)));
		buffer.append("</font>");
		return buffer.toString();
	}

	/**
	 * Unlike the byte-array overload, strInfo is appended without escaping, so any markup it holds
	 * is rendered. When vip is true, an img tag is added whose src is the numeric drawable
	 * resource id. A player whose vip_ is 1 gets a red nickname, and other players get grey.
	 */
	public static String getChatStr(boolean system, boolean vip, int memberID, String strInfo) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<font color='#333333'>【");
		buffer.append(ResourceUtils
				.getStringByName("game_room_chat_pattern_room"));
		buffer.append("】</font>");
		if (vip) {
			buffer.append("<img src='" + R.drawable.mobile_24 + "' alt=''>");
		}
		PlayerInfo playerInfo = PlayerInfoManager.Instance().GetPlayer(memberID);
		if (playerInfo != null) {
			if(1 == playerInfo.vip_)
			{
				buffer.append("<font color='#FF0000'>[");
				buffer.append(htmlText(playerInfo.nick_name_));
				buffer.append("]</font>");
			}else
			{
				buffer.append("<font color='#333333'>[");
				buffer.append(htmlText(playerInfo.nick_name_));
				buffer.append("]</font>");
			}
		}
		buffer.append(" <font color='#333333'>[");
		buffer.append(getFormatDate());
		buffer.append("]");
		buffer.append(strInfo);
		buffer.append("</font>");
		return buffer.toString();
	}

	// 聊天内容----系统
	public static String getSystemChatStr(boolean system, int memberID,
			String strInfo) {
		PlayerInfo playerInfo = PlayerInfoManager.Instance().GetPlayer(memberID);

		StringBuffer buffer = new StringBuffer();
		buffer.append("<font color='#99ff99'>【");
		buffer.append(ResourceUtils
				.getStringByName("game_room_chat_pattern_system"));
		buffer.append("】[");
		buffer.append(getFormatDate());
		buffer.append("]");
		if (playerInfo != null) {
			buffer.append(htmlText(playerInfo.nick_name_));
		}
		buffer.append(strInfo);
		buffer.append("</font>");
		return buffer.toString();
	}

	/**
	 * Same as the overload above, but the caller's color string is inserted verbatim into the font
	 * tag's color attribute.
	 */
	public static String getSystemChatStr(boolean system, int memberID,
			String strInfo, String color) {
		PlayerInfo playerInfo = PlayerInfoManager.Instance().GetPlayer(memberID);

		StringBuffer buffer = new StringBuffer();
		buffer.append("<font color='" + color + "'>【");
		buffer.append(ResourceUtils
				.getStringByName("game_room_chat_pattern_system"));
		buffer.append("】[");
		buffer.append(getFormatDate());
		buffer.append("]");
		if (playerInfo != null) {
			buffer.append(htmlText(playerInfo.nick_name_));
		}
		buffer.append(strInfo);
		buffer.append("</font>");
		return buffer.toString();
	}
	// 公告
	public static String getAnnounce(String strInfo) {
		StringBuffer buffer = new StringBuffer();

		buffer.append("<font color='#FF6622'>【");
		buffer.append(ResourceUtils
				.getString(R.string.game_room_chat_pattern_announce));
		buffer.append("】</font>");
		buffer.append(" <font color='#FF6622'>[");
		buffer.append(getFormatDate());
		buffer.append("]");
		buffer.append(strInfo);
		buffer.append("</font>");
		return buffer.toString();
	}

	/**
	 * 当前时间
	 */
	public static String getFormatDate() {
		// A new formatter on every call avoids sharing a SimpleDateFormat, which is not
		// thread-safe. It gives local 24-hour time, e.g. "14:05:09".
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		Date date = new Date();
		return format.format(date);
	}

	/**
	 * TextUtils.htmlEncode escapes characters such as '<', '>' and '&'. A null nickname passes
	 * through as null.
	 */
	private static String htmlText(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	/**
	 * Decodes the bytes as GBK and drops everything from the first "time:" onward. For example,
	 * "hi time:123" becomes "hi ". If the charset is unavailable, the result is an empty string.
	 */
	public static String getStringFromBytes(byte[] bytes) {
		String str = "";
		try {
			str = new String(bytes, "GBK");
			int nWhere = str.indexOf("time:");
			if (nWhere != -1) {

				str = str.substring(0, nWhere);
			}
		} catch (UnsupportedEncodingException e) {
		}
		return str;
	}
	// 加载图片
	public static void glideLoadImage(Context context, ImageView imageView, String imageUrl) {
		if (!imageUrl.isEmpty()) {
			if (imageUrl.endsWith("gif")) {
				Glide.with(context).load(imageUrl)
						.placeholder(R.drawable.logo)
						.into(imageView);
			} else {
				Glide.with(context).load(imageUrl)
						.placeholder(R.drawable.logo)
						.into(imageView);
			}
		} else {
			Glide.with(context).load(R.drawable.logo).into(imageView);
		}
	}

	public static void glideLoadRoundImage2(Context context, ImageView imageView, String imageUrl, int roundPx) {
		if (!imageUrl.isEmpty()) {
			String imagePath = "file:///android_asset/" + imageUrl;
			Glide.with(context).load(imagePath)
					.placeholder(R.drawable.logo)
					.into(imageView);
		} else {
			Glide.with(context).load(R.drawable.logo).into(imageView);
		}
	}

	/**
	 * A null bitmap falls back to the logo.
	 */
	public static void glideLoadRoundImage(Context context, ImageView imageView, Bitmap bm, int roundPx) {
		if (bm != null) {
			Glide.with(context).load(bm)
					.placeholder(R.drawable.logo)
					.into(imageView);
		} else {
			Glide.with(context).load(R.drawable.logo).into(imageView);
		}
	}

	public static void glideLoadRoundImage(Context context, ImageView imageView, String imageUrl, int roundPx) {
		if (!imageUrl.isEmpty()) {
			Glide.with(context).load(imageUrl)
					.placeholder(R.drawable.logo)
					.into(imageView);
		} else {
			Glide.with(context).load(R.drawable.logo).into(imageView);
		}
	}

	/**
	 * Maps each toast text to the epoch-millisecond time it was last actually shown.
	 */
	public static HashMap<String, Long> toastMap = new HashMap<>();
	/**
	 * Suppresses a repeat of the same text within 3000 ms of its last display. msg must be a
	 * String because it is cast to one. Example: last shown at 10000, a call at 12000 is filtered
	 * (13000 > 12000), and a call at 13500 is shown and stored. Filtered calls do not refresh the
	 * stored time.
	 */
	public static void BetterToastShort(Context context, CharSequence msg)
	{
		String key = (String) msg;
		Long curTime = new Date().getTime();
		LogG.d("FUGUJIEJI_BatterToastShort", " : " + curTime + " " + key);
		if(toastMap.containsKey(key))
		{
			Long lastTime = toastMap.get(key);
			if(lastTime + 3000 > curTime)
			{
				LogG.d("FUGUJIEJI_BatterToastShort", lastTime + " : " + curTime + " " + toastMap + " filtered");
				return;
			}
		}
		toastMap.put(key, curTime);
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
