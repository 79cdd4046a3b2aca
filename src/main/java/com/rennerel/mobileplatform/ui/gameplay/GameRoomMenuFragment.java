package com.rennerel.mobileplatform.ui.gameplay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.ChatControlsGroupView;
import com.rennerel.mobileplatform.controls.ChatHornControlGroupView;
import com.rennerel.mobileplatform.controls.GiftControlView;
import com.rennerel.mobileplatform.controls.PlayerMenuView;
import com.rennerel.mobileplatform.data.Chat;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.gameinfo.GameDifficultInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.gameinfo.RoomInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.networkG.NetworkHttpGRoom;
import com.rennerel.mobileplatform.protobufG.Attribute;
import com.rennerel.mobileplatform.ui.adapter.SuperBaseAdapter;
import com.rennerel.mobileplatform.utils.AdapterUtils;
import com.rennerel.mobileplatform.utils.GameUtil;
import com.rennerel.mobileplatform.utils.ResourceUtils;
import com.rennerel.mobileplatform.utils.UIUtils;

import java.util.ArrayList;

public class GameRoomMenuFragment extends Fragment implements View.OnClickListener {
	final String TAG = getClass().getSimpleName();

	private View view;
	private View empty;

	private TextView gameWatcher;
	private TextView tab_tv_user;
	private TextView tab_tv_msg;
	private LinearLayout tab_user;
	private LinearLayout tab_chat;
	private View chatRedPoint;

	private ListView player_list;
	private LinearLayout player_list_ll;

	private LinearLayout chat_list_ll;

	private LinearLayout info_block;

	private ChatControlsGroupView chatControlsGroup;
	private ChatHornControlGroupView chatHornControlsGroup;

	private GiftControlView gcv;
	private PlayerMenuView pmv;

	private RoomInfo roominfo;
	private GameInfo gameInfo;

	private boolean this_is_hide = true;
	private boolean chat_not_read = false;

	private int slot_size = 4;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.game_room_menu_fragment, container, false);
		empty = view.findViewById(R.id.empty);
		empty.setOnClickListener(this);

		info_block = (LinearLayout) view.findViewById(R.id.info_block);

		initPlayerList();
		initChatList();
		initTab();
		initGcv();
		initPmv();

		return view;
	}

	//appear
	@Override
	public void onResume() {
		super.onResume();
		if(gcv != null) {
			gcv.onResume();
		}
		if(chatHornControlsGroup != null) {
			chatHornControlsGroup.onResume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(chatHornControlsGroup != null) {
			chatHornControlsGroup.onDestory();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.empty:
				mListener.OnClose();
				SetIsHide(true);
				break;

			case R.id.tab_user:
				tab_click(0);
				break;

			case R.id.tab_chat:
				tab_click(1);
				break;
		}
	}

	private void initPlayerList() {
		player_list_ll = (LinearLayout) view.findViewById(R.id.player_list_ll);
		player_list = (ListView) view.findViewById(R.id.player_list);
	}

	private void initChatList() {
		chatHornControlsGroup = (ChatHornControlGroupView) view.findViewById(R.id.chat_horn_controls_group);
		chatHornControlsGroup.setVisibility(View.GONE);

		chatControlsGroup = (ChatControlsGroupView) view.findViewById(R.id.chat_controls_group);
		chatControlsGroup.setType(1);
		chatControlsGroup.setChatHornControls(chatHornControlsGroup);

		chat_list_ll = (LinearLayout) view.findViewById(R.id.chat_list_ll);
		chat_list = (ListView) view.findViewById(R.id.chat_list);

		chatInfoListAdapter = new SuperBaseAdapter<Chat>(chatList, R.layout.list_item_chat) {
			@Override
			public void bindView(ViewHolder holder, Chat item) {
				if(GameUtil.IsSelf(item.uid)) {
					holder.setVisibility(R.id.left,View.GONE);
					holder.setVisibility(R.id.right, View.VISIBLE);
					holder.setGifText(R.id.text_view_chat_right, item.parsed_msg2());
					holder.setText(R.id.text_view_nick_right, item.nickname);
					holder.setImageResource(R.id.image_view_user_right, ResourceUtils.GetAvatarAImageId(item.avatar));
				} else {
					holder.setVisibility(R.id.left,View.VISIBLE);
					holder.setVisibility(R.id.right, View.GONE);
					holder.setGifText(R.id.text_view_chat_left, item.parsed_msg2());
					holder.setText(R.id.text_view_nick_left, item.nickname);
					if(item.uid == 0) {
						holder.setImageResource(R.id.image_view_user_left, R.drawable.ico_joystick);
					} else {
						holder.setImageResource(R.id.image_view_user_left, ResourceUtils.GetAvatarAImageId(item.avatar));
					}
				}
			}
		};
		chat_list.setAdapter(chatInfoListAdapter);
	}

	private void initTab() {
		gameWatcher = (TextView) view.findViewById(R.id.gameWatcher);
		UIUtils.setTextTypeFaceAndStyle(getActivity(), gameWatcher, 10, "n");
		tab_tv_user = (TextView) view.findViewById(R.id.tab_tv_user);
		UIUtils.setTextTypeFaceAndStyle(getActivity(), tab_tv_user, 14, "m");
		tab_tv_msg = (TextView) view.findViewById(R.id.tab_tv_msg);
		UIUtils.setTextTypeFaceAndStyle(getActivity(), tab_tv_msg, 12, "n");


		tab_user = (LinearLayout) view.findViewById(R.id.tab_user);
		tab_chat = (LinearLayout) view.findViewById(R.id.tab_chat);
		tab_user.setOnClickListener(this);
		tab_chat.setOnClickListener(this);

		chatRedPoint = view.findViewById(R.id.dot);
		chatRedPointHide();

		tab_click(0);
	}

	private void chatRedPointShow() {
		if(chatNotRead()) {
			chatRedPoint.setVisibility(View.VISIBLE);
		}
	}
	private void chatRedPointHide() {
		if(!chatNotRead()) {
			chatRedPoint.setVisibility(View.GONE);
		}
	}

	private void tab_click(int type) {
		if(type == 0) {
			tab_chat.setBackgroundResource(R.drawable.game_room_menu_tab);
			tab_tv_msg.setTextColor(getResources().getColor(R.color.bottom_tab_unselect_text));
			tab_user.setBackgroundResource(R.drawable.game_room_menu_tab_cur);
			gameWatcher.setTextColor(getResources().getColor(R.color.white));
			tab_tv_user.setTextColor(getResources().getColor(R.color.white));

			UIUtils.setTextTypeFaceAndStyle(getActivity(), tab_tv_user, 14, "m");
			UIUtils.setTextTypeFaceAndStyle(getActivity(), tab_tv_msg, 12, "n");

			player_list_ll.setVisibility(View.VISIBLE);
			chat_list_ll.setVisibility(View.GONE);
		} else {
			tab_user.setBackgroundResource(R.drawable.game_room_menu_tab);
			gameWatcher.setTextColor(getResources().getColor(R.color.bottom_tab_unselect_text));
			tab_tv_user.setTextColor(getResources().getColor(R.color.bottom_tab_unselect_text));

			tab_chat.setBackgroundResource(R.drawable.game_room_menu_tab_cur);
			tab_tv_msg.setTextColor(getResources().getColor(R.color.white));

			UIUtils.setTextTypeFaceAndStyle(getActivity(), tab_tv_user, 12, "n");
			UIUtils.setTextTypeFaceAndStyle(getActivity(), tab_tv_msg, 14, "m");

			chat_list_ll.setVisibility(View.VISIBLE);
			player_list_ll.setVisibility(View.GONE);

			LogG.e("red_point", "chatISRead----tab_click " + 1);
			chat_not_read = false;
			chatRedPointHide();
		}
	}

	private ArrayList<PlayerInfo> buildPlayerList(int[] players) {
		ArrayList<PlayerInfo> rst_list = new ArrayList<>();
		ArrayList<PlayerInfo> all_plist = new ArrayList<>();

		for(int i=0; i<slot_size; i++) {
			int uid = roominfo.mPlayers[i];
			PlayerInfo pi;
			if(uid == 0) {
				pi = new PlayerInfo(0);
			} else {
				pi = PlayerInfoManager.Instance().GetPlayer(uid);
				if(pi == null) {
					pi = new PlayerInfo(0);
				}
			}
			rst_list.add(pi);
		}

		rst_list.add(null);

		all_plist = PlayerInfoManager.Instance().GetSortedPlayerInfos(roominfo.obList);

		rst_list.addAll(all_plist);

		return rst_list;
	}






	private SuperBaseAdapter<PlayerInfo> playerListAdapter;
	private ListView chat_list;
	private SuperBaseAdapter<Chat> chatInfoListAdapter;

	private GameRoomMenuFragmentListener mListener;

	public interface GameRoomMenuFragmentListener {
		void OnClose();
		void OnSendChat(String msg, int type, int type_insrt);
		void OnTrySlot(int pos);
		void OnPlayerClick();
	}

	public void setGameRoomMenuFragmentListener(GameRoomMenuFragmentListener l) {
		mListener = l;
	}




	public void updateContent(RoomInfo room_info, GameInfo game_info, GameZoneInfo zone_info, GameVersionInfo version_info) {
		roominfo = room_info;
		gameInfo = game_info;

		if(room_info == null) {
			return;
		}

		int count = 0;
		for(int i=0; i<room_info.mPlayers.length; i++) {
			if(room_info.mPlayers[i] != 0) {
				count++;
			}
		}

		if(zone_info == null) {
			slot_size = count;
		} else {
			slot_size = zone_info.slot_;
		}

		int password = room_info.need_password_ == 0 ? 0 : 1;

		// title
		TextView tv = (TextView) view.findViewById(R.id.game_server_title);
		UIUtils.setTextTypeFaceAndStyle(getActivity(), tv, 14, "m");
		tv.setText(game_info.title_ + " > " + zone_info.name_ + " > " + "房间" + room_info.room_id_);

		TextView tv1 = (TextView) view.findViewById(R.id.room_title);
		UIUtils.setTextTypeFaceAndStyle(getActivity(), tv1, 12, "n");
		GameDifficultInfo diffInfo = version_info == null ? null : version_info.GetDifficultInfo(room_info.difficult_id_);
		String version_title = version_info == null ? "" : version_info.title_;
		if (tv1 != null) {
			String diffInfo_name="";
			if(diffInfo!=null)
			{
				diffInfo_name=diffInfo.title_;
			}
			if (password != 0) {
				tv1.setText("【" + version_title + " " + diffInfo_name + " 锁】" + room_info.mName);
			} else {
				tv1.setText("【" + version_title + " " + diffInfo_name + "】" + room_info.mName);
			}
		}

		ArrayList<PlayerInfo> plist = buildPlayerList(room_info.mPlayers);
		playerListAdapter = new SuperBaseAdapter<PlayerInfo>(plist, R.layout.game_room_player_list_item) {
			public View.OnClickListener listener = new View.OnClickListener() {
				public PlayerInfo obj;

				@Override
				public void onClick(View view) {
					if (R.id.empty == view.getId()) {
						LogG.d(TAG, "empty");
					} else if (R.id.empty_avatar == view.getId()) {
						LogG.d(TAG, "empty_avatar");
						int pos = (int) ((LinearLayout) view.getParent().getParent().getParent().getParent()).getTag();
						if(pos < slot_size) {
							if (mListener != null) {
								mListener.OnTrySlot(pos);
							}
						}
					} else if (R.id.pos_waiting == view.getId()) {
						LogG.d(TAG, "pos_waiting");
						int pos = (int) ((LinearLayout) view.getParent().getParent().getParent()).getTag();
						if(pos < slot_size) {
							if (room_info.IsHost(PlayerInfoManager.Instance().mLocalPlayerInfo.mUid)) {
								// 房主  close
								tryOpenOrClosePos(pos, false);
							} else {
								// 非房主 change slot
								if (mListener != null) {
									mListener.OnTrySlot(pos);
								}
							}
						}
					} else if (R.id.close == view.getId()) {
						int pos = (int) ((LinearLayout) view.getParent()).getTag();
						if(pos < slot_size) {
							if (room_info.IsHost(PlayerInfoManager.Instance().mLocalPlayerInfo.mUid)) {
								// open
								tryOpenOrClosePos(pos, true);
							}
						}
					} else if (R.id.down_btn == view.getId()) {
						int pos = (int) ((LinearLayout) ((FrameLayout) ((LinearLayout) ((LinearLayout) view.getParent()).getParent()).getParent()).getParent()).getTag();
						if(pos < slot_size) {
							if (mListener != null) {
								mListener.OnTrySlot(Attribute.RoomSlot.SLOT_UNDEFINED.getNumber());
							}
						}
					} else if (R.id.gift == view.getId()) {
						int pos = (int) ((LinearLayout) ((FrameLayout) ((LinearLayout) ((LinearLayout) view.getParent()).getParent()).getParent()).getParent()).getTag();
						if(pos < slot_size) {
							PlayerInfo info = playerListAdapter.getItem(pos);
							gcv.updateData(info.mUid, room_info.mPlayers);
							gcv.setVisibility(View.VISIBLE);
						}
					}
				}
			};

			public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (R.id.player_avatar_wrap == v.getId()) {
						int pos = (int) ((LinearLayout) ((FrameLayout) ((LinearLayout) v.getParent()).getParent()).getParent()).getTag();
						PlayerInfo info = playerListAdapter.getItem(pos);
						pmv.updateViews(info.mUid, v);
						return true;
					}

					return false;
				}
			};

			@Override
			public void bindView(ViewHolder holder, PlayerInfo item) {
				if(item == null){
					holder.setVisibility(R.id.LinearLayout_title,View.VISIBLE);
					holder.setVisibility(R.id.LinearLayout0, View.GONE);
					return;
				}else {
					holder.setVisibility(R.id.LinearLayout_title,View.GONE);
					holder.setVisibility(R.id.LinearLayout0, View.VISIBLE);
				}

				int pos = holder.getItemPosition();
				holder.setTag(R.id.LinearLayout1, pos);

				if (item.mUid == 0) {
					if(Attribute.SlotStatus.SS_CLOSE.getNumber() == roominfo.slot_status_[pos]) {
						holder.setVisibility(R.id.player, View.GONE);
						holder.setVisibility(R.id.empty, View.GONE);
						holder.setVisibility(R.id.close, View.VISIBLE);

						if (room_info.IsHost(PlayerInfoManager.Instance().mLocalPlayerInfo.mUid)) {
							holder.setVisibility(R.id.pos_close_info, View.VISIBLE);
						} else {
							holder.setVisibility(R.id.pos_close_info, View.GONE);
						}
					} else {
						holder.setVisibility(R.id.player, View.GONE);
						holder.setVisibility(R.id.empty, View.VISIBLE);
						holder.setVisibility(R.id.close, View.GONE);

						if(room_info.IsHost(PlayerInfoManager.Instance().mLocalPlayerInfo.mUid)) {
							holder.setText(R.id.pos_waiting_info, "(点此关闭位置)");
						} else {
							if (room_info.IsOnSlot(PlayerInfoManager.Instance().mLocalPlayerInfo.mUid)) {
								holder.setText(R.id.pos_waiting_info, "(点此换位)");
							} else {
								holder.setText(R.id.pos_waiting_info, "(点此上位)");
							}
						}

						holder.setText(R.id.player_name, item.nick_name_);
						holder.setText(R.id.player_level, item.level_ + "");
						holder.setVisibility(R.id.vip_icon, View.INVISIBLE);
						holder.setImageResource(R.id.player_avatar, R.drawable.anno_user_64);
					}

					if (pos < slot_size) {
						holder.setText(R.id.position, (pos + 1) + "p");
						holder.setVisibility(R.id.position, View.VISIBLE);

						holder.setOnClickListener(R.id.empty_avatar, listener);
						holder.setOnClickListener(R.id.pos_waiting, listener);
						holder.setOnClickListener(R.id.close, listener);
					} else {
						holder.setVisibility(R.id.position, View.GONE);
					}
				} else {
					holder.setOnClickListener(R.id.gift, listener);
					holder.setVisibility(R.id.player, View.VISIBLE);
					holder.setVisibility(R.id.empty, View.GONE);
					holder.setVisibility(R.id.close, View.GONE);

					holder.setText(R.id.player_name, item.nick_name_);
					holder.setText(R.id.player_level, item.level_ + "");
					LogG.d("host", "" + room_info.host_uid_ + " _ " + item.mUid);
					if(room_info.IsHost(item.mUid)) {
						holder.setVisibility(R.id.host, View.VISIBLE);
					} else {
						holder.setVisibility(R.id.host, View.INVISIBLE);

					}

//					侧边栏会员标识
					if(item.vip_ > 0) {
						int vip_highest = DataManager.Instance().ToVipLevel(item.vip_);
						holder.setImageResource(R.id.vip_icon, DataManager.Instance().GetRoomPlayerListVipIcon(vip_highest));
						holder.setVisibility(R.id.vip_icon, View.VISIBLE);
						holder.setBackground(R.id.player_content, DataManager.Instance().GetRoomPlayerListVipBg(vip_highest));
						holder.setBackground(R.id.divider, DataManager.Instance().GetRoomPlayerListVipDivider(vip_highest));
					} else {
						holder.setVisibility(R.id.vip_icon, View.INVISIBLE);
						holder.setBackground(R.id.player_content, R.drawable.hall_player_background_shape);
						holder.setBackground(R.id.divider, DataManager.Instance().GetRoomPlayerListVipDivider(0));
					}

					holder.setImageResource(R.id.player_avatar, ResourceUtils.GetAvatarAImageId(item.avatar_id_));
					holder.setOnLongClickListener(R.id.player_avatar_wrap, longClickListener);

					if (pos < slot_size) {
						holder.setText(R.id.position, (pos + 1) + "p");
						holder.setVisibility(R.id.position, View.VISIBLE);

						if(item.mUid == PlayerInfoManager.Instance().mLocalPlayerInfo.mUid){
							holder.setOnClickListener(R.id.down_btn, listener);
							holder.setVisibility(R.id.down_btn, View.VISIBLE);
							holder.setVisibility(R.id.gift, View.INVISIBLE);
						}else {
							holder.setVisibility(R.id.down_btn, View.INVISIBLE);
							holder.setVisibility(R.id.gift, View.VISIBLE);
						}
					} else {
						holder.setVisibility(R.id.position, View.INVISIBLE);
						holder.setVisibility(R.id.down_btn, View.INVISIBLE);
						holder.setVisibility(R.id.gift, View.INVISIBLE);
					}
				}

				AdapterUtils.setPlayerAuth(holder, item);
			}
		};
		player_list.setAdapter(playerListAdapter);
	}


	public void updatePlayerList() {
		ArrayList<PlayerInfo> playerInfoList;

		if(roominfo == null) {
			playerInfoList = new ArrayList<PlayerInfo>();
		}
		else {
			roominfo.UpdateObList();
			playerInfoList = buildPlayerList(roominfo.mPlayers);
		}

		if (null != playerListAdapter) {
			try {
				playerListAdapter.setmData(playerInfoList);
			}catch (Exception e){
				LogG.e("EXCEPTION", "updatePlayerList EXCEPTION");
			}
		}

		updatePlayerNum();
	}


	private void updatePlayerNum() {
		if(roominfo == null) {
			return;
		}
		roominfo.observer_num_ = roominfo.obList.size();
		gameWatcher.setText("("+ roominfo.observer_num_ +")");
	}




	private void AddChatToList(PlayerInfo player, String msg, int c_type) {
		if (player == null) {
			player = PlayerInfoManager.Instance().mLocalPlayerInfo;
		}
		Chat new_chat = new Chat(player.mUid, player.nick_name_, msg, player.avatar_id_, c_type);
		getActivity().runOnUiThread(() -> chatList.add(new_chat));
	}

	private void ShowChatListChange() {
		getActivity().runOnUiThread(() -> {
			LogG.e("red_point", "chat get");
			chatInfoListAdapter.notifyDataSetChanged();
			if (chat_list_ll.getVisibility() == View.VISIBLE) {
				//chat page is open
				if (this_is_hide) {
					chat_not_read = true;
				} else {
					chat_not_read = false;
					chatRedPointHide();
				}
			} else {
				//chat page is closed
				//user tab page
				chat_not_read = true;
				chatRedPointShow();
			}
		});
	}


	private ArrayList<Chat> chatList = new ArrayList<>();

	public boolean chatNotRead() {
		return chat_not_read;
	}

	public void SetIsHide(boolean flag) {
		this_is_hide = flag;
	}

	public void AddChat(PlayerInfo player, String msg, int c_type) {
		AddChatToList(player, msg, c_type);
		ShowChatListChange();
	}

	public void UpdatePlayerGiftInfo(){
		gcv.updatePlayerGiftInfo();
	}

	public void OnSendGiftCallBack(){
		gcv.onSendGiftCallback();
	}


	private void SendChat(String msg, int type, int type_insert) {
	}


	private long mLastClickOpenCloseSlotTime = 0;



	private void tryOpenOrClosePos(int pos, boolean open){
		LogG.d(TAG, "tryOpenOrClosePos: " + pos + " open" + open);

		long cur_time = System.currentTimeMillis();
		if(cur_time < mLastClickOpenCloseSlotTime || cur_time >= mLastClickOpenCloseSlotTime + 2000) {
		} else {
			return;
		}

		if (pos >= 0 && pos < 4) {
			if (open) {
				if (roominfo.slot_status_[pos] == Attribute.SlotStatus.SS_OPEN.getNumber()) {
					return;
				}
			} else {
				if (roominfo.slot_status_[pos] == Attribute.SlotStatus.SS_CLOSE.getNumber()) {
					return;
				}
			}
		}

		PlayerInfo pinfo = PlayerInfoManager.Instance().mLocalPlayerInfo;
		OpenOrClosePos(pos, open);
	}



	private void OpenOrClosePos(int pos, boolean open) {
		LogG.d(TAG, "OpenOrClosePos " + pos + " open" + open);
		new NetworkHttpGRoom.ChangeRoomSettingSlot(pos, open, null);

		mLastClickOpenCloseSlotTime = System.currentTimeMillis();
	}





	private void initGcv() {
		gcv = (GiftControlView) view.findViewById(R.id.gfc);
		gcv.setVisibility(View.GONE);
		gcv.setGiftControlViewListener(new GiftControlView.GiftControlViewListener() {

			@Override
			public void OnClose() {
				gcv.setVisibility(View.GONE);
			}
		});
	}

	private void initPmv() {
		pmv = (PlayerMenuView) view.findViewById(R.id.player_menu);
		pmv.setVisibility(View.GONE);
		pmv.setPlayerMenuListener(new PlayerMenuView.PlayerMenuListener() {
			@Override
			public void OnShow() {
				pmv.setVisibility(View.VISIBLE);
			}

			@Override
			public void OnClose() {
				pmv.setVisibility(View.GONE);
			}
		});
	}

}
