/*
 * Runs the room menu panel: a header with the game title, server version title and room id, a list
 * of seat rows followed by observer rows, and gift and player-menu overlays. The owner sets the
 * listener and tip popup, then calls updateContent, which stores the RoomInfo, sets slot_size and
 * builds the list adapter. updatePlayerList later rebuilds the rows from that same stored
 * RoomInfo. Seat taps either go to the listener as OnTrySlot or, for the room host, become
 * open/close slot requests throttled to one per two seconds. The expand button and the empty area
 * both call OnClose and set the hidden flag.
 */
package com.rennerel.mobileplatform.ui.gameplay;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.engine.game.base.ext.CommonExtKt;
import com.engine.game.base.report.ReportExtKt;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.ChatControlsGroupView;
import com.rennerel.mobileplatform.controls.ChatHornControlGroupView;
import com.rennerel.mobileplatform.controls.GiftControlView;
import com.rennerel.mobileplatform.controls.PlayerMenuView;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.gameinfo.RoomInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.networkG.NetworkHttpGRoom;
import com.rennerel.mobileplatform.protobufG.Attribute;
import com.rennerel.mobileplatform.ui.adapter.SuperBaseAdapter;
import com.rennerel.mobileplatform.ui.gameplay.view.ArenaPlayerView;
import com.rennerel.mobileplatform.ui.gameplay.view.BubblePopupWindow;
import com.rennerel.mobileplatform.ui.gameplay.view.OnPlayerPositionClickListener;
import com.rennerel.mobileplatform.ui.gameplay.view.TipPopupWindow;

import java.util.ArrayList;

import kotlin.Pair;

public class GameArenaMenuFragment extends Fragment implements View.OnClickListener
{
    final String TAG = getClass().getSimpleName();
    private View view;
    private GameArenaMenuFragmentListener mListener;

    /**
     * Starts true and is written only through SetIsHide, which both close paths call with true.
     */
    private boolean this_is_hide = true;
    private ChatControlsGroupView chatControlsGroup;
    private ChatHornControlGroupView chatHornControlsGroup;
    private View chatRedPoint;
    private ListView chat_list;
    private boolean chat_not_read = false;
    private PlayerMenuView pmv;
    private BubblePopupWindow bubblePopupWindow;
    private TipPopupWindow tipPopupWindow;

    /**
     * Callbacks to the owner. OnClose fires when the panel is dismissed. OnTrySlot carries either
     * a seat index or the number of Attribute.RoomSlot.SLOT_UNDEFINED.
     */
    public interface GameArenaMenuFragmentListener
    {
        void OnClose();
        void OnTrySlot(int slot);
        void OnSendChat(String chat, int style, int dynamic_id);
        void OnPlayerClick();
    }

    private View empty;
    private GiftControlView gcv;
    private View info_block;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.game_arena_menu_fragment, container, false);

        empty = view.findViewById(R.id.empty);
        empty.setOnClickListener(this);

        View expand = view.findViewById(R.id.iv_expand);
        // The touch-click lambda is a Kotlin function type, so it returns null to satisfy its Unit
        // result. mListener must already be set, because it is called without a null check.
        CommonExtKt.setOnTouchClickListener(expand, true, (View v) -> {
            mListener.OnClose();
            SetIsHide(true);
            return null;
        });

        info_block = view.findViewById(R.id.info_block);

        initPlayerList();

        initGcv();
        initPmv();

        initBubblePopup();

        // The container can be null when there is no parent. The listener removes itself on its
        // first call, so adjustMenuHeader runs once, after the container has been laid out.
        if (container != null) {
            container.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            adjustMenuHeader();
                        }
                    });
        }

        return view;
    }

    private void initBubblePopup() {

        bubblePopupWindow = new BubblePopupWindow(getContext());

        // A tap on the header shows the bubble anchored to it, and only when it is not already
        // showing, so repeated taps do not show it twice.
        CommonExtKt.setOnTouchClickListener(info_block, true, (View v) -> {
            if (!bubblePopupWindow.isShowing()) {
                bubblePopupWindow.show(v);
            }
            return null;
        });
    }

    /**
     * Moves the header's second-row group below the room title when the title text is wider than
     * half of 400dp. At a density of 2.0, 400dp is 800px and the limit is 400px, so a title
     * measuring 450px triggers the new constraints. Otherwise the layout from XML is kept.
     */
    private void adjustMenuHeader() {

        ConstraintLayout roomHeaderMain = view.findViewById(R.id.info_block);
        TextView tvTitle = view.findViewById(R.id.room_title);
        Group group = view.findViewById(R.id.second_row_group);


        // Posting defers the measuring and constraint changes to the header's message queue, so
        // they run after layout work that is already pending.
        roomHeaderMain.post(new Runnable() {
            @Override
            public void run() {

                float oneLineSize = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 400f,
                                getResources().getDisplayMetrics()) * 0.5f;

                float tvWidth = tvTitle.getPaint().measureText(tvTitle.getText().toString());

                // An empty title measures 0 and always keeps the default layout.
                if (tvWidth > oneLineSize && tvWidth > 0f) {
                    LogUtils.d(TAG, "Text too long, applying new constraints");

                    ConstraintSet set = new ConstraintSet();
                    set.clone(roomHeaderMain);

                    // The group's referenced-id order sets the left-to-right chain order built
                    // below.
                    int[] refreIds = group.getReferencedIds();

                    for (int i = 0; i < refreIds.length; i++) {
                        int curId = refreIds[i];

                        // Both vertical constraints are cleared first so that no constraint from
                        // the XML layout survives alongside the new ones.
                        set.clear(curId, ConstraintSet.TOP);
                        set.clear(curId, ConstraintSet.BOTTOM);

                        // Every member first hangs below the title. The dividers and the room-id
                        // icon then get a second TOP connection, which replaces that one, plus a
                        // BOTTOM connection, centring them vertically on the text view they sit
                        // beside.
                        set.connect(curId, ConstraintSet.TOP, R.id.room_title, ConstraintSet.BOTTOM);
                        if (curId == R.id.divider1) {
                            set.connect(curId, ConstraintSet.TOP, R.id.game_server_title, ConstraintSet.TOP);
                            set.connect(curId, ConstraintSet.BOTTOM, R.id.game_server_title, ConstraintSet.BOTTOM);
                        } else if (curId == R.id.divider2 || curId == R.id.icon_room_id) {
                            set.connect(curId, ConstraintSet.TOP, R.id.tv_room_id, ConstraintSet.TOP);
                            set.connect(curId, ConstraintSet.BOTTOM, R.id.tv_room_id, ConstraintSet.BOTTOM);
                        }

                        // The first member starts at the parent's start with the v_20 margin. Each
                        // later member starts at the previous member's end with the v_8 margin,
                        // which forms one horizontal row.
                        if (i == 0) {
                            set.connect(curId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                            set.setMargin(curId, ConstraintSet.START, getResources().getDimensionPixelSize(com.engine.game.base.R.dimen.v_20));
                        } else {
                            int lastId = refreIds[i - 1];
                            set.connect(curId, ConstraintSet.START, lastId, ConstraintSet.END);
                            set.setMargin(curId, ConstraintSet.START, getResources().getDimensionPixelSize(com.engine.game.base.R.dimen.v_8));
                        }
                    }

                    set.applyTo(roomHeaderMain);
                } else {
                    LogUtils.d(TAG, "Text short enough or width not measured, keeping default layout");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each control is null-checked before its lifecycle call is forwarded.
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
        // The empty area acts as the outside region, so tapping it closes the panel the same way
        // the expand button does.
        if (v.getId() == R.id.empty)
        {
            mListener.OnClose();
            SetIsHide(true);
        }
    }

    private ListView player_list;
    private void initPlayerList()
    {
        player_list_ll = (LinearLayout)view.findViewById(R.id.player_list_ll);
        player_list = (ListView)view.findViewById(R.id.player_list);
    }

    /**
     * Builds the adapter rows. Index 0 is null for the seat header, then come slot_size seat
     * entries, then a null observer header, then the sorted observers. With slot_size 4 and 2
     * observers there are 8 rows: seat i is at index i+1 and the observer header is at index 5.
     * Seats are read from roominfo.mPlayers, so slot_size must not exceed that array's length.
     */
    private ArrayList<PlayerInfo> buildPlayerList(int[] players)
    {
        ArrayList<PlayerInfo> array_table = new ArrayList<PlayerInfo>();
        ArrayList<PlayerInfo> array_row = new ArrayList<PlayerInfo>();

        // -- title pos
        array_table.add(null);

        // -- pos section
        for (int i=0; i<slot_size; i++)
        {
            int uid = roominfo.mPlayers[i];
            PlayerInfo pi = null;

            // uid 0 marks an empty seat. It gets a placeholder PlayerInfo(0), as does a uid the
            // manager does not know. Seat rows are therefore never null, and null stays reserved
            // for the two header rows that bindView detects.
            if(uid == 0)
            {
                pi = new PlayerInfo(0);
            }
            else
            {
                pi = PlayerInfoManager.Instance().GetPlayer(uid);

                if(pi == null)
                {
                    pi = new PlayerInfo(0);
                }
            }
            array_table.add(pi);
        }

        // -- title observer
        array_table.add(null);

        // -- observer section
        array_table.addAll(PlayerInfoManager.Instance().GetSortedPlayerInfos(roominfo.obList));

        return array_table;
    }

    public void setGameRoomMenuFragmentListener(GameArenaMenuFragmentListener listener)
    {
        mListener = listener;
    }

    private RoomInfo roominfo;
    private GameInfo gameInfo;
    /**
     * Default of four seats. updateContent overwrites it from the zone or from the occupied-seat
     * count.
     */
    private int slot_size = 4; // 四个座位

    private LinearLayout player_list_ll;

    private SuperBaseAdapter<PlayerInfo> playerListAdapter;

    /**
     * Stores the room and game before the null check, so a null room still clears roominfo and
     * later updatePlayerList calls build an empty list. slot_size comes from the zone's slot
     * count, or else from the number of non-zero uids. For example, mPlayers {12,0,34,0} with no
     * zone gives slot_size 2.
     */
    public void updateContent(final RoomInfo room_info, GameInfo game_info, GameZoneInfo zone_info, GameVersionInfo version_info)
    {
        roominfo = room_info;
        gameInfo = game_info;

        if (room_info == null)
            return;

        int player_cnt = 0;
        // 用户人数
        for(int i=0;i<room_info.mPlayers.length;i++) {
            if(room_info.mPlayers[i] != 0) {
                player_cnt++;
            }
        }

        if (zone_info == null)
        {
            slot_size = player_cnt;
        }
        else
        {
            slot_size = zone_info.slot_;
        }

        TextView tvServerTitle = (TextView)view.findViewById(R.id.game_server_title);
        // The version title is looked up by the room's version id. A missing entry leaves the
        // server title blank.
        GameVersionInfo versionInfo  = zone_info.GetVersionInfo(room_info.version_id_);
        tvServerTitle.setText(versionInfo == null ? "" : versionInfo.title_);

        TextView tvRoomName = (TextView)view.findViewById(R.id.room_title);
        tvRoomName.setText(game_info.title_);

        TextView tvRoomId = (TextView)view.findViewById(R.id.tv_room_id);
        tvRoomId.setText(String.valueOf(room_info.room_id_));

        bubblePopupWindow.setContent(game_info.title_,versionInfo.title_,String.valueOf(room_info.room_id_));

        ArrayList<PlayerInfo> array_table = buildPlayerList(room_info.mPlayers);
        // Reports the total row count, including the two header rows, as playerCount.
        ReportExtKt.reportInputEvent("input_retro_room_empty_position_count",
            new Pair("playerCount", ""+array_table.size()));

        playerListAdapter = new SuperBaseAdapter<PlayerInfo>(array_table,
                R.layout.game_arena_player_list_item) {

            // Shared click handler for item views. Each branch walks up a fixed number of parents
            // to reach the LinearLayout whose tag holds the seat index, so it depends on the
            // nesting depth of the item layout.
            public View.OnClickListener listener =  new View.OnClickListener() {
                public PlayerInfo obj;

                @Override
                public void onClick(View v)
                {
                     if(R.id.empty == v.getId())
                   {
                       LogG.d(TAG, "empty" );
                   }
                   else if(R.id.empty_avatar == v.getId())
                   {
                       LogG.d(TAG, "empty_avatar" );
                       LinearLayout pos_title_item = (LinearLayout)v.getParent().getParent().getParent().getParent();
                       int position = (int)pos_title_item.getTag();
                       // Only indices below slot_size are seats. Larger tags belong to observer
                       // rows and are ignored.
                       if(position < slot_size)
                       {
                           if (mListener != null)
                               mListener.OnTrySlot(position);
                       }
                   }
                   else if(R.id.pos_waiting == v.getId())
                   {
                        LogG.d(TAG, "pos_waiting" );

                        LinearLayout pos_title_item = (LinearLayout)v.getParent().getParent().getParent();
                        int position = (int)pos_title_item.getTag();
                        if(position < slot_size)
                        {
                            // A non-host tapping a waiting seat asks the listener for it. The host
                            // instead calls tryOpenOrClosePos with close set to false.
                            if (!room_info.IsHost(PlayerInfoManager.Instance().mLocalPlayerInfo.mUid)) {
                                if ( mListener!=null ) {
                                    mListener.OnTrySlot(position);
                                }
                            }else {
                                // 只有房主可以 关闭or开启 座位
                                tryOpenOrClosePos(position,false);
                            }
                        }
                   }
                   else if(R.id.close == v.getId())
                   {
                       LinearLayout pos_title_item = (LinearLayout)v.getParent();
                       int position = (int)pos_title_item.getTag();

                       if(position < slot_size)
                       {
                           if (room_info.IsHost(PlayerInfoManager.Instance().mLocalPlayerInfo.mUid)) {
                               // 只有房主可以 关闭or开启 座位
                               tryOpenOrClosePos(position,true);
                           }
                       }
                   }
                   else if(R.id.down_btn == v.getId())
                   {
                       LinearLayout pos_title_item = (LinearLayout)((FrameLayout)((LinearLayout)((LinearLayout)v.getParent()).getParent()).getParent()).getParent();
                       int position = (int)pos_title_item.getTag();
                       if(position < slot_size)
                       {
                           if ( mListener!=null ) {
                               // Sends the SLOT_UNDEFINED number instead of a seat index.
                               mListener.OnTrySlot(Attribute.RoomSlot.SLOT_UNDEFINED.getNumber());
                           }
                       }
                   }
                   else if(R.id.gift == v.getId())
                   {
                       LinearLayout pos_title_item = (LinearLayout)((FrameLayout)((LinearLayout)((LinearLayout)v.getParent()).getParent()).getParent()).getParent();
                       int position = (int)pos_title_item.getTag();
                       if(position < slot_size)
                       {
                           // Adapter index is seat index plus one because row 0 is the seat
                           // header.
                           PlayerInfo pi = playerListAdapter.getItem(position + 1);
                           gcv.updateData(pi.mUid,room_info.mPlayers);
                           gcv.setVisibility(View.VISIBLE);
                       }
                   }
                }
            };
            // A long press on an avatar opens the player menu for that row's uid, anchored to the
            // avatar. For other ids it returns false, so the event is not consumed.
            public View.OnLongClickListener longClickListener =  new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (R.id.player_avatar_wrap == v.getId()) {
                        LinearLayout pos_title_item = (LinearLayout)((FrameLayout)((LinearLayout)v.getParent()).getParent()).getParent();
                        int position = (int)pos_title_item.getTag();
                        PlayerInfo pi = playerListAdapter.getItem(position + 1);
                        pmv.updateViews(pi.mUid,v);
                    } else {
                        return false;
                    }
                    return true;
                }
            };

            @Override
            public void bindView(SuperBaseAdapter.ViewHolder viewHolder, PlayerInfo obj)
            {
                // There are three row kinds. Row 0 is the seat header, any other null row is the
                // observer header, and every other row is a seat or observer drawn by
                // ArenaPlayerView.
                if (viewHolder.getItemPosition() == 0)
                { // 第一个，下标0
                    viewHolder.setVisibility(R.id.ll_player_title,View.VISIBLE);
                    viewHolder.setVisibility(R.id.ll_observer_title,View.GONE);
                    viewHolder.setVisibility(R.id.player_view,View.GONE);

                    TextView joinedNum = (TextView)viewHolder.getItemView().findViewById(R.id.joined_num);
                    // For slot_size 4 and mPlayers {5,0,7,0}, the header shows 2P of 4P in the
                    // white waiting colour. At 4 of 4 it switches to the full text in the subtitle
                    // colour.
                    int joinedCount = calculateJoinedCount(room_info.mPlayers);

                    joinedNum.setText(joinedCount + "P");
                    TextView totalNum = (TextView)viewHolder.getItemView().findViewById(R.id.total_num);
                    totalNum.setText(slot_size + "P");

                    // update room status.
                    TextView tvRoomStatus = (TextView)viewHolder.getItemView().findViewById(R.id.tv_room_status);
                    if(joinedCount<slot_size){//可以加入
                        tvRoomStatus.setText("等待加入");
                        tvRoomStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    }else {//房间已满
                        tvRoomStatus.setText("房间已满");
                        tvRoomStatus.setTextColor(ContextCompat.getColor(getActivity(),R.color.game_arena_subtitle_text_color));
                    }
                }
                else if (obj == null && viewHolder.getItemPosition() > 0)
                { // 观战者标题
                    viewHolder.setVisibility(R.id.ll_observer_title,View.VISIBLE);
                    viewHolder.setVisibility(R.id.ll_player_title,View.GONE);
                    viewHolder.setVisibility(R.id.player_view,View.GONE);

                    TextView observeNumTv = (TextView)viewHolder.getItemView().findViewById(R.id.observe_num);
                    observeNumTv.setText(room_info.obList.size() + "人");
                }
                else
                {
                    viewHolder.setVisibility(R.id.ll_player_title,View.GONE);
                    viewHolder.setVisibility(R.id.ll_observer_title,View.GONE);
                    viewHolder.setVisibility(R.id.player_view,View.VISIBLE);

                    // pos is the row index minus one. That is the seat index for seat rows;
                    // observer rows get values above slot_size, for example 5 for the first
                    // observer when slot_size is 4.
                    final int pos = viewHolder.getItemPosition()-1;

                    // Tags the row with its index so the click handlers can read it back from the
                    // parent chain.
                    viewHolder.setTag(R.id.player_view, pos);

                    ArenaPlayerView playerView = (ArenaPlayerView) viewHolder.getItemView().findViewById(R.id.player_view);
                    // The host view handles two statuses: CLOSED calls tryOpenOrClosePos(pos,
                    // true) and WAITING calls it with false, each after a report event. For a
                    // non-host, CLOSED shows a tip and WAITING asks the listener for the seat. Any
                    // other status does nothing.
                    playerView.setPlayerData(room_info, obj, slot_size, pos, new OnPlayerPositionClickListener() {
                        @Override
                        public void onClick(int position, boolean isHostPosition, boolean isRoomLocked, boolean isHostView, ArenaPlayerView.PlayerStatus playerStatus) {

                            if (isHostView) {
                                if (playerStatus == ArenaPlayerView.PlayerStatus.CLOSED) {
                                    ReportExtKt.reportClickEvent("click_retro_close_x_position");
                                    tryOpenOrClosePos(pos,true);
                                    return;
                                }

                                if (playerStatus == ArenaPlayerView.PlayerStatus.WAITING) {
                                    ReportExtKt.reportClickEvent("click_retro_open_x_position");
                                    tryOpenOrClosePos(pos,false);
                                    return;
                                }

                            } else {
                                if (playerStatus == ArenaPlayerView.PlayerStatus.CLOSED) {
                                    if (tipPopupWindow != null) {
                                        tipPopupWindow.show("当前位置已关闭无法加入", R.drawable.ic_area_disabled);
                                    }
                                    return;
                                }

                                if (playerStatus == ArenaPlayerView.PlayerStatus.WAITING) {
                                    ReportExtKt.reportClickEvent("click_retro_join_x_position");
                                    if ( mListener!=null ) {
                                        mListener.OnTrySlot(pos);
                                    }
                                    return;
                                }
                            }
                        }
                    });
                }
            }
        };

        player_list.setAdapter(playerListAdapter);
    }


    /**
     * Counts the occupied seats within the slot range.
     */
    private int calculateJoinedCount(int[] players){
        int count = 0;
        for(int i=0;i<players.length;i++){
            if(players[i]>0 && i < slot_size){//座位值大于0，则说明有真实玩家坐在这个座位上。
                count ++;
            }
        }
        return count;
    }

    /**
     * Refreshes the observer list on the stored room, then rebuilds the rows into the existing
     * adapter. slot_size stays as the last updateContent set it. Without a room the list is
     * emptied. An exception from setmData is logged and dropped, and the observer count is synced
     * either way.
     */
    public void updatePlayerList() {
        RoomInfo room_info = roominfo;

        ArrayList<PlayerInfo> array_table;
        if (room_info == null) {
            array_table = new ArrayList<PlayerInfo>();
        } else {
            roominfo.UpdateObList();
            array_table = buildPlayerList(room_info.mPlayers);
        }

        if( playerListAdapter != null) {
            try {
                playerListAdapter.setmData(array_table);
            }catch (Exception ex) {
                LogG.e("EXCEPTION", "updatePlayerList EXCEPTION");
            }
        }

        updatePlayerNum();
    }

    private void updatePlayerNum() {
        if (roominfo != null) {
            // Keeps observer_num_ equal to the refreshed observer list size.
            roominfo.observer_num_ = roominfo.obList.size();
        }
    }

    public void SetIsHide(boolean is_hide) {
        this_is_hide = is_hide;
    }

    /// 关闭或打开座位
    public void tryOpenOrClosePos(int slot, boolean close) {
        LogG.d(TAG, "tryOpenOrClosePos: " + slot + " open" + close);

        // Throttle: ignore requests within 2 seconds of the last one
        long now = System.currentTimeMillis();
        if (now >= mLastClickOpenCloseSlotTime && now < mLastClickOpenCloseSlotTime + 2000) {
            return;
        }

        if(slot<4 && 0 <= slot){
            if(!close){
                if(roominfo.slot_status_[slot] == Attribute.SlotStatus.SS_CLOSE.getNumber()){
                    return;
                }
            }

            if(close){
                if(roominfo.slot_status_[slot] == Attribute.SlotStatus.SS_OPEN.getNumber()){
                    return;
                }
            }
        }

        PlayerInfo obj_pi = PlayerInfoManager.Instance().mLocalPlayerInfo;
        OpenOrClosePos(slot, close);
    }

    private void OpenOrClosePos(int localPlayerSlot, boolean close) {
        LogG.d(TAG, "OpenOrClosePos " + localPlayerSlot + " open" + close);

        // Builds the slot-change request with the slot, the flag and a callback. A true result
        // shows a success tip; a false result shows nothing.
        new NetworkHttpGRoom.ChangeRoomSettingSlot(localPlayerSlot, close,
                (Boolean result) -> {

                    if (result) {
                        if (close) {
                            tipPopupWindow.show("位置开启成功", R.drawable.ic_check_circle);
                        } else {
                            tipPopupWindow.show("位置关闭成功", R.drawable.ic_check_circle);
                        }
                    }
        });

        // The throttle time is taken when the request is issued, not when its result arrives, so
        // the two-second window starts at send time.
        mLastClickOpenCloseSlotTime = System.currentTimeMillis();
    }

    /**
     * Starts at 0 so the first open/close request always passes the throttle.
     */
    private long mLastClickOpenCloseSlotTime = 0;

    private void initGcv() {
        // The gift panel stays hidden until a seat's gift button shows it, and its own close
        // callback hides it again.
        gcv = (GiftControlView)view.findViewById(R.id.gfc);
        gcv.setVisibility(View.GONE);
        gcv.setGiftControlViewListener(new GiftControlView.GiftControlViewListener() {
            @Override
            public void OnClose() {
                gcv.setVisibility(View.GONE);
            }
        });
    }

    private void initPmv() {
        // The player menu starts hidden, and its visibility follows the menu's own show and close
        // callbacks.
        pmv = (PlayerMenuView)view.findViewById(R.id.player_menu);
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

    /**
     * The popup comes from the owner. Until it is set, the closed-seat tip is skipped by its null
     * check.
     */
    public void setTipPopupWindow(TipPopupWindow tipPopupWindow) {
        this.tipPopupWindow = tipPopupWindow;
    }

    /**
     * Forwards to the gift panel, which initGcv must have already looked up.
     */
    public void UpdatePlayerGiftInfo() {
        gcv.updatePlayerGiftInfo();
    }

    public void OnSendGiftCallBack() {
        gcv.onSendGiftCallback();
    }
}
