/*
 * Feeds a list view with the rooms of one game zone and lets the user join or watch a room by
 * tapping its row. The constructor registers for the enter-room-success message and requests the
 * room list. OrderUpdateRoomList passes a server reply to ProtobufDataHandle, and when it is
 * stored, UpdateRoomList rebuilds rooms_ with top rooms first. getView picks a two-seat or
 * four-seat layout, caches its views in a ViewHolder, and fills the room header and each seat. A
 * row click goes through RoomListener to JoinRoom; the later success message opens
 * LoadingActivity, and onDestroy undoes the registration.
 */
package com.rennerel.mobileplatform.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.chat.ChatManager;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.config.TitleListConfig;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.data.mall.Title;
import com.rennerel.mobileplatform.gameinfo.GameDifficultInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.gameinfo.RoomInfo;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.netowrk.NetworkClient;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.protobuf.ProtobufDataHandle;
import com.rennerel.mobileplatform.protobufG.Attribute;
import com.rennerel.mobileplatform.ui.gameplay.LoadingActivity;
import com.rennerel.mobileplatform.utils.GoActivityUtils;
import com.rennerel.mobileplatform.utils.ResourceUtils;
import com.rennerel.mobileplatform.utils.RomUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 游戏房间列表的适配器.
 */
public class RoomListAdapter extends BaseAdapter implements MessageHandler{

	/**
	 * Caches the views of one inflated row so each lookup runs once per row. The arrays have four
	 * seats, but the two-seat layout only sets image slots 0 and 1, so slots 2 and 3 stay null.
	 * position is rewritten on every bind so the shared click listener can tell which room the row
	 * shows now.
	 */
	public static class ViewHolder {
		public ImageView image_view_user_image_[] = new ImageView[4]; 	
		public TextView text_view_user_name_[] = new TextView[4];
		public ViewFlipper view_flipper_user_[] = new ViewFlipper[4];
		public LinearLayout text_view_layout_[] = new LinearLayout[4];
		
		public ImageView image_view_vs_;
		
		public TextView text_view_room_id_;
		public TextView text_view_room_name_;
		public TextView text_view_room_msg_;
		public TextView text_view_room_msg2_;
		public TextView text_view_status_;
		public TextView text_view_observer_count_;
		
		public int position;	
	}
	
	/**
	 * One instance serves every row. It reads the ViewHolder from the clicked view's tag and looks
	 * up rooms_ by its position, so it relies on getView having set both. For a top room it needs
	 * at least one positive player id, or it shows a toast instead of joining: players {0,0} give
	 * the toast, while {0,17} go on to JoinRoom.
	 */
	public class RoomListener implements OnClickListener {
		@Override
		public void onClick(View v) {
		ViewHolder vh = (ViewHolder)v.getTag();
		RoomInfo info = rooms_.get(vh.position);			
		if (info != null) {
			if (info.IsTopRoom()) {				
				int[] players = info.mPlayers;
				boolean playing = false;
				for (int i = 0; i < players.length; i++) {
					if (players[i] > 0) {
						playing = true;
						break;
					}
				}
				
				if (playing == false) {
					Toast.makeText(context_, "游戏还没有开始，无法观战", Toast.LENGTH_SHORT).show();
					return;
				}
			}			
			
			JoinRoom(info);
		}
		}		
	}
	
	private Context    							context_;	
	/**
	 * The rows in display order, rebuilt by UpdateRoomList with top rooms ahead of common rooms.
	 */
	private ArrayList<RoomInfo>					rooms_ = new ArrayList<RoomInfo>();
	private LayoutInflater 						layout_inflater_;
	
	/**
	 * Sent as the password argument of every join request from this adapter.
	 */
	private String								password_ = "";
	private int									game_id_;
	private int									server_id_;
	/**
	 * Difficulty colours, indexed by difficult_id_ minus one and clamped to this range in
	 * UpdateRoomBaseInfo.
	 */
	private String[]							color_ = {"#008000", "blue", "red"};
	private RoomListener						room_listener_;
	/**
	 * Set from the room id in the enter-room-success bundle.
	 */
	private int									room_id_;
	/**
	 * Read once from resources; shown in brackets in the status line of password rooms.
	 */
	private String 								lock_text_;

	/**
	 * 构造函数.
	 */
	public RoomListAdapter(Context c, LayoutInflater li, int game_id, int server_id) {
		context_ = c;
		layout_inflater_ = li;
		game_id_ = game_id;
		server_id_ = server_id;
		room_id_ = 0; // 保存房间id
		lock_text_ = (String)c.getResources().getText(R.string.room_list_locked);		
		room_listener_ = new RoomListener();	
		
		// The list is requested as soon as the adapter exists; until a reply is stored, rooms_ is
		// empty and getCount returns 0.
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.enter_room_success);
		NetworkClient.Instance().RequestRoomList(game_id_, server_id_);
	}

	@Override
	public int getCount() {
		return rooms_.size();
	}

	@Override
	public Object getItem(int position) {
		return rooms_.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {	
		// Type 0 is the two-seat layout and type 1 the four-seat one; the list view recycles a
		// convert view only into a row of the same type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// When the zone is known, its slot_ count decides the type. Otherwise non-zero seats are
		// counted: seats {5,0,9,3} give 3 and type 1, while {5,9} give 2 and type 0.
		RoomInfo info = rooms_.get(position);
		int real_player_count = 0;
		for (int i = 0; i < info.mPlayers.length; i++) {
			if (info.mPlayers[i] != 0) {
				real_player_count++;
			}
		}
		
		GameZoneInfo game_zone_info = GameInfoManager.Instance().GetGameInfo(game_id_).GetServerInfo(server_id_);		
		if (game_zone_info == null) {
			return real_player_count > 2 ? 1 : 0;
		} else {
			return game_zone_info.slot_ > 2 ? 1 : 0;
		}
		
	}

	@Override
	public View getView(int position, View convert_view, ViewGroup parent) {
		ViewHolder vh = null;
		
		// The type is taken before the null check because a recycled view keeps the holder and
		// image views of the layout it was inflated with.
		int item_view_type = getItemViewType(position); // 获得布局类型	
		
		if (convert_view == null) {	
			vh = new ViewHolder();
			// 根据视图类型加载对应的布局文件
			if (item_view_type == 0) {
				convert_view = layout_inflater_.inflate(R.layout.list_item_room_vs, null);
				vh.image_view_user_image_[0] = (ImageView)convert_view.findViewById(R.id.image_view_user_image1);		
				vh.image_view_user_image_[1] = (ImageView)convert_view.findViewById(R.id.image_view_user_image2);
			} else {
				convert_view = layout_inflater_.inflate(R.layout.list_item_room_multi, null);
				vh.image_view_user_image_[0] = (ImageView)convert_view.findViewById(R.id.ImageView01);   //将画面内容填入View数组
				vh.image_view_user_image_[1] = (ImageView)convert_view.findViewById(R.id.ImageView02);
				vh.image_view_user_image_[2] = (ImageView)convert_view.findViewById(R.id.ImageView03);
				vh.image_view_user_image_[3] = (ImageView)convert_view.findViewById(R.id.ImageView04);
			}
			
			// The flipper and text layout lookups are shared by both layouts. An id absent from
			// the inflated layout yields null, and UpdatePlayerInfo and UpdateViewFlipper check
			// those for null before use.
			vh.view_flipper_user_[0] = (ViewFlipper)convert_view.findViewById(R.id.view_flipper_user1);
			vh.view_flipper_user_[1] = (ViewFlipper)convert_view.findViewById(R.id.view_flipper_user2);
			vh.view_flipper_user_[2] = (ViewFlipper)convert_view.findViewById(R.id.view_flipper_user3);
			vh.view_flipper_user_[3] = (ViewFlipper)convert_view.findViewById(R.id.view_flipper_user4);
			vh.text_view_layout_[0] = (LinearLayout)convert_view.findViewById(R.id.text_view_layout_1);
			vh.text_view_layout_[1] = (LinearLayout)convert_view.findViewById(R.id.text_view_layout_2);
			vh.text_view_layout_[2] = (LinearLayout)convert_view.findViewById(R.id.text_view_layout_3);
			vh.text_view_layout_[3] = (LinearLayout)convert_view.findViewById(R.id.text_view_layout_4);
			
			vh.text_view_room_id_ = (TextView)convert_view.findViewById(R.id.text_view_room_id);
			vh.text_view_room_name_ = (TextView)convert_view.findViewById(R.id.text_view_room_name);
			vh.text_view_room_msg_ = (TextView)convert_view.findViewById(R.id.text_view_room_msg);
			vh.text_view_room_msg2_ = (TextView)convert_view.findViewById(R.id.text_view_room_msg2);
			vh.text_view_status_ = (TextView)convert_view.findViewById(R.id.text_view_status);
			vh.text_view_observer_count_ = (TextView)convert_view.findViewById(R.id.text_view_observer_count);
			
			convert_view.setTag(vh);
		}
		
		vh = (ViewHolder)convert_view.getTag();		
		// Position and listener are reset on every bind, since a recycled row may now show a
		// different room.
		vh.position = position;		
		convert_view.setOnClickListener(room_listener_);		
		
		RoomInfo room_info = rooms_.get(position);		
		if (item_view_type == 0) {
			UpdateViewVS(vh, room_info);
		} else {
			UpdateViewMulti(vh, room_info);		
		}
		
		return convert_view;
	}
	
	/**
	 * 更新房间方式, 用于双打或单打(两人局)
	 */
	private void UpdateViewVS(ViewHolder vh, RoomInfo room_info) {
		// Passes two as the seat count. The loop covers every entry of mPlayers, and
		// UpdatePlayerInfo drops any index of 4 or more.
		UpdateRoomBaseInfo(vh, room_info, 2);
		
		// 更新座位数据
		for (int i = 0; i < room_info.mPlayers.length; i++) {
			UpdatePlayerInfo(vh, i, room_info.mPlayers[i], room_info.slot_status_[i]);
		}
	}
	
	/**
	 * 更新房间布局，用于多打(三人及以上)
	 */
	private void UpdateViewMulti(ViewHolder vh, RoomInfo room_info) {
		LogG.v("zjh_debugtag", "players_.length is " + String.valueOf(room_info.mPlayers.length));
		// act_count always equals i here. max_count starts at four and loses one per empty seat:
		// seats {7,0,0,4} end at 2, and that value goes to UpdateRoomBaseInfo.
		int act_count = 0;		
		int max_count = 4;
		for (int i = 0; i < room_info.mPlayers.length; i++) {
			int player_id = room_info.mPlayers[i];
			UpdatePlayerInfo(vh, act_count++, player_id, room_info.slot_status_[i]);
			if  (player_id == 0) {
				max_count--;
			}
		}
		UpdateRoomBaseInfo(vh, room_info, max_count);
	}
	
	/**
	 * 更新房间的基础信息.
	 */
	private void UpdateRoomBaseInfo(ViewHolder v_h, RoomInfo room_info, int max_count){
		// Without zone info the row is left untouched, so a recycled row keeps the text of the
		// room it showed before.
		GameZoneInfo game_zone_info = GameInfoManager.Instance().GetZoneInfo(game_id_, server_id_);
    	if (game_zone_info == null) {
    		return;
    	}
		
    	// A common room shows its numeric id with blank message lines. A top room shows "V" plus
    	// its top room id, the owner's nickname and the time left, and hides the name line.
    	if (room_info.IsTopRoom() == false) {
    		v_h.text_view_room_id_.setText(Integer.toString(room_info.room_id_));    	
    		v_h.text_view_room_msg_.setText("");
    		v_h.text_view_room_msg2_.setText("");
    		v_h.text_view_room_name_.setVisibility(View.VISIBLE);
    	}else {
    		RoomInfo.TopRoom top_room = room_info.GetTopRoom();
    		
    		String expire = "";
    		// Times over 3600 show whole hours by integer division, so 7300 shows 2. From 1801 up
    		// to 3600 inclusive shows under one hour, 601 to 1800 shows under thirty minutes, and
    		// 600 or less shows under ten minutes.
    		if (top_room.top_room_expire_time_ > 3600) {
    			expire = top_room.top_room_expire_time_ / 3600 + "小时";
    		}else if(top_room.top_room_expire_time_ > 1800) {
    			expire = "小于1小时";
    		}else if(top_room.top_room_expire_time_ > 600) {
    			expire = "小于30分钟";
    		}else {
    			expire = "小于10分钟";
    		}


    		// 房间id
    		String room_id = "V" + top_room.top_roomid_;
    		v_h.text_view_room_id_.setText(room_id);
    		
    		// 提示信息
    		String har_name_color = "#996600";
    		String hint_color = "#cc0000";
    		v_h.text_view_room_msg_.setText(Html.fromHtml("<font color='" + har_name_color + "'>" + top_room.top_room_owner_nickname_ + "</font>"));
    		v_h.text_view_room_msg2_.setText(Html.fromHtml("<font color='" + hint_color + "'>" + expire + "</font>"));
    		v_h.text_view_room_name_.setVisibility(View.GONE);
    	}
    	
    	// 房间名字
    	GameVersionInfo version_info = game_zone_info.GetVersionInfo(room_info.version_id_);
    	// Without version info, the name and status lines keep whatever they showed before.
    	if (version_info == null) {
    		LogG.v("syj", "UpdateRoomBaseInfo version_info == null");
    		return;
    	}
    	
    	// The name is the version title in square brackets followed by the room name, for example
    	// "[title]room".
    	String room_name = String.format("[%s]%s", version_info.title_, room_info.mName);
    	if (max_count == 4) {
    		v_h.text_view_room_name_.setText(room_name);
    	}else {
    		v_h.text_view_room_name_.setText(room_name);
    	}
    	
    	// 抢几
    	String rule_text = "";
    	// A rule_value_ of 0 gets the free label, a positive value gets a label holding that
    	// value, and a negative value adds no rule text.
    	if (room_info.rule_value_ == 0) {
    		rule_text = "[自由]";
    	}else if (room_info.rule_value_ > 0) {
    		rule_text = "[抢" + room_info.rule_value_ + "]";
		}
    	
    	// 禁止观战
    	String observer_forbidden = "";
    	if (room_info.mObserverStatus == Attribute.ObStatus.OS_FORBIDDEN) {
    		observer_forbidden = "<font color='red'>[禁止观战]</font>";
    	}
    	
    	boolean bis_pwd = room_info.mNeedPassword;

    	// Clamps the colour index into 0..2: difficult_id_ 1 maps to 0, 3 maps to 2, and 0 or
    	// below maps to 0, while 7 is capped at 2.
    	int color_id = Math.min(Math.max(room_info.difficult_id_ - 1, 0), color_.length - 1);
    	
    	GameInfoManager.Instance().GetGameInfo(game_id_);
    	GameDifficultInfo difficult_info = version_info.GetDifficultInfo(room_info.difficult_id_);
    	String difficult_name = "";
    	if (difficult_info != null) {
    		difficult_name = difficult_info.title_;
    	}
    	
    	// 观战人数
    	String observer_count = String.format("观战：%d", room_info.observer_num_);
    	// 房间状况文本更新
    	String hint = "";
    	// The status HTML is the rule text, the observer-forbidden marker, the bracketed lock text
    	// for password rooms, then the difficulty name in its colour. For example, rule 3 with a
    	// password and difficulty 2 yields the rule label, the lock label, and the name wrapped in
    	// a blue font tag.
    	if (bis_pwd) {
    		hint = String.format("%s%s[%s]<font color='%s'>[%s]</font>", rule_text, observer_forbidden, lock_text_, color_[color_id], difficult_name);
    	}else {
    		hint = String.format("%s%s<font color='%s'>[%s]</font>", rule_text, observer_forbidden, color_[color_id], difficult_name);
    	}
    	
    	v_h.text_view_status_.setText(Html.fromHtml(hint));    	
    	v_h.text_view_observer_count_.setText(observer_count);
	}
	
	/**
	 * 更新缩略图数据. 
	 */
	private void UpdatePlayerInfo(ViewHolder view_holder, int actual_pos, int player_id, int room_status) {
		// Seats outside 0..3 have no slot in the holder arrays and are ignored.
		if (actual_pos >= 4 || actual_pos < 0) {
    		return;
    	}
		
		ImageView image_view = view_holder.image_view_user_image_[actual_pos];
		ViewFlipper flipper_view = view_holder.view_flipper_user_[actual_pos];
		View content_view = view_holder.text_view_layout_[actual_pos];
		
		// An empty seat is drawn only when the row has the text layout for that seat. A closed
		// slot gets the closed image and disabled background; any other status gets the open-seat
		// placeholder.
		if (player_id == 0) {
			if (content_view != null) {	
				if (Attribute.SlotStatus.SS_CLOSE.getNumber() == room_status) {
					image_view.setScaleType(ScaleType.CENTER);
		    		image_view.setImageResource(R.drawable.close_join);
		    		image_view.setBackgroundResource(R.color.room_disable_bg);
					UpdateViewFlipper(flipper_view, null, true);
				}else {
					image_view.setScaleType(ScaleType.CENTER);
		    		image_view.setImageResource(R.drawable.rennerel);
		    		image_view.setBackgroundResource(R.color.room_jipai_bg);
		    		UpdateViewFlipper(flipper_view, null, false);
				}
		}
			return;
    	}
		
		// A player id not found in PlayerInfoManager is drawn as the same open-seat placeholder.
		PlayerInfo player_info = PlayerInfoManager.Instance().GetPlayer(player_id);
		if (player_info != null) {	
			if (content_view != null) {	
				content_view.setVisibility(View.VISIBLE);
			}
			
			if (image_view != null) {		
		    	image_view.setScaleType(ScaleType.CENTER_CROP);
		    	image_view.setImageResource(ResourceUtils.GetAvatarHImageId(player_info.avatar_id_));
		    		    	
		    	int resource_id = ResourceUtils.GetBgImageId(player_info.bg_id_);
		    	// A positive id means the player's background image was found; otherwise the
		    	// default seat colour is used.
		    	if (resource_id > 0) {
		    		image_view.setBackgroundResource(resource_id);
		    	}else {
		    		image_view.setBackgroundResource(R.color.romlist_p1_bg);
		    	}
		    }
			
			UpdateViewFlipper(flipper_view, player_info, false);
		}else {
			if (content_view != null) {
				image_view.setScaleType(ScaleType.CENTER);
	    		image_view.setImageResource(R.drawable.rennerel);
	    		image_view.setBackgroundResource(R.color.room_jipai_bg);
	    		UpdateViewFlipper(flipper_view, null, false);
			}			
		}
	}
	
	// 在昵称和称号之间轮播
	private void UpdateViewFlipper(ViewFlipper viewFlipper, PlayerInfo playerInfo, boolean is_close)
	{
		// The flipper holds the name at child 0 and, optionally, a title at child 1. Both are
		// inflated on first use and reused when the row is recycled, so each bind must add or
		// remove the title to match the seat's player.
		if (viewFlipper == null){
			return;
		}
		LogG.e("UpdateViewFlipper", "------------------------------------------");
		if (playerInfo != null) {
			LogG.e("UpdateViewFlipper", "playerinfo: " + playerInfo.toString());
		}
		viewFlipper.setAutoStart(false);
		TextView textView = null;
		TextView title = null;
		LogG.e("UpdateViewFlipper", "child_count_1: " + viewFlipper.getChildCount());
		if (0 == viewFlipper.getChildCount()) {
			LogG.e("UpdateViewFlipper", "child_add_text");
			textView = (TextView)View.inflate(context_, R.layout.list_item_room_user_name, null);
	    	viewFlipper.addView(textView);
		}else{
			textView = (TextView)viewFlipper.getChildAt(0);
		}
		LogG.e("UpdateViewFlipper", "child_count_2: " + viewFlipper.getChildCount());
		if (2 == viewFlipper.getChildCount()) {
			title = (TextView)viewFlipper.getChildAt(1);
		}else{
			// A title view inflated here is added only if the player has a known title; otherwise
			// it is discarded.
			title = (TextView)View.inflate(context_, R.layout.list_item_room_user_title, null);
		}

	    // An empty seat clears the name and icon and drops the title child. The background then
	    // shows a closed or waiting seat according to is_close.
	    if (null == playerInfo)
	    {
	    	textView.setText("");
	    	textView.setCompoundDrawables(null, null, null, null);
	    	viewFlipper.removeView(title);
	    	if (is_close)
	    	{
	    		viewFlipper.setBackgroundResource(R.drawable.close_join_bg);
	    	}else
	    	{
	    		viewFlipper.setBackgroundResource(R.drawable.wait_join_bg);
	    	}
	    } else {	    	
	    	// VIP players get a red name and a VIP icon chosen by the level that DataManager
	    	// derives from vip_.
	    	if (playerInfo.vip_ > 0)
	        {
				String colorTxt = "red";
				String fontHtml = String.format("<font color='%s'>%s</font>", colorTxt, playerInfo.nick_name_);
				textView.setText(Html.fromHtml(fontHtml));

				int vip_level = DataManager.Instance().ToVipLevel(playerInfo.vip_);
				int icon      = DataManager.Instance().GetRoomPlayerListVipIcon(vip_level);
				Drawable drawable = context_.getResources().getDrawable(icon);
				// The icon is sized as a square of the text view's current height, or of its line
				// height before the row has first been laid out.
				int icon_size = textView.getHeight() > 0 ? textView.getHeight() : textView.getLineHeight();
				drawable.setBounds(0, 0, icon_size, icon_size);
				textView.setCompoundDrawables(drawable, null, null, null);	
	        }else
	        {
	        	textView.setText(playerInfo.nick_name_);
	        	textView.setCompoundDrawables(null, null, null, null);
	        }
	        
	        // Title id 0 removes the title child and stops flipping, so only the name stays
	        // visible.
	        if (0 == playerInfo.title_id_)
	        {
	        	LogG.e("UpdateViewFlipper", "child_remove_title");
	        	viewFlipper.removeView(title);
	        	viewFlipper.stopFlipping();
	        } else
	        {
	        	Title obj = TitleListConfig.Instance().GetTitleById(playerInfo.title_id_);
	        	if (null != obj)
	            {
	        		title.setText(obj.name_);
	            	title.setTextColor(ResourceUtils.GetResources().getColorStateList(obj.color_));
	                LogG.e("UpdateViewFlipper", "child_count_3: " + viewFlipper.getChildCount());
	                // The title is added only when just the name is present, which keeps the
	                // flipper at most two children across rebinds.
	                if (1 == viewFlipper.getChildCount()) {
	                	LogG.e("UpdateViewFlipper", "child_add_title");
	                	viewFlipper.addView(title);
	                }
	                LogG.e("UpdateViewFlipper", "setAutoStart");
	                viewFlipper.setAutoStart(true);
	        	}else
	            {
	            	LogG.e("UpdateViewFlipper", "else: " + viewFlipper.getChildCount());
	            }
	        }
	        // Every occupied seat gets the name background, with or without a title.
	        viewFlipper.setBackgroundResource(R.color.name_back);
	    }
	    LogG.e("UpdateViewFlipper", "end=================================");
	}
	
	
	/**
	 * 更新房间列表.
	 */
	public void UpdateRoomList()	{
		// rooms_ is cleared first, so an unknown zone leaves the list empty, and the change is
		// still reported.
		rooms_.clear();			
		
		GameZoneInfo game_zone_info = GameInfoManager.Instance().GetZoneInfo(game_id_, server_id_);
        if (game_zone_info != null)
        {
        	List<RoomInfo> top_rooms = new ArrayList<RoomInfo>();
        	List<RoomInfo> common_rooms = new ArrayList<RoomInfo>();
            for (int index = 0; index < game_zone_info.rooms_.size(); index++) 
            {
            	RoomInfo room_info = game_zone_info.rooms_.get(index);
            	// Common rooms are listed only when at least one seat holds a positive player id;
            	// top rooms are always kept.
            	if (room_info.IsTopRoom() == false){
            		// 检查是否有人
        			boolean has_player = false;
        			for (int i = 0; i < room_info.mPlayers.length; i++) {
        				if (room_info.mPlayers[i] > 0) {
        					has_player = true;
        				}
        			}
        			if (has_player) {
        				common_rooms.add(room_info);
        			}            		
            	}else{	            		
            		top_rooms.add(room_info);
            	}
            }
            
            // Top rooms are ordered by ascending top room id and common rooms by ascending room
            // id, so top ids 9 and 4 list as 4 then 9.
            Collections.sort(top_rooms, (RoomInfo a, RoomInfo b)->{
            	if (a.GetTopRoom().top_roomid_ < b.GetTopRoom().top_roomid_) {
            		return -1;
            	} else if (a.GetTopRoom().top_roomid_ > b.GetTopRoom().top_roomid_) {
            		return 1;
            	}

            	return 0;         	 
            });
            
            Collections.sort(common_rooms, (RoomInfo a, RoomInfo b)->{
            	if (a.room_id_ < b.room_id_) {
            		return -1;
            	} else if(a.room_id_ == b.room_id_) {
            		return 0;
            	} else {
            		return 1;
            	}         	 
            });
            
            // Top rooms are appended before common rooms, so they always lead the list.
            if (top_rooms.size() > 0) {
            	rooms_.addAll(top_rooms);
        	}
            if (common_rooms.size() > 0) {
            	rooms_.addAll(common_rooms);
        	}            
        }
		
		// Called on every rebuild, including an empty one, so the list view redraws from rooms_.
		notifyDataSetChanged();
	}

	/**
	 * 保存服务器返回的数据, 成功后刷新列表.
	 */
	public void OrderUpdateRoomList(Object object, Object object2) {		
		// The list is rebuilt only when the store call returns true; otherwise rooms_ keeps its
		// previous content.
		if (ProtobufDataHandle.Instance().storeZhuangbiData(object, object2, game_id_, server_id_)) {
			UpdateRoomList(); // 更新列表
		}			
	}
	
	/**
	 * 加入房间操作.
	 */
	private void JoinRoom(RoomInfo room_info) {	
		LogG.v("zjh_debugtag", "JoinRoom");
		// When CheckNeedDownload returns true, the join stops here without opening the room.
		if(RomUtils.CheckNeedDownload(game_id_, server_id_, room_info.version_id_, false, context_)){
			return;
		}	
		
		LogG.v("zjh_debugtag", "MessageDefine.ui_enter_room");
		// Passes the room's version, difficulty, rule value and id, along with password_, to open
		// the game room.
		GoActivityUtils.go_game_room(context_, game_id_, server_id_, room_info.version_id_, room_info.difficult_id_, room_info.rule_value_, room_info.room_id_, 1, false, password_);
	}

	@Override
	public boolean HandleMessage(String message, Object parameter1, Object parameter2) {
		// Only enter_room_success is acted on. parameter1 is cast to a Bundle and context_ to an
		// Activity, so both must be of those types.
		if (message == MessageDefine.enter_room_success) {
			LogG.d("HandleMessage", "zszszszs  292929  thread:" + Thread.currentThread().getName()
					+ "        message:" + message + "        parameter1:" + parameter1
					+ "        parameter2:" + parameter2);
			ChatManager.Clear();

			Activity activity = (Activity)context_;
			Bundle data = (Bundle)parameter1;
			// The network-play flag goes into the bundle before it becomes the intent extras, so
			// LoadingActivity receives it.
			data.putInt(BundleParameterDefine.isNetPlay, 1); // 标记联网
			Intent intent = new Intent(activity, LoadingActivity.class);
			intent.putExtras(data);
			activity.startActivity(intent);
			room_id_ = data.getInt(BundleParameterDefine.room_id_);

			// Player 1 sets gameplay type 0 and gives control; the observer slot sets type 1 and
			// removes control. Any other slot leaves both values as they were.
			Attribute.RoomSlot slot = Attribute.RoomSlot.forNumber(data.getInt(BundleParameterDefine.slot_));
			if (slot == Attribute.RoomSlot.SLOT_PLAYER_1) {
				MobilePlatformInterface.Instance().SetGameplayType(0);
				MPGlobalData.is_control = true;
			} else if (slot == Attribute.RoomSlot.SLOT_PLAYER_OB) {
				MobilePlatformInterface.Instance().SetGameplayType(1);
				MPGlobalData.is_control = false;
			}
		}
		// Returns false for every message, including the one it handles.
		return false;
	}

	public void onDestroy(){
		// Removes this adapter from the dispatcher, undoing the registration made in the
		// constructor.
		MessageDispatcher.Instance().UnRegisterHandler(this);
	}
}
