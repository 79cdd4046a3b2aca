/*
 * Runs an in-app recharge panel: the user picks a preset ticket option from a grid or types an
 * amount, picks a payment channel, and pays. Paying runs a chain of background threads that report
 * only through mHandler messages on the UI thread. order_process creates a server order, and then
 * prepay fetches channel data. order_pay hands that data to the Alipay PayTask or sends a WeChat
 * PayReq, and order_check asks the server for the outcome and stores the new ticket balance.
 * Fields such as orderid, order_str, request and order_amount are shared between those threads and
 * the UI. OnOpen shows the panel, onResume lets a pending WeChat payment be checked, and
 * ChargeControlListener.OnClose fires once the overlay is hidden.
 */
package com.rennerel.mobileplatform.controls;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.component.CommonAlertDialog;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.data.Charge;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.data.RennerelUrls;
import com.rennerel.mobileplatform.data.PayType;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.ui.adapter.SuperBaseAdapter;
import com.rennerel.mobileplatform.utils.AnimationUtils;
import com.rennerel.mobileplatform.utils.CommonUtils;
import com.rennerel.mobileplatform.utils.RennerelAppUtil;
import com.rennerel.mobileplatform.utils.UIUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves every clickable part of the panel, including the empty backdrop, and
 * dispatches on the view id.
 */
public class ChargeControlGroupView extends LinearLayout implements View.OnClickListener {
	
	// 创建订单
	private ImageButton closePayOrder = null; 		// 关闭创建订单层
	private EditText selfTicketNum = null; 	 		// 自定义点卷充值数量
	private TextView ticketChargeBtn = null; 		// 快捷充值按钮
	private TextView userName = null;		 		// 用户昵称
	private TextView ticketNum = null;       		// 用户当前点卷数量
	private TextView ticketChargeCancleBtn = null;
	private TextView payOrderAmount = null;         // 订单支付金额
	private Button payBtn = null;
	
	/**
	 * Outer overlay holding every sub-panel. Each close path sets it to GONE before calling
	 * OnClose, which hides whichever sub-panel was still showing.
	 */
	private LinearLayout youju_pay_panel = null;   // 逍遥支付主面板
	private LinearLayout youju_pay_content_panel_wrap = null;  // 逍遥主面板内容wrap
	private LinearLayout youju_pay_order_create_panel_wrap = null;  // 创建订单wrap
	private LinearLayout youju_pay_panel_success = null;  // 付款成功
	private LinearLayout paying = null;
	private ListView payTypesList = null;   		// 支付方式选择
	private CustomeGridView ticketGrid = null;      // 充值数量选择
	
	private SuperBaseAdapter<Charge> chargeAdapter;
	private ArrayList<Charge> charges;
	
	private SuperBaseAdapter<PayType> payTypeAdapter;
	
	/**
	 * Price in yuan shown on the buttons and sent as "amount" when the order is created. It is 0
	 * when the typed value is rejected, for example "3" or "123456".
	 */
	private int order_amount = 0;
	private int order_add_ticket = 0;
	
	/**
	 * Position in payTypes. Alipay is always added first, so index 0 is valid even when WeChat is
	 * not offered.
	 */
	private int cur_pay_type_index = 0;
	/**
	 * Position in charges of the selected preset option. OnOpen resets it to 0.
	 */
	private int ticket_charge_index = 0;
	
	private Boolean ticket_change = false;   // 是否有点卷变化
	/**
	 * Set when a WeChat request has been sent and its result still needs a server check. It is
	 * cleared when a new order starts and after each check finishes.
	 */
	private Boolean wx_pay_need_check = false;
	
	private boolean create_process = false; // 创建订单过程
	private boolean prepay_process = false;    // 支付过程
	/**
	 * The only process flag that is read: onResumeHandleOrder returns early while it is set, so
	 * two checks don't run at once.
	 */
	private boolean check_process = false;    // 支付结果查询过程
	private boolean ticket_pay_process = false;     // 点卷支付过程
	
	private ArrayList<PayType> payTypes = new ArrayList<PayType>();
	/**
	 * Package looked up to decide whether the WeChat channel is offered at all.
	 */
	private String package_name = "com.tencent.mm";
	/**
	 * Filled from the create-order response and reused by prepay, order_pay and order_check. While
	 * it is empty, onResumeHandleOrder does nothing.
	 */
	private String orderid = "";    // 订单号
	/**
	 * Filled by prepay for the alipay channel and read by order_pay as the PayTask order string.
	 */
	private String order_str = "";  // 支付宝订单信息
	private String createOrderMsg = "";  // 创建充值订单信息
	private String order_pay_type = ""; // 充值类型
	
	private Handler mHandler = null;
	/**
	 * Built by prepay for the wxpay channel. order_pay sends it only when it is non-null.
	 */
	private PayReq request = null;
	
	/**
	 * Message codes for mHandler, grouped by stage: create, check, prepay and the payment SDK
	 * result.
	 */
	public final static int CREATE_SUCCESS = 1;
	public final static int CREATE_FAIL = 2;
	public final static int CREATE_PARAM_ERROR = 3;
	public final static int CHECK_SUCCESS = 17;
	public final static int CHECK_FAIL = 18;
	public final static int CHECK_PARAM_ERROR = 19;
	public final static int PREPAY_SUCCESS = 22;
	public final static int PREPAY_FAIL = 23;
	public final static int PREPAY_PARAM_ERROR = 24;
	public final static int SDK_PAY_FAIL = 32;
	public final static int SDK_PAY_FLAG = 33;
	public final static int SDK_YOUJU_PAY_FLAG = 34;
	public final static int SDK_PAY_WX = 35;
	
	private ChargeControlListener mListener;
	private Context mContext;
	
	/**
	 * All three constructors inflate the same layout into this view and wire it, so any of them
	 * yields a ready panel.
	 */
	public ChargeControlGroupView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.charge_control_group_view, this);
        initViews();
    }
    public ChargeControlGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.charge_control_group_view, this);
        initViews();
    }
    public ChargeControlGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.charge_control_group_view, this);
        initViews();
    }
    
    public void setChargeControlListener(ChargeControlListener listener) {
    	this.mListener = listener;
    }
    
    /**
     * Looks up the sub-views, attaches listeners, builds both adapters from their lists, and
     * creates the handler last.
     */
    private void initViews() {
    	paying = (LinearLayout) findViewById(R.id.paying);
    	youju_pay_panel = (LinearLayout) findViewById(R.id.youju_pay_panel);  
    	youju_pay_panel.setOnClickListener(this);
    	
    	youju_pay_content_panel_wrap = (LinearLayout) findViewById(R.id.youju_pay_content_panel_wrap);
    	youju_pay_order_create_panel_wrap = (LinearLayout) findViewById(R.id.youju_pay_order_create_panel_wrap);
    	youju_pay_panel_success = (LinearLayout) findViewById(R.id.youju_pay_panel_success);
    	
    	// 充值
    	userName = (TextView) findViewById(R.id.user_name);
    	ticketNum = (TextView) findViewById(R.id.ticket_num);
    	payOrderAmount = (TextView) findViewById(R.id.pay_order_amount);
    	
    	payBtn = (Button) findViewById(R.id.pay_btn);
    	payBtn.setOnClickListener(this);
    	
    	selfTicketNum = (EditText) findViewById(R.id.self_ticket_num);
    	selfTicketNum.addTextChangedListener(new EditChangedListener());
    	// On the Done action the soft keyboard is hidden. Returning true for every action means
    	// the IME event is always consumed here.
    	selfTicketNum.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	        	if(actionId == EditorInfo.IME_ACTION_DONE) {	
	        		InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
	        		imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);	
	    		}
            	return true;
            }   
        });  
    	
    	ticketChargeBtn = (TextView) findViewById(R.id.ticket_charge_btn);
    	ticketChargeBtn.setOnClickListener(this);
    	ticketChargeCancleBtn = (TextView) findViewById(R.id.ticket_charge_cancle_btn);
    	ticketChargeCancleBtn.setOnClickListener(this);
    	
    	// 关闭充值主面板
    	findViewById(R.id.close_pay_order).setOnClickListener(this);
    	
    	// 关闭创建订单层
    	findViewById(R.id.close_pay_order_create).setOnClickListener(this);
    	
    	findViewById(R.id.youju_pay_panel_empty).setOnClickListener(this);
    	
    	// init grid data / 快捷充值
    	charges = DataManager.Instance().GetChargeOptions();
    	
		chargeAdapter = new SuperBaseAdapter<Charge>(charges, R.layout.ticket_charge_item){
	    	@Override
			public void bindView(SuperBaseAdapter.ViewHolder viewHolder, Charge item) {
	    		viewHolder.setText(R.id.ticket_num, item._ticket+"");
	    		viewHolder.setText(R.id.ticket_num2, item._ticket+"点券");
				viewHolder.setText(R.id.ticket_price, "¥"+item._rmb);
				// Compared with ticket_charge_index so that only the selected cell gets the check
				// mark and cover.
				int index = viewHolder.getItemPosition();
				
				// 选中
				if(ticket_charge_index == index){
					viewHolder.setVisibility(R.id.gou, View.VISIBLE);
					viewHolder.setVisibility(R.id.wrap_cover, View.VISIBLE);
					// A rebind of the selected cell resets order_amount to that option's
					// price only while no amount is typed into selfTicketNum.
					if(selfTicketNum.getText().length() == 0){
						update_charge_ticket(true);
					}
				}else{
					viewHolder.setVisibility(R.id.gou, View.INVISIBLE);
					viewHolder.setVisibility(R.id.wrap_cover, View.INVISIBLE);
				}
	    	}
		};
    	ticketGrid = (CustomeGridView) findViewById(R.id.ticket_grid);
	    ticketGrid.setAdapter(chargeAdapter);
	    ticketGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clearing the typed amount fires EditChangedListener. With empty text
				// getPayAmount falls back to the newly chosen option's price, and the rebind then
				// redraws the selection.
				ticket_charge_index = position;
				selfTicketNum.setText("");
				update_ticket_charge_grid();
			}});
	    
	    // 支付方式
	    PayType alipayType = new PayType(R.drawable.logo, "alipay", "支付宝支付");
	    PayType wxpayType = new PayType(R.drawable.logo, "wxpay", "微信支付");
	    
	    // 增加支付通道
	    payTypes.add(alipayType);
	    
	    // 检查微信支付
	    if(RennerelAppUtil.checkPackInfo(mContext, package_name)){
	    	payTypes.add(wxpayType);
	    }else{
	    	LogG.d("pay_env", "未检出微信支付环境");
	    }
	    
	    payTypeAdapter = new SuperBaseAdapter<PayType>(payTypes, R.layout.pay_type_item){
	    	@Override
			public void bindView(SuperBaseAdapter.ViewHolder viewHolder, PayType item) {
	    		viewHolder.setImageResource(R.id.img, item._icon);
				viewHolder.setText(R.id.pay_type_name, item._name);
				viewHolder.setImageResource(R.id.img, item._icon);
				
				if(viewHolder.getItemPosition() == cur_pay_type_index){
					viewHolder.setBackground(R.id.wrap, R.drawable.pay_type_item_shape2);
					viewHolder.setVisibility(R.id.gou, View.VISIBLE);
				}else{
					viewHolder.setBackground(R.id.wrap, R.drawable.pay_type_item_shape);
					viewHolder.setVisibility(R.id.gou, View.INVISIBLE);
				}
	    	}
		};
	    payTypesList = (ListView) findViewById(R.id.pay_types);
	    payTypesList.setAdapter(payTypeAdapter);
	    payTypesList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rebinding the list moves the highlight and check mark to the tapped channel.
				cur_pay_type_index = position;
				update_pay_type();
			}});
    	
    	// Handler() binds to the Looper of the thread running the constructor. handleMessage
    	// touches views, so the panel has to be built on the UI thread.
    	InitHandler();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.youju_pay_panel_empty:
				close_all_by_empty();
				break;
			case R.id.ticket_charge_btn:
				show_pay_order_create();
				break;
			case R.id.close_pay_order_create:
				close_pay_order_create();
				break;
			case R.id.ticket_charge_cancle_btn:
			// Cancel and the close button share the animated close of the option panel.
			case R.id.close_pay_order:
				close_youju_pay();
				break;
			case R.id.pay_btn:
				order_process();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Entry point for the host's resume. It triggers the pending WeChat check, since that
	 * payment's result is not returned to this view.
	 */
	public void onResume(){
		onResumeHandleOrder();
	}

	private void ShowInfo(String info){
		CommonAlertDialog.showDialog(mContext, R.style.CommonAlertDialog, info);
	}
	
	private void InitHandler(){
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// The worker stored orderid before sending this message. obj is the channel key
				// returned by the server, and that key, not the list selection, drives prepay.
				case CREATE_SUCCESS:
					LogG.e("pay_rs", "CREATE_SUCCESS");
					LogG.e("pay_rs", "msg: " + createOrderMsg);
					prepay((String)msg.obj, orderid);
					break;
				case CREATE_FAIL:
				case CREATE_PARAM_ERROR:
					LogG.e("pay_rs", "error");
					LogG.e("pay_rs", "msg: " + (String)msg.obj);
					
					// The spinner shown by order_process is hidden on every failure path before
					// the message dialog appears.
					paying.setVisibility(View.GONE);
					
					ShowInfo((String)msg.obj);
					break;
				case PREPAY_SUCCESS:
					// The spinner is hidden before the payment SDK takes over the screen.
					paying.setVisibility(View.GONE);
					order_pay((String)msg.obj);
					break;
				case PREPAY_FAIL:
				case PREPAY_PARAM_ERROR:
					String prepUpdateMsg = (String) msg.obj;
					LogG.e("pay_rs", "error");
					LogG.e("pay_rs", "msg: " + prepUpdateMsg);
					
					paying.setVisibility(View.GONE);
					
					ShowInfo(prepUpdateMsg);
					break;
				case CHECK_SUCCESS:
					LogG.e("pay_rs", "CHECK_SUCCESS");
					LogG.e("pay_rs", "msg: " + (String)msg.obj);
					
					// The success panel replaces the order panel and closes itself after 3000 ms
					// through close_pay_panel_success, which also fires OnClose.
					show_pay_panel_success();
					paying.setVisibility(View.GONE);
					mHandler.postDelayed(new Runnable(){
						@Override
						public void run() {
							close_pay_panel_success();
						}}, 3000);
					break;
				case CHECK_FAIL:
				case CHECK_PARAM_ERROR:
					LogG.e("pay_rs", "CHECK_FAIL");
					LogG.e("pay_rs", "msg: " + (String)msg.obj);
					
					// The animated close hides the whole overlay and fires OnClose, and the dialog
					// then shows the server or local message.
					close_pay_order_create();
					
					paying.setVisibility(View.GONE);
					
					// 结果统一显示
					ShowInfo((String)msg.obj);
					break;
				case SDK_PAY_FLAG:
					LogG.e("pay_rs", "SDK_PAY_FLAG");
					LogG.e("pay_rs", "msg: " + (String)msg.obj);
					// obj is the orderid that order_pay attached, so the check runs for the order
					// that was just paid.
					orderid = (String)msg.obj;
					order_check(orderid);
					break;
				case SDK_PAY_WX:
					LogG.d("pay_rs", "SDK_PAY_WX");
					// Only marks the order for checking; order_check runs later from onResume.
					wx_pay_need_check = true;
					break;
				case SDK_PAY_FAIL:
					LogG.e("pay_rs", "SDK_PAY_FAIL");
					LogG.e("pay_rs", "msg: " + (String)msg.obj);
					
					paying.setVisibility(View.GONE);
					
					// obj is the SDK's memo text, shown to the user as is.
					String payError = (String) msg.obj;
					ShowInfo(payError);
				default:
					break;
				}
				
				super.handleMessage(msg);
			}
		};
	}
	
	/**
	 * A tap on the backdrop closes the option panel if it is visible, otherwise the order panel,
	 * otherwise the success panel.
	 */
	private void close_all_by_empty(){
		LogG.e("space", "click");
		
		if(youju_pay_content_panel_wrap.getVisibility() == View.VISIBLE){
			close_youju_pay();
		}else if(youju_pay_order_create_panel_wrap.getVisibility() == View.VISIBLE){
			close_pay_order_create();
		}else{
			close_pay_panel_success();
		}
	}
	
	/**
	 * Slides the option panel in over 100 ms and clears the animation at the end so the view keeps
	 * its final layout.
	 */
	private void open_youju_pay(){
		AnimationUtils.scollVerticalBottomAnimation(youju_pay_content_panel_wrap, AnimationUtils.AnimationState.STATE_SHOW, 100, new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				youju_pay_content_panel_wrap.clearAnimation();
			}
		});
	}
	
	/**
	 * OnClose is called only after the 100 ms slide-out ends, once the overlay is GONE.
	 */
	private void close_youju_pay(){
		AnimationUtils.scollVerticalBottomAnimation(youju_pay_content_panel_wrap, AnimationUtils.AnimationState.STATE_HIDDEN, 100, new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// 充值动画完成后动作
				youju_pay_content_panel_wrap.clearAnimation();
				youju_pay_panel.setVisibility(View.GONE);
				if(mListener != null) mListener.OnClose();
			}
		});
	}
	
	/**
	 * Swaps panels without animation. The label shows the current amount, for example order_amount
	 * 30 gives "¥30".
	 */
	private void show_pay_order_create(){
		youju_pay_order_create_panel_wrap.setVisibility(View.VISIBLE);
		youju_pay_content_panel_wrap.setVisibility(View.GONE);
		payOrderAmount.setText("¥"+order_amount);
	}
	
	private void close_pay_order_create(){
		AnimationUtils.scollVerticalBottomAnimation(youju_pay_order_create_panel_wrap, AnimationUtils.AnimationState.STATE_HIDDEN, 100, new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				youju_pay_order_create_panel_wrap.clearAnimation();
				youju_pay_panel.setVisibility(View.GONE);
				if(mListener != null) mListener.OnClose();
			}
		});
	}
	
	/**
	 * Replaces the order panel with the success message; the overlay stays visible until
	 * close_pay_panel_success runs.
	 */
	private void show_pay_panel_success(){
		youju_pay_panel_success.setVisibility(View.VISIBLE);
		youju_pay_order_create_panel_wrap.setVisibility(View.GONE);
	}
	
	private void close_pay_panel_success(){
		youju_pay_panel_success.setVisibility(View.GONE);
		youju_pay_panel.setVisibility(View.GONE);
		if(mListener != null) mListener.OnClose();
	}
	
	/**
	 * Reads the balance and nickname from MPGlobalData each time the panel opens.
	 */
	private void update_info(){
		ticketNum.setText(MPGlobalData.ticket+"");
		userName.setText(MPGlobalData.mNickName);
	}
	
	/**
	 * defVal true takes the selected option's price; false reads the typed text. Either way the
	 * result is stored and shown on the quick-charge button.
	 */
	private void update_charge_ticket(boolean defVal){
		order_amount = getPayAmount(defVal);
		ticketChargeBtn.setText("充值"+order_amount+"元");
	}
	
	/**
	 * With typed text, more than 5 characters returns 0 before parsing, so a parsed value is at
	 * most 99999. Empty text or "0" uses the option price. Otherwise the value must lie in
	 * 5..50000, for example "120" gives 120 and "4" gives 0 with a toast.
	 */
	private int getPayAmount(boolean defVal){
		int amount = 0;
		Charge item = chargeAdapter.getItem(ticket_charge_index);
		if(defVal){
			amount = item._rmb;
		}else{
			String self_ticket_num = selfTicketNum.getText().toString();
			if(self_ticket_num.length()>5){
				UIUtils.BetterToastShort(mContext, "输入数值不能超过50000");
				return 0;
			}
			
			if(self_ticket_num.equals("") || self_ticket_num.equals("0")){
				amount = item._rmb;
			}else{
				amount = Integer.parseInt(self_ticket_num);
				if(50000 < amount || amount < 5){
					UIUtils.BetterToastShort(mContext, "输入数值必须大于5且小于50000");
					amount = 0;
				}
			}
		}
		
		return amount;
	}
	
	/**
	 * Hands the same list to the adapter again so the grid cells are bound anew.
	 */
	private void update_ticket_charge_grid(){
		chargeAdapter.setmData(charges);
	}
	
	private void update_pay_type(){
		payTypeAdapter.setmData(payTypes);
	}
	
	/**
	 * Shows the spinner and creates the order on a worker thread. token, userid, the selected
	 * channel key and order_amount are sent as JSON in the "request" query parameter of a GET
	 * request.
	 */
	private void order_process(){
		paying.setVisibility(View.VISIBLE);
		create_process = true;
		// Cleared so that a resume during this new order does not check a previous WeChat order.
		wx_pay_need_check = false;
		
		Runnable task = new Runnable(){
			@Override
			public void run() {
				Message message = new Message();
				// 创建订单
				try {
					JSONObject json = new JSONObject();
					json.put("token", MPGlobalData.mToken);
					json.put("userid", MPGlobalData.mUid);
					json.put("paytype", payTypes.get(cur_pay_type_index)._key);
					json.put("amount", order_amount);

					String strJson = json.toString();
					String httpUrl = RennerelUrls.order_create_url 
							+ "?request=" 
							+ strJson;
					
					LogG.d("pay_rs", "httpUrl: " + RennerelUrls.order_create_url);
					URL url = new URL(httpUrl);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					// Only the connect phase is limited to 5 seconds.
					connection.setConnectTimeout(5 * 1000);
					connection.setRequestMethod("GET");
					// 获得结果码
					int responseCode = connection.getResponseCode();
					if (responseCode == 200) {
						// 请求成功
						// 获得返回的流
						InputStream is = connection.getInputStream();
						byte[] data = CommonUtils.readFromStream(is);
						String strResult = new String(data, "UTF-8");
						LogG.d("pay_rs", "strResult: " + strResult);
						JSONObject jsonObject = new JSONObject(strResult);
						int state = jsonObject.getInt("state");

						// state 1 is success; 0 carries a server message in "info". Any other
						// state, or a non-200 response, gets a local message instead.
						if (state == 1) {
							order_pay_type = jsonObject.getString("pay_type");
							createOrderMsg = jsonObject.getString("info");
							// orderid is written before sendMessage, so the handler's prepay call
							// sees the new order.
							orderid = jsonObject.getString("orderid");

							message.what = CREATE_SUCCESS;
							message.obj = order_pay_type;
							mHandler.sendMessage(message);
						} else if (state == 0) {
							createOrderMsg = jsonObject.getString("info");
							message.what = CREATE_FAIL;
							message.obj = createOrderMsg;
							mHandler.sendMessage(message);
						} else {
							message.what = CREATE_FAIL;
							message.obj = "创建充值订单失败";
							mHandler.sendMessage(message);
							// 失败
						}
					} else {
						// 请求失败
						message.what = CREATE_FAIL;
						message.obj = "接口异常";
						mHandler.sendMessage(message);
					}
				} catch (JSONException e) {
					// Malformed or incomplete JSON in the reply is reported as a parameter error;
					// any other exception is reported as a general failure.
					message.what = CREATE_PARAM_ERROR;
					message.obj = "创建充值订单参数异常";
					mHandler.sendMessage(message);
				} catch (Exception e) {
					message.what = CREATE_FAIL;
					message.obj = "创建充值订单异常";
					mHandler.sendMessage(message);
				}finally {
					// Reset on every path, including exceptions.
					create_process = false;
				}
			}
		};
		new Thread(task).start();
	}
	
	/*
	 * pay_type: 支付类型 alipay wxpay
	 * */
	private void prepay( final String pay_type, final String order_id){
		prepay_process = true;
		Runnable task = new Runnable(){
			@Override
			public void run() {
				Message message = new Message();
				try {
					JSONObject json = new JSONObject();
					json.put("token", MPGlobalData.mToken);
					json.put("userid", MPGlobalData.mUid);
					json.put("orderid", order_id);
					
					String strJson = json.toString();
					String httpUrl = RennerelUrls.order_prepay_url
							+ "?request="
							+ strJson;

					LogG.e("pay_rs", "httpUrl: " + RennerelUrls.order_prepay_url);
					URL url = new URL(httpUrl);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					connection.setConnectTimeout(5 * 1000);
					connection.setRequestMethod("GET");
					// 获得结果码
					int responseCode = connection.getResponseCode();
					if (responseCode == 200) {
						// 请求成功
						// 获得返回的流
						InputStream is = connection.getInputStream();
						byte[] data = CommonUtils.readFromStream(is);
						String strResult = new String(data, "UTF-8");
						JSONObject jsonObject = new JSONObject(strResult);
						int state = jsonObject.getInt("state");

						if (state == 1) {
							// The value is not kept, but a missing or non-numeric amount throws
							// JSONException and is reported as PREPAY_PARAM_ERROR.
							jsonObject.getInt("amount");
							
							// For alipay, pay_str is a plain string. For wxpay it is an object
							// whose fields are copied into a PayReq with a fixed packageValue.
							if("alipay".equals(pay_type)){
								order_str = jsonObject.getString("pay_str");
							}

							if("wxpay".equals(pay_type)){
								JSONObject str = jsonObject.getJSONObject("pay_str");
								request = new PayReq();
								request.appId = str.getString("appid");
								request.partnerId = str.getString("partnerid");
								request.prepayId = str.getString("prepayid");
								request.packageValue = "Sign=WXPay";
								request.nonceStr = str.getString("noncestr");
								request.timeStamp = str.getString("timestamp");
								request.sign = str.getString("sign");
							}
							
							message.what = PREPAY_SUCCESS;
							message.obj = pay_type;
							mHandler.sendMessage(message);
						} else {
							message.what = PREPAY_FAIL;
							message.obj = jsonObject.getString("info");
							mHandler.sendMessage(message);
						}

					} else {
						// 请求失败
						message.what = PREPAY_FAIL;
						message.obj = "充值订单发起支付时链接错误";
						mHandler.sendMessage(message);
					}
				} catch (JSONException e) {
					message.what = PREPAY_PARAM_ERROR;
					message.obj = "充值订单发起支付时参数错误";
					mHandler.sendMessage(message);
				} catch (Exception e) {
					message.what = PREPAY_FAIL;
					message.obj = "充值订单发起支付时发生错误";
					mHandler.sendMessage(message);
				}finally {
					prepay_process = false;
				}
			}
		};
		new Thread(task).start();
	}
	
	/**
	 * payV2 waits for the user to finish paying, so it runs on a worker. The cast requires the
	 * view to have been built with an Activity context.
	 */
	private void order_pay( final String pay_type){
		Runnable task = new Runnable(){
			@Override
			public void run() {
				Message message = new Message();
				if("alipay".equals(pay_type)){
					PayTask alipay = new PayTask((Activity)mContext);
					Map<String, String> result = alipay.payV2(order_str, true);
					
					int state = -1;
					String resultStatus = result.get("resultStatus");
					// Each known resultStatus code maps to a local state, and any unlisted code
					// leaves the state at -1.
					switch (resultStatus) {
					case "9000":
						state = 0;
						break;
					case "8000":
						state = 1;
						break;
					case "4000":
						state = 2;
						break;
		            case "5000":
		            	state = 3;
		                break;
		            case "6001":
		            	state = 4;
		                break;
		            case "6002":
		            	state = 5;
		                break;
		            case "6004":
		            	state = 6;
		                break;
		            default:
		                break;
					}

					// Only states 0 and 1 go on to the server check with orderid. Every other
					// state, -1 included, is shown as a failure with the SDK memo.
					if(state == 0 || state == 1){
						message.what = SDK_PAY_FLAG;
						message.obj = orderid;
					}else{
						message.what = SDK_PAY_FAIL;
						message.obj = result.get("memo");
					}
				}
				
				// sendReq only hands the request to the WeChat app, so the result is learned later
				// through onResume and order_check.
				if("wxpay".equals(pay_type)){
					if(request != null){
						MobilePlatformApplication.iwxapi.sendReq(request);
						message.what = SDK_PAY_WX;
					}
				}
				mHandler.sendMessage(message);
			}
		};
		new Thread(task).start();
	}
	
	/**
	 * Shows the spinner and asks the server about order_id on a worker thread. The reply's ticket
	 * count is written to MPGlobalData on success, and also on failure when present.
	 */
	private void order_check(final String order_id){
		paying.setVisibility(View.VISIBLE);
		check_process = true;
		
		Runnable task = new Runnable(){
			@Override
			public void run() {
				Message message = new Message();
				// 查询订单
				try {
					JSONObject json = new JSONObject();
					json.put("token", MPGlobalData.mToken);
					json.put("userid", MPGlobalData.mUid);
					json.put("orderid", order_id);

					String strJson = json.toString();
					String httpUrl = RennerelUrls.order_check_url + "?request=" + strJson;
					
					LogG.e("pay_rs", "httpUrl: " + RennerelUrls.order_check_url);
					URL url = new URL(httpUrl);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.setConnectTimeout(5 * 1000);
					connection.setRequestMethod("GET");
					// 获得结果码
					int responseCode = connection.getResponseCode();
					if (responseCode == 200) {
						// 请求成功
						// 获得返回的流
						InputStream is = connection.getInputStream();
						byte[] data = CommonUtils.readFromStream(is);
						String strResult = new String(data, "UTF-8");
						JSONObject jsonObject = new JSONObject(strResult);
						int state = jsonObject.getInt("state");

						if (state == 1) {
							// Records that the balance changed and stores the new count before the
							// success message is posted.
							ticket_change = true;
							int ticket = jsonObject.getInt("ticket");
							MPGlobalData.SetTicket(ticket, "ChargeControlGroupView:order_check");
							message.obj = "充值成功";
							message.what = CHECK_SUCCESS;
							mHandler.sendMessage(message);
						} else {
							// 查询失败
							if(jsonObject.has("ticket")){
								// 刷新点卷
								int ticket = jsonObject.getInt("ticket");
								MPGlobalData.SetTicket(ticket, "ChargeControlGroupView:order_check");
							}
							
							message.what = CHECK_FAIL;
							message.obj = jsonObject.getString("info");
							mHandler.sendMessage(message);
						}
					} else {
						message.what = CHECK_FAIL;
						message.obj = "充值订单查询时链接错误";
						mHandler.sendMessage(message);
					}
				} catch (JSONException e) {
					message.what = CHECK_PARAM_ERROR;
					message.obj = "充值订单查询时参数错误";
					mHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					message.what = CHECK_FAIL;
					message.obj = "充值订单查询时发生错误";
					mHandler.sendMessage(message);
				}finally {
					// Clearing wx_pay_need_check here, whatever the outcome, stops a later resume
					// from checking the same order again.
					check_process = false;
					if(wx_pay_need_check){
						wx_pay_need_check = false;
					}
				}
			}
		};
		new Thread(task).start();
	}
	
	/**
	 * A check starts only when none is running, an order id exists, and a WeChat payment is
	 * waiting.
	 */
	private void onResumeHandleOrder(){
		if(check_process)
			return;
		
		if(orderid.equals(""))
			return;

		if(wx_pay_need_check){
			LogG.d("pay_rs", "onResumeHandleOrder");
			order_check(orderid);
		}
	}

	/**
	 * Recomputes the amount after every edit of the custom amount field. The cursor range and
	 * previous text are recorded but not used within this file.
	 */
	public class EditChangedListener implements TextWatcher {

		public CharSequence temp;// 监听前的文本
		public int editStart;// 光标开始位置
		public int editEnd;// 光标结束位置

		private EditChangedListener() {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = selfTicketNum.getSelectionStart();
			editEnd = selfTicketNum.getSelectionEnd();
			// Runs on every keystroke. Typing "12" first sees "1", which is under 5, so it toasts
			// and sets 0; the next keystroke then sets 12.
			update_charge_ticket(false);
		}
	}
	
	/**
	 * Refreshes the user info, resets the grid selection, then makes the overlay visible and
	 * slides the option panel in.
	 */
	public void OnOpen(){
		update_info();
		// Resetting to the first option and rebinding lets the grid's bindView set order_amount to
		// that option's price, unless an amount is typed, before the panel is shown.
		ticket_charge_index = 0;
		chargeAdapter.setmData(charges);
		youju_pay_panel.setVisibility(View.VISIBLE);
		open_youju_pay();
	}
	
	/**
	 * Notified after the overlay has been hidden by any close path, including the success panel's
	 * auto-close.
	 */
	public interface ChargeControlListener{
		public void OnClose();
	}
}
