/*
 * An Android screen lists the rooms, players and chat of one game zone, and it also lets the user
 * create a room or start a quick game. The game id and zone id come from the launching intent or
 * from saved state. onCreate resolves them to GameInfo and GameZoneInfo and then builds each panel
 * through the init* methods. Those methods must run in order, because initTab collects the layouts
 * that initRoomList, initPlayerList and initChat look up. While resumed, data arrives through
 * MessageDispatcher into HandleMessage, which updates the adapters, the chat list and the
 * quick-game cover. onDestroy unregisters this handler and leaves the server when the activity is
 * finishing.
 */
package com.rennerel.mobileplatform.ui.game.roomlist;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.component.CommonAlertDialog;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.controls.ChargeControlGroupView;
import com.rennerel.mobileplatform.controls.ChatControlsGroupView;
import com.rennerel.mobileplatform.controls.ChatHornControlGroupView;
import com.rennerel.mobileplatform.controls.CustomerTabView;
import com.rennerel.mobileplatform.controls.PlayerMenuView;
import com.rennerel.mobileplatform.data.Chat;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.gameinfo.GameDifficultInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameRuleInfo;
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.netowrk.NetworkClient;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.networkG.NetworkHttpGZone;
import com.rennerel.mobileplatform.protobufG.Attribute;
import com.rennerel.mobileplatform.protobufG.Game;
import com.rennerel.mobileplatform.ui.adapter.RoomListAdapter;
import com.rennerel.mobileplatform.ui.adapter.SuperBaseAdapter;
import com.rennerel.mobileplatform.ui.common.AfterLoginFragmentActivity;
import com.rennerel.mobileplatform.utils.AdapterUtils;
import com.rennerel.mobileplatform.utils.GameUtil;
import com.rennerel.mobileplatform.utils.GoActivityUtils;
import com.rennerel.mobileplatform.utils.ResourceUtils;
import com.rennerel.mobileplatform.utils.RomUtils;
import com.rennerel.mobileplatform.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatcher messages and view clicks lead into the same actions: for example, both
 * ui_click_create_room and the button_create_mult click end in CreateRoom.
 */
public class RoomListActivity extends AfterLoginFragmentActivity
        implements MessageHandler, View.OnClickListener {

    private static final String TAG = "RoomListActivity";

    private LinearLayout room_list;
    private LinearLayout player_list;
    private LinearLayout ui_chat_list;
    private ListView hall_chat_list;
    private ListView hall_player_list;

    private TextView vip_tv, charge_tv, create, fit;
    private ImageView vip_icon, charge_icon;

    private CustomerTabView tab;
    /**
     * This is the position of ui_chat_list in views, as set by initTab. ShowChatListChange puts
     * the red point on this tab, so the value must follow the order of views.
     */
    private int chat_tab_index = 2; //消息

    private List<View> views;

    private int game_id_;
    private int game_server_id_;

    GameZoneInfo server_info;
    private RoomListAdapter room_list_adapter_;

    /**
     * Each timer_update_ message adds its parameter1 to this value, which wraps back to 0 once it
     * reaches 5000. For example, steps of 1000 give 1000, 2000, 3000, 4000 and then 5000, which
     * becomes 0.
     */
    private int last_update_; //记录最后一次查询距离现在所过去的时间
    private TextView mult_title;
    private LinearLayout mult_panel;
    private Button mult_back;
    private Button create_button_;
    /**
     * UpdateSelectionData fills the create-room selection, from here down to password_, just
     * before CreateRoom reads it. The password starts as an empty string.
     */
    private int version_id_;
    private int difficult_id_;
    private int rule_id_;
    private String password_ = "";
    private Spinner spinner_version_;
    private Spinner spinner_difficult_;
    private Spinner spinner_rule_;
    private EditText editTextChat;
    private ChargeControlGroupView chargeControlGroupView;
    /**
     * These adapters are replaced with new ones each time the matching spinner is refilled, and
     * not updated in place.
     */
    ArrayAdapter<GameVersionInfo> version_adapter_;
    ArrayAdapter<GameDifficultInfo> difficult_adapter_;
    ArrayAdapter<GameRuleInfo> rule_adapter_;
    /**
     * This is resolved once in onCreate and read by the title bar and by mult_title in
     * initCreateRoom.
     */
    GameInfo info;

    private ChatControlsGroupView chatControlsGroup;
    private ChatHornControlGroupView chatHornControlsGroup;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_list);

        // On recreation both ids come from the bundle written by onSaveInstanceState. On a first
        // launch the intent must carry extras holding both ints.
        if (savedInstanceState != null) {
            this.game_id_ = savedInstanceState.getInt(BundleParameterDefine.game_id_);
            this.game_server_id_ = savedInstanceState.getInt(BundleParameterDefine.game_server_id_);
            savedInstanceState.getInt(BundleParameterDefine.ui_tab_index_);
        } else {
            Bundle bundle = getIntent().getExtras();
            this.game_id_ = bundle.getInt(BundleParameterDefine.game_id_);
            this.game_server_id_ = bundle.getInt(BundleParameterDefine.game_server_id_);
        }

        // info is used without a null check here and in initCreateRoom, so game_id_ has to
        // resolve. server_info may be null; the title and the player list both guard against that.
        info = GameInfoManager.Instance().GetGameInfo(game_id_);
        server_info = info.GetServerInfo(this.game_server_id_);

        TextView title_bar_text = UIUtils.GetTitleBarText(this);
        String server_name = server_info == null ? "" : server_info.name_;
        // A game titled "A" with zone "B" shows "A B". Without a zone the title is "A " with a
        // trailing space.
        title_bar_text.setText(String.format("%s %s", info.title_, server_name));

        vip_icon = (ImageView) findViewById(R.id.vip_icon);
        vip_tv = (TextView) findViewById(R.id.vip_tv);
        charge_icon = (ImageView) findViewById(R.id.charge_icon);
        charge_tv = (TextView) findViewById(R.id.charge_tv);
        vip_icon.setOnClickListener(this);
        vip_tv.setOnClickListener(this);
        charge_icon.setOnClickListener(this);
        charge_tv.setOnClickListener(this);


        // The cover stays hidden until ShowFitting shows it, and it is hidden again on
        // room_list_close_fit_cover. Its click listener makes it clickable while visible, and
        // onClick has no branch for its id.
        fit_cover = (LinearLayout) findViewById(R.id.fit_cover);
        fit_cover.setVisibility(View.GONE);
        fit_cover.setOnClickListener(this);


        // The order matters. initTab puts room_list, player_list and ui_chat_list into views, so
        // the three methods that assign them must run first.
        initRoomList();
        initCreateRoom();
        initRefresh();
        initPlayerList();
        initChat();
        initTab();
        initPay();
        initPmv();
    }

    @Override
    public void onResume() {
        // Handlers are added on every resume and removed only by UnRegisterHandler in onDestroy.
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_change_player);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.ui_enter_room);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_list_update_);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.timer_update_);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_zhuangbi_room_list);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_show_chat_message);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.ui_click_create_room);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.ui_refresh_room_list);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.room_list_close_fit_cover);

        // RefreshRoomList starts a zone query. RefreshChatList moves the notifications queued in
        // MPGlobalData.chatNtfList into the chat tab.
        RefreshRoomList();
        RefreshChatList();

        if (chargeControlGroupView != null) {
            chargeControlGroupView.onResume();
        }
        if (chatHornControlsGroup != null) {
            chatHornControlsGroup.onResume();
        }


        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The request to leave the server is sent only when the activity is finishing. Destroying
        // it for a configuration change, such as a rotation, keeps the player on the server.
        super.onDestroy();
        MessageDispatcher.Instance().UnRegisterHandler(this);
        if (room_list_adapter_ != null) {
            room_list_adapter_.onDestroy();
        }
        if (chatHornControlsGroup != null) {
            chatHornControlsGroup.onDestory();
        }
        if (this.isFinishing()) {
            NetworkClient.Instance().RequestLeaveServer();
        }
    }

    @Override
    public boolean HandleMessage(String message, Object parameter1, Object parameter2) {
        LogG.d("HandleMessage","zszszszs  303030  thread:" +  Thread.currentThread().getName() + "\t\tmessage:" + message + "\t\tparameter1:" + parameter1 + "\t\tparameter2:" + parameter2);
        if (message == MessageDefine.data_room_change_player) {
            return super.HandleMessage(message, parameter1, parameter2);
        } else if (message == MessageDefine.data_room_list_update_) {
            room_list_adapter_.UpdateRoomList();
            // The player tab is rebuilt from the server's sorted list on every update. Without
            // server_info the player tab keeps its current list.
            if (server_info != null) {
                playerList = server_info.GetSortedPlayerInfos();
                playerInfoListAdapter.setmData(playerList);
            }
        } else if (message == MessageDefine.timer_update_) {
            // parameter1 must be an Integer here, or the cast throws ClassCastException.
            last_update_ += (int) parameter1;
            if (last_update_ >= 5000) {
                last_update_ = 0;
            }
            return false;
        } else if (message == MessageDefine.data_zhuangbi_room_list) {
            // Both parameters are passed on unchanged; the adapter decides what they mean.
            room_list_adapter_.OrderUpdateRoomList(parameter1, parameter2);
        }
        else if (message == MessageDefine.data_show_chat_message){
            // parameter1 is the text to show and parameter2 is the notification. A uid of 0 keeps
            // the system sender; otherwise the player is looked up, and a null result falls back
            // in AddChatToList.
            String desc = (String) parameter1;
            Game.ChatNtf msg = (Game.ChatNtf) parameter2;
            PlayerInfo player = PlayerInfoManager.Instance().mSystemPlayerInfo;
            if(msg.getUid() != 0) {
                player = PlayerInfoManager.Instance().GetPlayer(msg.getUid());
            }
            Attribute.ChatMsgType msgType = msg.getMsgType();

            switch (msgType)
            {
                case CMT_SYSTEM:
                {
                    break;
                }
                case CMT_ZONE:
                {
                    break;
                }
                case CMT_ROOM:
                {
                    break;
                }
                default:
                {
                }
            }

            // The notification is dropped from the global queue so that RefreshChatList does not
            // add it a second time on the next resume.
            if(MPGlobalData.chatNtfList.contains(msg))
            {
                MPGlobalData.chatNtfList.remove(msg);
            }
            // Both calls post through runOnUiThread, so the add is queued before
            // notifyDataSetChanged and the adapter sees the new row.
            AddChatToList(player, desc,  msg.getContent().getColor());

            ShowChatListChange();
        }
        else if(message == MessageDefine.ui_click_create_room)
        {
            CreateRoom();
        }
        else if(message == MessageDefine.ui_refresh_room_list)
        {
            RefreshRoomList();
        }
        else if(message == MessageDefine.room_list_close_fit_cover)
        {
            // onDialogConfirm sends this message after it calls QuickGame. Setting dialog to null
            // lets a later ShowFitting store a new dialog.
            fit_cover.setVisibility(View.GONE);
            if (dialog != null)
            {
                dialog.dismiss();
                dialog = null;
            }
        }

        // Any message that reaches this point ends a pull-to-refresh and shows the toast,
        // including chat and cover messages, and not only replies to the room list.
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this, "刷新完成", Toast.LENGTH_SHORT).show();
        }

        return super.HandleMessage(message, parameter1, parameter2);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts ui_leave_room_list. Every key, back included, then returns false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_leave_room_list, this, null);
        }
        return false;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.room_list, menu);
        return true;
    }

    /**
     * Only the two ids are saved; onCreate reads them back from this bundle.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt(BundleParameterDefine.game_id_, this.game_id_);
        savedInstanceState.putInt(BundleParameterDefine.game_server_id_, this.game_server_id_);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * The signature takes a View, matching a click handler.
     */
    public void RefreshRoomList_Clicked(View v) {
        RefreshRoomList();
    }

    public void RoomListBack_Clicked(View v) {
        // The leave message is sent before finish(), so its handlers run while the activity still
        // exists.
        MessageDispatcher.Instance().SendMessage(MessageDefine.ui_leave_room_list, this, null);
        finish();
    }

    //刷新房间列表
    public void RefreshRoomList() {
         // Building the request object is the whole action, and the instance is not kept.
         new NetworkHttpGZone.QueryZonePlayerList();
    }

    private void CreateRoom() {
        // The selected ids and the password must be up to date before they are passed on. If
        // CheckNeedDownload returns true, no room is entered.
        UpdateSelectionData();

        if (!RomUtils.CheckNeedDownload(game_id_, game_server_id_, version_id_, false, this)) {
            GoActivityUtils.go_game_room(this, game_id_, game_server_id_, version_id_, difficult_id_, rule_id_, 0, 1, true, password_);
        }

    }

    private void SendChat(String content, int isInGame, int type) {
    }

    private void initRoomList() {
        room_list = (LinearLayout) findViewById(R.id.room_list);
        // The adapter is filled once before it is attached, so the list shows the current rooms
        // before the first data_room_list_update_ arrives.
        ListView list_view_room_list = (ListView) findViewById(R.id.list_view_room_list);
        LayoutInflater inflater = getLayoutInflater();
        room_list_adapter_ = new RoomListAdapter(this, inflater, this.game_id_, this.game_server_id_);
        room_list_adapter_.UpdateRoomList();
        list_view_room_list.setAdapter(room_list_adapter_);
    }

    private void initRefresh() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.main_srl);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Each pull calls RefreshRoomList. The spinning indicator stops in HandleMessage on the
        // next message that falls through.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RefreshRoomList();
            }
        });
    }

    private void initPlayerList() {
        // If server_info or its players_ is null, the adapter starts on the empty playerList
        // field, which is set when the activity is constructed.
        if (server_info != null && server_info.players_ != null) {
            LogG.d("players", "initPlayerList:" + server_info.players_.size());
            playerList = server_info.GetSortedPlayerInfos();
        }
        playerInfoListAdapter = new SuperBaseAdapter<PlayerInfo>(playerList, R.layout.list_item_player) {
            @Override
            public void bindView(ViewHolder holder, PlayerInfo item) {
                // The row position is stored as a tag on the avatar wrapper, because
                // longClickListener has only the view and needs it to find the item. The tag is
                // rewritten on every bind.
                int position = holder.getItemPosition();
                holder.setTag(R.id.player_avatar_wrap, position);
                holder.setText(R.id.player_name, item.nick_name_);
                holder.setText(R.id.player_level, item.level_+"");
                // A positive vip_ is mapped to a level and its icon. INVISIBLE keeps the icon's
                // space so the rows stay aligned.
                if (item.vip_ > 0) {
                	int vip_level = DataManager.Instance().ToVipLevel(item.vip_);
                    holder.setImageResource(R.id.vip_icon, DataManager.Instance().GetRoomPlayerListVipIcon(vip_level));
                    holder.setVisibility(R.id.vip_icon, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.vip_icon, View.INVISIBLE);
                }
                holder.setOnLongClickListener(R.id.player_avatar_wrap, longClickListener);
                holder.setImageResource(R.id.player_avatar, ResourceUtils.GetAvatarAImageId(item.avatar_id_));
                AdapterUtils.setPlayerAuth(holder, item);
            }

            // One listener is shared by all rows. It consumes the long press only for
            // player_avatar_wrap, and passes the uid and the anchor view to pmv.
            public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (R.id.player_avatar_wrap == v.getId()) {
                        int position = (int) v.getTag();
                        PlayerInfo ui = playerInfoListAdapter.getItem(position);
                        pmv.updateViews(ui.mUid, v);
                        return true;
                    }
                    return false;
                }
            };
        };
        player_list = (LinearLayout) findViewById(R.id.player_list);
        hall_player_list = (ListView) findViewById(R.id.hall_player_list);
        hall_player_list.setAdapter(playerInfoListAdapter);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The create tab opens mult_panel and mult_back closes it. button_create_mult calls
        // CreateRoom and leaves the panel as it is.
        if (id == R.id.button_create_mult) {
            CreateRoom();

        } else if (id == R.id.mult_back) {
            mult_panel.setVisibility(View.GONE);

        } else if (id == R.id.create) {
            mult_panel.setVisibility(View.VISIBLE);

        } else if (id == R.id.vip_tv || id == R.id.vip_icon) {
            open_vip_page();

        } else if (id == R.id.fit) {
            QuickGame();

        } else if (id == R.id.charge_icon || id == R.id.charge_tv) {
            ShowPay();

        }

    }

    /**
     * This list backs chatInfoListAdapter. AddChatToList adds to it only through runOnUiThread.
     */
    ArrayList<Chat> chatList = new ArrayList<Chat>();
    SuperBaseAdapter<Chat> chatInfoListAdapter;
    SuperBaseAdapter<PlayerInfo> playerInfoListAdapter;
    ArrayList<PlayerInfo> playerList = new ArrayList<>();

    private void initChat() {
        chatHornControlsGroup = (ChatHornControlGroupView) findViewById(R.id.chat_horn_controls_group);
        chatHornControlsGroup.setVisibility(View.GONE);
        chatControlsGroup = (ChatControlsGroupView) findViewById(R.id.chat_controls_group);
        chatControlsGroup.setType(2);
        chatControlsGroup.hideQuickChat();
        chatControlsGroup.setChatHornControls(chatHornControlsGroup);
        chatInfoListAdapter = new SuperBaseAdapter<Chat>(chatList, R.layout.list_item_chat) {
            @Override
            public void bindView(ViewHolder holder, Chat item) {
            	
                // The player's own messages go in the right column and all others in the left. A
                // sender uid of 0 gets the joystick icon in place of an avatar.
                if (GameUtil.IsSelf(item.uid)) {
                    holder.setVisibility(R.id.left, View.GONE);
                    holder.setVisibility(R.id.right, View.VISIBLE);
                    holder.setGifText(R.id.text_view_chat_right, item.parsed_msg2());
                    holder.setText(R.id.text_view_nick_right, item.nickname);
                    holder.setImageResource(R.id.image_view_user_right, ResourceUtils.GetAvatarAImageId(item.avatar));
                } else {
                    holder.setVisibility(R.id.left, View.VISIBLE);
                    holder.setVisibility(R.id.right, View.GONE);
                    holder.setGifText(R.id.text_view_chat_left, item.parsed_msg2());
                    holder.setText(R.id.text_view_nick_left, item.nickname);
                    if (item.uid == 0) {
                        holder.setImageResource(R.id.image_view_user_left, R.drawable.ico_joystick);
                    } else {
                        holder.setImageResource(R.id.image_view_user_left, ResourceUtils.GetAvatarAImageId(item.avatar));
                    }
                }
            }
        };
        ui_chat_list = (LinearLayout) findViewById(R.id.chat_list);
        hall_chat_list = (ListView) findViewById(R.id.hall_chat_list);
        hall_chat_list.setAdapter(chatInfoListAdapter);
    }

    private void initTab() {
        // Tab positions follow this order: 0 for rooms, 1 for players and 2 for chat, which must
        // match chat_tab_index.
        views = new ArrayList<>();
        views.add(this.room_list);
        views.add(this.player_list);
        views.add(this.ui_chat_list);
        this.chat_tab_index = 2;

        // texts and statu each have five entries; the last two labels are empty strings.
        String[] texts = {"大厅", "玩家", "消息", "", ""};
        int[] statu = {0, 0, 0, 0, 0};
        tab = (CustomerTabView) findViewById(R.id.game_list_tab);
        tab.setParams(texts, statu, R.style.text_20, R.style.text_17, R.drawable.tab_line_yellow, R.color.text_white, R.color.room_list_not_select_font, this.views, false);
    }

    private void UpdateRuleSpinner() {
        // The zone is looked up again here into a local variable, and the result is not
        // null-checked.
        GameZoneInfo server_info = GameInfoManager.Instance().GetGameInfo(this.game_id_).GetServerInfo(this.game_server_id_);
        rule_adapter_ = new ArrayAdapter<GameRuleInfo>(this, android.R.layout.simple_spinner_item, server_info.game_rules_);
        rule_adapter_.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_rule_.setAdapter(rule_adapter_);

        // With no rules the spinner is disabled, so it cannot be opened empty.
        if (rule_adapter_.getCount() == 0) {
            spinner_rule_.setEnabled(false);
        } else {
            spinner_rule_.setEnabled(true);
        }
    }

    private void UpdateDifficultSpinner() {
        // The difficulties depend on the chosen version. With no version selected, the method
        // shows gameinfo_error and the previous difficulty adapter stays.
        GameVersionInfo current_select = (GameVersionInfo) spinner_version_.getSelectedItem();
        if (current_select == null) {
            Toast.makeText(this, R.string.gameinfo_error, Toast.LENGTH_LONG).show();
            return;
        }
        difficult_adapter_ = new ArrayAdapter<GameDifficultInfo>(this, R.layout.spinner_item, current_select.game_difficult_info_);
        difficult_adapter_.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner_difficult_.setAdapter(difficult_adapter_);
    }

    private void UpdateVersionSpinner() {
        GameInfo gameInfo = GameInfoManager.Instance().GetGameInfo(this.game_id_);
        if (gameInfo == null) {
            return;
        }
        // This overwrites the server_info field, so later readers such as HandleMessage see the
        // zone found here.
        this.server_info = gameInfo.GetServerInfo(this.game_server_id_);
        if (server_info == null) {
        	LogG.e(TAG, "UpdateVersionSpinner failed " + this.game_id_ + " " + this.game_server_id_);
            return;
        }
        // If the game or zone is missing, the method returns before setAdapter, so the version
        // spinner has no items and UpdateDifficultSpinner then shows its error.
        version_adapter_ = new ArrayAdapter<GameVersionInfo>(this, R.layout.spinner_item, server_info.GetOnlineVersions());
        version_adapter_.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner_version_.setAdapter(version_adapter_);
    }

    private void UpdateSelectionData() {
        // The early returns leave the later fields unchanged. For example, with no version
        // selected, version_id_ becomes 0 while difficult_id_, rule_id_ and password_ keep their
        // values from the last successful call.
        Object selection_version = spinner_version_.getSelectedItem();
        if (selection_version == null) {
            this.version_id_ = 0;
            return;
        } else {
            GameVersionInfo version_info = (GameVersionInfo) selection_version;
            this.version_id_ = version_info.id_;
        }

        Object selection_difficult = spinner_difficult_.getSelectedItem();
        if (selection_difficult == null) {
            this.difficult_id_ = 0;
            return;
        } else {
            GameDifficultInfo difficult_info = (GameDifficultInfo) selection_difficult;
            this.difficult_id_ = difficult_info.id_;
        }

        // rule_id_ is always 0 here; the rule spinner is not read.
        this.rule_id_ = 0;
        
        String passwd = textView_Passwords_.getText().toString();
        this.password_ = passwd;
        // The password is also copied into MPGlobalData.roomPass, so code outside this activity
        // can read it.
        MPGlobalData.roomPass = this.password_;
        
    }

    /**
     * A change of version rebuilds the difficulty spinner, because each version holds its own
     * game_difficult_info_ list.
     */
    public class VersionSpinnerListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            UpdateDifficultSpinner();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    // 密码界面
    private TextView textView_Passwords_;

    private void notifyDone(String Password) {
        // This hides the keyboard by toggling the soft input with HIDE_NOT_ALWAYS.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void initCreateRoom() {
        create = (TextView) findViewById(R.id.create);  //创建
        create.setOnClickListener(this);

        fit = (TextView) findViewById(R.id.fit); //快速
        fit.setOnClickListener(this);
        // In a tournament zone the create tab is hidden but keeps its space, and fit keeps its
        // layout text. Elsewhere fit is relabeled quick_join.
        if(MPGlobalData.isInTournamentZone){
            create.setVisibility(View.INVISIBLE);
        }else{
            fit.setText(R.string.quick_join);
        }

        mult_panel = (LinearLayout) findViewById(R.id.mult_panel);
        mult_panel.setVisibility(View.GONE);
        mult_panel.setOnClickListener(this);

        mult_title = (TextView) findViewById(R.id.mult_title);
        mult_title.setText(info.title_ + " 联机模式");
        UIUtils.setTextAppearance(this, mult_title, R.style.text_20);

        mult_back = (Button) findViewById(R.id.mult_back);
        mult_back.setOnClickListener(this);
        spinner_version_ = (Spinner) findViewById(R.id.spinner_room_version);
        spinner_version_.setOnItemSelectedListener(new VersionSpinnerListener());
        spinner_difficult_ = (Spinner) findViewById(R.id.spinner_room_difficult);
        textView_Passwords_ = (TextView) findViewById(R.id.edit_room_password);
        textView_Passwords_.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {

                // Returning true for every editor action consumes it, not just IME_ACTION_DONE.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    notifyDone(textView_Passwords_.getText().toString());
                }
                return true;
            }
        });
        // The version spinner must be filled first. After setAdapter on a non-empty adapter the
        // first item is selected, and UpdateDifficultSpinner reads that selection.
        UpdateVersionSpinner();
        UpdateDifficultSpinner();
        create_button_ = (Button) findViewById(R.id.button_create_mult);
        create_button_.setOnClickListener(this);

    }


    private LinearLayout fit_cover;
    private CommonAlertDialog dialog;

    /**
     * This method must stay public and keep its name, because ShowFitting finds it with getMethod,
     * which sees only public methods. It calls QuickGame again, so the branch taken depends on
     * GetIsInQuickGame at that moment.
     */
    public void onDialogConfirm() {
        QuickGame();
        MessageDispatcher.Instance().SendMessage(MessageDefine.room_list_close_fit_cover, null, null);
    }

    private void QuickGame(){
        // Three outcomes are possible. Inside a room only a toast is shown. In a tournament zone
        // whose getQuickGameDisable() is 0, a quick-game request is sent. In every other case the
        // player goes straight to a game room.
        if(GameUtil.IsInRoom()) {
            Toast.makeText(this, "请先退出当前房间", Toast.LENGTH_SHORT).show();
            return;
        }
            LogG.d("roomlistactivity", "QuickGame0");
            if (MPGlobalData.isInTournamentZone && MPGlobalData.mSystemCfg.getQuickGameDisable() == 0) {
                if (!MPGlobalData.GetIsInQuickGame()) {
                    LogG.d("roomlistactivity", "QuickGame1");
                    // 立即开赛,现在没有快速开赛状态，弹出对话框
                    ShowFitting();
                    // The dialog is shown before the request is sent, so it is already on screen
                    // when the reply's messages arrive.
                    new NetworkHttpGZone.QuickGame(1);
                } else {
                    LogG.d("roomlistactivity", "close2");
                    // 取消快速开赛
                    new NetworkHttpGZone.QuickGame(2);
                }
            } else {
                LogG.d("roomlistactivity", "go_game_room3");
                GoActivityUtils.go_game_room(0, false, true);
            }
    }

    private void ShowFitting() {
        LogG.d("roomlistactivity", "ShowFitting");
        java.lang.reflect.Method method = null;
        try {
            // If the lookup fails, method stays null and that null is still passed to the dialog.
            method = this.getClass().getMethod("onDialogConfirm");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // The cover is shown before the dialog. The dialog is stored so that
        // room_list_close_fit_cover can dismiss it later.
        fit_cover.setVisibility(View.VISIBLE);
        dialog = CommonAlertDialog.showDialogAndReturn(this, R.style.CommonAlertDialog, R.string.fit_title, R.string.fitting, R.string.fit_cancel, method, this);
    }

    public void initPay() {
        chargeControlGroupView = (ChargeControlGroupView) findViewById(R.id.charge_control);
    }

    private PlayerMenuView pmv;

    private void initPmv() {
        pmv = (PlayerMenuView) findViewById(R.id.player_menu);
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

    public void ShowPay() {
        // The null check matters because onResume also guards this view.
        if (chargeControlGroupView != null) {
            chargeControlGroupView.OnOpen();
        }
    }

    private void ShowChatListChange() {
        // The red point is set on the chat tab for every new message, even while the chat tab is
        // open.
        runOnUiThread(() -> {
            chatInfoListAdapter.notifyDataSetChanged();
            tab.setRedPointShow(chat_tab_index);
        });

    }

    private void AddChatToList(PlayerInfo player, String content, int color) {
        PlayerInfo sender = player;
        // A null sender, such as an unknown uid, falls back to the local player, so the message
        // shows with the user's own uid, nickname and avatar.
        if (sender == null) {
            sender = PlayerInfoManager.Instance().mLocalPlayerInfo;
        }
        Chat chat = new Chat(sender.mUid, sender.nick_name_, content, sender.avatar_id_, color);
        runOnUiThread(() -> chatList.add(chat));
    }

    private void RefreshChatList() {
        for (Game.ChatNtf chatNtf : MPGlobalData.chatNtfList) {
            // System notifications use the system player, and all others look up their uid. Text
            // here comes from getMsgAfterFilter, while HandleMessage uses the text it was given.
            PlayerInfo p = (chatNtf.getMsgType() == Attribute.ChatMsgType.CMT_SYSTEM) ? PlayerInfoManager.Instance().mSystemPlayerInfo : PlayerInfoManager.Instance().GetPlayer(chatNtf.getUid());
            AddChatToList(p, chatNtf.getContent().getMsgAfterFilter(),  chatNtf.getContent().getColor());
        }
        // The queue is cleared after the loop, so each queued notification is shown once. Called
        // from onResume on the UI thread, runOnUiThread runs each add at once, before this notify.
        MPGlobalData.chatNtfList.clear();
        chatInfoListAdapter.notifyDataSetChanged();
    }
}
