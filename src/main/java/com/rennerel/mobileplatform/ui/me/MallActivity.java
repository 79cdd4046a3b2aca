/*
 * Runs a store screen where the player browses four classes of goods, each in its own grid, and
 * buys or claims them through an in-page dialog. Tapping a class tab fetches that class's list on
 * a worker thread. The worker replaces the matching list field and posts a message to mHandler,
 * which on the main thread pushes the list into the grid's adapter and redraws the currency
 * header. Tapping a grid item stores it as curDress or curProp and opens the dialog on its buy or
 * claim tab, where the add and minus buttons step opIndex through the item's options.
 * mall_get_data_process and mall_buy_process allow only one fetch and one buy request in flight at
 * a time, and onCreate must call initData, InitHandler and initViews in that order.
 */
package com.rennerel.mobileplatform.ui.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.component.CommonAlertDialog;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.controls.CustomeGridView;
import com.rennerel.mobileplatform.controls.NiceImageView;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.data.RennerelUrls;
import com.rennerel.mobileplatform.data.mall.Avatar;
import com.rennerel.mobileplatform.data.mall.Bg;
import com.rennerel.mobileplatform.data.mall.Dress;
import com.rennerel.mobileplatform.data.mall.MallBuyOp;
import com.rennerel.mobileplatform.data.mall.MallGood;
import com.rennerel.mobileplatform.data.mall.MallPackage;
import com.rennerel.mobileplatform.data.mall.Prop;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.ui.adapter.SuperBaseAdapter;
import com.rennerel.mobileplatform.ui.common.AfterLoginActivity;
import com.rennerel.mobileplatform.utils.CommonUtils;
import com.rennerel.mobileplatform.utils.ResourceUtils;
import com.rennerel.mobileplatform.utils.UIUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallActivity extends AfterLoginActivity implements View.OnClickListener {
    /**
     * Message codes sent by the two worker threads to mHandler: 1 to 4 come from the list fetch
     * and 17 to 19 from buy or claim requests. The handler gives the fail and parameter-error
     * codes of each kind one shared branch.
     */
    public static final int GET_DATA_SUCCESS = 1;
    public static final int GET_DATA_FAIL = 2;
    public static final int GET_DATA_PARAM_ERROR = 3;
    public static final int GET_DATA_ZERO = 4;
    public static final int BUY_GOOD_SUCCESS = 17;
    public static final int BUY_GOOD_FAIL = 18;
    public static final int BUY_GOOD_PARAM_ERROR = 19;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        // initData must run first because it fills goodTypes and sets curDress and curProp to id-0
        // placeholders, which the tab and dialog setup inside initViews reads without null checks.
        // InitHandler must come before initViews because initTab already starts getData, and its
        // worker posts to mHandler.
        initData();
        InitHandler();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header on every return to the screen, so player and ticket changes made
        // elsewhere show here. The handler also calls it after every message.
        updateInfo();
    }

    @Override
    public void onClick(View view) {
        // Single click handler for every view registered with this. A registered view with no
        // branch here, such as loading_cover, still consumes the tap and does nothing.
        int viewId = view.getId();
        if (viewId == R.id.ticket_add) {
            ShowPay();
        } else if (viewId == R.id.youbi_add) {
            ShowInfo("请去每日签到或关注微信公众号获取");
        } else if (viewId == R.id.mall_open_vip) {
            open_vip_page();
        } else if (viewId == R.id.button_titlebar_back) {
            finish();
        } else if (viewId == R.id.mall_good_class_avatar
                || viewId == R.id.mall_good_class_bg
                || viewId == R.id.mall_good_class_prop
                || viewId == R.id.mall_good_class_package) {
            // A class tab also goes through UpdateMallTab. Its id matches neither the buy tab nor
            // the claim tab, so both dialog tabs are unchecked and drawn unselected, while
            // cur_mall_tab_index and opIndex stay as they were.
            UpdateGoodType(view, false);
            UpdateMallTab(view, false);
        } else if (viewId == R.id.buy_tab

                || viewId == R.id.get_tab) {
            // alway is false here, so switching between the buy and claim tabs resets opIndex and
            // redraws the dialog only when the tab actually changes.
            UpdateMallTab(view, false);
        } else if (viewId == R.id.mall_dialog_wrap) {
        } else if (viewId == R.id.mall_dialog_empty
                || viewId == R.id.close_dialog) {
            // Tapping the empty area or the close button closes with changed set, which clears the
            // selected item and redraws its grid without the cover.
            close_dialog(true);
        } else if (viewId == R.id.mall_buy) {
            buy();
        } else if (viewId == R.id.add_btn) {
            // The add button steps to the next option and the minus button to the previous one. In
            // the claim tab the same two buttons are labelled > and <.
            next_op();
        } else if (viewId == R.id.minus_btn) {
            prev_op();
        }
    }

    /**
     * The order of goodTypes is the index map shared with goodClassTabs and tabViews: position i
     * gives the class sent to the server, the radio tab and the grid. dress, bg, prop, package
     * must stay in the same order as the tabs added in initTab.
     */
    private void initData() {
        goodTypes.add("dress");
        goodTypes.add("bg");
        goodTypes.add("prop");
        goodTypes.add("package");
        // With default_good_class_index 0 the screen starts on dress.
        good_class = goodTypes.get(default_good_class_index);
        // Id 0 marks "nothing selected". These placeholders let later code read curDress.id_ and
        // curProp.id_ without null checks.
        curDress = new Dress(0, "");
        curProp = new Prop(0, "");
    }

    /**
     * The handler is created on the main thread, so handleMessage runs there and may touch views.
     * The workers only fill fields and send messages.
     */
    private void InitHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case GET_DATA_SUCCESS:
                        LogG.d("mall_rs", "GET_DATA_SUCCESS");
                        LogG.d("mall_rs", "msg: " + msg.obj);
                        // msg.obj holds the class string set by getData, so only that class's
                        // adapter is refreshed from its newly assigned list.
                        updateGoodView((String) msg.obj);
                        break;
                    case GET_DATA_FAIL:
                    case GET_DATA_PARAM_ERROR:
                        LogG.d("mall_rs", "error");
                        LogG.d("mall_rs", "msg: " + msg.obj);
                        ShowInfo((String) msg.obj);
                        break;
                    case BUY_GOOD_SUCCESS:
                        LogG.d("mall_rs", "USE_GOOD_SUCCESS");
                        LogG.d("mall_rs", "msg: " + good_class);
                        // good_class here is the class tab selected now, not the class sent in the
                        // finished request. For a purchase (arg1 0) while the dress tab is
                        // selected, the server's info text is replaced by a fixed success text.
                        // Claims and other classes show the server's text.
                        if ("dress".equals(good_class) && msg.arg1 == 0) {
                            msg.obj = "购买成功";
                        }
                        ShowInfo((String) msg.obj);
                        // Closing with changed true drops the selection and redraws its grid, so
                        // the dialog does not stay open on an item that was just bought or
                        // claimed.
                        close_dialog(true);
                        break;
                    case BUY_GOOD_FAIL:
                    case BUY_GOOD_PARAM_ERROR:
                        LogG.d("mall_rs", "error");
                        LogG.d("mall_rs", "msg: " + msg.obj);
                        ShowInfo((String) msg.obj);
                        break;
                    // An empty list only shows a short toast. The list field is not replaced on
                    // this path, so the adapter keeps the list it showed before.
                    case GET_DATA_ZERO:
                        Toast.makeText(MallActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                // Runs after every message, so youbi and the ticket count, which either worker may
                // update, are redrawn.
                updateInfo();
                // The cover stays up while mall_buy_process is set, so a data message that arrives
                // during a purchase does not hide it. A buy result hides it even though the worker
                // clears the flag only after sending.
                if (!mall_buy_process || msg.what == BUY_GOOD_SUCCESS
                        || msg.what == BUY_GOOD_FAIL || msg.what == BUY_GOOD_PARAM_ERROR) {
                    hideLoading();
                }
            }
        };
    }

    /**
     * initTab runs first and starts the default-class fetch. The header views and loading_cover
     * that the handler needs are assigned later in this same call, which finishes before the main
     * thread can handle the worker's message.
     */
    private void initViews() {
        initTab();
        ((Button) findViewById(R.id.button_titlebar_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_view_titlebar)).setText("商城");
        playerAvatar = (ImageView) findViewById(R.id.player_avatar);
        vipIcon = (ImageView) findViewById(R.id.vip_icon);
        playerName = (TextView) findViewById(R.id.player_name);
        ticketNum = (TextView) findViewById(R.id.mall_ticket_num);
        youbiNum = (TextView) findViewById(R.id.mall_youbi_num);
        findViewById(R.id.ticket_add).setOnClickListener(this);
        findViewById(R.id.youbi_add).setOnClickListener(this);
        initDialog();
        initVipOpen();
        initLoading();
    }

    private void initTab() {
        RadioButton mall_good_class_avatar = (RadioButton) findViewById(R.id.mall_good_class_avatar);
        RadioButton mall_good_class_bg = (RadioButton) findViewById(R.id.mall_good_class_bg);
        RadioButton mall_good_class_prop = (RadioButton) findViewById(R.id.mall_good_class_prop);
        RadioButton mall_good_class_package = (RadioButton) findViewById(R.id.mall_good_class_package);
        mall_good_class_avatar.setOnClickListener(this);
        mall_good_class_bg.setOnClickListener(this);
        mall_good_class_prop.setOnClickListener(this);
        mall_good_class_package.setOnClickListener(this);
        // Tabs are added in the same order as goodTypes, so a tab's position in the list is its
        // class index.
        goodClassTabs.add(mall_good_class_avatar);
        goodClassTabs.add(mall_good_class_bg);
        goodClassTabs.add(mall_good_class_prop);
        goodClassTabs.add(mall_good_class_package);
        // Avatar and Bg share the mall_dress cell layout. The cover view marks the item currently
        // open in the dialog, found by matching curDress.id_.
        mAvatarAdapter = new SuperBaseAdapter<Avatar>(mAvatarData, R.layout.mall_dress) {
            @Override
            public void bindView(SuperBaseAdapter.ViewHolder holder, Avatar avatar) {
                holder.setVisibility(R.id.equip, View.GONE);
                LogG.d("space_pic", "pic: " + avatar.pic_);
                Glide.with(MallActivity.this)
                        .load(avatar.pic_)
                        .placeholder(R.drawable.logo)
                        .into((NiceImageView) holder.getView(R.id.pic));
                holder.setVisibility(R.id.less_time, View.GONE);
                holder.setText(R.id.good_name, avatar.name_);
                holder.setText(R.id.add_exp, getAddexpString(avatar.additional_exp_));
                holder.setText(R.id.price, avatar.pay_ + "");
                // Coin icon: ticket gets the ticket image, while youbi and points share the other
                // image. Any other coin value sets no image here.
                if ("ticket".equals(avatar.coin_)) {
                    holder.setImageResource(R.id.coin_icon, R.drawable.mall_buy_ticket);
                } else if ("youbi".equals(avatar.coin_) || "points".equals(avatar.coin_)) {
                    holder.setImageResource(R.id.coin_icon, R.drawable.mall_buy_youbi);
                }
                holder.setVisibility(R.id.info, View.VISIBLE);
                // Ids are compared rather than objects, so the cover still finds the selected item
                // after the list is fetched again and rebuilt.
                if (curDress != null && curDress.id_ == avatar.id_) {
                    holder.setVisibility(R.id.cover, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.cover, View.GONE);
                }
            }
        };
        mallAvatarGrid = (CustomeGridView) findViewById(R.id.mall_avatar_grid);
        mallAvatarGrid.setAdapter(mAvatarAdapter);
        mallAvatarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that arrive while the activity is finishing are ignored, so the dialog is
                // not reopened on a closing screen.
                if (isFinishing()) {
                    return;
                }
                Avatar avatar = mAvatarAdapter.getItem(position);
                if (avatar == null) {
                    return;
                }
                // An Avatar is passed where a Dress is expected, so it becomes curDress. The dress
                // grid is then redrawn so the cover appears on this item.
                showDressBuy(avatar);
                updateGoodView("dress");
            }
        });

        mBgAdapter = new SuperBaseAdapter<Bg>(mBgData, R.layout.mall_dress) {
            @Override
            public void bindView(SuperBaseAdapter.ViewHolder holder, Bg bg) {
                holder.setVisibility(R.id.equip, View.GONE);
                LogG.d("space_pic", "pic: " + bg.pic_);
                Glide.with(MallActivity.this)
                        .load(bg.pic_)
                        .placeholder(R.drawable.logo)
                        .into((NiceImageView) holder.getView(R.id.pic));
                holder.setVisibility(R.id.less_time, View.GONE);
                holder.setText(R.id.good_name, bg.name_);
                holder.setText(R.id.add_exp, getAddexpString(bg.additional_exp_));
                holder.setText(R.id.price, bg.pay_ + "");
                if ("ticket".equals(bg.coin_)) {
                    holder.setImageResource(R.id.coin_icon, R.drawable.mall_buy_ticket);
                } else if ("youbi".equals(bg.coin_) || "points".equals(bg.coin_)) {
                    holder.setImageResource(R.id.coin_icon, R.drawable.mall_buy_youbi);
                }
                holder.setVisibility(R.id.info, View.VISIBLE);
                // Backgrounds also compare with curDress, because showDressBuy stores them there
                // too.
                if (curDress != null && curDress.id_ == bg.id_) {
                    holder.setVisibility(R.id.cover, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.cover, View.GONE);
                }
            }
        };
        mallBgGrid = (CustomeGridView) findViewById(R.id.mall_bg_grid);
        mallBgGrid.setAdapter(mBgAdapter);
        mallBgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isFinishing()) {
                    return;
                }
                Bg bg = mBgAdapter.getItem(position);
                if (bg == null) {
                    return;
                }
                // A Bg is stored as curDress as well. Its good_class_ later picks which grid
                // close_dialog redraws.
                showDressBuy(bg);
                updateGoodView("bg");
            }
        });

        mPropAdapter = new SuperBaseAdapter<Prop>(mPropData, R.layout.mall_prop) {
            @Override
            public void bindView(SuperBaseAdapter.ViewHolder holder, Prop prop) {
                // Prop cells use the mall_prop layout and hide the count. Selection is tracked by
                // curProp instead of curDress.
                holder.setVisibility(R.id.prop_num, View.GONE);
                Glide.with(MallActivity.this)
                        .load(prop.pic_)
                        .placeholder(R.drawable.logo)
                        .into((ImageView) holder.getView(R.id.pic));
                holder.setText(R.id.prop_name, prop.name_);
                holder.setText(R.id.price, prop.pay_ + "");
                if ("ticket".equals(prop.coin_)) {
                    holder.setImageResource(R.id.coin_icon, R.drawable.mall_buy_ticket);
                } else if ("youbi".equals(prop.coin_) || "points".equals(prop.coin_)) {
                    holder.setImageResource(R.id.coin_icon, R.drawable.mall_buy_youbi);
                }
                holder.setVisibility(R.id.info, View.VISIBLE);
                if (curProp != null && curProp.id_ == prop.id_) {
                    holder.setVisibility(R.id.cover, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.cover, View.GONE);
                }
            }
        };
        mallPropGrid = (CustomeGridView) findViewById(R.id.mall_prop_grid);
        mallPropGrid.setAdapter(mPropAdapter);
        mallPropGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isFinishing()) {
                    return;
                }
                Prop prop = mPropAdapter.getItem(position);
                if (prop == null) {
                    return;
                }
                // Props open the dialog through curProp and leave curDress as it is. updateBuy and
                // buy use curProp only while curDress.id_ is 0, which close_dialog restores.
                showPropBuy(prop);
                updateGoodView("prop");
            }
        });

        // Package cells have no dialog. Their claim button sends a get request directly with
        // option index 0.
        mPackageAdapter = new SuperBaseAdapter<MallPackage>(mPackageData, R.layout.mall_package) {
            // One listener serves every cell. It reads its package from the view tag that bindView
            // sets just before attaching it.
            public View.OnClickListener listener = new View.OnClickListener() {
                public MallPackage p;

                @Override
                public void onClick(View v) {
                    p = (MallPackage) v.getTag();
                    buyGood("package", p, 0, "get");
                }
            };

            @Override
            public void bindView(SuperBaseAdapter.ViewHolder holder, MallPackage p) {
                holder.setTag(R.id.package_get, p);
                holder.setOnClickListener(R.id.package_get, listener);
                holder.setText(R.id.package_name, p.name_);
                holder.flowAppendTextViews(R.id.constraint_layout, R.id.flow, R.layout.package_content_item, p.content_htmls);
                // Time strings fill three slots according to their count. One string goes to the
                // middle slot, two go to the first and last slots, three or more fill all three
                // with any beyond the third ignored, and none blanks all three.
                if (p.time_strs.size() == 0) {
                    holder.setText(R.id.package_time1, "");
                    holder.setText(R.id.package_time2, "");
                    holder.setText(R.id.package_time3, "");
                } else if (p.time_strs.size() == 1) {
                    holder.setText(R.id.package_time1, "");
                    holder.setText(R.id.package_time2, Html.fromHtml(p.time_strs.get(0)));
                    holder.setText(R.id.package_time3, "");
                } else if (p.time_strs.size() == 2) {
                    holder.setText(R.id.package_time1, Html.fromHtml(p.time_strs.get(0)));
                    holder.setText(R.id.package_time2, "");
                    holder.setText(R.id.package_time3, Html.fromHtml(p.time_strs.get(1)));
                } else {
                    holder.setText(R.id.package_time1, Html.fromHtml(p.time_strs.get(0)));
                    holder.setText(R.id.package_time2, Html.fromHtml(p.time_strs.get(1)));
                    holder.setText(R.id.package_time3, Html.fromHtml(p.time_strs.get(2)));
                }
            }
         };
        mallPackageGrid = (CustomeGridView) findViewById(R.id.mall_package_grid);
        mallPackageGrid.setAdapter(mPackageAdapter);

        // tabViews follows the same order as goodTypes, so UpdateGoodType can show grid i for tab
        // i.
        tabViews.add(mallAvatarGrid);
        tabViews.add(mallBgGrid);
        tabViews.add(mallPropGrid);
        tabViews.add(mallPackageGrid);

        // Selects the default class with alway true, which starts the first fetch even though the
        // index has not changed.
        setDefalutGoodType();
    }

    private void showPackageGet(MallPackage p) {

    }

    /**
     * Binds the in-page dialog, which starts hidden and is shown by showDressBuy or showPropBuy.
     */
    private void initDialog() {
        mall_dialog_wrap = (LinearLayout) findViewById(R.id.mall_dialog_wrap);
        // The wrap's listener has an empty branch in onClick, so taps on the wrap itself do
        // nothing. The empty area, registered next, closes the dialog.
        mall_dialog_wrap.setOnClickListener(this);
        mall_dialog_wrap.setVisibility(View.GONE);
        mall_dialog_empty = (LinearLayout) findViewById(R.id.mall_dialog_empty);
        mall_dialog_empty.setOnClickListener(this);
        mall_dialog_content = (LinearLayout) findViewById(R.id.mall_dialog_content);
        closeDialog = (ImageButton) findViewById(R.id.close_dialog);
        closeDialog.setOnClickListener(this);

        dress_pic = (NiceImageView) findViewById(R.id.dress_pic);
        prop_wrap = (LinearLayout) findViewById(R.id.prop_wrap);
        prop_pic = (ImageView) findViewById(R.id.prop_pic);
        mall_good_name = (TextView) findViewById(R.id.good_name);
        mall_additional_exp = (TextView) findViewById(R.id.add_exp);

        buy_info = (LinearLayout) findViewById(R.id.buy_info);
        coin_icon = (ImageView) findViewById(R.id.coin_icon);
        price = (TextView) findViewById(R.id.price);

        get_info = (RelativeLayout) findViewById(R.id.get_info);
        mall_buy_cond_label = (TextView) findViewById(R.id.mall_buy_cond_label);
        mall_buy_cond = (TextView) findViewById(R.id.mall_buy_cond);
        mall_buy_level_label = (TextView) findViewById(R.id.mall_buy_level_label);
        mall_buy_level = (TextView) findViewById(R.id.mall_buy_level);
        mall_buy_time_label = (TextView) findViewById(R.id.mall_buy_time_label);
        mall_buy_time = (TextView) findViewById(R.id.mall_buy_time);

        good_num_label = (TextView) findViewById(R.id.good_num_label);
        minus_btn = (TextView) findViewById(R.id.minus_btn);
        minus_btn.setOnClickListener(this);
        add_btn = (TextView) findViewById(R.id.add_btn);
        add_btn.setOnClickListener(this);
        mall_good_num = (TextView) findViewById(R.id.mall_good_num);

        mall_buy = (TextView) findViewById(R.id.mall_buy);
        mall_buy.setOnClickListener(this);

        tab_wrap = (LinearLayout) findViewById(R.id.tab_wrap);
        RadioButton buy_tab = (RadioButton) findViewById(R.id.buy_tab);
        buy_tab.setOnClickListener(this);
        RadioButton get_tab = (RadioButton) findViewById(R.id.get_tab);
        get_tab.setOnClickListener(this);
        // Index 0 is the buy tab and index 1 the claim tab. mallTabsWrap holds their background
        // frames in the same order.
        mallTabs.add(buy_tab);
        mallTabs.add(get_tab);
        LinearLayout buy_tab_wrap = (LinearLayout) findViewById(R.id.buy_tab_wrap);
        LinearLayout get_tab_wrap = (LinearLayout) findViewById(R.id.get_tab_wrap);
        mallTabsWrap.add(buy_tab_wrap);
        mallTabsWrap.add(get_tab_wrap);
        // Renders the dialog once while both placeholders have id 0. updateBuy then skips all item
        // fields and only sets the labels and buttons.
        setDefaultMallTab();
    }

    private void initVipOpen() {
        findViewById(R.id.mall_open_vip).setOnClickListener(this);
    }

    /**
     * Fetches one class's list. A call while a fetch is running returns without fetching, and the
     * worker clears the flag in finally, after its message has been sent.
     */
    private void getData(final String good_class) {
        if (mall_get_data_process) {
            return;
        }
        mall_get_data_process = true;
        Runnable get_useable_good_data = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                HttpURLConnection conn = null;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("token", MPGlobalData.mToken);
                    jsonObject.put("userid", MPGlobalData.mUid);
                    jsonObject.put("good_class", good_class);
                    String jsonString = jsonObject.toString();
                    // The whole JSON request is appended to the list URL as the single request
                    // query parameter.
                    String httpUrl = RennerelUrls.mall_good_list_url + "?request=" + jsonString;
                    // the request carries the session token, so only the endpoint is logged
                    LogG.d("mall_rs", "httpUrl: " + RennerelUrls.mall_good_list_url);
                    URL url = new URL(httpUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    // Connect and read each time out after 5 seconds. A timeout falls into the
                    // generic Exception branch and is reported as GET_DATA_FAIL.
                    conn.setConnectTimeout(5 * 1000);
                    conn.setReadTimeout(5 * 1000);
                    conn.setRequestMethod("GET");
                    if (conn.getResponseCode() == 200) {
                        InputStream inStream = conn.getInputStream();
                        byte[] data = CommonUtils.readFromStream(inStream);
                        String strResult = new String(data, "UTF-8");
                        LogG.d("mall_rs", "strResult: " + strResult);
                        JSONObject obj = new JSONObject(strResult);
                        // Balances are read before state is checked, so youbi and the global
                        // ticket count update even when state is not 1. youbi is written on this
                        // worker thread and shown later by updateInfo.
                        if (obj.has("youbi")){
                            youbi = obj.getInt("youbi");
                        }
                        if (obj.has("ticket")){
                            int newTicket = obj.getInt("ticket");
                            MPGlobalData.SetTicket(newTicket, "mallActivity:getData");
                        }
                        if (obj.getInt("state") == 1) {
                            String url_base = obj.getString("url_base");
                            JSONArray json_data = obj.getJSONArray("data");
                            // An empty list reports GET_DATA_ZERO, with a text naming the class,
                            // and returns. finally still runs, so the connection is closed and the
                            // flag cleared.
                            if (json_data.length() == 0) {
                                StringBuilder sb = new StringBuilder("没有可以获取的");
                                if ("dress".equals(good_class)) {
                                    sb.append("头像");
                                } else if ("bg".equals(good_class)) {
                                    sb.append("背景");
                                } else if ("prop".equals(good_class)) {
                                    sb.append("道具");
                                } else if ("package".equals(good_class)) {
                                    sb.append("包裹");
                                }
                                msg.what = GET_DATA_ZERO;
                                msg.obj = sb.toString();
                                mHandler.sendMessage(msg);
                                return;
                            }
                            // Each branch except package builds a fresh list and then assigns the
                            // field. The package branch assigns a new list to mPackageData first
                            // and fills it in place. In every case the handler gives the list to
                            // the adapter only after GET_DATA_SUCCESS.
                            if ("dress".equals(good_class)) {
                                ArrayList<Avatar> avatars = new ArrayList<Avatar>();
                                for (int i = 0; i < json_data.length(); i++) {
                                    JSONObject jsonObj = json_data.getJSONObject(i);
                                    LogG.d("mall_rs", "dress: " + jsonObj.toString());
                                    Avatar avatar = Avatar.BuildMallAvatar(url_base, jsonObj);
                                    avatars.add(avatar);
                                }
                                mAvatarData = avatars;
                            } else if ("bg".equals(good_class)) {
                                ArrayList<Bg> bgs = new ArrayList<Bg>();
                                for (int i = 0; i < json_data.length(); i++) {
                                    JSONObject jsonObj = json_data.getJSONObject(i);
                                    LogG.d("mall_rs", "dress: " + jsonObj.toString());
                                    Bg bg = Bg.BuildMallBg(url_base, jsonObj);
                                    bgs.add(bg);
                                }
                                mBgData = bgs;
                            } else if ("prop".equals(good_class)) {
                                ArrayList<Prop> props = new ArrayList<Prop>();
                                for (int i = 0; i < json_data.length(); i++) {
                                    JSONObject jsonObj = json_data.getJSONObject(i);
                                    LogG.d("mall_rs", "prop: " + jsonObj.toString());
                                    Prop prop = Prop.BuildMallProp(url_base, jsonObj);
                                    props.add(prop);
                                }
                                mPropData = props;
                            } else if ("package".equals(good_class)) {
                                mPackageData = new ArrayList<MallPackage>();
                                for (int i = 0; i < json_data.length(); i++) {
                                    JSONObject jsonObj = json_data.getJSONObject(i);
                                    MallPackage p = MallPackage.BuildMallPackage(jsonObj);
                                    mPackageData.add(p);
                                }
                            }
                            msg.what = GET_DATA_SUCCESS;
                            msg.obj = good_class;
                            mHandler.sendMessage(msg);
                        } else {
                            // Any state other than 1 shows the server's info text.
                            msg.what = GET_DATA_FAIL;
                            msg.obj = obj.getString("info");
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        // Any HTTP status other than 200 is reported as a link error, and the body
                        // is not read.
                        msg.what = GET_DATA_FAIL;
                        msg.obj = "获取用户商城物品时链接错误";
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.what = GET_DATA_PARAM_ERROR;
                    msg.obj = "获取用户商城物品时参数错误";
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = GET_DATA_FAIL;
                    msg.obj = "获取用户商城物品时发生错误";
                    mHandler.sendMessage(msg);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // The flag is cleared after the message is posted, so the handler can run
                    // while it is still true. A tab tap in that short window is still refused by
                    // UpdateGoodType.
                    mall_get_data_process = false;
                }
            }
        };
        new Thread(get_useable_good_data).start();
    }

    /**
     * Sends one buy or claim request. type is "buy" or "get", and index is the chosen option's
     * index_, or 0 for packages. Calls made while another request runs are dropped, and the
     * loading cover stays up until the handler receives the result.
     */
    private void buyGood(final String good_class, final MallGood good, final int index, final String type) {
        if (mall_buy_process) {
            return;
        }
        mall_buy_process = true;
        showLoading();
        Runnable use_good = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                HttpURLConnection conn = null;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("token", MPGlobalData.mToken);
                    jsonObject.put("userid", MPGlobalData.mUid);
                    jsonObject.put("good_class", good_class);
                    // good is typed as MallGood, and Dress, Prop and MallPackage items are all
                    // passed here.
                    jsonObject.put("good_id", good.id_);
                    jsonObject.put("buy_option", index);
                    jsonObject.put("type", type);
                    String jsonString = jsonObject.toString();
                    String httpUrl = RennerelUrls.mall_good_buy_url + "?request=" + jsonString;
                    // the request carries the session token, so only the endpoint is logged
                    LogG.e("mall_rs", "httpUrl: " + RennerelUrls.mall_good_buy_url);
                    URL url = new URL(httpUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5 * 1000);
                    conn.setReadTimeout(5 * 1000);
                    conn.setRequestMethod("GET");
                    if (conn.getResponseCode() == 200) {
                        InputStream inStream = conn.getInputStream();
                        byte[] data = CommonUtils.readFromStream(inStream);
                        String strResult = new String(data, "UTF-8");
                        LogG.d("mall_rs", "strResult: " + strResult);
                        JSONObject obj = new JSONObject(strResult);
                        if (obj.has("youbi")){
                            youbi = obj.getInt("youbi");
                        }
                        if (obj.has("ticket")){
                            int newTicket = obj.getInt("ticket");
                            MPGlobalData.SetTicket(newTicket, "mallActivity:useGood");
                        }
                        if (obj.getInt("state") == 1) {
                            msg.what = BUY_GOOD_SUCCESS;
                            msg.obj = obj.getString("info");
                            // arg1 tells the handler whether this was a purchase (0) or a claim
                            // (1).
                            msg.arg1 = "buy".equals(type) ? 0 : 1;
                            mHandler.sendMessage(msg);
                        } else {
                            msg.what = BUY_GOOD_FAIL;
                            msg.obj = obj.getString("info");
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        msg.what = BUY_GOOD_FAIL;
                        // Error texts are chosen by type, so a failed claim is reported with claim
                        // wording.
                        msg.obj = "buy".equals(type) ? "购买商城物品链接错误" : "领取商城物品链接错误";
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    msg.what = BUY_GOOD_PARAM_ERROR;
                    msg.obj = "buy".equals(type) ? "购买商城物品时参数错误" : "领取商城物品时参数错误";
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    msg.what = BUY_GOOD_FAIL;
                    msg.obj = "buy".equals(type) ? "购买商城物品时发生错误" : "领取商城物品时发生错误";
                    mHandler.sendMessage(msg);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    mall_buy_process = false;
                }
            }
        };
        new Thread(use_good).start();
    }

    /**
     * opVector holds the pending step. updateBuy applies it through updateOpIndexAndBtn, but only
     * if the step keeps opIndex in range.
     */
    private void next_op() {
        opVector = 1;
        updateBuy();
    }

    private void prev_op() {
        opVector = -1;
        updateBuy();
    }

    /**
     * Stores the item, picks the dialog tab for it and shows the dialog. setDefaultMallTab redraws
     * the dialog contents for the new item.
     */
    private void showDressBuy(Dress dress) {
        curDress = dress;
        setDefaultMallTab();
        mall_dialog_wrap.setVisibility(View.VISIBLE);
    }

    private void showPropBuy(Prop prop) {
        curProp = prop;
        setDefaultMallTab();
        mall_dialog_wrap.setVisibility(View.VISIBLE);
    }

    /**
     * With changed true, each selected item is reset to an id-0 placeholder and the grid that drew
     * its cover is refreshed. With changed false, the dialog is only hidden.
     */
    private void close_dialog(boolean changed) {
        mall_dialog_wrap.setVisibility(View.GONE);
        if (changed && curProp.id_ != 0) {
            curProp = new Prop(0, "");
            updateGoodView("prop");
        }
        if (changed && curDress.id_ != 0){
            // The class is saved before the reset so that an Avatar or Bg selection refreshes its
            // own grid.
            String dressClass = curDress.good_class_;
            curDress = new Dress(0, "");
            LogG.d(TAG, "curDress.good_class_"+dressClass);
            updateGoodView(dressClass);
        }
    }

    /**
     * Example: add 1.5 puts 1.5 between the prefix and the suffix. The double's default string
     * form is used, so an add of 2 shows as 2.0.
     */
    private String getAddexpString(double add) {
        return "可获" + add + "倍经验加成";
    }

    /**
     * Does nothing until initTab has filled goodClassTabs.
     */
    private void setDefalutGoodType() {
        if (goodClassTabs.size() > 0) {
            UpdateGoodType(goodClassTabs.get(default_good_class_index), true);
        }
    }

    /**
     * alway forces a fetch even when the tapped tab is already the current one.
     */
    private void UpdateGoodType(View view, boolean alway) {
        int viewId = view.getId();
        // While a fetch runs, the tapped tab is unchecked again unless it is the current one, so
        // the radio selection does not move. A toast then reports that data is still loading.
        if (mall_get_data_process) {
            for (int i = 0; i < goodClassTabs.size(); i++) {
                RadioButton tab = goodClassTabs.get(i);
                if (viewId == tab.getId()) {
                    if (i != cur_good_class_index) {
                        tab.setChecked(false);
                    }
                }
            }
            UIUtils.BetterToastShort(this, "正在请求数据中...");
            return;
        }
        for (int i = 0; i < goodClassTabs.size(); i++) {
            RadioButton tab = goodClassTabs.get(i);
            if (viewId == tab.getId()) {
                // Example: on the bg tab (index 1), tapping prop (index 2) sets changed, so
                // good_class becomes prop and its list is fetched. Tapping bg again fetches
                // nothing.
                boolean changed = (i != cur_good_class_index);
                cur_good_class_index = i;
                good_class = goodTypes.get(i);
                if (changed || alway) {
                    getData(good_class);
                }
                // Only the chosen class's grid is visible. Every other grid is set GONE.
                tabViews.get(i).setVisibility(View.VISIBLE);
                tab.setChecked(true);
            } else {
                tabViews.get(i).setVisibility(View.GONE);
                tab.setChecked(false);
            }
        }
    }

    /**
     * Opens on the buy tab unless the selected item has no buy options, in which case it opens on
     * the last tab, the claim tab. Example: a prop with an empty buyOp gives index 1.
     */
    private void setDefaultMallTab() {
        if (mallTabs.size() > 0) {
            int index = default_mall_tab_index;
            // dress 还是领取状态 index = mallTabs.size() - 1;
            if (curDress != null && curDress.id_ != 0 && curDress.buyOp.size() == 0) {
                index = mallTabs.size() - 1;
            }
            // prop 还是领取状态 index = mallTabs.size() - 1;
            if (curProp != null && curProp.id_ != 0 && curProp.buyOp.size() == 0) {
                index = mallTabs.size() - 1;
            }
            // alway true makes the dialog redraw and opIndex reset even when the tab does not
            // change.
            UpdateMallTab(mallTabs.get(index), true);
        }
    }

    /**
     * The matched tab is checked and gets white text and the selected frame. Every other tab gets
     * the unselected color and frame.
     */
    private void UpdateMallTab(View view, boolean alway) {
        int viewId = view.getId();
        boolean changed = false;
        for (int i = 0; i < mallTabs.size(); i++) {
            RadioButton tab = mallTabs.get(i);
            if (viewId == tab.getId()) {
                if (cur_mall_tab_index != i) {
                    changed = true;
                }
                cur_mall_tab_index = i;
                tab.setChecked(true);
                tab.setTextColor(ResourceUtils.GetResources().getColorStateList(R.color.text_white));
                mallTabsWrap.get(i).setBackgroundResource(R.drawable.mall_tigger_tab_shape2);
            } else {
                tab.setChecked(false);
                tab.setTextColor(ResourceUtils.GetResources().getColorStateList(R.color.mall_buy_not_selected_tab_color));
                mallTabsWrap.get(i).setBackgroundResource(R.drawable.mall_tigger_tab_shape);
            }
        }

        // A real tab switch restarts at the first option, because buyOp and getOp are indexed
        // separately and opIndex from one list may not fit the other.
        if (changed || alway) {
            opIndex = 0;
            opVector = 0;
            updateBuy();
        }
    }

    /**
     * Index 0 of mallTabs is the buy tab, so the first branch uses buyOp and the other uses getOp,
     * each at opIndex. A selected dress wins over a prop, and with neither selected nothing is
     * sent.
     */
    private void buy() {
        LogG.d(TAG, "buy");
        if (cur_mall_tab_index == default_mall_tab_index) {
            if (curDress.id_ != 0) {
                if (curDress.buyOp.size() == 0) {
                    ShowInfo("不能购买");
                } else {
                    MallBuyOp op = curDress.buyOp.get(opIndex);
                    // Sends the option's own index_, not opIndex. Dress items send their own
                    // good_class_, while props always send "prop".
                    buyGood(curDress.good_class_, curDress, op.index_, "buy");
                }
            } else if (curProp.id_ != 0) {
                if (curProp.buyOp.size() == 0) {
                    ShowInfo("不能购买");
                } else {
                    MallBuyOp op = curProp.buyOp.get(opIndex);
                    buyGood("prop", curProp, op.index_, "buy");
                }
            }
        } else {
            if (curDress.id_ != 0) {
                if (curDress.getOp.size() == 0) {
                    ShowInfo("不能领取");
                } else {
                    MallBuyOp op = curDress.getOp.get(opIndex);
                    buyGood(curDress.good_class_, curDress, op.index_, "get");
                }
            } else if (curProp.id_ != 0) {
                if (curProp.getOp.size() == 0) {
                    ShowInfo("不能领取");
                } else {
                    MallBuyOp op = curProp.getOp.get(opIndex);
                    buyGood("prop", curProp, op.index_, "get");
                }
            }
        }
    }

    /**
     * Redraws the dialog for the current tab and item. updateOpIndexAndBtn is called before any
     * option is read, so a pending step is applied first.
     */
    private void updateBuy() {
        LogG.d(TAG, "updateBuy");
        if (cur_mall_tab_index == default_mall_tab_index) {  //update buy
            StringBuilder no = new StringBuilder();
            int op_l;
            if (curDress.id_ != 0) {
                Glide.with(this)
                        .load(curDress.pic_)
                        .placeholder(R.drawable.logo)
                        .into(dress_pic);
                dress_pic.setVisibility(View.VISIBLE);
                prop_wrap.setVisibility(View.GONE);
                mall_good_name.setText(curDress.name_);
                mall_additional_exp.setText(getAddexpString(curDress.additional_exp_));

                if ("ticket".equals(curDress.coin_)) {
                    coin_icon.setImageResource(R.drawable.mall_buy_ticket);
                } else if ("youbi".equals(curDress.coin_) || "points".equals(curDress.coin_)) {
                    coin_icon.setImageResource(R.drawable.mall_buy_youbi);
                }
                op_l = curDress.buyOp.size();
                updateOpIndexAndBtn(op_l);
                if (op_l == 0) {
                    price.setText("0");
                    mall_good_num.setText("0");
                    // With no buy options, the price and count read 0 and the button text begins
                    // with the cannot prefix. Otherwise the text begins with the item's coin name,
                    // and the buy word is appended after the branch.
                    no.append("不能");
                } else {
                    MallBuyOp op = curDress.buyOp.get(opIndex);
                    if (op == null) {
                        price.setText("0");
                        mall_good_num.setText("0");
                        no.append("不能");
                    } else {
                        price.setText("" + op.price_);
                        mall_good_num.setText(op.num_);
                        no.append(curDress.coin_name_);
                    }
                }
            } else if (curProp.id_ != 0) {
                Glide.with(this)
                        .load(curProp.pic_)
                        .placeholder(R.drawable.logo)
                        .into(prop_pic);
                dress_pic.setVisibility(View.GONE);
                prop_wrap.setVisibility(View.VISIBLE);
                mall_good_name.setText(curProp.name_);
                mall_additional_exp.setText(curProp.msg_);

                if ("ticket".equals(curProp.coin_)) {
                    coin_icon.setImageResource(R.drawable.mall_buy_ticket);
                } else if ("youbi".equals(curProp.coin_) || "points".equals(curProp.coin_)) {
                    coin_icon.setImageResource(R.drawable.mall_buy_youbi);
                }
                op_l = curProp.buyOp.size();
                updateOpIndexAndBtn(op_l);
                if (op_l == 0) {
                    price.setText("0");
                    mall_good_num.setText("0");
                    no.append("不能");
                } else {
                    MallBuyOp op = curProp.buyOp.get(opIndex);
                    price.setText("" + op.price_);
                    mall_good_num.setText(op.num_);
                    no.append(curProp.coin_name_);
                }
            }
            get_info.setVisibility(View.GONE);
            buy_info.setVisibility(View.VISIBLE);
            // In the buy tab the step buttons read - and +. The claim tab branch relabels them <
            // and >.
            good_num_label.setText("购买数量：");
            no.append("购买");
            mall_buy.setText(no.toString());
            minus_btn.setText("-");
            add_btn.setText("+");
        } else {  //update get
            if (curDress.id_ != 0) {
                Glide.with(this)
                        .load(curDress.pic_)
                        .placeholder(R.drawable.logo)
                        .into(dress_pic);
                dress_pic.setVisibility(View.VISIBLE);
                prop_wrap.setVisibility(View.GONE);
                mall_good_name.setText(curDress.name_);
                mall_additional_exp.setText(getAddexpString(curDress.additional_exp_));

                int op_l2 = curDress.getOp.size();
                updateOpIndexAndBtn(op_l2);
                if (op_l2 == 0) {
                    mall_buy_cond.setText("不能领取");
                    // INVISIBLE keeps the rows' space in the layout when nothing can be claimed,
                    // while a hidden level condition below uses GONE.
                    mall_buy_level_label.setVisibility(View.INVISIBLE);
                    mall_buy_level.setVisibility(View.INVISIBLE);
                    mall_buy_time_label.setVisibility(View.INVISIBLE);
                    mall_buy_time.setVisibility(View.INVISIBLE);
                    mall_good_num.setText("0");
                } else {
                    MallBuyOp op = curDress.getOp.get(opIndex);

                    mall_buy_time_label.setVisibility(View.VISIBLE);
                    mall_buy_time.setVisibility(View.VISIBLE);
                    // The level row is shown or removed as the option requires. Its label text
                    // comes from op.getLevelType().
                    if (op.notShowLevelCondition()) {
                        mall_buy_level_label.setVisibility(View.GONE);
                        mall_buy_level.setVisibility(View.GONE);
                    } else {
                        mall_buy_level_label.setVisibility(View.VISIBLE);
                        mall_buy_level.setVisibility(View.VISIBLE);
                    }

                    mall_buy_cond.setText(op.condition_);
                    mall_buy_level_label.setText(op.getLevelType() + "：");
                    mall_buy_level.setText(op.condition_level_);
                    mall_buy_time.setText(op.end_time_);
                    mall_good_num.setText(op.num_);
                }
            } else if (curProp.id_ != 0) {
                Glide.with(this)
                        .load(curProp.pic_)
                        .placeholder(R.drawable.logo)
                        .into(prop_pic);
                dress_pic.setVisibility(View.GONE);
                prop_wrap.setVisibility(View.VISIBLE);
                mall_good_name.setText(curProp.name_);
                mall_additional_exp.setText(curProp.msg_);

                int op_l2 = curProp.getOp.size();
                updateOpIndexAndBtn(op_l2);
                if (op_l2 == 0) {
                    mall_buy_cond.setText("不能领取");
                    mall_buy_level_label.setVisibility(View.INVISIBLE);
                    mall_buy_level.setVisibility(View.INVISIBLE);
                    mall_buy_time_label.setVisibility(View.INVISIBLE);
                    mall_buy_time.setVisibility(View.INVISIBLE);
                    mall_good_num.setText("0");
                } else {
                    MallBuyOp op = curProp.getOp.get(opIndex);
                    mall_buy_time_label.setVisibility(View.VISIBLE);
                    mall_buy_time.setVisibility(View.VISIBLE);
                    if (op.notShowLevelCondition()) {
                        mall_buy_level_label.setVisibility(View.GONE);
                        mall_buy_level.setVisibility(View.GONE);
                    } else {
                        mall_buy_level_label.setVisibility(View.VISIBLE);
                        mall_buy_level.setVisibility(View.VISIBLE);
                    }
                    mall_buy_cond.setText(op.condition_);
                    mall_buy_level_label.setText(op.getLevelType() + "：");
                    mall_buy_level.setText(op.condition_level_);
                    mall_buy_time.setText(op.end_time_);
                    mall_good_num.setText(op.num_);
                }
            }
            get_info.setVisibility(View.VISIBLE);
            buy_info.setVisibility(View.GONE);
            good_num_label.setText("领取数量：");

            mall_buy.setText("领取");
            minus_btn.setText("<");
            add_btn.setText(">");
        }
    }

    /**
     * Applies opVector only when the result stays within [0, len), then styles both ends. Example:
     * with len 3 and opIndex 2, a step of +1 gives 3, which is not below 3, so opIndex stays 2 and
     * add gets the minus shape. With len 0, both buttons get the minus shape.
     */
    private void updateOpIndexAndBtn(int len) {
        if ((this.opIndex + this.opVector) >= 0 && (this.opIndex + this.opVector) < len) {
            opIndex += opVector;
        }
        if (opIndex == 0) {
            minus_btn.setBackgroundResource(R.drawable.mall_minus_btn_shape);
        } else {
            minus_btn.setBackgroundResource(R.drawable.mall_add_btn_shape);
        }
        if (opIndex + 1 >= len) {
            add_btn.setBackgroundResource(R.drawable.mall_minus_btn_shape);
        } else {
            add_btn.setBackgroundResource(R.drawable.mall_add_btn_shape);
        }
    }

    /**
     * Fills the header from shared player data: VIP level, avatar and nickname from
     * PlayerInfoManager, tickets from MPGlobalData, and youbi from this screen's field, which only
     * the workers set from server replies.
     */
    private void updateInfo() {
        int vipLevel = DataManager.Instance().ToVipLevel(PlayerInfoManager.Instance().mLocalPlayerInfo.vip_);
        vipIcon.setImageResource(DataManager.Instance().GetRoomPlayerListVipIcon(vipLevel));
        playerAvatar.setImageResource(ResourceUtils.GetAvatarAImageId(PlayerInfoManager.Instance().mLocalPlayerInfo.avatar_id_));
        playerName.setText(PlayerInfoManager.Instance().mLocalPlayerInfo.nick_name_);
        ticketNum.setText("" + MPGlobalData.ticket);
        youbiNum.setText("" + youbi);
    }

    /**
     * Hands the current list field to its adapter. A class string that is none of the four changes
     * nothing.
     */
    private void updateGoodView(String good_class) {
        if ("dress".equals(good_class)) {
            mAvatarAdapter.setmData(mAvatarData);
        } else if ("bg".equals(good_class)) {
            mBgAdapter.setmData(mBgData);
        } else if ("prop".equals(good_class)) {
            mPropAdapter.setmData(mPropData);
        } else if ("package".equals(good_class)) {
            mPackageAdapter.setmData(mPackageData);
        }
    }

    /**
     * Server errors and buy results are shown through this dialog. The empty-list case and the
     * busy notice use toasts instead.
     */
    private void ShowInfo(String info) {
        CommonAlertDialog.showDialog(MallActivity.this, R.style.CommonAlertDialog, info);
    }

    private void initLoading() {
        loading_cover = (LinearLayout) findViewById(R.id.loading_cover);
        loading_cover.setVisibility(View.GONE);
        // The cover gets a click listener with no branch in onClick, so taps on it are consumed
        // and do not reach the grids or the dialog beneath while a request runs.
        loading_cover.setOnClickListener(this);
    }

    private void showLoading() {
        LogG.d(TAG, "showLoading");
        loading_cover.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        LogG.d(TAG, "hideLoading");
        loading_cover.setVisibility(View.GONE);
    }

    /**
     * Each flag is set on the main thread when its request starts and cleared in that worker's
     * finally. While a flag is true, new requests of that kind are dropped.
     */
    private boolean mall_buy_process = false;
    private boolean mall_get_data_process = false;
    /**
     * opIndex indexes buyOp in the buy tab or getOp in the claim tab. opVector is the pending step
     * of -1, 0 or +1 set by the step buttons.
     */
    private int opIndex = 0;
    private int opVector = 0;
    /**
     * Index 0 selects dress among the class tabs and buy among the dialog tabs.
     */
    private int default_good_class_index = 0;
    private int cur_good_class_index = 0;
    private int default_mall_tab_index = 0;
    private int cur_mall_tab_index = 0;
    TextView ticketNum;
    TextView youbiNum;
    /**
     * Youbi balance from the last server reply. It is 0 until a reply carries the field.
     */
    private int youbi = 0;
    /**
     * Class string of the current class tab. It is also read when a purchase succeeds to pick the
     * success text.
     */
    private String good_class;

    ImageView playerAvatar;
    ImageView vipIcon;
    TextView playerName;

    private ArrayList<String> goodTypes = new ArrayList<String>();
    /**
     * Each list is replaced wholesale by the fetch worker and handed to its adapter by
     * updateGoodView.
     */
    ArrayList<Avatar> mAvatarData = new ArrayList<Avatar>();
    ArrayList<Bg> mBgData = new ArrayList<Bg>();
    ArrayList<Prop> mPropData = new ArrayList<Prop>();
    ArrayList<MallPackage> mPackageData = new ArrayList<MallPackage>();
    private ArrayList<RadioButton> goodClassTabs = new ArrayList<RadioButton>();
    private ArrayList<RadioButton> mallTabs = new ArrayList<RadioButton>();
    private ArrayList<LinearLayout> mallTabsWrap = new ArrayList<LinearLayout>();
    /**
     * Grids in goodTypes order.
     */
    private ArrayList<View> tabViews = new ArrayList<View>();

    private CustomeGridView mallAvatarGrid = null;
    private CustomeGridView mallBgGrid = null;
    private CustomeGridView mallPropGrid = null;
    private CustomeGridView mallPackageGrid = null;

    /**
     * initData sets both to id-0 placeholders, where id 0 means nothing is selected.
     */
    private Dress curDress = null;
    private Prop curProp = null;

    private SuperBaseAdapter<Avatar> mAvatarAdapter;
    private SuperBaseAdapter<Bg> mBgAdapter;
    private SuperBaseAdapter<Prop> mPropAdapter;
    private SuperBaseAdapter<MallPackage> mPackageAdapter;

    private LinearLayout mall_dialog_wrap;
    private LinearLayout mall_dialog_empty;
    private LinearLayout mall_dialog_content;
    ImageButton closeDialog;

    NiceImageView dress_pic;
    ImageView prop_pic;
    private LinearLayout prop_wrap;
    TextView mall_good_name;
    TextView mall_additional_exp;

    private LinearLayout buy_info;
    ImageView coin_icon;
    TextView price;

    private RelativeLayout get_info;
    TextView mall_buy_cond_label;
    TextView mall_buy_cond;
    TextView mall_buy_level_label;
    TextView mall_buy_level;
    TextView mall_buy_time_label;
    TextView mall_buy_time;

    TextView good_num_label;
    TextView minus_btn;
    TextView add_btn;
    TextView mall_good_num;

    TextView mall_buy;

    private LinearLayout tab_wrap;
    private final String TAG = getClass().getSimpleName();
    /**
     * Created in InitHandler. Both workers post every result here.
     */
    private Handler mHandler = null;

    private LinearLayout loading_cover;
}
