/*
 * Lets a logged-in user pick one of three VIP tiers, a duration price and a payment method, then
 * runs the purchase as a server-side order in three steps: create, prepay and check. Each network
 * step runs on its own thread. It sends an HTTP GET carrying a JSON request, stores what it reads
 * in activity fields and posts a message code to mHandler, which updates the panels on the main
 * thread. Taps move the flow forward: the pay button creates the order, the confirm button in the
 * order view prepays it, and payment by Alipay, WeChat or tickets ends in an order check that
 * shows success. The *_process flags block repeat taps while a request runs, and ticket_change
 * makes the handler rebuild the tier pages so they show the new ticket balance.
 */
package com.rennerel.mobileplatform.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.component.CommonAlertDialog;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.controls.CustomeGridView;
import com.rennerel.mobileplatform.controls.ViewPagerIndicator;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.data.RennerelUrls;
import com.rennerel.mobileplatform.data.VipItem;
import com.rennerel.mobileplatform.data.VipPrice;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.ui.adapter.SuperBaseAdapter;
import com.rennerel.mobileplatform.ui.common.AfterLoginActivity;
import com.rennerel.mobileplatform.utils.AnimationUtils;
import com.rennerel.mobileplatform.utils.CommonUtils;
import com.rennerel.mobileplatform.utils.DisplayParams;
import com.rennerel.mobileplatform.utils.ResourceUtils;
import com.rennerel.mobileplatform.utils.UIUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab position p (0 to 2) stands for VIP level p + 1 throughout. For example, the second tab
 * creates orders for level 2, loads GetVipPrice(2) and titles the panel with tab_titles[1].
 */
public class VipActivity extends AfterLoginActivity implements View.OnClickListener {
    /**
     * Kept so the handler can hand the same adapter to the pager again when the ticket balance
     * changes.
     */
    private VipPagerAdapter vpa = null;
    private ViewPagerIndicator tab = null;
    private ViewPager tabPager = null;

    private LinearLayout vip_panel = null;
    private LinearLayout vip_panel_content = null;
    private LinearLayout vip_panel_empty = null;
    private LinearLayout youju_pay_panel = null;
    private LinearLayout youju_pay_order_panel = null;
    private LinearLayout youju_pay_panel_content = null;
    private LinearLayout youju_pay_panel_success = null;
    private LinearLayout paying = null;
    private RelativeLayout ticket_info = null;
    private ListView pay_price_list = null;
    /**
     * Binds the vipPrices rows; binding the row at cur_item is also what sets curVipPrice and the
     * total shown in the panel.
     */
    private SuperBaseAdapter<VipPrice> vipPriceAdapter = null;
    TextView amount = null;
    TextView amount_off_label = null;
    TextView amount_off_num = null;
    TextView amount_off_unit = null;
    TextView pay_amount = null;
    TextView ticket_amount = null;
    TextView ticket_label = null;
    TextView ticket_num = null;
    TextView ticket_num_add = null;
    TextView text_pay_success = null;
    TextView pay_btn = null;
    TextView vip_title = null;
    TextView pay_vip_title = null;
    TextView pay_vip_type = null;
    TextView pay_vip_info = null;
    Button button_open_vip = null;

    /**
     * Assigned only inside the price adapter's bind of the selected row, so it follows cur_item
     * once the list rebinds.
     */
    private VipPrice curVipPrice = null;
    /**
     * Filled from the create response's coupon field. open_youju_pay shows it as tickets for
     * ticket payment and divided by 100 as yuan otherwise, so 1800 shows ¥18.0.
     */
    private int order_amount = 0; //订单金额
    /**
     * Filled from coupon_add; when above zero, the ticket view and the confirm text show it as
     * tickets returned.
     */
    private int order_add_ticket = 0; //订单返还点券

    /**
     * Index of the chosen row in vipPrices. It is sent as duration cur_item + 1 when the order is
     * created and reset to 0 when another tier's prices load.
     */
    private int cur_item = 0;
    /**
     * VIP level whose prices vipPrices currently holds. It starts at 1 because initVipPanel loads
     * level 1, and open_vip_panel reloads only when the active tab differs from it.
     */
    private int pre_pay_vip_level = 1;
    /**
     * Index into pay_types of the button checked at start; 0 selects the Alipay button.
     */
    private int default_pay_type = 0;
    /**
     * One index shared by pay_types, pay_type_keys and pay_type_names, so the three lists must be
     * filled in the same order.
     */
    private int cur_pay_type_index = 0;
    private ArrayList<String> pay_type_keys = new ArrayList<>();
    /**
     * Display names for the confirm view's payment line, at the same positions as pay_type_keys.
     */
    private ArrayList<String> pay_type_names = new ArrayList<>();
    private ArrayList<RadioButton> pay_types = new ArrayList<>();
    ArrayList<VipPrice> vipPrices = new ArrayList<>();
    /**
     * Set on a worker thread whenever a response carries a new ticket balance. After handling its
     * next message, the handler resets the pager adapter so the tier pages are rebuilt with
     * MPGlobalData.ticket.
     */
    private Boolean ticket_change = false;
    /**
     * Set once the WeChat request has gone out, so that onResumeHandleOrder checks the order when
     * the user returns. Each new order and the end of each check clear it.
     */
    private Boolean wx_pay_need_check = false;

    //创建订单处理
    private boolean create_process = false;
    //预支付处理
    private boolean prepay_process = false;
    //订单查询操作
    private boolean check_process = false;
    //点券支付订单处理
    private boolean ticket_pay_process = false;

    /**
     * Indexed by tab position for the page tabs, the panel title and the confirm title; it has one
     * entry per inflated page.
     */
    String[] tab_titles = {"会员", "超级会员", "至尊会员"};

    //VIP订单
    private String orderid = "";
    /**
     * Alipay order text from the prepay response, read later by vip_order_pay on another worker
     * thread.
     */
    private String order_str = "";
    private String createOrderMsg = "";
    private String checkOrderMsg = "";
    /**
     * Pay type the server returned for the created order. The confirm button prepays with this
     * value, not with the current radio selection.
     */
    private String order_pay_type = "";

    /**
     * Created in InitHandler during onCreate, so it is bound to the main thread's looper and the
     * worker threads' messages run their UI updates there.
     */
    private Handler mHandler = null;

    /**
     * Message codes posted by the create, prepay and check threads. Each *_FAIL and *_PARAM_ERROR
     * pair shares one handler branch, which hides the paying overlay and shows msg.obj in a
     * dialog.
     */
    public static final int CREATE_SUCCESS = 1;
    public static final int CREATE_FAIL = 2;
    public static final int CREATE_PARAM_ERROR = 3;

    public static final int PREPAY_SUCCESS = 22;
    public static final int PREPAY_FAIL = 23;
    public static final int PREPAY_PARAM_ERROR = 24;

    public static final int CHECK_SUCCESS = 17;
    public static final int CHECK_FAIL = 18;
    public static final int CHECK_PARAM_ERROR = 19;

    /**
     * Codes posted by vip_order_pay. SDK_PAY_FLAG leads to an order check, SDK_YOUJU_PAY_FLAG
     * opens the ticket view, SDK_PAY_WX marks a WeChat check for the next resume, and SDK_PAY_FAIL
     * shows the payment memo.
     */
    public static final int SDK_PAY_FAIL = 32;
    public static final int SDK_PAY_FLAG = 33;
    public static final int SDK_YOUJU_PAY_FLAG = 34;
    public static final int SDK_PAY_WX = 35;

    /**
     * WeChat payment request built from the prepay response's pay_str object; vip_order_pay sends
     * it only when it is not null.
     */
    private PayReq request = null;

    public Typeface typefaceMedium = null;
    public Typeface typefaceNormal = null;

    /**
     * Builds the tier pages, the price panel and the payment views, then the handler. Requests
     * start only from clicks or onResume, both of which come after the handler exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        initData();
        InitHandler();
        Button btn_back = findViewById(R.id.button_titlebar_back);
        btn_back.setOnClickListener(this);
        button_open_vip = findViewById(R.id.button_open_vip);
        button_open_vip.setOnClickListener(this);
        button_open_vip.setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, button_open_vip, R.style.text_17);
    }

    /**
     * Each return to the screen gives a pending WeChat payment a chance to be checked.
     */
    @Override
    public void onResume() {
        super.onResume();
        onResumeHandleOrder();
    }

    /**
     * Taps on the payment views and on the paying overlay go to empty branches. Having a listener
     * makes those views consume the tap, so it does not reach the views beneath them.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_titlebar_back) {
            finish();
        } else if (id == R.id.youju_pay_panel_success) {
        } else if (id == R.id.youju_pay_panel_content) {
        } else if (id == R.id.youju_pay_order_panel) {
        } else if (id == R.id.paying) {
        } else if (id == R.id.button_open_vip) {
            open_vip_panel();
        } else if (id == R.id.close_vip) {
            close_vip_panel();
        } else if (id == R.id.close_ticket) {
            close_pay_order();
        } else if (id == R.id.youju_pay_panel_empty) {
            close_pay_order();
        } else if (id == R.id.close_pay_order) {
            close_pay_order();
        } else if (id == R.id.alipay || id == R.id.wxpay || id == R.id.ticketpay) {
            UpdatePayType(view, false);
        } else if (id == R.id.pay_btn) {
            // create_process is set before the worker starts and cleared in its finally block, so
            // a second tap while the order request runs is ignored. The confirm and ticket buttons
            // below use their own flags the same way.
            if (!create_process) {
                vip_order_process();
            }
        } else if (id == R.id.pay_order_btn) {
            // Prepays with the order id and pay type stored from the create response.
            if (!prepay_process) {
                vip_prepay(order_pay_type, orderid);
            }
        } else if (id == R.id.pay_ticket_btn) {
            if (!check_process) {
                LogG.e("pay_rs", "pay_ticket_btn click");
                vip_order_check(orderid);
            }
        }
    }

    /**
     * Error texts from every step, and the refusal in open_vip_panel, reach the user through this
     * dialog.
     */
    private void ShowInfo(String info) {
        CommonAlertDialog.showDialog(this, R.style.CommonAlertDialog, info);
    }

    /**
     * Every branch runs on the main thread. After the switch, a pending ticket_change resets the
     * pager adapter whatever the code was, including code 0, which a WeChat payment posts when
     * request is null.
     */
    private void InitHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case CREATE_SUCCESS: {
                        LogG.e("pay_rs", "CREATE_SUCCESS");
                        LogG.e("pay_rs", "msg: " + createOrderMsg);
                        paying.setVisibility(View.GONE);
                        // The create thread stored the order id, amount and returned tickets
                        // before posting this message, so the confirm view can read them now.
                        open_youju_pay();
                    }
                    break;
                    case CREATE_FAIL:
                    case CREATE_PARAM_ERROR: {
                        String errorMsg = (String) msg.obj;
                        LogG.e("pay_rs", "error");
                        LogG.e("pay_rs", "msg: " + errorMsg);
                        paying.setVisibility(View.GONE);
                        ShowInfo(errorMsg);
                    }
                    break;
                    case PREPAY_SUCCESS: {
                        paying.setVisibility(View.GONE);
                        // msg.obj carries the pay type, which selects the ticket, Alipay or WeChat
                        // path in vip_order_pay.
                        vip_order_pay((String) msg.obj);
                    }
                    break;
                    case PREPAY_FAIL:
                    case PREPAY_PARAM_ERROR: {
                        //预支付失败
                        String prepay_error_msg = (String) msg.obj;
                        LogG.e("pay_rs", "error");
                        LogG.e("pay_rs", "msg: " + prepay_error_msg);
                        paying.setVisibility(View.GONE);
                        ShowInfo(prepay_error_msg);
                    }
                    break;
                    case CHECK_SUCCESS: {
                        LogG.e("pay_rs", "CHECK_SUCCESS");
                        LogG.e("pay_rs", "msg: " + (String) msg.obj);
                        youju_pay_order_panel.setVisibility(View.GONE);
                        youju_pay_panel_content.setVisibility(View.GONE);
                        text_pay_success.setText((String) msg.obj);
                        show_pay_panel_success();
                        paying.setVisibility(View.GONE);
                        // The success text stays visible for 3000 ms; then the payment panel and
                        // the VIP panel both slide away.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                close_youju_pay();
                                close_vip_panel();
                            }
                        }, 3000);
                    }
                    break;
                    case CHECK_FAIL:
                    case CHECK_PARAM_ERROR: {
                        LogG.e("pay_rs", "CHECK_FAIL");
                        LogG.e("pay_rs", "msg: " + (String) msg.obj);
                        paying.setVisibility(View.GONE);
                        ShowInfo((String) msg.obj);
                    }
                    break;
                    case SDK_PAY_FLAG: {
                        LogG.e("pay_rs", "SDK_PAY_FLAG");
                        LogG.e("pay_rs", "msg: " + (String) msg.obj);
                        // msg.obj is the orderid the Alipay thread read, so this stores the same
                        // id again and starts the server check.
                        orderid = (String) msg.obj;
                        vip_order_check(orderid);
                    }
                    break;
                    case SDK_PAY_FAIL: {
                        LogG.e("pay_rs", "SDK_PAY_FAIL");
                        LogG.e("pay_rs", "msg: " + (String) msg.obj);
                        paying.setVisibility(View.GONE);
                        ShowInfo((String) msg.obj);
                    }
                    break;
                    case SDK_YOUJU_PAY_FLAG: {
                        LogG.e("pay_rs", "SDK_YOUJU_PAY_FLAG");
                        LogG.e("pay_rs", "msg: " + (String) msg.obj);
                        // Ticket payment needs a second confirmation: the ticket view shows cost
                        // and balance, and its button starts the order check.
                        show_ticket_panel();
                        paying.setVisibility(View.GONE);
                    }
                    break;
                    case SDK_PAY_WX: {
                        LogG.d("pay_rs", "SDK_PAY_WX");
                        // No check happens yet; onResumeHandleOrder runs it when the user comes
                        // back to this screen.
                        wx_pay_need_check = true;
                    }
                    break;
                    default:
                        break;
                }
                // Setting the adapter again recreates the tier pages, which run initVipRight anew
                // and show the updated ticket count and VIP status.
                if (tabPager != null && ticket_change) {
                    ticket_change = false;
                    tabPager.setAdapter(vpa);
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * initTab must run first, because initVipPanel reads tab.getPostion() for the panel title.
     */
    private void initData() {
        initTab();
        initVipPanel();
        initYoujuPayPanel();
    }

    private void initTab() {
        LayoutInflater lf = getLayoutInflater();
        ArrayList<View> listViews = new ArrayList<View>();
        View view1 = lf.inflate(R.layout.layout_vip1, null);
        View view2 = lf.inflate(R.layout.layout_vip2, null);
        View view3 = lf.inflate(R.layout.layout_vip3, null);

        listViews.add(view1);
        listViews.add(view2);
        listViews.add(view3);

        DisplayParams dp = DisplayParams.getInstance(this);

        // Tab sizes follow the font scale. At fontScale 1.0 the text size is 24, a label is
        // floor(48.0) = 48 wide and the cursor is floor(12.0) = 12 wide.
        float textSize = 24 * dp.fontScale;

        int tab_label_width = (int) Math.floor(2.0 * textSize);
        int tab_cursor_width = (int) Math.floor(textSize * 0.5);

        vpa = new VipPagerAdapter(listViews);
        tabPager = findViewById(R.id.pager);
        tabPager.setAdapter(vpa);

        tab = findViewById(R.id.horizontal_scrollview);
        tab.setTextSize(24);
        tab.setBgColor(R.color.background);
        tab.setUnSelectTextColor(R.color.font_font);
        tab.setSelectTextColor(R.color.text_white);
        tab.setUnSelectTextStyle(R.style.text_21);
        tab.setSelectTextStyle(R.style.text_24);
        tab.setUnSelectTypeface(typefaceNormal);
        tab.setSelectTypeface(typefaceMedium);
        tab.setCursorDraw(R.drawable.tab_line_yellow);
        tab.setParams(tab_label_width, tab_cursor_width, tab_titles, tabPager, false);

        // Switching tabs only relabels the open and confirm buttons between open and renew; the
        // price list is reloaded when the panel opens.
        tab.setTabClickListener(new ViewPagerIndicator.TabClickListener() {
            @Override
            public void onTabChange(int currentTab) {
                update_open_vip_btn();
                update_pay_btn();
            }
        });
    }

    /**
     * Fills one tier page, where vip_tab is 1, 2 or 3 and pages 2 and 3 use IDs with a 2 or 3
     * suffix. The adapter passes the pager container rather than the page, so lookups search every
     * page attached so far; the distinct suffixes keep each tier's widgets apart.
     */
    private void initVipRight(View view, int vip_tab) {
        int user_avata_id = R.id.user_avatar;
        int nick_id = R.id.nick;
        int lv_label_id = R.id.lv_label;
        int lv_id = R.id.lv_num;
        int curvip_id = R.id.cur_vip;
        int ticket_label_id = R.id.ticket_label;
        int ticket_num_id = R.id.ticket_num;
        int right_title_id = R.id.vip_right_title;
        int options_grid_id = R.id.vip_items_options_grid;

        //按档次选择对应页面的控件
        if (2 == vip_tab) {
            user_avata_id = R.id.user_avatar2;
            nick_id = R.id.nick2;
            lv_label_id = R.id.lv_label2;
            lv_id = R.id.lv_num2;
            curvip_id = R.id.cur_vip2;
            ticket_label_id = R.id.ticket_label2;
            ticket_num_id = R.id.ticket_num2;
            right_title_id = R.id.vip_right_title2;
            options_grid_id = R.id.vip_items_options_grid2;
        } else if (3 == vip_tab) {
            user_avata_id = R.id.user_avatar3;
            nick_id = R.id.nick3;
            lv_label_id = R.id.lv_label3;
            lv_id = R.id.lv_num3;
            curvip_id = R.id.cur_vip3;
            ticket_label_id = R.id.ticket_label3;
            ticket_num_id = R.id.ticket_num3;
            right_title_id = R.id.vip_right_title3;
            options_grid_id = R.id.vip_items_options_grid3;
        }

        //VIP等级描述
        String vip_status = "未开通会员";

        // The status stays at the not-opened text when the user is logged out or when
        // vip_expire_day() is 0 or less.
        if (MobilePlatformApplication.Instance().is_now_login()) {
            int expire_day = DataManager.Instance().vip_expire_day();
            if (expire_day > 0) { //VIP没有过期
                // Player vip_ values 1 and 2 both show the basic title, 3 the super title and 4
                // the supreme title. Any other value keeps the not-opened text but still gets the
                // remaining-days suffix.
                if (1 == PlayerInfoManager.Instance().mLocalPlayerInfo.vip_ || 2 == PlayerInfoManager.Instance().mLocalPlayerInfo.vip_) {
                    vip_status = "会员";
                } else if (3 == PlayerInfoManager.Instance().mLocalPlayerInfo.vip_) {
                    vip_status = "超级会员";
                } else if (4 == PlayerInfoManager.Instance().mLocalPlayerInfo.vip_) {
                    vip_status = "至尊会员";
                }

                // For example, vip_ 3 with 12 days left shows the super title followed by the
                // remaining-days text with 12.
                vip_status += " 剩余" + (expire_day) + "天";
            }
        }

        //VIP1 VIP2 VIP3显示头像
        if (PlayerInfoManager.Instance().mLocalPlayerInfo.avatar_id_ > 0) {
            ((ImageView) view.findViewById(user_avata_id)).setImageResource(ResourceUtils.GetAvatarAImageId(PlayerInfoManager.Instance().mLocalPlayerInfo.avatar_id_));
        }

        ((TextView) view.findViewById(nick_id)).setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, ((TextView) view.findViewById(nick_id)), R.style.text_17);
        ((TextView) view.findViewById(lv_label_id)).setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, ((TextView) view.findViewById(lv_label_id)), R.style.text_17);
        ((TextView) view.findViewById(lv_id)).setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, ((TextView) view.findViewById(lv_id)), R.style.text_17);
        ((TextView) view.findViewById(curvip_id)).setTypeface(typefaceNormal);
        UIUtils.setTextAppearance(this, ((TextView) view.findViewById(curvip_id)), R.style.text_12);
        ((TextView) view.findViewById(ticket_label_id)).setTypeface(typefaceNormal);
        UIUtils.setTextAppearance(this, ((TextView) view.findViewById(ticket_label_id)), R.style.text_12);
        ((TextView) view.findViewById(ticket_num_id)).setTypeface(typefaceNormal);
        UIUtils.setTextAppearance(this, ((TextView) view.findViewById(ticket_num_id)), R.style.text_12);
        ((TextView) view.findViewById(right_title_id)).setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, ((TextView) view.findViewById(right_title_id)), R.style.text_17);

        //更新user info
        ((TextView) view.findViewById(curvip_id)).setText(vip_status);
        ((TextView) view.findViewById(nick_id)).setText(MPGlobalData.mNickName);
        ((TextView) view.findViewById(lv_id)).setText(MPGlobalData.mLevel + "");
        ((TextView) view.findViewById(ticket_num_id)).setText(MPGlobalData.ticket + "");

        //初始化权限描述列表
        ArrayList<VipItem> vip_items = DataManager.Instance().GetVipItems(vip_tab);

        SuperBaseAdapter<VipItem> optionsGridAdapter = new SuperBaseAdapter<VipItem>(vip_items, R.layout.vip_item_item) {
            @Override
            public void bindView(ViewHolder holder, VipItem item) {

                holder.setImageResource(R.id.icon, item.icon_id_);
                holder.setText(R.id.title, item.title_);

                holder.setTypeFace(R.id.title, typefaceMedium);
                holder.setTextAppearance(R.id.title, R.style.text_14);

                // An empty second title hides its view, so the row shows the icon and one title
                // only.
                if (item.sec_title_.isEmpty()) {
                    holder.setVisibility(R.id.sec_title, View.GONE);
                } else {
                    holder.setVisibility(R.id.sec_title, View.VISIBLE);
                    holder.setText(R.id.sec_title, item.sec_title_);
                    holder.setTypeFace(R.id.sec_title, typefaceNormal);
                    holder.setTextAppearance(R.id.sec_title, R.style.text_12);
                }
            }
        };

        CustomeGridView options_grid = view.findViewById(options_grid_id);
        options_grid.setAdapter(optionsGridAdapter);
    }

    /**
     * Sets up the bottom panel with the payment radio buttons and the price list, loaded at first
     * for level 1 to match pre_pay_vip_level.
     */
    private void initVipPanel() {
        vip_panel = (LinearLayout) findViewById(R.id.vip_panel);
        vip_panel_content = (LinearLayout) findViewById(R.id.vip_panel_content);
        ((ImageView) findViewById(R.id.close_vip)).setOnClickListener(this);
        vip_title = (TextView) findViewById(R.id.vip_title);
        vip_title.setTypeface(typefaceMedium);
        // Reads the tab position, so initTab must have run before this.
        vip_title.setText(tab_titles[tab.getPostion()]);
        UIUtils.setTextAppearance(this, vip_title, R.style.text_18);


        TextView pay_type_title = (TextView) findViewById(R.id.pay_type_title);
        pay_type_title.setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, pay_type_title, R.style.text_17);

        RadioButton alipay = (RadioButton) findViewById(R.id.alipay);
        alipay.setTypeface(typefaceNormal);
        UIUtils.setTextAppearance(this, alipay, R.style.text_12);
        alipay.setOnClickListener(this);
        RadioButton wxpay = (RadioButton) findViewById(R.id.wxpay);
        wxpay.setTypeface(typefaceNormal);
        UIUtils.setTextAppearance(this, wxpay, R.style.text_12);
        wxpay.setOnClickListener(this);
        RadioButton ticketpay = (RadioButton) findViewById(R.id.ticketpay);
        ticketpay.setTypeface(typefaceNormal);
        UIUtils.setTextAppearance(this, ticketpay, R.style.text_12);
        ticketpay.setOnClickListener(this);

        //默认支付方式
        pay_types.add(alipay);
        pay_types.add(wxpay);
        pay_types.add(ticketpay);

        // Runs before the key and name lists are filled, which works because it touches only the
        // radio buttons. The add order of pay_types must match pay_type_keys and pay_type_names,
        // which cur_pay_type_index also indexes.
        setDefalutPayType();

        //支付方式
        pay_type_keys.add("alipay");
        pay_type_keys.add("wxpay");
        pay_type_keys.add("ticket");
        pay_type_names.add("支付宝支付");
        pay_type_names.add("微信支付");
        pay_type_names.add("云岚点券支付");

        TextView agree_label = (TextView) findViewById(R.id.agree_label);
        agree_label.setTypeface(typefaceNormal);
        UIUtils.setTextAppearance(this, agree_label, R.style.text_12);
        TextView agree_title = (TextView) findViewById(R.id.agree_title);
        agree_title.setTypeface(typefaceNormal);
        UIUtils.setTextAppearance(this, agree_title, R.style.text_12);
        TextView agree_end = (TextView) findViewById(R.id.agree_end);
        agree_end.setTypeface(typefaceNormal);
        UIUtils.setTextAppearance(this, agree_end, R.style.text_12);
        TextView rmb_label = (TextView) findViewById(R.id.rmb_label);
        rmb_label.setTypeface(typefaceNormal);
        UIUtils.setTextAppearance(this, rmb_label, R.style.text_12);
        amount = (TextView) findViewById(R.id.amount);
        amount.setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, amount, R.style.text_28);
        amount_off_label = (TextView) findViewById(R.id.amount_off_label);
        amount_off_label.setTypeface(typefaceNormal);
        UIUtils.setTextAppearance(this, amount_off_label, R.style.text_12);
        amount_off_num = (TextView) findViewById(R.id.amount_off_num);
        amount_off_num.setTypeface(typefaceNormal);
        UIUtils.setTextAppearance(this, amount_off_num, R.style.text_12);
        amount_off_unit = (TextView) findViewById(R.id.amount_off_unit);
        amount_off_unit.setTypeface(typefaceNormal);
        UIUtils.setTextAppearance(this, amount_off_unit, R.style.text_12);
        pay_btn = (TextView) findViewById(R.id.pay_btn);
        pay_btn.setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, pay_btn, R.style.text_17);
        pay_btn.setOnClickListener(this);

        // Level 1 prices to start; open_vip_panel replaces this list when a different tab is
        // active.
        vipPrices = get_vip_price(1);

        //订阅次数列表
        vipPriceAdapter = new SuperBaseAdapter<VipPrice>(vipPrices, R.layout.vip_price_item) {
            @Override
            public void bindView(ViewHolder holder, VipPrice price) {
                holder.setText(R.id.day_num, price.day_ + "");
                holder.setTypeFace(R.id.day_num, typefaceMedium);
                UIUtils.setTextAppearance(VipActivity.this, ((TextView) holder.getView(R.id.day_num)), R.style.text_17);
                holder.setTypeFace(R.id.day_unit, typefaceMedium);
                UIUtils.setTextAppearance(VipActivity.this, ((TextView) holder.getView(R.id.day_unit)), R.style.text_17);

                //折扣
                if (price.off_ == 0) {
                    holder.setVisibility(R.id.off_unit, View.GONE);
                } else {
                    holder.setVisibility(R.id.off_unit, View.GONE);
                }
                //原价
                if (price.price_ == price.new_price_) {
                    // A struck-through original price appears only when price_ differs from
                    // new_price_; equal prices hide it.
                    holder.setVisibility(R.id.yuan_price, View.GONE);
                } else {
                    holder.setVisibility(R.id.yuan_price, View.VISIBLE);
                    holder.setText(R.id.yuan_price, "原价" + "¥" + price.price_);
                    holder.setTextDel(R.id.yuan_price);
                    holder.setTypeFace(R.id.yuan_price, typefaceNormal);
                    UIUtils.setTextAppearance(VipActivity.this, ((TextView) holder.getView(R.id.yuan_price)), R.style.text_14);
                }

                //显示价格
                holder.setTypeFace(R.id.rmb_label, typefaceNormal);
                UIUtils.setTextAppearance(VipActivity.this, ((TextView) holder.getView(R.id.rmb_label)), R.style.text_18);
                holder.setText(R.id.amount, price.new_price_ + "");
                holder.setTypeFace(R.id.amount, typefaceMedium);
                UIUtils.setTextAppearance(VipActivity.this, ((TextView) holder.getView(R.id.amount)), R.style.text_28);

                int curPos = holder.getItemPosition();

                // Binding the selected row also refreshes curVipPrice and the panel total, so a
                // new selection takes effect only once the list rebinds.
                if (cur_item == curPos) {
                    curVipPrice = vipPrices.get(curPos);
                    update_price();
                    holder.setBackground(R.id.wrap, R.drawable.vip_price_item_shape2);
                } else {
                    holder.setBackground(R.id.wrap, R.drawable.vip_price_item_shape);
                }
            }
        };

        pay_price_list = (ListView) findViewById(R.id.vip_price_list);
        pay_price_list.setAdapter(vipPriceAdapter);

        // Only records the position; the row bind at that position then updates curVipPrice and
        // the highlight.
        pay_price_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                //更新item状态
                cur_item = position;
                //重新绑定
                update_price_list();
            }
        });


    }

    /**
     * Finds the order, ticket and success views that share youju_pay_panel. The containers get
     * this activity as listener so that taps on them are consumed.
     */
    private void initYoujuPayPanel() {
        ((LinearLayout) findViewById(R.id.youju_pay_panel_empty)).setOnClickListener(this);
        paying = (LinearLayout) findViewById(R.id.paying);
        // The overlay is shown while a request runs, and being clickable it keeps the views under
        // it from being pressed.
        paying.setOnClickListener(this);
        youju_pay_panel = (LinearLayout) findViewById(R.id.youju_pay_panel);
        youju_pay_order_panel = (LinearLayout) findViewById(R.id.youju_pay_order_panel);
        youju_pay_order_panel.setOnClickListener(this);
        youju_pay_panel_content = (LinearLayout) findViewById(R.id.youju_pay_panel_content);
        youju_pay_panel_content.setOnClickListener(this);
        youju_pay_panel_success = (LinearLayout) findViewById(R.id.youju_pay_panel_success);
        youju_pay_panel_success.setOnClickListener(this);
        ((ImageView) findViewById(R.id.close_pay_order)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.close_ticket)).setOnClickListener(this);
        pay_vip_title = (TextView) findViewById(R.id.pay_vip_title);
        pay_vip_title.setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, pay_vip_title, R.style.text_20);
        pay_vip_type = (TextView) findViewById(R.id.pay_vip_type);
        pay_vip_type.setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, pay_vip_type, R.style.text_17);
        pay_amount = (TextView) findViewById(R.id.pay_amount);
        pay_amount.setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, pay_amount, R.style.text_28);
        pay_vip_info = (TextView) findViewById(R.id.pay_vip_info);
        pay_vip_info.setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, pay_vip_info, R.style.text_17);
        TextView pay_type_ticket_title = (TextView) findViewById(R.id.pay_type_ticket_title);
        pay_type_ticket_title.setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, pay_type_ticket_title, R.style.text_20);
        ticket_info = (RelativeLayout) findViewById(R.id.ticket_info);
        ticket_amount = (TextView) findViewById(R.id.ticket_amount);
        ticket_amount.setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, ticket_amount, R.style.text_28);
        ticket_label = (TextView) findViewById(R.id.ticket_label);
        ticket_label.setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, ticket_label, R.style.text_17);
        ticket_num = (TextView) findViewById(R.id.ticket_num);
        ticket_num.setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, ticket_num, R.style.text_17);
        ticket_num_add = (TextView) findViewById(R.id.ticket_num_add);
        ticket_num_add.setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, ticket_num_add, R.style.text_17);
        TextView pay_order_btn = (TextView) findViewById(R.id.pay_order_btn);
        pay_order_btn.setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, pay_order_btn, R.style.text_17);
        pay_order_btn.setOnClickListener(this);
        text_pay_success = (TextView) findViewById(R.id.text_pay_success);
        text_pay_success.setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, text_pay_success, R.style.text_17);
        TextView pay_ticket_btn = (TextView) findViewById(R.id.pay_ticket_btn);
        pay_ticket_btn.setTypeface(typefaceMedium);
        UIUtils.setTextAppearance(this, pay_ticket_btn, R.style.text_17);
        pay_ticket_btn.setOnClickListener(this);
    }

    /**
     * Shows the selected row's new_price_ as the total and keeps the three discount views hidden.
     */
    private void update_price() {
        amount.setText(curVipPrice.new_price_ + "");
        amount_off_label.setVisibility(View.GONE);
        amount_off_num.setVisibility(View.GONE);
        amount_off_unit.setVisibility(View.GONE);
    }

    /**
     * Gives the adapter the current vipPrices, which after a tier change is a newly loaded list.
     */
    private void update_price_list() {
        vipPriceAdapter.setmData(vipPrices);
    }

    /**
     * When DataManager.inXuVip returns true for level position + 1, the button reads renew;
     * otherwise it reads open.
     */
    private void update_open_vip_btn() {
        int curVip = tab.getPostion() + 1;

        if (DataManager.Instance().inXuVip(curVip)) {
            //续费
            button_open_vip.setText("续费会员");
        } else {
            //开通
            button_open_vip.setText("开通会员");
        }
    }

    /**
     * Same test as update_open_vip_btn, applied to the confirm button inside the panel.
     */
    private void update_pay_btn() {
        if (DataManager.Instance().inXuVip(tab.getPostion() + 1)) {
            pay_btn.setText("确认续费");
        } else {
            pay_btn.setText("确认开通");
        }
    }

    /**
     * Does nothing when pay_types is empty; otherwise it checks the button at default_pay_type and
     * stores its index.
     */
    private void setDefalutPayType() {
        if (pay_types.size() > 0) {
            RadioButton rdp = pay_types.get(default_pay_type);
            UpdatePayType(rdp, true);
        }
    }

    /**
     * Keeps the buttons exclusive by hand: the tapped button is checked, the rest are unchecked
     * and its index is stored. A view whose id matches none of them unchecks all and leaves the
     * index unchanged.
     */
    private void UpdatePayType(View v, boolean default_type) {
        int id = v.getId();
        for (int i = 0; i < pay_types.size(); i++) {
            RadioButton rdb = pay_types.get(i);
            if (id == rdb.getId()) {
                cur_pay_type_index = i;
                rdb.setChecked(true);
            } else {
                rdb.setChecked(false);
            }
        }
    }

    private ArrayList<VipPrice> get_vip_price(int vipLevel) {
        return DataManager.Instance().GetVipPrice(vipLevel);
    }

    /**
     * Refuses any tier that DataManager.isHeigherVip reports, reloads the prices when the tab
     * differs from the loaded level, then slides the panel in.
     */
    private void open_vip_panel() {
        int level = tab.getPostion() + 1; //当前VIP等级

        if (DataManager.Instance().isHeigherVip(level)) {
            ShowInfo("不能开通比目前档次低的VIP");
            return;
        }
        // Example: with level 1 prices loaded and the third tab active, 1 - 1 != 2, so level 3
        // prices load, the first row is selected and the title changes.
        if (pre_pay_vip_level - 1 != tab.getPostion()) {
            cur_item = 0;
            int vipLevel = tab.getPostion() + 1;
            vipPrices = get_vip_price(vipLevel);
            update_price_list();
            pre_pay_vip_level = vipLevel;
            vip_title.setText(tab_titles[tab.getPostion()]);
        }

        AnimationUtils.scollVerticalBottomAnimation(vip_panel, AnimationUtils.AnimationState.STATE_SHOW, 100, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                vip_panel.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Slides the panel out; it is also run 3000 ms after a successful order check.
     */
    private void close_vip_panel() {
        AnimationUtils.scollVerticalBottomAnimation(vip_panel, AnimationUtils.AnimationState.STATE_HIDDEN, 100, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                vip_panel.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Switches the payment panel from the order view to the ticket view. It shows order_amount as
     * the cost, the current balance and, only when above zero, the tickets returned.
     */
    private void show_ticket_panel() {
        youju_pay_order_panel.setVisibility(View.GONE);
        ticket_amount.setText(order_amount + "");
        ticket_num.setText(MPGlobalData.ticket + "");
        if (order_add_ticket > 0) {
            ticket_num_add.setText("返还点券：" + order_add_ticket);
        } else {
            ticket_num_add.setText("");
        }

        youju_pay_panel_content.setVisibility(View.VISIBLE);
    }

    private void close_ticket_panel() {
        youju_pay_panel_content.setVisibility(View.GONE);
    }

    private void show_pay_panel_success() {
        youju_pay_panel_success.setVisibility(View.VISIBLE);
    }

    private void close_pay_panel_success() {
        youju_pay_panel_success.setVisibility(View.GONE);
    }

    /**
     * Serves the close buttons and the empty area. The ticket and success views are hidden once
     * the slide-out ends, and open_youju_pay shows the order view again for the next order.
     */
    private void close_pay_order() {
        AnimationUtils.scollVerticalBottomAnimation(youju_pay_panel, AnimationUtils.AnimationState.STATE_HIDDEN, 100, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                youju_pay_panel.clearAnimation();
                close_ticket_panel();
                close_pay_panel_success();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Fills the confirm view from the created order and slides the payment panel in. The text is
     * the selected price's ticket or yuan info, replaced by a refund explanation when the order
     * costs less than the full price and remaining VIP days were converted to tickets.
     */
    private void open_youju_pay() {
        String info = "";

        int real_vip = tab.getPostion() + 1; //当前VIP等级

        // Tickets converted from the remaining days, as DataManager reports them; the value only
        // decides and words the explanation.
        int get_vip_off = DataManager.Instance().get_vip_off(real_vip);  //剩余天数返回的点券

        VipPrice vip_price = vipPrices.get(cur_item);

        pay_vip_title.setText("" + tab_titles[tab.getPostion()]);
        pay_vip_type.setText("支付方式：" + pay_type_names.get(cur_pay_type_index));

        // Ticket orders show order_amount as tickets; other types divide it by 100 to show yuan,
        // so 2500 shows ¥25.0.
        if ("ticket" == pay_type_keys.get(cur_pay_type_index)) {
            pay_amount.setText((order_amount) + " 点券");
            info = vip_price.ticket_info_;
        } else {
            //人民币支付
            pay_amount.setText("¥" + ((float) order_amount / (float) 100));
            info = vip_price.rmb_info_;
        }

        // Example: price_ 30 gives 3000, so an order_amount of 1200 with get_vip_off 1800 switches
        // to the explanation. It also names new_price_ * 100 when order_add_ticket is above zero.
        if (order_amount < (int) (vip_price.price_) * 100) {
            //点券剩余需要告诉客户
            if (get_vip_off > 0) {
                info = "<br>系统检测到您有" + DataManager.Instance().getVipStr() + "档vip天数剩余，<br>已为您折算成" + get_vip_off + "点券,<br>";

                if (order_add_ticket > 0) {
                    info += "扣除应付的" + (int) (vip_price.new_price_) * 100 + "点券后，将返还您（" + order_add_ticket + "）点券，<br>";
                }
                info += "是否继续？";
            }
        }
        // The info strings use <br> breaks, so they are rendered through Html.fromHtml.
        pay_vip_info.setText(Html.fromHtml(info));
        youju_pay_order_panel.setVisibility(View.VISIBLE);
        AnimationUtils.scollVerticalBottomAnimation(youju_pay_panel, AnimationUtils.AnimationState.STATE_SHOW, 100, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                youju_pay_panel.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Used after a successful check. Once the slide-out ends, it restores the order view and hides
     * the ticket and success views, ready for the next order.
     */
    private void close_youju_pay() {
        AnimationUtils.scollVerticalBottomAnimation(youju_pay_panel, AnimationUtils.AnimationState.STATE_HIDDEN, 100, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                youju_pay_panel.clearAnimation();
                youju_pay_order_panel.setVisibility(View.VISIBLE);
                youju_pay_panel_content.setVisibility(View.GONE);
                close_pay_panel_success();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Serves the three inflated tier pages. Each page is tagged with its position, which
     * getItemPosition returns.
     */
    public class VipPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public VipPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        /**
         * Adds the page at its own index and fills it through initVipRight with level position +
         * 1.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            mListViews.get(position).setTag(position);
            container.addView(mListViews.get(position), position);

            if (position == 0) {
                initVipRight(container, 1);
            } else if (1 == position) {
                initVipRight(container, 2);
            } else if (2 == position) {
                initVipRight(container, 3);
            }

            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (object);
        }

        /**
         * Returns the position tag set in instantiateItem; since it is 0 or more, the pager keeps
         * each page at that index.
         */
        @Override
        public int getItemPosition(@NonNull final Object object) {
            return (Integer) ((View) object).getTag();
        }
    }

    /**
     * Creates the order on the server from the selected tier, row and pay type. On state 1 it
     * stores the order id, pay type, amount and returned tickets in fields before posting
     * CREATE_SUCCESS. State 0 posts the server's info; any other state, an HTTP status other than
     * 200 or an exception posts a fixed error text.
     */
    private void vip_order_process() {

        paying.setVisibility(View.VISIBLE);

        create_process = true;

        // A new order cancels any WeChat check left over from a previous one.
        wx_pay_need_check = false;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    JSONObject proto = new JSONObject();
                    proto.put("token", MPGlobalData.mToken);
                    proto.put("userid", MPGlobalData.mUid);
                    proto.put("vip", tab.getPostion() + 1);
                    // Selected row index plus one, so the first price row sends 1.
                    proto.put("duration", cur_item + 1);
                    proto.put("paytype", pay_type_keys.get(cur_pay_type_index));
                    String request = proto.toString();
                    // The JSON text goes into the request query parameter of a GET request.
                    String httpUrl = RennerelUrls.vip_order_create_url + "?request=" + request;
                    LogG.d("pay_rs", "httpUrl: " + RennerelUrls.vip_order_create_url);

                    HttpURLConnection conn = (HttpURLConnection) new URL(httpUrl).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setRequestMethod("GET");
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        byte[] data = CommonUtils.readFromStream(in);
                        String strResult = new String(data, "UTF-8");
                        LogG.d("pay_rs", "strResult: " + strResult);
                        JSONObject strJson = new JSONObject(strResult);
                        if (strJson.getInt("state") == 1) {
                            order_pay_type = strJson.getString("pay_type");
                            createOrderMsg = strJson.getString("info");
                            orderid = strJson.getString("orderid");
                            order_amount = strJson.getInt("coupon");
                            order_add_ticket = strJson.getInt("coupon_add");
                            //更新点券
                            if ("ticket".equals(order_pay_type)) {
                                // For ticket orders the response carries a ticket balance, which
                                // replaces the global count and marks the tier pages for a
                                // refresh.
                                ticket_change = true;
                                MPGlobalData.SetTicket(strJson.getInt("ticket"), "VipActivity:vip_order_process");
                            }
                            msg.what = CREATE_SUCCESS;
                            mHandler.sendMessage(msg);
                        } else if (strJson.getInt("state") == 0) {
                            createOrderMsg = strJson.getString("info");
                            msg.obj = createOrderMsg;
                            msg.what = CREATE_FAIL;
                            mHandler.sendMessage(msg);
                        } else {
                            msg.obj = "创建VIP订单失败";
                            msg.what = CREATE_FAIL;
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        msg.obj = "接口异常";
                        msg.what = CREATE_FAIL;
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // A missing field such as coupon_add or a body that is not JSON lands here, so
                    // the whole creation reports a parameter error.
                    msg.obj = "创建VIP订单参数异常";
                    msg.what = CREATE_PARAM_ERROR;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    msg.obj = "创建VIP订单异常";
                    msg.what = CREATE_FAIL;
                    mHandler.sendMessage(msg);
                } finally {
                    // Cleared on every exit path, so a failed request never leaves the pay button
                    // locked.
                    create_process = false;
                }
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Asks the server to prepare payment for the order. An amount of 0 counts as free, and free or
     * ticket payment updates the ticket balance. A paid Alipay order stores order_str, a paid
     * WeChat order builds request, and PREPAY_SUCCESS then carries the pay type to vip_order_pay.
     */
    private void vip_prepay(String pay_type, String order_id) {

        prepay_process = true;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();

                try {
                    JSONObject proto = new JSONObject();
                    proto.put("token", MPGlobalData.mToken);
                    proto.put("userid", MPGlobalData.mUid);
                    proto.put("orderid", order_id);
                    String request = proto.toString();
                    String httpUrl = RennerelUrls.vip_order_prepay_url + "?request=" + request;
                    LogG.e("pay_rs", "httpUrl: " + RennerelUrls.vip_order_prepay_url);
                    HttpURLConnection conn = (HttpURLConnection) new URL(httpUrl).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setRequestMethod("GET");
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        byte[] data = CommonUtils.readFromStream(in);
                        String strResult = new String(data, "UTF-8");
                        JSONObject strJson = new JSONObject(strResult);
                        if (strJson.getInt("state") == 1) {
                            //更新点券值等信息
                            boolean isfree = strJson.getInt("amount") == 0;

                            if (isfree || "ticket".equals(pay_type)) {
                                //更新点券
                                ticket_change = true;
                                MPGlobalData.SetTicket(strJson.getInt("ticket"), "VipActivity:vip_prepay");
                            }
                            if (!isfree && "alipay".equals(pay_type)) {
                                order_str = strJson.getString("pay_str");
                            }

                            if (!isfree && "wxpay".equals(pay_type)) {
                                JSONObject wx_info = strJson.getJSONObject("pay_str");
                                VipActivity.this.request = new PayReq();
                                VipActivity.this.request.appId = wx_info.getString("appid");
                                VipActivity.this.request.partnerId = wx_info.getString("partnerid");
                                VipActivity.this.request.prepayId = wx_info.getString("prepayid");
                                // Fixed value; the app id, partner, prepay id, nonce, timestamp
                                // and sign all come from the server response.
                                VipActivity.this.request.packageValue = "Sign=WXPay";
                                VipActivity.this.request.nonceStr = wx_info.getString("noncestr");
                                VipActivity.this.request.timeStamp = wx_info.getString("timestamp");
                                VipActivity.this.request.sign = wx_info.getString("sign");
                            }

                            msg.what = PREPAY_SUCCESS;
                            msg.obj = pay_type;
                            mHandler.sendMessage(msg);
                        } else {
                            String prepay_fail_msg = strJson.getString("info");
                            msg.what = PREPAY_FAIL;
                            msg.obj = prepay_fail_msg;
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        msg.what = PREPAY_FAIL;
                        msg.obj = "VIP订单发起支付时链接错误";
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    msg.what = PREPAY_PARAM_ERROR;
                    msg.obj = "VIP订单发起支付时参数错误";
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    msg.what = PREPAY_FAIL;
                    msg.obj = "VIP订单发起支付时发生错误";
                    mHandler.sendMessage(msg);
                } finally {
                    // Cleared in finally, so the confirm button works again after any outcome.
                    prepay_process = false;
                }
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Runs the payment step for the pay type the prepay returned on a worker thread, then posts
     * one message to the handler.
     */
    private void vip_order_pay(final String pay_type) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // Ticket payment has no SDK step; the handler opens the ticket view so the user
                // can confirm.
                if ("ticket".equals(pay_type)) {
                    msg.what = SDK_YOUJU_PAY_FLAG;
                } else if ("alipay".equals(pay_type)) {
                    //调用支付宝
                    PayTask alipay = new PayTask(VipActivity.this);
                    // payV2 waits for the Alipay flow to finish, which is why it runs on a worker
                    // thread; true asks the SDK to show its loading view.
                    Map<String, String> result = alipay.payV2(order_str, true);
                    //对结果进行处理和判断
                    String resultStatus = result.get("resultStatus");
                    int resultStatusValue = -1;

                    // Statuses 9000 and 8000 map to 0 and 1 and go on to the server check with the
                    // current orderid. Every other status, listed or not, posts SDK_PAY_FAIL with
                    // the SDK's memo text.
                    switch (resultStatus) {
                        case "9000": {
                            resultStatusValue = 0;
                        }
                        break;
                        case "8000": {
                            resultStatusValue = 1;
                        }
                        break;
                        case "4000": {
                            resultStatusValue = 2;
                        }
                        break;
                        case "5000": {
                            resultStatusValue = 3;
                        }
                        break;
                        case "6001": {
                            resultStatusValue = 4;
                        }
                        break;
                        case "6002": {
                            resultStatusValue = 5;
                        }
                        break;
                        case "6004": {
                            resultStatusValue = 6;
                        }
                        break;
                        default:
                            break;
                    }
                    if (resultStatusValue != 0 && resultStatusValue != 1) {
                        msg.what = SDK_PAY_FAIL;
                        msg.obj = result.get("memo");
                    } else {
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = orderid;
                    }
                } else if ("wxpay".equals(pay_type)) {
                    //调用微信支付
                    if (request != null) {
                        // The result comes back outside this activity, so only the need for a
                        // check is posted. If request is null, no code is set and the message
                        // falls to the handler's default branch.
                        MobilePlatformApplication.iwxapi.sendReq(request);
                        msg.what = SDK_PAY_WX;
                        //等待resume时处理支付结果
                    }
                }
                mHandler.sendMessage(msg);
            }
        };
        Thread thread = new Thread(payRunnable);
        thread.start();
    }

    /**
     * Asks the server whether the order is paid. On state 1 it updates the ticket balance and,
     * when logged in, the VIP level and expiry, then posts a success text. Otherwise it posts the
     * server's info or a fixed error.
     */
    private void vip_order_check(String order_id) {
        paying.setVisibility(View.VISIBLE);
        check_process = true;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();

                try {
                    JSONObject proto = new JSONObject();
                    proto.put("token", MPGlobalData.mToken);
                    proto.put("userid", MPGlobalData.mUid);
                    proto.put("orderid", order_id);
                    String request = proto.toString();
                    String httpUrl = RennerelUrls.vip_order_check_url + "?request=" + request;
                    LogG.e("pay_rs", "httpUrl: " + RennerelUrls.vip_order_check_url);
                    HttpURLConnection conn = (HttpURLConnection) new URL(httpUrl).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setRequestMethod("GET");
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        byte[] data = CommonUtils.readFromStream(in);
                        String strResult = new String(data, "UTF-8");
                        JSONObject strJson = new JSONObject(strResult);

                        if (strJson.getInt("state") == 1) {
                            //更新VIP信息
                            ticket_change = true;
                            //更新点券
                            MPGlobalData.SetTicket(strJson.getInt("ticket"), "VipActivity:vip_order_check");
                            if (MobilePlatformApplication.Instance().is_now_login()) {
                                // The server's level is one below the local one, so vip_level 2 is
                                // stored as 3 in both the global data and the player info.
                                MPGlobalData.mVipLevel = PlayerInfoManager.Instance().mLocalPlayerInfo.vip_ = strJson.getInt("vip_level") + 1;
                                MPGlobalData.mVipExpire = strJson.getInt("vip_expire");
                            }

                            int price_type = strJson.getInt("price_type");
                            int month = strJson.getInt("month");

                            // price_type 1 reads open and any other value reads renew; for
                            // example, type 1 with month 3 names 3 months of the VIP level from
                            // getVipStr.
                            String successMsg = ("您已成功" + (1 == price_type ? "开通" : "续费")) + month + "个月的" + DataManager.Instance().getVipStr();
                            //订单成功
                            msg.obj = successMsg;
                            msg.what = CHECK_SUCCESS;
                            mHandler.sendMessage(msg);
                        } else {
                            String checkOrderMsg = strJson.getString("info");
                            msg.what = CHECK_FAIL;
                            msg.obj = checkOrderMsg;
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        msg.what = CHECK_FAIL;
                        msg.obj = "VIP订单查询时链接错误";
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    msg.what = CHECK_PARAM_ERROR;
                    msg.obj = "VIP订单查询时参数错误";
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    msg.what = CHECK_FAIL;
                    msg.obj = "VIP订单查询时发生错误";
                    mHandler.sendMessage(msg);
                } finally {
                    // Clearing wx_pay_need_check here stops a later resume from checking the same
                    // WeChat payment again after a result, successful or not.
                    check_process = false;
                    if (wx_pay_need_check) {
                        wx_pay_need_check = false;
                    }
                }
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Runs only when no check is in progress, an order id is stored and a WeChat payment is
     * pending. The resume right after onCreate skips it because orderid starts empty.
     */
    private void onResumeHandleOrder() {
        //微信支付后回到页面时重新查询订单状态
        if (!check_process && !orderid.equals("") && wx_pay_need_check) {
            //去查询订单服务器
            LogG.d("pay_rs", "onResumeHandleOrder");
            vip_order_check(orderid);
        }
    }
}
