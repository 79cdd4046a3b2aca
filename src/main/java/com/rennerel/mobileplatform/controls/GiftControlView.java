/*
 * Gift-sending panel: it inflates its layout, shows the available gifts and the quantity options
 * of the selected gift in two horizontal lists, and shows a description bubble, a recipient
 * spinner and the player's ticket and level bars. Picking a gift resets the quantity to that
 * gift's first option and rebuilds the quantity list. Picking a quantity only redraws that list,
 * and both choices refresh the bubble. The send button sets in_send, may ask for confirmation, and
 * then sendGift builds the request for the spinner's uid; in_send stays set until the host calls
 * onSendGiftCallback or the recipient lookup fails. The host must call updateData to fill the
 * recipient list and onResume to pass resume on to the charge view.
 */
package com.rennerel.mobileplatform.controls;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.component.ArrowsDrawable;
import com.rennerel.mobileplatform.component.CommonConfirmDialog;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.data.Gift;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.networkG.NetworkHttpGRoom;
import com.rennerel.mobileplatform.ui.adapter.SuperRecyAdapter;
import com.rennerel.mobileplatform.utils.DisplayUtil;
import com.rennerel.mobileplatform.utils.UIUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class GiftControlView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private String TAG = getClass().getSimpleName();

    /**
     * Called only when the empty area is tapped; when it is null, taps there do nothing.
     */
    private GiftControlViewListener mListener;

    public void setGiftControlViewListener(GiftControlViewListener listener) {
        mListener = listener;
    }

    public interface GiftControlViewListener {
        void OnClose();
    }

    private RecyclerView giftList;
    private SuperRecyAdapter<Gift> giftsAdapter;

    private RecyclerView numList;
    private SuperRecyAdapter<Gift.GiftConfig> numsAdapter;
    /**
     * Selected gift. initGift sets it to the first gift, so the gift list must not be empty when
     * the view is built, because initGiftNums reads it straight away.
     */
    private Gift curGift;
    /**
     * Selected quantity option, taken from giftNums by setDefalutNum; bindView compares each item
     * against it with equals to decide which button is checked.
     */
    private Gift.GiftConfig curNum;
    private int cur_num_index;
    private ArrayList<Gift> gifts;
    /**
     * Options of curGift, swapped whenever a gift is picked; the quantity adapter's item count
     * reads this field directly.
     */
    private ArrayList<Gift.GiftConfig> giftNums;
    private TextView giftMessage;

    private Spinner infoUserName;
    private TextView infoTicketNum;
    private TextView heatLevel;
    private TextView haoqiLevel;
    private ProgressBar heatProcess;
    private ProgressBar haoqiProcess;
    private Button btnCharge;

    /**
     * Recipient id. updateData sets it, and the spinner selection then overwrites it, with 0 if
     * the selection is null.
     */
    private int uid;

    private ArrayList<Integer> numsValue = new ArrayList<>();

    private ArrayList<RadioButton> nums = new ArrayList<>();

    private ChargeControlGroupView chargeControlGroupView;
    private TextView btnSend;
    private LinearLayout btnSendGroup;
    /**
     * Blocks double sends. It is set on tap and cleared only by onSendGiftCallback or when
     * sendGift cannot find the recipient.
     */
    private boolean in_send = false;

    /**
     * Each constructor inflates the same layout into this view and then wires it up through
     * initViews.
     */
    public GiftControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.gift_control_view, this);
        initViews();
    }

    public GiftControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.gift_control_view, this);
        initViews();
    }

    public GiftControlView(Context context) {
        super(context);

        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.gift_control_view, this);
        initViews();
    }

    private void initViews() {
        LinearLayout panel = findViewById(R.id.panel);
        panel.setOnClickListener(this);
        View empty_close = findViewById(R.id.empty_close);
        empty_close.setOnClickListener(this);

        // Order matters: initGift sets curGift and giftMessage, and initGiftNums reads both at
        // once to pick the default quantity and fill the bubble.
        initGift();
        initGiftNums();
        initGiftValueBlock();
        initCharge();
    }

    private void initGift() {
        gifts = DataManager.Instance().GetGifts();
        if (gifts.size() > 0) {
            curGift = gifts.get(0);
        }
        giftList = findViewById(R.id.gift_list);
        giftsAdapter = new SuperRecyAdapter<Gift>(getContext(), gifts, R.layout.list_item_gift) {
            @Override
            public int getItemCount() {
                return gifts.size();
            }

            public final int limit = 10;

            @Override
            public void bindView(ViewHolder holder, Gift data, int position, int viewPosition) {
                // When the adapter reports a position that differs from the view position, the
                // item is hidden and kept out of recycling, so only matching positions show a
                // gift.
                if (position != viewPosition) {
                    holder.setIsRecyclable(false);
                    holder.setViewVisable(R.id.parent, View.GONE);

                } else {

                    Glide.with(GiftControlView.this.getContext())
                            .load(data._res)
                            .into((ImageView) holder.getView(R.id.pic));

                    // Highlights the selected gift; setGift calls notifyDataSetChanged so the old
                    // highlight is redrawn as transparent.
                    if (curGift.equals(data)) {
                        holder.setBackground(R.id.parent, R.color.gift_cur_bg);
                    } else {
                        holder.setBackground(R.id.parent, R.color.transparent);
                    }
                }
            }

        };
        giftsAdapter.setOnItemClickListener(new SuperRecyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Wraps the click position into range. For example, with 3 gifts a position of 7
                // maps to gift 1.
                int pos = position % gifts.size();
                Gift data = giftsAdapter.getItem(pos);
                if (data == null) {
                    return;
                }
                setGift(data);
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        giftList.setLayoutManager(linearLayoutManager);
        giftList.setAdapter(giftsAdapter);


        // Rounded bubble with an arrow at the bottom; sizes are given in dp and converted to
        // pixels for the screen density.
        ArrowsDrawable arrowsDrawable = new ArrowsDrawable(Gravity.BOTTOM, DisplayUtil.dp2px(mContext, 8));
        arrowsDrawable.setArrowsRadius(DisplayUtil.dp2px(mContext, 3));
        arrowsDrawable.setArrowsHeight(DisplayUtil.dp2px(mContext, 14));
        arrowsDrawable.setArrowsWidth(DisplayUtil.dp2px(mContext, 21));
        arrowsDrawable.setCornerRadius(DisplayUtil.dp2px(mContext, 15));
        arrowsDrawable.setPadding(DisplayUtil.dp2px(mContext, 10), DisplayUtil.dp2px(mContext, 5), DisplayUtil.dp2px(mContext, 10), DisplayUtil.dp2px(mContext, 5));
        arrowsDrawable.setColor(mContext.getResources().getColor(R.color.gift_message_bg));

        giftMessage = findViewById(R.id.gift_message);
        giftMessage.setBackground(arrowsDrawable);

    }

    private void initGiftNums() {

        giftNums = curGift.configArrayList;
        // Runs before numsAdapter exists, which is why setDefalutNum passes false and does not
        // refresh the adapter.
        setDefalutNum();

        UpdateGiftMessage();

        numsAdapter = new SuperRecyAdapter<Gift.GiftConfig>(getContext(), giftNums, R.layout.list_item_gift_num) {
            @Override
            public int getItemCount() {
                return giftNums.size();
            }

            @Override
            public void bindView(ViewHolder holder, Gift.GiftConfig data, int position, int viewPosition) {

                LogG.d("initGiftConfig", position + " | " + viewPosition);

                if (position != viewPosition) {
                    holder.setIsRecyclable(false);
                    holder.setViewVisable(R.id.parent, View.GONE);

                } else {

                    holder.setText(R.id.num, data._num + "");

                    // The first and last buttons get their own backgrounds so the row reads as one
                    // segmented control; with a single option, the first style is used.
                    if (position == 0) {
                        holder.setBackground(R.id.num, R.drawable.gift_num_btn_first);

                    } else if (giftNums.size() == position + 1) {
                        holder.setBackground(R.id.num, R.drawable.gift_num_btn_last);

                    } else {
                        holder.setBackground(R.id.num, R.drawable.gift_num_btn);
                    }


                    if (curNum.equals(data)) {
                        holder.setChecked(R.id.num, true);
                    } else {
                        holder.setChecked(R.id.num, false);
                    }
                }
            }

        };
        numsAdapter.setOnItemClickListener(new SuperRecyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Same wrap as the gift list: position 5 with 4 options selects option 1.
                int pos = position % giftNums.size();
                Gift.GiftConfig data = numsAdapter.getItem(pos);
                if (data == null) {
                    return;
                }
                setNum(data, true);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        numList = findViewById(R.id.num_list);
        numList.setLayoutManager(linearLayoutManager);
        numList.setAdapter(numsAdapter);
    }

    private void initGiftValueBlock() {
        infoUserName = findViewById(R.id.info_user_name);
        infoUserName.setOnItemSelectedListener(new UserSpinnerListener());


        infoTicketNum = findViewById(R.id.info_ticket_num);
        haoqiLevel = findViewById(R.id.haoqi_level);
        heatLevel = findViewById(R.id.heat_level);
        haoqiProcess = findViewById(R.id.haoqi_process);
        heatProcess = findViewById(R.id.heat_process);

        btnCharge = findViewById(R.id.btn_charge);
        btnCharge.setOnClickListener(this);

        btnSend = findViewById(R.id.btn_send);
        btnSendGroup = findViewById(R.id.btn_send_group);
        btnSendGroup.setOnClickListener(this);
    }

    private void initCharge() {
        chargeControlGroupView = findViewById(R.id.charge_control);
    }

    public void ShowPay() {
        if (chargeControlGroupView != null) {
            chargeControlGroupView.OnOpen();
        }
    }

    /**
     * Switching gifts redraws the highlight, resets the quantity to the new gift's first option
     * and hands the new option list to the adapter.
     */
    private void setGift(Gift data) {
        curGift = data;
        giftsAdapter.notifyDataSetChanged();

        giftNums = curGift.configArrayList;
        setDefalutNum();
        updateNum(true);
    }

    /**
     * true replaces the adapter's list because the gift changed; false only redraws so the checked
     * state follows curNum. Either way, the bubble text is rebuilt.
     */
    public void updateNum(boolean isChangeData) {
        if (isChangeData) {
            numsAdapter.setmData(giftNums);
        } else {
            numsAdapter.notifyDataSetChanged();
        }
        UpdateGiftMessage();
    }

    /**
     * With isUpdate false the choice is only recorded, for callers that refresh later or run
     * before the adapter exists.
     */
    private void setNum(Gift.GiftConfig data, boolean isUpdate) {
        curNum = data;

        if (isUpdate) {
            updateNum(false);
        }
    }

    /**
     * When the gift has no options, curNum is left as it was.
     */
    private void setDefalutNum() {
        if (giftNums.size() > 0) {
            curNum = giftNums.get(0);
            setNum(giftNums.get(0), false);
        }
    }


    /**
     * The gift builds HTML for the chosen count, and Html.fromHtml turns it into styled text.
     */
    private void UpdateGiftMessage() {

        String html = curGift.getMessage(curNum._num);
        giftMessage.setText(Html.fromHtml(html));
    }


    /**
     * The host must forward its resume here, because a view gets no activity lifecycle callbacks
     * of its own.
     */
    public void onResume() {
        if (chargeControlGroupView != null) {
            chargeControlGroupView.onResume();
        }
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();

        // Having a listener makes the panel consume taps inside it; the handler itself only logs.
        if (vid == R.id.panel) {
            LogUtils.d(TAG, "onClick: panel");

        } else if (vid == R.id.empty_close) {
            closeSelf();

        } else if (vid == R.id.btn_charge) {
            ShowPay();

        } else if (vid == R.id.btn_send_group) {
            LogG.d(TAG, "in_send:" + in_send);
            // Repeated taps while a send is in progress show a short toast and do nothing else.
            if (in_send) {
                UIUtils.BetterToastShort(mContext, "正在送礼中");
                return;
            }
            in_send = true;

            confirmSendGift();
        }
    }

    private void confirmSendGift() {
        // The cost in tickets is unit price times quantity; for example, price 10 and 99 items
        // need 990.
        int need_ticket = curGift._price * curNum._num;

        LogG.d(TAG, "need_ticket:" + need_ticket);

        // Confirmation appears only when the cost is positive and the balance strictly exceeds it:
        // a balance of 1000 against 990 asks, but 990 against 990 does not. Otherwise sendGift
        // runs directly.
        if (need_ticket > 0 && MPGlobalData.ticket > need_ticket) {

            try {
                String nick_name = PlayerInfoManager.Instance().GetPlayer(uid).nick_name_;
                int presentNum = curNum._num;
                String giftName = curGift._name;
                // When confirmed, the dialog calls the public no-argument sendGift on this through
                // reflection. Renaming it or adding parameters makes getMethod throw, which is
                // only logged, and in_send then stays set.
                Method callback = getClass().getMethod("sendGift", new Class[]{});
                CommonConfirmDialog.showDialog(mContext, R.style.CommonAlertDialog,
                        R.string.alert_dialog_title,
                        "确定消耗 " + need_ticket + " 点券给 " + nick_name + " 赠送 " + presentNum + " 个 " + giftName + " 吗？",
                        R.string.present, R.string.cancel, callback, this);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                LogG.d(TAG, "NoSuchMethodException");
            }

        } else {

            sendGift();
        }
    }

    public void sendGift() {
        // Looks up the recipient from uid; if the player is unknown, in_send is cleared so the
        // user can try again.
        PlayerInfo player = PlayerInfoManager.Instance().GetPlayer(uid);
        if (player == null) {
            Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
            in_send = false;
            return;
        }
        // Builds the gift request from the selected gift and quantity, with the local player as
        // sender; in_send is cleared later by onSendGiftCallback.
        new NetworkHttpGRoom.PresentGift2Player(1, new ArrayList<Integer>(), curGift._id, curNum._num,
                PlayerInfoManager.Instance().mLocalPlayerInfo.nick_name_,
                player.mUid, player.nick_name_, "send gift");
    }

    private void closeSelf() {
        if (mListener != null) {
            mListener.OnClose();
        }
    }

    /**
     * Fills the recipient spinner with the given uid first, if that player is known, then each
     * gambler id that is non-zero, not the target, not the local player, known and playing. For
     * example, uid 5 with ids {0, 5, 7} gives [5, 7] if player 7 is playing. The stats are
     * refreshed afterwards.
     */
    public void updateData(int uid, int[] gamberids) {
        this.uid = uid;
        LogG.d(TAG, "updateData:uid:" + this.uid);
        ArrayList<UserSpinnerData> list = new ArrayList<>();

        PlayerInfo playerInfo = PlayerInfoManager.Instance().GetPlayer(this.uid);
        if (playerInfo != null) {
            list.add(new UserSpinnerData(playerInfo.mUid, playerInfo.nick_name_));
        }

        for (int id : gamberids) {
            if (id != 0 && (playerInfo == null || id != playerInfo.mUid) && id != PlayerInfoManager.Instance().mLocalPlayerInfo.mUid) {
                PlayerInfo player = PlayerInfoManager.Instance().GetPlayer(id);
                if (player != null && player.IsPlaying()) {
                    list.add(new UserSpinnerData(player.mUid, player.nick_name_));
                }
            }
        }

        ArrayAdapter<UserSpinnerData> adapter = new ArrayAdapter<UserSpinnerData>(this.mContext, R.layout.spinner_item, list);
        adapter.setDropDownViewResource(R.layout.gift_control_player_spinner_dropdown_item);
        infoUserName.setAdapter(adapter);

        updatePlayerGiftInfo();
    }

    /**
     * Shows the global ticket balance and the two level bars from the shared gift data. Max is set
     * before progress because a progress bar clamps progress to its current max.
     */
    public void updatePlayerGiftInfo() {
        infoTicketNum.setText(MPGlobalData.ticket + "");
        haoqiLevel.setText("Lv" + DataManager.Instance().mDataPlayerGiftData.haoqi_level);
        heatLevel.setText("Lv" + DataManager.Instance().mDataPlayerGiftData.heat_level);
        haoqiProcess.setMax(DataManager.Instance().mDataPlayerGiftData.haoqi_max);
        haoqiProcess.setProgress(DataManager.Instance().mDataPlayerGiftData.haoqi_process);
        heatProcess.setMax(DataManager.Instance().mDataPlayerGiftData.heat_max);
        heatProcess.setProgress(DataManager.Instance().mDataPlayerGiftData.heat_process);
    }

    /**
     * The host calls this when the send finishes, which lets the send button work again.
     */
    public void onSendGiftCallback() {
        in_send = false;
    }

    /**
     * Keeps uid in step with the spinner; onNothingSelected leaves the last uid in place.
     */
    public class UserSpinnerListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

            UserSpinnerData userSpinnerData = (UserSpinnerData) infoUserName.getSelectedItem();
            if (userSpinnerData == null) {
                uid = 0;
            } else {
                uid = userSpinnerData._uid;
            }

            LogG.d(TAG, "onItemSelected:uid:" + uid);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Spinner entry whose toString returns the nickname, which ArrayAdapter shows as the row text.
     */
    public class UserSpinnerData {
        public int _uid;
        public String _nickname;

        public UserSpinnerData(int uid, String nickname) {
            _uid = uid;
            _nickname = nickname;
        }

        public String toString() {
            return _nickname;
        }
    }

}
