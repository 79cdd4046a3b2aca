/*
 * Shows the signed-in player's own space: a tabbed screen of owned avatars, backgrounds, props,
 * titles and exchange records, with overlays to equip or use an item. A tab tap goes through
 * UpdateGoodType to getData, which fetches that class on a worker thread, rebuilds the matching
 * list field and posts a result code to mHandler. The handler runs on the main thread, gives the
 * new list to its adapter through updateGoodView and refreshes the header through updateInfo.
 * Equipping and using go through useGood, and props that need extra input first go through
 * confrimProp and the confirm overlay. Worker threads and the UI share the item lists, curProp,
 * the title fields, youbi and the confirm-form fields, and onCreate must build the handler before
 * the views, because building the tabs already starts the first fetch.
 */
package com.rennerel.mobileplatform.ui.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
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
import com.rennerel.mobileplatform.data.mall.MallGood;
import com.rennerel.mobileplatform.data.mall.MallOp;
import com.rennerel.mobileplatform.data.mall.Prop;
import com.rennerel.mobileplatform.data.mall.Title;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.ui.adapter.SuperBaseAdapter;
import com.rennerel.mobileplatform.ui.common.AfterLoginActivity;
import com.rennerel.mobileplatform.utils.CommonUtils;
import com.rennerel.mobileplatform.utils.ResourceUtils;
import com.rennerel.mobileplatform.utils.UIUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener: the back button, tabs, currency buttons, dialog buttons
 * and overlay parts registered in initViews all reach the single onClick below, which tells them
 * apart by view id.
 */
public class SpaceActivity extends AfterLoginActivity implements View.OnClickListener
{
    //
    private boolean space_get_data_process = false;
    //
    private int default_good_class_index = 0;
    /**
     * Index of the tab now shown; goodTypes, goodClassTabs and tabViews are filled in the same
     * order (dress, bg, prop, title, exchange), so one index picks matching entries in all three
     * lists.
     */
    private int cur_good_class_index = 0;
    //
    private int youbi = 0;
    //
    private String good_class;

    //
    private ArrayList<String> goodTypes = new ArrayList<String>();
    //
    ArrayList<Avatar> mAvatarData = new ArrayList<Avatar>();
    /**
     * Item lists per class: getData replaces a whole list on its worker thread and updateGoodView
     * later hands the new list to the adapter, while useGood only flips equiped_ flags inside the
     * lists already loaded.
     */
    ArrayList<Bg> mBgData = new ArrayList<Bg>();
    ArrayList<Prop> mPropData = new ArrayList<Prop>();
    ArrayList<Title> mTitleData = new ArrayList<Title>();
    ArrayList<MallOp> mOpData = new ArrayList<MallOp>();

    //
    public static final int GET_DATA_SUCCESS = 1;
    /**
     * Result codes posted as Message.what from the worker threads to mHandler: 1 to 4 come from
     * getData, 17 to 19 and 35 from useGood, and 33 to 35 from confrimProp.
     */
    public static final int GET_DATA_FAIL = 2;
    public static final int GET_DATA_PARAM_ERROR = 3;
    public static final int GET_DATA_ZERO = 4;
    public static final int USE_GOOD_SUCCESS = 17;
    public static final int USE_GOOD_FAIL = 18;
    public static final int USE_GOOD_ERROR = 19;
    public static final int USE_GOOD_PARAM_ERROR = 35;
    public static final int CONFIRM_PROP_SUCCESS = 33;
    public static final int CONFIRM_PROP_FAIL = 34;
    public static final int CONFIRM_PROP_PARAM_ERROR = 35;

    //
    private LinearLayout mall_title_block;
    private LinearLayout mall_exchange_block;
    //
    private CustomeGridView mallAvatarGrid = null;
    /**
     * Content views of the tabs; each is also stored in tabViews so UpdateGoodType can show the
     * selected one and hide the rest.
     */
    private CustomeGridView mallBgGrid = null;
    private CustomeGridView mallPropGrid = null;
    private ListView mallTitleList = null;
    //
    private SuperBaseAdapter<Avatar> mAvatarAdapter;
    private SuperBaseAdapter<Bg> mBgAdapter;
    private SuperBaseAdapter<Prop> mPropAdapter;
    private SuperBaseAdapter<Title> mTitleAdapter;
    //
    private LinearLayout mall_dialog_wrap;
    /**
     * mall_dialog_wrap hosts either equip_dialog or use_dialog, while not_use_dialog and the
     * confirm overlay are shown on their own; tapping an empty filler layout closes its overlay.
     */
    private LinearLayout mall_dialog_empty;
    private LinearLayout equip_dialog;
    private LinearLayout not_use_dialog;
    private LinearLayout use_dialog;
    //
    private FrameLayout mall_dialog_content;
    //
    private Dress curDress = null;
    /**
     * curProp is the prop picked in the use flow; an id_ of 0 means nothing is picked, which the
     * close methods test before resetting it and the prop grid uses to decide which cell gets a
     * cover.
     */
    private Prop curProp = null;
    private Title curTitle = null;
    /**
     * curTitle is the title the server reports as equipped and curSelectedTitle the one checked in
     * the list; change_title sends curSelectedTitle, and an id_ of 0 stands for no title.
     */
    private Title curSelectedTitle = null;
    //
    private String ex = "";
    /**
     * Confirm-form state filled by confrimProp from the server reply: control_type picks an input
     * box or a spinner in updateDialogConfirm, and ex holds the extra value sent with a prop,
     * taken from the input box on confirm or from the spinner selection.
     */
    private String control_type = "";
    private String label = "";
    /**
     * confirm is both the text shown beside the form and the toast shown when a prop needing extra
     * input is confirmed with ex empty.
     */
    private String confirm = "";
    private String hint = "";
    //
    private LinearLayout mall_dialog_confirm;
    private LinearLayout mall_dialog_empty3;
    private LinearLayout mall_dialog_empty2;
    private LinearLayout mall_confirm_content;

    //
    ImageButton closeDialog;
    ImageView mall_pic;
    TextView mall_equip_btn;
    TextView mall_additional_exp;
    TextView mall_good_name;
    ImageView prop_pic;
    ImageView prop_pic2;
    TextView mall_use_btn;
    ImageButton closeDialogNotUse;
    TextView mall_not_use_btn;
    ImageButton closeDialogConfirm;
    TextView mall_confirm_label;
    EditText ex_input;
    Spinner ex_select;
    TextView ex_confirm;
    TextView mall_confirm_btn;
    TextView mall_confirm_cancel_btn;
    //
    private TextView cur_title_name;
    private TextView cancle_title;
    //
    private TextView cur_select_title_name;
    private TextView change_title;
    //
    private ArrayList<RadioButton> goodClassTabs = new ArrayList<RadioButton>();
    /**
     * Tab content views in tab order; UpdateGoodType sets the entry at the selected index visible
     * and every other entry GONE.
     */
    private ArrayList<View> tabViews = new ArrayList<View>();
    //
    private Handler mHandler = null;

    //
    ImageView playerAvatar;
    ImageView vipIcon;
    TextView playerName;
    TextView ticketNum;
    TextView youbiNum;

    //
    public void onCreate(Bundle savedInstanceState)
    {
        // Order matters: initData gives curTitle and curProp non-null placeholders read by
        // bindView and the close methods, and InitHandler must run before initViews because
        // initViews starts the first getData, whose worker posts to mHandler.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space);
        initData();
        InitHandler();
        initViews();
    }

    //
    public void onResume()
    {
        // Refreshes the header from the shared player info and MPGlobalData whenever the screen
        // comes back to the front; the handler does the same after every message.
        super.onResume();
        updateInfo();
    }

    //
    private void initData()
    {
        // Class keys sent to the server as good_class; their order must match the tab buttons in
        // goodClassTabs and the views in tabViews, since all three are read by the same index.
        goodTypes.add("dress");
        goodTypes.add("bg");
        goodTypes.add("prop");
        goodTypes.add("title");
        goodTypes.add("exchange");
        //
        good_class = goodTypes.get(default_good_class_index);
        //
        curTitle = new Title(0, "");
        // Placeholders with id 0, so curTitle and curProp are not null when first read; id 0 is
        // the nothing-picked value the rest of the code checks.
        curProp = new Prop(0, "");
    }

    //
    @SuppressLint("HandlerLeak") private void InitHandler()
    {
        // Built with the no-argument constructor during onCreate, so it uses the main thread's
        // looper and every handleMessage call runs on the UI thread; the workers in getData,
        // useGood and confrimProp only prepare data and post a code here, and all view changes
        // happen in this callback. Whatever the code, each message ends with updateInfo, so the
        // header shows the youbi and ticket values the worker just stored.
        mHandler = new Handler()
        {
            public void handleMessage(Message msg)
            {
                switch(msg.what)
                {
                    // msg.obj carries the class key the worker loaded, which updateGoodView uses
                    // to choose the adapter to refresh.
                    case GET_DATA_SUCCESS:
                        LogG.d("space_rs", "GET_DATA_SUCCESS");
                        LogG.d("space_rs", "msg: " + msg.obj);
                        updateGoodView((String) msg.obj);
                        break;
                    case GET_DATA_FAIL:
                    case GET_DATA_PARAM_ERROR:
                        LogG.d("space_rs", "error");
                        LogG.d("space_rs", "msg: " + msg.obj);
                        ShowInfo((String) msg.obj);
                        break;
                    // An empty list for the class only gives a short toast with the worker's text,
                    // not a dialog.
                    case GET_DATA_ZERO:
                        Toast.makeText(SpaceActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                    case USE_GOOD_SUCCESS:
                        LogG.d("space_rs", "USE_GOOD_SUCCESS");
                        LogG.d("space_rs", "msg: " + good_class);
                        // 装备：头像、背景、标题
                        if("dress".equals(good_class))
                        {
                            updateGoodView(good_class);
                            Toast.makeText(SpaceActivity.this, "装备成功", Toast.LENGTH_SHORT).show();
                        }
                        else if("bg".equals(good_class))
                        {
                            updateGoodView(good_class);
                            Toast.makeText(SpaceActivity.this, "装备成功", Toast.LENGTH_SHORT).show();
                        }
                        else if("prop".equals(good_class))
                        {
                            // A used prop loses one from the count on the curProp object before
                            // the grid rebinds, so the cell shows the lower count at once; the
                            // close calls below then reset curProp.
                            curProp.user_num_--;
                            updateGoodView(good_class);
                            Toast.makeText(SpaceActivity.this, "使用成功", Toast.LENGTH_SHORT).show();
                        }
                        else if("title".equals(good_class))
                        {
                            updateGoodView(good_class);
                            Toast.makeText(SpaceActivity.this, "装备成功", Toast.LENGTH_SHORT).show();
                        }
                        else if("exchange".equals(good_class))
                        {
                            updateGoodView(good_class);
                            Toast.makeText(SpaceActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                        }
                        // Both overlays close after any successful use: close_dialog(true) resets
                        // curProp to id 0 and rebinds the prop grid, then close_dialog_confirm
                        // hides the confirm overlay and finds nothing left to reset.
                        close_dialog(true);
                        close_dialog_confirm();
                        break;
                    // USE_GOOD_PARAM_ERROR 与 CONFIRM_PROP_PARAM_ERROR 取值相同，共用此分支
                    case USE_GOOD_FAIL:
                    case USE_GOOD_PARAM_ERROR:
                        LogG.d("space_rs", "error");
                        LogG.d("space_rs", "msg: " + msg.obj);
                        ShowInfo((String) msg.obj);
                        break;
                    // USE_GOOD_ERROR is a server refusal (state other than 1) and only gets a
                    // toast with the server's info text; connection and parse failures get a
                    // dialog instead.
                    case USE_GOOD_ERROR:
                        Toast.makeText(SpaceActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                    // 
                    case CONFIRM_PROP_SUCCESS:
                        // The worker has already stored the form description in the fields, so
                        // this only fills and reveals the confirm content.
                        updateDialogConfirm();
                        break;
                    case CONFIRM_PROP_FAIL:
                        LogG.d("space_rs", "error");
                        LogG.d("space_rs", "msg: " + msg.obj);
                        ShowInfo((String) msg.obj);
                        break;
                    default:
                        break;
                }
                // 刷新玩家信息
                updateInfo();
            }
        };
    }

    //
    private void initViews()
    {
        //
        initTab();
        // The back button, like every other control set up here and in initTab, is handled in
        // onClick, where it finishes the activity.
        Button backBtn = (Button) findViewById(R.id.button_titlebar_back);
        backBtn.setOnClickListener(this);
        //
        TextView titleText = (TextView) findViewById(R.id.text_view_titlebar);
        titleText.setText("个人空间");
        //
        playerAvatar = (ImageView) findViewById(R.id.player_avatar);
        vipIcon = (ImageView) findViewById(R.id.vip_icon);
        playerName = (TextView) findViewById(R.id.player_name);
        ticketNum = (TextView) findViewById(R.id.mall_ticket_num);
        youbiNum = (TextView) findViewById(R.id.mall_youbi_num);
        //
        findViewById(R.id.ticket_add).setOnClickListener(this);
        // ticket_add calls ShowPay and youbi_add only shows an info dialog; both go through
        // onClick.
        findViewById(R.id.youbi_add).setOnClickListener(this);
        //
        initDialog();
        initVipOpen();
    }

    // 选项卡栏
    private void initTab()
    {
        //
        RadioButton mall_good_class_avatar = (RadioButton) findViewById(R.id.mall_good_class_avatar);
        // The five tab buttons are handled one by one through onClick, not through a group
        // listener, so UpdateGoodType sets every button's checked state itself.
        RadioButton mall_good_class_bg = (RadioButton) findViewById(R.id.mall_good_class_bg);
        RadioButton mall_good_class_prop = (RadioButton) findViewById(R.id.mall_good_class_prop);
        RadioButton mall_good_class_title = (RadioButton) findViewById(R.id.mall_good_class_title);
        RadioButton mall_good_class_exchange = (RadioButton) findViewById(R.id.mall_good_class_exchange);
        //
        mall_good_class_avatar.setOnClickListener(this);
        mall_good_class_bg.setOnClickListener(this);
        mall_good_class_prop.setOnClickListener(this);
        mall_good_class_title.setOnClickListener(this);
        mall_good_class_exchange.setOnClickListener(this);
        //
        goodClassTabs.add(mall_good_class_avatar);
        // Added in the same order as goodTypes, so a button's index here is also its class index.
        goodClassTabs.add(mall_good_class_bg);
        goodClassTabs.add(mall_good_class_prop);
        goodClassTabs.add(mall_good_class_title);
        goodClassTabs.add(mall_good_class_exchange);

        // 头像
        mAvatarAdapter = new SuperBaseAdapter<Avatar>(mAvatarData, R.layout.mall_dress)
        {
            //
            public View.OnClickListener listener = new View.OnClickListener()
            {
                //
                Avatar selectedAvatar;

                // 点击头像后，显示头像预览
                @Override public void onClick(View v)
                {
                    // bindView stored the item as this view's tag, so one listener per adapter
                    // serves every cell and still gets the right item.
                    selectedAvatar = (Avatar) v.getTag();
                    //
                    showEquip(selectedAvatar);
                }
            };

            // 填充商品数据
            @Override
            public void bindView(ViewHolder holder, Avatar item){
                // The picture loads asynchronously through Glide, with the app logo shown until it
                // arrives.
                LogG.d("space_pic", "pic: " + item.pic_);
                Glide.with(SpaceActivity.this).load(item.pic_).placeholder(R.drawable.logo).into((NiceImageView) holder.getView(R.id.pic));
                holder.setText(R.id.less_time, item.less_time_);
                holder.setText(R.id.good_name, item.name_);
                holder.setText(R.id.add_exp, getAddexpString(item.additional_exp_));
                //
                holder.setTag(R.id.info_block, item);
                // The tag is set on every bind because cells are recycled; the shared listener
                // reads back whichever item was bound last to this cell.
                holder.setOnClickListener(R.id.info_block, listener);
                //
                if(item.equiped_)
                {
                    // Equipped items get the selected background, icon and label colour; the else
                    // branch resets all three, which a recycled cell needs because it may still
                    // show an earlier item's selected look.
                    holder.setBackground(R.id.equip, R.drawable.mall_equip_selected);
                    //
                    holder.setImageResource(R.id.equip_icon, R.drawable.mall_dress_selected);
                    holder.setTextColor(R.id.equip_label, ResourceUtils.GetResources().getColorStateList(R.color.mall_dress_selected_color));
                }
                else
                {
                    holder.setBackground(R.id.equip, R.drawable.mall_equip_not_selected);
                    //
                    holder.setImageResource(R.id.equip_icon, R.drawable.mall_dress_not_selected);
                    holder.setTextColor(R.id.equip_label, ResourceUtils.GetResources().getColorStateList(R.color.text_white));
                }
            } 
        };
        // The adapter starts on the empty mAvatarData list; loaded lists reach it later through
        // setmData in updateGoodView.
        mallAvatarGrid = (CustomeGridView) findViewById(R.id.mall_avatar_grid);
        mallAvatarGrid.setAdapter(mAvatarAdapter);

        // 背景
        mBgAdapter = new SuperBaseAdapter<Bg>(mBgData, R.layout.mall_dress)
        {
            //
            public View.OnClickListener listener = new View.OnClickListener()
            {
                //
                Bg selectedBg;

                // 点击背景后，显示背景预览
                @Override public void onClick(View v)
                {
                    // Same tag lookup as for avatars; Bg, like Avatar, is handed to showEquip as a
                    // Dress.
                    selectedBg = (Bg) v.getTag();
                    //
                    showEquip(selectedBg);
                }
            };

            // 填充商品数据
            @Override
            public void bindView(ViewHolder holder, Bg item){
                LogG.d("space_pic", "pic: " + item.pic_);
                Glide.with(SpaceActivity.this).load(item.pic_).placeholder(R.drawable.logo).into((NiceImageView) holder.getView(R.id.pic));
                holder.setText(R.id.less_time, item.less_time_);
                holder.setText(R.id.good_name, item.name_);
                holder.setText(R.id.add_exp, getAddexpString(item.additional_exp_));
                //
                holder.setTag(R.id.info_block, item);
                holder.setOnClickListener(R.id.info_block, listener);
                //
                if(item.equiped_)
                {
                    holder.setBackground(R.id.equip, R.drawable.mall_equip_selected);
                    //
                    holder.setImageResource(R.id.equip_icon, R.drawable.mall_dress_selected);
                    holder.setTextColor(R.id.equip_label, ResourceUtils.GetResources().getColorStateList(R.color.mall_dress_selected_color));
                }
                else
                {
                    holder.setBackground(R.id.equip, R.drawable.mall_equip_not_selected);
                    //
                    holder.setImageResource(R.id.equip_icon, R.drawable.mall_dress_not_selected);
                    holder.setTextColor(R.id.equip_label, ResourceUtils.GetResources().getColorStateList(R.color.text_white));
                }
            } 
        };
        mallBgGrid = (CustomeGridView) findViewById(R.id.mall_bg_grid);
        mallBgGrid.setAdapter(mBgAdapter);

        // 道具
        mPropAdapter = new SuperBaseAdapter<Prop>(mPropData, R.layout.mall_prop)
        {
            @Override
            public void bindView(ViewHolder holder, Prop item){
                // Prop cells use their own layout and load the picture into a plain ImageView.
                Glide.with(SpaceActivity.this).load(item.pic_).placeholder(R.drawable.logo).into((ImageView) holder.getView(R.id.pic));
                holder.setText(R.id.prop_num, "剩余数量：" + item.user_num_);
                holder.setText(R.id.prop_name, item.name_);
                // The cover marks the cell whose id matches curProp, the prop picked for use;
                // setting GONE on every other cell clears it from recycled cells, and once curProp
                // is reset to id 0 no cell matches.
                if(curProp != null && curProp.id_ == item.id_)
                {
                    holder.setVisibility(R.id.cover, View.VISIBLE);
                }
                else
                {
                    holder.setVisibility(R.id.cover, View.GONE);
                }
            } 
        };
        mallPropGrid = (CustomeGridView) findViewById(R.id.mall_prop_grid);
        mallPropGrid.setAdapter(mPropAdapter);
        // 点击道具后，显示道具确认
        mallPropGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
            {
                // Taps that arrive while the activity is finishing are ignored.
                if(isFinishing())
                {
                    return;
                }
                // A null item ends the tap without opening any overlay.
                Prop prop = mPropAdapter.getItem(position);
                if(prop == null)
                {
                    return;
                }

                // showUse sets curProp only when the prop can be used; the rebind that follows
                // then draws the cover on that cell.
                showUse(prop);
                updateGoodView("prop");
            }
        });

        // 标题
        mall_title_block = (LinearLayout) findViewById(R.id.mall_title_block);

        // 用户当前的标题
        cur_title_name = (TextView) findViewById(R.id.cur_title_name);

        // 取消标题
        cancle_title = (TextView) findViewById(R.id.cancle_title);
        // Cancel and change both post a title request from onClick: cancel sends an empty Title
        // with id 0, change sends curSelectedTitle.
        cancle_title.setOnClickListener(this);

        // 用户当前选中的标题
        cur_select_title_name = (TextView) findViewById(R.id.cur_select_title_name);

        // 更改标题
        change_title = (TextView) findViewById(R.id.change_title);
        change_title.setOnClickListener(this);

        //
        mTitleAdapter = new SuperBaseAdapter<Title>(mTitleData, R.layout.mall_title)
        {
            //
            public CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener()
            {
                //
                Title selectedTitle;

                // 选中称号后，更改为该称号，取消选中原称号
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
                {
                    // The compound button carries its Title as tag, and this listener runs on both
                    // check and uncheck events, including ones raised while bindView sets the
                    // checked state of a recycled cell.
                    selectedTitle = (Title) buttonView.getTag();
                    //
                    LogG.d("space_check", "----------title: " + selectedTitle.name_ + "start:" + isChecked);
                    // 同时只能选中一种称号
                    for(Title tl : mTitleData)
                    {
                        //
                        if(tl.id_ == selectedTitle.id_)
                        {
                            // Only the entry with the same id is acted on: checking makes it
                            // curSelectedTitle, and unchecking clears curSelectedTitle only if it
                            // was this title, so unchecking another entry keeps the selection; the
                            // rebind after the loop redraws every row from curSelectedTitle so one
                            // row at most stays checked.
                            if(isChecked)
                            {
                                curSelectedTitle = tl;
                                //
                                LogG.d("space_check", "title: " + tl.name_ + "--1:" + isChecked);
                            }
                            else
                            {
                                // 取消选中的是当前选中的称号
                                if(curSelectedTitle.id_ == tl.id_)
                                {
                                    curSelectedTitle = new Title(0, "");
                                }
                                LogG.d("space_check", "title: " + tl.name_ + "--2:" + isChecked);
                            }
                        }
                        else
                        {
                            LogG.d("space_check", "title: " + tl.name_ + "--3::");
                        }
                    }
                    // 刷新称号
                    updateGoodView("title");
                    LogG.d("space_check", "==========title: " + selectedTitle.name_ + "end:" + isChecked);
                }
            };

            // 填充称号数据
            @Override
            public void bindView(ViewHolder holder, Title item){
                //
                holder.setText(R.id.title, item.name_);
                // color_ is used directly as a colour resource id and resolved to a ColorStateList
                // for the row text.
                holder.setTextColor(R.id.title, ResourceUtils.GetResources().getColorStateList(item.color_));
                //
                holder.setTag(R.id.title, item);
                // The checked state comes from curSelectedTitle, and it is set before this bind
                // attaches the listener.
                if(item.id_ == curSelectedTitle.id_)
                {
                    LogG.d("space_check", "title: " + item.name_ + "0:check");
                    holder.setChecked(R.id.title, true);
                }
                else
                {
                    LogG.d("space_check", "title: " + item.name_ + "0:not_check");
                    holder.setChecked(R.id.title, false);
                }
                //
                holder.setOnCheckedChangeListener(R.id.title, listener);
            } 
        };
        mallTitleList = (ListView) findViewById(R.id.mall_title_list);
        mallTitleList.setAdapter(mTitleAdapter);

        // 兑换
        mall_exchange_block = (LinearLayout) findViewById(R.id.mall_exchange_block);

        //商品种类
        tabViews.add(mallAvatarGrid);
        // Added in tab order to match goodClassTabs; setDefalutGoodType then selects tab 0 and
        // starts the first fetch.
        tabViews.add(mallBgGrid);
        tabViews.add(mallPropGrid);
        tabViews.add(mall_title_block);
        tabViews.add(mall_exchange_block);

        // 初始化默认选项卡
        setDefalutGoodType();

    }

    //↓装备详情弹出框
    private void initDialog()
    {
        //
        mall_dialog_wrap = (LinearLayout) findViewById(R.id.mall_dialog_wrap);
        // The overlay root gets a listener that onClick ignores; having a click listener makes the
        // view clickable, so taps on it are absorbed instead of reaching the grids behind it.
        mall_dialog_wrap.setOnClickListener(this);
        mall_dialog_wrap.setVisibility(View.GONE);
        // 浮层内容
        mall_dialog_empty = (LinearLayout) findViewById(R.id.mall_dialog_empty);
        // Tapping the empty filler area closes the equip or use panel with close_dialog(true),
        // dropping any picked prop.
        mall_dialog_empty.setOnClickListener(this);
        //
        mall_dialog_content = (FrameLayout) findViewById(R.id.mall_dialog_content);
        // 装备
        equip_dialog = (LinearLayout) findViewById(R.id.equip_dialog);
        // equip_dialog and use_dialog share mall_dialog_wrap; whenever showEquip or showUse shows
        // the wrap, only one of the two is visible.
        equip_dialog.setVisibility(View.GONE);
        // 使用
        use_dialog = (LinearLayout) findViewById(R.id.use_dialog);
        use_dialog.setVisibility(View.GONE);
        //
        closeDialog = (ImageButton) findViewById(R.id.close_dialog);
        closeDialog.setOnClickListener(this);

        //
        mall_pic = (ImageView) findViewById(R.id.pic);
        // 装备按钮
        mall_equip_btn = (TextView) findViewById(R.id.mall_equip);
        // The equip button sends curDress, which showEquip sets before it shows this panel.
        mall_equip_btn.setOnClickListener(this);
        // 可获取的经验加成
        mall_additional_exp = (TextView) findViewById(R.id.add_exp);
        //
        mall_good_name = (TextView) findViewById(R.id.good_name);

        //
        prop_pic = (ImageView) findViewById(R.id.prop_pic);
        // 使用按钮
        mall_use_btn = (TextView) findViewById(R.id.mall_use);
        // The use button opens the confirm step for the curProp that showUse set.
        mall_use_btn.setOnClickListener(this);
        //
        use_good_msg = (TextView) findViewById(R.id.use_good_msg);
        use_good_name = (TextView) findViewById(R.id.use_good_name);

        // 不能使用
        not_use_dialog = (LinearLayout) findViewById(R.id.mall_dialog_not_use);
        // The can't-use panel is shown while mall_dialog_wrap is hidden, and its filler, close
        // button and button all call close_dialog_not_use.
        not_use_dialog.setOnClickListener(this);
        not_use_dialog.setVisibility(View.GONE);
        //
        mall_dialog_empty2 = (LinearLayout) findViewById(R.id.mall_dialog_empty2);
        mall_dialog_empty2.setOnClickListener(this);
        //
        closeDialogNotUse = (ImageButton) findViewById(R.id.close_dialog_not_use);
        closeDialogNotUse.setOnClickListener(this);
        //
        mall_not_use_btn = (TextView) findViewById(R.id.mall_not_use_btn);
        mall_not_use_btn.setOnClickListener(this);

        // 确认
        mall_dialog_confirm = (LinearLayout) findViewById(R.id.mall_dialog_confirm);
        // Confirm overlay root; like the other roots its listener does nothing in onClick and only
        // absorbs taps.
        mall_dialog_confirm.setOnClickListener(this);
        mall_dialog_confirm.setVisibility(View.GONE);
        //
        mall_dialog_empty3 = (LinearLayout) findViewById(R.id.mall_dialog_empty3);
        // The filler, the cancel button and the close button all call close_dialog_confirm, which
        // also drops curProp.
        mall_dialog_empty3.setOnClickListener(this);
        //
        mall_confirm_content = (LinearLayout) findViewById(R.id.confirm_content);
        //
        closeDialogConfirm = (ImageButton) findViewById(R.id.close_dialog_confirm);
        closeDialogConfirm.setOnClickListener(this);
        //
        prop_pic2 = (ImageView) findViewById(R.id.prop_pic2);
        //
        mall_confirm_label = (TextView) findViewById(R.id.mall_confirm_label);
        //
        ex_input = (EditText) findViewById(R.id.ex_input);
        //
        ex_select = (Spinner) findViewById(R.id.ex_select);
        //
        ex_confirm = (TextView) findViewById(R.id.ex_confirm);
        // 确认按钮
        mall_confirm_btn = (TextView) findViewById(R.id.mall_confirm_btn);
        // The confirm button reads ex and sends the use request for curProp.
        mall_confirm_btn.setOnClickListener(this);

        // 取消按钮
        mall_confirm_cancel_btn = (TextView) findViewById(R.id.mall_confirm_cancel_btn);
        mall_confirm_cancel_btn.setOnClickListener(this);

    }

    // 
    private void initVipOpen()
    {
        findViewById(R.id.mall_open_vip).setOnClickListener(this);
    }

    //
    @Override
    public void onClick(View v)
    {
        // The overlay roots are matched first so taps on them fall into an empty branch and do
        // nothing.
        int id = v.getId();
        // 点击浮层本身不做处理
        if(id == R.id.mall_dialog_wrap || id == R.id.mall_dialog_not_use || id == R.id.mall_dialog_confirm)
        {
        }
        else if(id == R.id.ticket_add)
        {
            ShowPay();
        }
        else if(id == R.id.youbi_add)
        {
            // Youbi has no purchase path here; the button only opens an info dialog.
            ShowInfo("请去每日签到或关注微信公众号获取");
        }
        else if(id == R.id.mall_open_vip)
        {
            open_vip_page();
        }
        // back
        else if(id == R.id.button_titlebar_back)
        {
            finish();
        }
        //
        else if(id == R.id.mall_good_class_avatar 
            || id == R.id.mall_good_class_bg 
            || id == R.id.mall_good_class_prop 
            || id == R.id.mall_good_class_title 
            || id == R.id.mall_good_class_exchange) 
        {
            // forceInit is false, so tapping the tab already shown does not fetch its list again.
            UpdateGoodType(v, false);
        }
        //
        else if(id == R.id.mall_dialog_empty2 || id == R.id.close_dialog_not_use || id == R.id.mall_not_use_btn)
        {
            close_dialog_not_use();
        }

        else if(id == R.id.mall_dialog_empty || id == R.id.close_dialog)
        {
            //
            close_dialog(true);
        }
        // 装备或更改
        else if(id == R.id.mall_equip)
        {
            // The class key comes from the item itself and num 1 is sent with equip requests.
            useGood(curDress.good_class_, curDress, 1, "");
        }
        // 取消标题
        else if(id == R.id.cancle_title)
        {
            // Cancelling sends an id-0 Title with num 0; on success useGood flags no title as
            // equipped and leaves curTitle and curSelectedTitle empty, unless a listed title has
            // id 0.
            useGood("title", new Title(0, ""), 0, "");
        }
        // 更改标题
        else if(id == R.id.change_title)
        {
            // Sends the title checked in the list, which is the id-0 placeholder when nothing is
            // checked.
            useGood("title", curSelectedTitle, 0, "");
        }
        // 使用或申请
        else if(id == R.id.mall_use)
        {
            // close_dialog(false) hides the use panel but keeps curProp, which the confirm step
            // and its button still need; passing true would reset it to id 0.
            showConfirm();
            //
            close_dialog(false);
        }
        // 使用或申请
        else if(id == R.id.mall_confirm_btn)
        {
            // For an input form ex is read from the text box at confirm time; for a spinner form
            // it was already set by OpSpinnerListener when an entry was chosen.
            if(control_type.equals("input"))
            {
                ex = ex_input.getText().toString();
            }
            // Props whose ex_ is 1 need extra input; with ex empty the server's confirm text is
            // shown as a toast and no request is sent.
            if(1 == curProp.ex_ && "".equals(ex))
            {
                UIUtils.BetterToastShort(SpaceActivity.this, confirm);
                return;
            }
            // num 1 is sent for a prop use, and the class key is fixed to prop here rather than
            // read from the item.
            useGood("prop", curProp, 1, ex);
        }
        else if(id == R.id.mall_dialog_empty3 || id == R.id.mall_confirm_cancel_btn || id == R.id.close_dialog_confirm)
        {
            //
            close_dialog_confirm();
        }
    }
    
    //
    private void getData(final String good_class)
    {
        // Only one list request runs at a time; a call while one is pending returns at once and
        // the tab keeps showing its old data.
        if(space_get_data_process)
        {
            return;
        }
        // Set on the main thread before the worker starts; the worker clears it in finally after
        // posting its result.
        space_get_data_process = true;
        //
        Runnable task = new Runnable()
        {
            @Override
            public void run() 
            {
                // A new Message per run; each path below sets what and obj and then posts it to
                // mHandler.
                Message msg = new Message();
                try 
                {
                    // The request is a JSON object with token, user id and class key, serialised
                    // and appended as the request query parameter.
                    JSONObject data = new JSONObject();
                    data.put("token", MPGlobalData.mToken);
                    data.put("userid", MPGlobalData.mUid);
                    data.put("good_class", good_class);
                    //
                    String mRequest = data.toString();
                    //
                    String httpUrl = RennerelUrls.mall_user_good_list_url + "?request=" + mRequest;
                    //
                    if(good_class.equals("prop"))
                    {
                        httpUrl += "&prop_type=" + 1;
                    }
                    // 请求参数中含有token，不写入日志
                    LogG.d("space_rs", "httpUrl: " + RennerelUrls.mall_user_good_list_url);
                    //
                    URL url = new URL(httpUrl);  
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
                    // Connect and read each time out after 5 seconds (5*1000 ms); a timeout throws
                    // and ends in the general failure message.
                    conn.setConnectTimeout(5*1000);  
                    conn.setReadTimeout(5*1000);
                    conn.setRequestMethod("GET");  
                    //
                    int responseCode = conn.getResponseCode();
                    // Any status other than 200 skips parsing and reports a connection failure.
                    if (responseCode == 200)
                    {
                        //
                        byte[] result = CommonUtils.readFromStream(conn.getInputStream());
                        String strResult = new String(result, "UTF-8");
                        //
                        LogG.d("space_rs", "strResult: " + strResult);
                        //
                        JSONObject jsonObject = new JSONObject(strResult);
                        // youbi
                        if(jsonObject.has("youbi"))
                        {
                            // youbi and ticket are read before state is checked, so even a refused
                            // request that carries them updates the header; youbi is written here
                            // on the worker thread and read by updateInfo on the main thread.
                            youbi = jsonObject.getInt("youbi");
                        }

                        // ticket
                        if(jsonObject.has("ticket"))
                        {
                            // The ticket count is kept in MPGlobalData, which updateInfo reads for
                            // the header.
                            MPGlobalData.SetTicket(jsonObject.getInt("ticket"), "SpaceActivity:getData");
                        }
                        // state 1 means success; any other value posts GET_DATA_FAIL with the
                        // server's info text.
                        int state = jsonObject.getInt("state");
                        // 1成功
                        if(state == 1)
                        {
                            //
                            String url_base = jsonObject.getString("url_base");
                            // url_base is passed to each item builder along with its JSON entry.
                            JSONArray data_list = jsonObject.getJSONArray("data");
                            // An empty data array leaves the stored list for this class as it was
                            // and posts GET_DATA_ZERO instead.
                            if(data_list.length() != 0)
                            {
                                // 装备：头像、背景、标题
                                if("dress".equals(good_class))
                                {
                                    // A new list is built on this thread and swapped in; the
                                    // adapter only sees it once the handler calls updateGoodView.
                                    // Avatar.cur_id takes the avatar_id and avatar_expire fields,
                                    // and its result is stored as the local player's avatar and
                                    // passed to every BuildSpaceAvatar call.
                                    mAvatarData = new ArrayList<Avatar>();
                                    //
                                    int cur_avatar_id = Avatar.cur_id(jsonObject.getInt("avatar_id"), jsonObject.getInt("avatar_expire"));
                                    // 更新玩家当前的头像
                                    PlayerInfoManager.Instance().mLocalPlayerInfo.avatar_id_ = cur_avatar_id;
                                    //
                                    for(int i = 0; i < data_list.length(); i++)
                                    {
                                        JSONObject obj = data_list.getJSONObject(i);
                                        //
                                        Avatar tmpAvatar = Avatar.BuildSpaceAvatar(cur_avatar_id, url_base, obj);
                                        //
                                        mAvatarData.add(tmpAvatar);
                                        // 数据
                                        LogG.d("space_rs", "dress: " + obj.toString());
                                    }
                                }
                                else if("bg".equals(good_class))
                                {
                                    // Same pattern for backgrounds with bg_id and bg_expire; here
                                    // the player info's background id is not written.
                                    mBgData = new ArrayList<Bg>();
                                    //
                                    int cur_bg_id = Bg.cur_id(jsonObject.getInt("bg_id"), jsonObject.getInt("bg_expire"));
                                    //
                                    for(int i = 0; i < data_list.length(); i++)
                                    {
                                        JSONObject obj = data_list.getJSONObject(i);
                                        //
                                        Bg tmpBg = Bg.BuildSpaceBg(cur_bg_id, url_base, obj);
                                        //
                                        mBgData.add(tmpBg);
                                        // 数据
                                        LogG.d("space_rs", "dress: " + obj.toString());
                                    }
                                }
                                else if("prop".equals(good_class))
                                {
                                    // Props need no current-id lookup; each entry is built from
                                    // url_base and its own JSON.
                                    mPropData = new ArrayList<Prop>();
                                    //
                                    for(int i = 0; i < data_list.length(); i++)
                                    {
                                        JSONObject obj = data_list.getJSONObject(i);
                                        //
                                        Prop tmpProp = Prop.BuildSpaceProp(url_base, obj);
                                        //
                                        mPropData.add(tmpProp);
                                    }
                                }
                                else if("title".equals(good_class))
                                {
                                    // curSelectedTitle is reset to an id-0 Title before the loop,
                                    // so if no entry matches the current title nothing stays
                                    // checked; curTitle keeps its earlier value in that case.
                                    curSelectedTitle = new Title(0, "");
                                    //
                                    mTitleData = new ArrayList<Title>();
                                    //
                                    int cur_title_id = Title.cur_id(jsonObject.getInt("title_id"), jsonObject.getInt("title_expire"));
                                    //
                                    for(int i = 0; i < data_list.length(); i++)
                                    {
                                        JSONObject obj = data_list.getJSONObject(i);
                                        //
                                        Title title = new Title();
                                        //
                                        title.id_ = Integer.parseInt(obj.getString("tid"));
                                        title.name_ = obj.getString("title");
                                        title.setLevel(obj.getString("level"));
                                        // 更新玩家当前的称号
                                        if(title.id_ == cur_title_id)
                                        {
                                            // The entry matching the id from Title.cur_id becomes
                                            // equipped and is made both the current and the
                                            // checked title, so the list opens with it ticked.
                                            title.equiped_ = true;
                                            //
                                            curSelectedTitle = title;
                                            curTitle = title;
                                        }
                                        mTitleData.add(title);
                                        //
                                        LogG.d("space_rs", "title: " + title.name_);
                                    }
                                }
                                else if("exchange".equals(good_class))
                                {
                                    //
                                    for(int i = 0; i < data_list.length(); i++)
                                    {
                                        JSONObject obj = data_list.getJSONObject(i);
                                    }
                                }
                                // 
                                msg.what = GET_DATA_SUCCESS;
                                // obj is the class key, which the handler passes on to
                                // updateGoodView.
                                msg.obj = good_class;
                                //
                                mHandler.sendMessage(msg);
                            }
                            //
                            else
                            {
                                // The message starts with a fixed prefix and appends the class
                                // name; exchange replaces the whole text, and title has no branch,
                                // so only the prefix is shown for it.
                                StringBuilder info = new StringBuilder();
                                info.append("没有可用的");
                                //
                                if("dress".equals(good_class))
                                {
                                    info.append("头像");
                                }
                                else if("bg".equals(good_class))
                                {
                                    info.append("背景");
                                }
                                else if("prop".equals(good_class))
                                {
                                    info.append("道具");
                                }
                                else if("exchange".equals(good_class))
                                {
                                    info.setLength(0);
                                    info.append("没有兑换记录");
                                }
                                // 请求个人物品记录时没有任何内容
                                msg.what = GET_DATA_ZERO;
                                msg.obj = info.toString();
                                mHandler.sendMessage(msg); 
                            }
                        }
                        //
                        else
                        {
                            // 请求失败
                            msg.what = GET_DATA_FAIL;
                            // If info is missing, getString throws and the JSONException path
                            // reports a parameter error instead.
                            msg.obj = jsonObject.getString("info");
                            mHandler.sendMessage(msg);   
                        }
                        // 
                    }
                    //
                    else
                    {
                        // 请求个人物品记录时链接错误
                        msg.what = GET_DATA_FAIL;
                        msg.obj = "获取用户商城物品时链接错误";
                        mHandler.sendMessage(msg); 
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // 请求个人物品记录时参数错误
                    msg.what = GET_DATA_PARAM_ERROR;
                    // Malformed JSON or a missing required field such as state, url_base or data
                    // lands here and is shown as a dialog, the same as a failure.
                    msg.obj = "获取用户商城物品时参数错误";
                    mHandler.sendMessage(msg); 
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    // 请求个人物品记录时发生错误
                    msg.what = GET_DATA_FAIL;
                    // Other exceptions, such as IO errors, timeouts and the NumberFormatException
                    // from tid, post GET_DATA_FAIL.
                    msg.obj = "获取用户商城物品时发生错误";
                    mHandler.sendMessage(msg);
                }
                finally
                {
                    // Clearing in finally releases the guard on every path, exceptions included,
                    // so a failed request does not leave the tabs locked.
                    space_get_data_process = false;
                }
            }
        };
        //启动线程发送请求
        new Thread(task).start();
    }

    // 使用或申请兑换物品
    private void useGood(final String good_class, final MallGood obj, final int num, final String ex)
    {
        //
        Runnable task = new Runnable()
        {
            @Override
            public void run() 
            {
                // Each call starts its own request thread; there is no in-flight guard here, so
                // repeated taps each send a request.
                Message msg = new Message();
                try 
                {
                    //
                    JSONObject data = new JSONObject();
                    data.put("token", MPGlobalData.mToken);
                    data.put("userid", MPGlobalData.mUid);
                    data.put("good_class", good_class);
                    data.put("good_id", obj.id_);
                    data.put("num", num);
                    // ex carries the extra input for props and is empty for equips and titles.
                    data.put("ex", ex);
                    //
                    String mRequest = data.toString();
                    // 请求参数含用户输入，需编码后再拼接到地址中
                    String httpUrl = RennerelUrls.mall_good_use_url + "?request=" + URLEncoder.encode(mRequest, "UTF-8");
                    // 请求参数中含有token，不写入日志
                    LogG.e("space_rs", "httpUrl: " + RennerelUrls.mall_good_use_url);
                    //
                    URL url = new URL(httpUrl);  
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
                    conn.setConnectTimeout(5*1000);  
                    conn.setRequestMethod("GET");  
                    //
                    int responseCode = conn.getResponseCode();
                    // A status other than 200 gives USE_GOOD_FAIL, which the handler shows as a
                    // dialog.
                    if (responseCode == 200)
                    {
                        //
                        byte[] result = CommonUtils.readFromStream(conn.getInputStream());
                        String strResult = new String(result, "UTF-8");
                        //
                        LogG.e("space_rs", "strResult: " + strResult);
                        //
                        JSONObject jsonObject = new JSONObject(strResult);
                        // youbi
                        if(jsonObject.has("youbi"))
                        {
                            // Header values are stored before the state check, as in getData.
                            youbi = jsonObject.getInt("youbi");
                        }

                        // ticket
                        if(jsonObject.has("ticket"))
                        {
                            MPGlobalData.SetTicket(jsonObject.getInt("ticket"), "SpaceActivity:useGood");
                        }
                        // On state 1 the lists and player info are updated on this thread before
                        // the success message is posted, so the handler's rebind already sees the
                        // new equipped flags.
                        int state = jsonObject.getInt("state");
                        // 1成功
                        if(state == 1)
                        {
                            // 使用更新头像
                            if("dress".equals(good_class))
                            {
                                // 更新玩家当前的头像
                                PlayerInfoManager.Instance().mLocalPlayerInfo.avatar_id_ = obj.id_;

                                // Every avatar with the sent id is flagged equipped and every
                                // other one cleared, so the grid shows a single equipped item when
                                // ids are distinct.
                                for(Avatar avatar : mAvatarData)
                                {
                                    if(avatar.id_ == obj.id_)
                                    {
                                        avatar.equiped_ = true;
                                    }
                                    else
                                    {
                                        avatar.equiped_ = false;
                                    }
                                }
                            }
                            // 使用更新背景
                            else if("bg".equals(good_class))
                            {
                                // 更新玩家当前的背景
                                PlayerInfoManager.Instance().mLocalPlayerInfo.bg_id_ = obj.id_;

                                for(Bg bg : mBgData)
                                {
                                    if(bg.id_ == obj.id_)
                                    {
                                        bg.equiped_ = true;
                                    }
                                    else
                                    {
                                        bg.equiped_ = false;
                                    }
                                }
                            }
                            // 使用更新道具
                            else if("prop".equals(good_class))
                            {
                                //
                                String effect_ = ((Prop)obj).effect_;
                                //
                                switch(effect_)
                                {
                                    // Only changenick changes local state, copying ex into the
                                    // player's nickname so the header shows it on the next
                                    // updateInfo; other effects change nothing here.
                                    case "exp":
                                        break;
                                    // 更新昵称
                                    case "changenick":
                                        //
                                        PlayerInfoManager.Instance().mLocalPlayerInfo.nick_name_ = ex;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // 使用更新称号
                            else if("title".equals(good_class))
                            {
                                // Both title fields are reset to an id-0 Title and then set to the
                                // match, if any; after a cancel request (id 0) no title is current
                                // or selected unless a listed title has id 0.
                                curSelectedTitle = new Title(0, "");
                                //
                                curTitle = curSelectedTitle;
                                //
                                for(Title title : mTitleData)
                                {
                                    if(title.id_ == obj.id_)
                                    {
                                        title.equiped_ = true;
                                        //
                                        curSelectedTitle = title;
                                        curTitle = title;
                                    }
                                    else
                                    {
                                        title.equiped_ = false;
                                    }
                                }
                            }
                            // 更新兑换
                            else if("exchange".equals(good_class))
                            {
                            }
                            // 
                            msg.what = USE_GOOD_SUCCESS;
                            // obj carries the class key so the handler can choose the toast text
                            // and the list to rebind.
                            msg.obj = good_class;
                            //
                            mHandler.sendMessage(msg);
                        }
                        //
                        else
                        {
                            // 请求失败
                            msg.what = USE_GOOD_ERROR;
                            // Server refusal: the info text goes to the handler as USE_GOOD_ERROR
                            // and is shown as a toast.
                            msg.obj = jsonObject.getString("info");
                            mHandler.sendMessage(msg);   
                        }
                        // 
                    }
                    //
                    else
                    {
                        // 使用商城物品时链接错误
                        msg.what = USE_GOOD_FAIL;
                        msg.obj = "使用商城物品链接错误";
                        mHandler.sendMessage(msg); 
                    }
                } catch (JSONException e) {
                    // 使用商城物品时参数错误
                    msg.what = USE_GOOD_PARAM_ERROR;
                    // A reply that is not valid JSON, or lacks state, ends here and is shown as a
                    // dialog.
                    msg.obj = "使用商城物品时参数错误";
                    mHandler.sendMessage(msg); 
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    // 使用商城物品时发生错误
                    msg.what = USE_GOOD_FAIL;
                    msg.obj = "使用商城物品时发生错误";
                    mHandler.sendMessage(msg); 
                }
            }
        };
        //启动线程发送请求
        new Thread(task).start();
    }   

    // 检查道具能否使用
    private void confrimProp(final Prop obj)
    {
        //
        Runnable task = new Runnable()
        {
            @Override
            public void run() 
            {
                // Asks the server how a prop that needs extra input should be confirmed; the
                // reply's label, confirm text, hint, control type and options are stored in fields
                // for updateDialogConfirm.
                Message msg = new Message();
                try 
                {
                    //
                    JSONObject data = new JSONObject();
                    data.put("token", MPGlobalData.mToken);
                    data.put("userid", MPGlobalData.mUid);
                    // Only the prop id is sent, with no class key.
                    data.put("good_id", obj.id_);
                    //
                    String mRequest = data.toString();
                    //
                    String httpUrl = RennerelUrls.mall_prop_confirm_url + "?request=" + mRequest;
                    // 请求参数中含有token，不写入日志
                    LogG.e("space_rs", "httpUrl: " + RennerelUrls.mall_prop_confirm_url);
                    //
                    URL url = new URL(httpUrl);  
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
                    conn.setConnectTimeout(5*1000);  
                    conn.setRequestMethod("GET");  
                    //
                    int responseCode = conn.getResponseCode();
                    if (responseCode == 200)
                    {
                        //
                        byte[] result = CommonUtils.readFromStream(conn.getInputStream());
                        String strResult = new String(result, "UTF-8");
                        //
                        LogG.e("space_rs", "strResult: " + strResult);
                        //
                        JSONObject jsonObject = new JSONObject(strResult);
                        // youbi
                        if(jsonObject.has("youbi"))
                        {
                            youbi = jsonObject.getInt("youbi");
                        }

                        // ticket
                        if(jsonObject.has("ticket"))
                        {
                            MPGlobalData.SetTicket(jsonObject.getInt("ticket"), "SpaceActivity:confrimProp");
                        }
                        int state = jsonObject.getInt("state");
                        // 1成功
                        if(state == 1)
                        {
                            //
                            label = jsonObject.getString("label");
                            // label, confirm, hint and type are all required; if one is missing
                            // getString throws and CONFIRM_PROP_PARAM_ERROR is posted, which shows
                            // a dialog and leaves the confirm content hidden.
                            confirm = jsonObject.getString("confirm");
                            hint = jsonObject.getString("hint");
                            // input、select 或其他
                            control_type = jsonObject.getString("type");
                            //
                            mOpData = new ArrayList<MallOp>();
                            //
                            JSONArray data_list = jsonObject.getJSONArray("data");
                            //
                            for(int i = 0; i < data_list.length(); i++)
                            {
                                //
                                JSONObject obj = data_list.getJSONObject(i);
                                //
                                MallOp op = new MallOp();
                                // Each option field is optional and a missing one keeps MallOp's
                                // default; OpSpinnerListener later falls back from key to id.
                                if(obj.has("id"))
                                {
                                    op.id_ = obj.getInt("id");
                                }
                                if(obj.has("key"))
                                {
                                    op.key_ = obj.getString("key");
                                }
                                if(obj.has("name"))
                                {
                                    op.name_ = obj.getString("name");
                                }
                                //
                                mOpData.add(op);
                            }
                            //
                            msg.what = CONFIRM_PROP_SUCCESS;
                            //
                            mHandler.sendMessage(msg);
                        }
                        //
                        else
                        {
                            // 请求失败
                            msg.what = CONFIRM_PROP_FAIL;
                            msg.obj = jsonObject.getString("info");
                            mHandler.sendMessage(msg);   
                        }
                        // 
                    }
                    //
                    else
                    {
                        // 检查道具能否使用时链接错误
                        msg.what = CONFIRM_PROP_FAIL;
                        msg.obj = "检查道具能否使用时链接错误";
                        mHandler.sendMessage(msg); 
                    }
                } catch (JSONException e) {
                    // 检查道具能否使用时参数错误
                    msg.what = CONFIRM_PROP_PARAM_ERROR;
                    msg.obj = "检查道具能否使用时参数错误";
                    mHandler.sendMessage(msg); 
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    // 检查道具能否使用时发生错误
                    msg.what = CONFIRM_PROP_FAIL;
                    msg.obj = "检查道具能否使用时发生错误";
                    mHandler.sendMessage(msg); 
                }
            }
        };
        //启动线程发送请求
        new Thread(task).start();
    }

    // 装备浮层
    private void showEquip(Dress useDress)
    {
        //
        if(useDress.equiped_)
        {
            // Tapping an already equipped item only shows a toast and leaves the overlay closed.
            UIUtils.BetterToastShort(SpaceActivity.this, "已装备");
            return;
        }
        //
        curDress = useDress;
        //
        Glide.with(SpaceActivity.this).load(useDress.pic_).placeholder(R.drawable.logo).into(mall_pic);
        // Fills the equip panel from the item, which was remembered as curDress for the equip
        // button.
        mall_additional_exp.setText(getAddexpString(useDress.additional_exp_));
        mall_good_name.setText(useDress.name_);
        //
        equip_dialog.setVisibility(View.VISIBLE);
        use_dialog.setVisibility(View.GONE);
        // The wrap is shown after its panels are set, so only the equip panel appears inside it.
        mall_dialog_wrap.setVisibility(View.VISIBLE);
    }
    
    // 使用浮层
    private void showUse(Prop useProp)
    {
        //
        if(useProp.canUse())
        {
            // canUse decides between the use panel and the can't-use panel; curProp is set only
            // when the prop can be used, so the grid cover appears only then.
            curProp = useProp;
            //
            Glide.with(SpaceActivity.this).load(useProp.pic_).placeholder(R.drawable.logo).into(prop_pic);
            use_good_msg.setText(useProp.msg_);
            use_good_name.setText(useProp.name_);
            //
            equip_dialog.setVisibility(View.GONE);
            use_dialog.setVisibility(View.VISIBLE);
            mall_dialog_wrap.setVisibility(View.VISIBLE);
            not_use_dialog.setVisibility(View.GONE);
        }
        else
        {
            //
            equip_dialog.setVisibility(View.GONE);
            use_dialog.setVisibility(View.GONE);
            mall_dialog_wrap.setVisibility(View.GONE);
            // The can't-use panel is shown on its own with the wrap hidden.
            not_use_dialog.setVisibility(View.VISIBLE);
        }
    }

    // 确认浮层
    private void showConfirm()
    {
        //
        if(1 == curProp.ex_)
        {
            // Only props with ex_ 1 fetch a form; the content area stays INVISIBLE until
            // CONFIRM_PROP_SUCCESS fills it, so for other props the overlay opens with its content
            // area hidden.
            confrimProp(curProp);
        }
        //
        mall_confirm_content.setVisibility(View.INVISIBLE);
        mall_dialog_confirm.setVisibility(View.VISIBLE);
    }

    // 确认浮层更新
    public void updateDialogConfirm()
    {
        // control_type chooses the control to show; any type other than input or select keeps the
        // content invisible.
        if(control_type.equals("input"))
        {
            //
            mall_confirm_label.setText(label);
            ex_confirm.setText(confirm);
            // hint
            ex_input.setText("");
            // The box is emptied first so text typed for an earlier prop is not sent, and the
            // server's hint is shown in its place.
            ex_input.setHint(hint);
            //
            ex_input.setVisibility(View.VISIBLE);
            ex_select.setVisibility(View.GONE);
            //
            mall_confirm_content.setVisibility(View.VISIBLE);
        }
        else if(control_type.equals("select"))
        {
            //
            mall_confirm_label.setText(label);
            // The spinner lists mOpData; ArrayAdapter labels each row with the MallOp's toString,
            // and the listener set below keeps ex in step with the choice.
            ex_confirm.setText(confirm);
            //
            ArrayAdapter<MallOp> adapter = new ArrayAdapter<MallOp>(SpaceActivity.this, R.layout.spinner_item,mOpData);
            //
            adapter.setDropDownViewResource(R.layout.gift_control_player_spinner_dropdown_item);
            //
            ex_select.setAdapter(adapter);
            //
            ex_select.setOnItemSelectedListener(new OpSpinnerListener());
            //
            ex_select.setVisibility(View.VISIBLE);
            // Only the spinner is shown for a select form, so the confirm button's input branch
            // does not overwrite ex.
            ex_input.setVisibility(View.GONE);
            //
            mall_confirm_content.setVisibility(View.VISIBLE);
        }
        else
        {
            //
            mall_confirm_content.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Listens to the confirm spinner and turns the chosen option into the ex string sent with the
     * prop.
     */
    public class OpSpinnerListener implements AdapterView.OnItemSelectedListener
    {
        //
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            // Reads the spinner's selected item rather than the position; with nothing selected ex
            // becomes empty.
            MallOp selectedOp = (MallOp) ex_select.getSelectedItem();
            if( null == selectedOp)
            { 
                ex = "";
            }
            else
            {
                // The key is sent when it has text, otherwise the id as text: an option with key
                // vip gives vip, one with an empty key and id 7 gives 7.
                ex = "".equals(selectedOp.key_) ? ("" + selectedOp.id_) : selectedOp.key_;
            }
            LogG.d("spaceOpSpinnerListener", "onItemSelected:uid:" + ex);
        }
        //
        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {
        }
    }

    // 关闭
    private void close_dialog(boolean resetProp)
    {
        // resetProp is false only when moving from the use panel to the confirm overlay, which
        // keeps curProp; true drops it.
        mall_dialog_wrap.setVisibility(View.GONE);
        if(resetProp)
        {
            // The prop grid is rebound only when a prop was picked, so closing the equip panel
            // does not refresh props.
            if(curProp.id_ != 0)
            {
                curProp = new Prop(0, "");
                updateGoodView("prop");
            }
        }
    }

    // 关闭
    private void close_dialog_not_use()
    {
        not_use_dialog.setVisibility(View.GONE);
    }

    // 关闭
    private void close_dialog_confirm()
    {
        mall_dialog_confirm.setVisibility(View.GONE);
        // Same reset as close_dialog(true); after a successful use curProp is already id 0 here,
        // so no second rebind happens.
        if(curProp.id_ != 0)
        {
            curProp = new Prop(0, "");
            updateGoodView("prop");
        }
    }
    //

    private String getAddexpString(double addexp)
    {
        // The double is appended in Java's default form, so 1.5 gives 1.5 and 2 gives 2.0 inside
        // the text.
        return "可获" + addexp + "倍经验加成";
    }
    
    //商品种类选项卡，初始化默认选项
    private void setDefalutGoodType()
    {
        // forceInit true makes the first tab fetch even though cur_good_class_index already equals
        // default_good_class_index, which would make newTab false.
        if(goodClassTabs.size() > 0)
        {
            RadioButton defaultButton = goodClassTabs.get(default_good_class_index);
            UpdateGoodType(defaultButton, true);
        }
    }

    /**
     * Labels of the use panel, found in initDialog and filled by showUse.
     */
    TextView use_good_msg;
    TextView use_good_name;

    //商品种类选项卡选中的时候
    private void UpdateGoodType(View v, boolean forceInit)
    {
        // v is the tapped button, or the default one at startup; its id is matched against
        // goodClassTabs to find the tab index.
        int checkedId = v.getId();
        //
        if(space_get_data_process == true)
        {
            // While a fetch runs the tap is refused: a RadioButton checks itself when clicked, so
            // a tapped tab that is not the current one is unchecked again, and the shown tab and
            // its data stay as they were.
            for(int index = 0; index < goodClassTabs.size(); index++)
            {
                RadioButton radioButton = goodClassTabs.get(index);
                if(checkedId == radioButton.getId())
                {
                    if(index != cur_good_class_index) 
                    {
                        //
                        radioButton.setChecked(false);
                    }
                }
            }
            UIUtils.BetterToastShort(SpaceActivity.this, "正在请求数据中...");
            return;
        }

        //
        for(int index = 0; index < goodClassTabs.size(); index++)
        {
            RadioButton radioButton = goodClassTabs.get(index);
            if(checkedId == radioButton.getId())
            {
                // Example: on the dress tab (index 0), tapping bg gives index 1, newTab true,
                // good_class bg and a getData call; tapping dress again gives newTab false and
                // only the visibility pass.
                boolean newTab = index != cur_good_class_index;
                //
                cur_good_class_index = index;
                good_class = goodTypes.get(index);
                if(newTab || forceInit)
                {
                    //
                    getData(good_class);
                }

                // Every tab's view and button are set on each pass, so only the matching tab is
                // visible and checked afterwards.
                tabViews.get(index).setVisibility(View.VISIBLE);
                radioButton.setChecked(true);
            }
            else
            {
                tabViews.get(index).setVisibility(View.GONE);
                radioButton.setChecked(false);
            }
        }
    }

    //
    private void updateInfo()
    {
        // VIP图标
        int tmpId = DataManager.Instance().ToVipLevel(PlayerInfoManager.Instance().mLocalPlayerInfo.vip_);
        // The VIP icon, avatar image and nickname come from the shared local player info, tickets
        // from MPGlobalData and youbi from this activity's field, which the workers update; the
        // avatar image is a local resource chosen by avatar id.
        vipIcon.setImageResource(DataManager.Instance().GetRoomPlayerListVipIcon(tmpId));
        // 头像
        playerAvatar.setImageResource(ResourceUtils.GetAvatarAImageId(PlayerInfoManager.Instance().mLocalPlayerInfo.avatar_id_));
        // 用户名
        playerName.setText(PlayerInfoManager.Instance().mLocalPlayerInfo.nick_name_);
        // ticket
        ticketNum.setText("" + MPGlobalData.ticket);
        // youbi
        youbiNum.setText("" + youbi);
    }

    //
    public void updateGoodView(String good_class)
    {
        // Hands the list field for the class to its adapter through setmData; the exchange class
        // has no adapter here and changes nothing.
        if(good_class == "dress")
        {
            mAvatarAdapter.setmData(mAvatarData);
        }
        else if(good_class == "bg")
        {
            mBgAdapter.setmData(mBgData);
        }
        else if(good_class == "prop")
        {
            mPropAdapter.setmData(mPropData);
        }
        else if(good_class == "title")
        {
            // Titles also refresh the two labels for the equipped and the checked title.
            mTitleAdapter.setmData(mTitleData);
            //
            updateTitle();
        }
    }

    //
    public void updateTitle()
    {
        // 用户当前的标题
        cur_title_name.setText(curTitle.name_);
        // Shows the equipped title and the checked one, each text coloured with its Title's color_
        // resource.
        cur_title_name.setTextColor(ResourceUtils.GetResources().getColorStateList(curTitle.color_));
        //
        cur_select_title_name.setText(curSelectedTitle.name_);
        cur_select_title_name.setTextColor(ResourceUtils.GetResources().getColorStateList(curSelectedTitle.color_));
    }

    //提示消息
    public void ShowInfo(String infoStr) 
    {
        // Skips the dialog when the activity is finishing, as when a worker's reply arrives after
        // the user has left.
        if(isFinishing())
        {
            return;
        }
        CommonAlertDialog.showDialog(this, R.style.CommonAlertDialog, infoStr);
    }
}
