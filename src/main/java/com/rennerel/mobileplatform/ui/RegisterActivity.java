/*
 * Drives a sign-up screen: fields are checked when they lose focus, the account is submitted, and
 * the follow-up identity check is then queried or resubmitted. Each network step builds a JSON
 * object, URL-encodes it into a "request" query parameter and issues a GET on a new thread. The
 * result goes to mHandler as a Message carrying a code from the constants below and a String, and
 * the handler's switch updates error flags, inline error text, dialogs and panels on the main
 * thread. A hash issued with the captcha image is sent by the captcha, SMS, register, query and
 * bind calls. Register, query and bind store the returned identity fields and status before
 * posting, so the handler reads fresh values, while in-flight flags, 60-second countdown flags and
 * CheckError hold back repeated or premature requests.
 */
package com.rennerel.mobileplatform.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.component.CommonAlertDialog;
import com.rennerel.mobileplatform.data.RennerelUrls;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.utils.CommonUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own focus listener, click listener and MessageDispatcher handler, so one instance
 * routes every field event and button tap through the methods below.
 */
public class RegisterActivity extends Activity implements View.OnFocusChangeListener,
		View.OnClickListener, MessageHandler {
	public static final int SUCCESS = 1;
	/**
	 * ERROR is the shared code for non-200 HTTP replies and for exceptions thrown while building
	 * the request or parsing the reply, in every request method below.
	 */
	public static final int ERROR = 2;

	/**
	 * Each success/error pair is a Message.what value that a worker thread sets and InitHandler's
	 * switch dispatches on, so all values must stay distinct from one another.
	 */
	public static final int GET_SEC_SUCCESS = 18;
	public static final int GET_SEC_ERROR = 19;
	public static final int CHECK_SEC_SUCCESS = 20;
	public static final int CHECK_SEC_ERROR = 21;

	public static final int CHECK_BBSNAME_SUCCESS = 50;
	public static final int CHECK_BBSNAME_ERROR = 67;

	public static final int CHECK_NICKNAME_SUCCESS = 82;
	public static final int CHECK_NICKNAME_ERROR = 83;

	public static final int CHECK_MOBILE_SUCCESS = 98;
	public static final int CHECK_MOBILE_ERROR = 99;

	public static final int SEND_VARIFY_SUCCESS = 114;
	public static final int SEND_VARIFY_ERROR = 115;

	public static final int CHECK_IDCARD_SUCCESS = 130;
	public static final int CHECK_IDCARD_ERROR = 131;

	public static final int CHECK_FULL_NAME_SUCCESS = 146;
	public static final int CHECK_FULL_NAME_ERROR = 147;

	public static final int QUERY_TRUE_NAME_SUCCESS = 148;
	public static final int QUERY_TRUE_NAME_ERROR = 149;
	public static final int BIND_TRUE_NAME_SUCCESS = 150;
	public static final int BIND_TRUE_NAME_ERROR = 151;

	public static final int REGISTER_SUCCESS = 258;
	public static final int REGISTER_ERROR = 259;

	private EditText etUsername;
	private EditText etPassword;
	private EditText etNickname;
	private EditText etFullName;
	private EditText etIDCard;
	private EditText etImageCaptcha;
	private EditText etPhoneNumber;
	private EditText etSmsCode;
	/**
	 * These two fields belong to the bind panel and are prefilled by updateBindLl from the stored
	 * true_name and idcard before the user edits and resubmits them.
	 */
	private EditText etFullNameModify;
	private EditText etIDCardModify;

	private Button btnRegister;
	private Button btnSendVerify;
	private Button btnQuery;
	private Button btnBind;

	private TextView usernameError;
	private TextView passwordError;
	private TextView nicknameError;
	private TextView fullNameError;
	private TextView idcardError;
	private TextView imagecaptchaError;
	private TextView phoneNumberError;
	private TextView smsCodeError;
	/**
	 * Read-only labels on the query panel, filled by updateQueryLl.
	 */
	private TextView fullName;
	private TextView idCard;

	/**
	 * mDownTimer locks the SMS button, mDownTimer2 the query button and mDownTimer3 the bind
	 * button, each for 60 seconds after a successful reply; onDestroy cancels whichever was
	 * created.
	 */
	private CountDownTimer mDownTimer;
	private CountDownTimer mDownTimer2;
	private CountDownTimer mDownTimer3;

	private ImageView pic_varify;

	/**
	 * The registration panel is hidden after register succeeds, and true_name_status_handle then
	 * shows either the query panel or the bind panel.
	 */
	private LinearLayout reg_ll;
	private LinearLayout query_ll;
	private LinearLayout bind_ll;

	/**
	 * Built by InitHandler with the no-argument Handler constructor, so it is tied to the looper
	 * of the thread that runs onCreate; worker threads post Messages to it so that views are
	 * touched only on that thread.
	 */
	private Handler mHandler = null;
	private Context context;
	/**
	 * Empty until getSec gets a reply with state 1, then replaced by the server's value; getSec
	 * sends the current value, so on the first request an empty hash goes out.
	 */
	private String hash = "";
	/**
	 * Copies of the identity values returned by register, query or bind, used only to fill the
	 * query and bind panels.
	 */
	private String idcard = "";
	private String true_name = "";
	/**
	 * Set from the uid in a successful register reply and sent by query and bind; it stays 0 until
	 * register succeeds.
	 */
	private int reg_uid = 0;
	private final String TAG = getClass().getSimpleName();
	/**
	 * Each in-flight flag is set on the main thread before its worker starts and cleared in that
	 * worker's finally block, so a second tap while the request is open is ignored or answered
	 * with a toast; net_sec is shared by getSec and checkSec.
	 */
	private boolean net_sec = false;
	private boolean net_send_varify = false;
	private boolean net_register = false;
	private boolean net_query_true_name = false;
	private boolean net_bind_true_name = false;

	/**
	 * Set and cleared by the handler from server verdicts, except password_error, which
	 * check_password sets locally; CheckError reads them before register. A field that was never
	 * checked keeps false.
	 */
	private boolean bbsname_error = false;
	private boolean nickname_error = false;
	private boolean password_error = false;
	private boolean mobile_error = false;
	private boolean idcard_error = false;
	private boolean full_name_error = false;
	private boolean sec_error = false;
	private boolean varify_error = false;

	/**
	 * True from a successful reply until the matching timer's onFinish, and checked before the
	 * request methods start another call.
	 */
	private boolean in_send_varify_count_down = false;
	private boolean in_query_true_name_count_down = false;
	private boolean in_bind_true_name_count_down = false;
	private int uid = 0;
	/**
	 * Written by worker threads from register, query and bind replies and read by the handler;
	 * until a reply sets it the value is 0, which none of true_name_status_handle's explicit
	 * branches match.
	 */
	private int true_name_status;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initRegister, because initRegister looks up every view by
		// id and attaches listeners to them.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_register);

		context = this;
		webRegister();
		initRegister();
		InitHandler();

	}

	@Override
	public void onDestroy() {
		// Cancelling stops further onTick and onFinish calls, so no timer writes to a button after
		// the activity is destroyed; a timer that was never started is still null and is skipped.
		if (mDownTimer != null)
			mDownTimer.cancel();
		if (mDownTimer2 != null)
			mDownTimer2.cancel();
		if (mDownTimer3 != null)
			mDownTimer3.cancel();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		LogG.d(this.getLocalClassName(), "onResume");

	}

	@Override
	public void onPause() {
		super.onPause();

		// Removes this activity from the MessageDispatcher singleton each time the screen is
		// paused.
		MessageDispatcher.Instance().UnRegisterHandler(this);

	}

	/**
	 * Validates a field only when it loses focus. Each of the username, password, nickname, full
	 * name, ID card and phone fields maps to one check. The two bind-panel fields also use this
	 * listener but match no branch, so their focus changes do nothing.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// Gaining focus needs no check; returning here skips every branch below.
		if (hasFocus)
			return;

		int reId = v.getId();

		if (reId == R.id.et_username) {

			check_bbsname();

		} else if (reId == R.id.et_password) {
			check_password();

		} else if (reId == R.id.et_nickname) {

			check_username();

		} else if (reId == R.id.et_fullname) {

			check_full_name();

		} else if (reId == R.id.et_idcard) {

			check_idcard();

		} else if (reId == R.id.et_imagecaptcha) {

			// the image captcha is not checked when it loses focus

		} else if (reId == R.id.et_phonenumber) {

			check_mobile();

		}
	}

	/**
	 * A tap on the captcha image asks for a new image and hash; the other ids each start one
	 * request method.
	 */
	@Override
	public void onClick(View v) {
		int reId = v.getId();
		if (reId == R.id.pic_varify) {
			getSec();
		} else if (reId == R.id.btn_register) {
			register();
		} else if (reId == R.id.btn_send) {
			send_varify();
		} else if (reId == R.id.btn_query) {
			query_true_name();
		} else if (reId == R.id.btn_bind) {
			bind_true_name();
		}
	}

	/**
	 * Takes a View so it matches the signature of a click handler; it asks the dispatcher to
	 * switch to the login screen, with this activity as the sender and no extra argument.
	 */
	public void Get_Login(View v) {
		MessageDispatcher.Instance().SendMessage(
				MessageDefine.ui_enter_login, this, null);
	}

	public void Get_Regedit(View v) {

	}

	/**
	 * Going back is the same as asking for the login screen.
	 */
	public void Back_Clicked(View view)

	{
		Get_Login(view);

	}

	/**
	 * Returns false for every message type it is given.
	 */
	@Override
	public boolean HandleMessage(String type, Object arg1, Object arg2) {

		return false;
	}

	private void webRegister() {
	}

	/**
	 * Caches every view used later, registers this activity as focus and click listener, and then
	 * requests the first captcha, so the image and hash start loading as soon as the screen is
	 * built.
	 */
	private void initRegister() {
		reg_ll = (LinearLayout) findViewById(R.id.true_name_reg);
		query_ll = (LinearLayout) findViewById(R.id.true_name_query);
		bind_ll = (LinearLayout) findViewById(R.id.true_name_bind);
		etUsername = (EditText) findViewById(R.id.et_username);
		etPassword = (EditText) findViewById(R.id.et_password);
		etNickname = (EditText) findViewById(R.id.et_nickname);
		etFullName = (EditText) findViewById(R.id.et_fullname);
		etIDCard = (EditText) findViewById(R.id.et_idcard);
		etImageCaptcha = (EditText) findViewById(R.id.et_imagecaptcha);
		etPhoneNumber = (EditText) findViewById(R.id.et_phonenumber);
		etSmsCode = (EditText) findViewById(R.id.et_smscode);

		btnRegister = (Button) findViewById(R.id.btn_register);
		btnSendVerify = (Button) findViewById(R.id.btn_send);
		idCard = (TextView) findViewById(R.id.idcard);
		fullName = (TextView) findViewById(R.id.fullname);
		btnQuery = (Button) findViewById(R.id.btn_query);

		etFullNameModify = (EditText) findViewById(R.id.et_fullname_modify);
		etIDCardModify = (EditText) findViewById(R.id.et_idcard_modify);
		btnBind = (Button) findViewById(R.id.btn_bind);

		// Repeats the two lookups made just above; the fields end up holding the same views.
		etFullNameModify = (EditText) findViewById(R.id.et_fullname_modify);
		etIDCardModify = (EditText) findViewById(R.id.et_idcard_modify);

		usernameError = (TextView) findViewById(R.id.username_error);
		passwordError = (TextView) findViewById(R.id.password_error);
		nicknameError = (TextView) findViewById(R.id.nickname_error);
		fullNameError = (TextView) findViewById(R.id.fullname_error);
		idcardError = (TextView) findViewById(R.id.idcard_error);
		imagecaptchaError = (TextView) findViewById(R.id.imagecaptcha_error);
		phoneNumberError = (TextView) findViewById(R.id.phonenumber_error);
		smsCodeError = (TextView) findViewById(R.id.smscode_error);
		pic_varify = (ImageView) findViewById(R.id.pic_varify);

		etUsername.setOnFocusChangeListener(this);
		etPassword.setOnFocusChangeListener(this);
		etNickname.setOnFocusChangeListener(this);
		etFullName.setOnFocusChangeListener(this);
		etIDCard.setOnFocusChangeListener(this);
		etImageCaptcha.setOnFocusChangeListener(this);
		etPhoneNumber.setOnFocusChangeListener(this);
		etFullNameModify.setOnFocusChangeListener(this);
		etIDCardModify.setOnFocusChangeListener(this);

		btnRegister.setOnClickListener(this);
		pic_varify.setOnClickListener(this);
		btnSendVerify.setOnClickListener(this);
		btnQuery.setOnClickListener(this);
		btnBind.setOnClickListener(this);

		getSec();
	}

	/**
	 * Runs on the main thread for every Message posted by the workers. Field-check successes clear
	 * the flag and the inline error text, and field-check errors set the flag and show the
	 * server's info string inline. SMS, query, bind and register errors, and generic ERROR
	 * messages, show a dialog through ShowInfo. Every sender in this class puts a String in
	 * msg.obj, which the casts rely on.
	 */
	private void InitHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case GET_SEC_SUCCESS:
					try {
						// Glide loads the image from the URL in the reply into the captcha view,
						// showing the logo drawable until it arrives; any exception is only
						// logged, and the old image stays in place.
						Glide.with(context).load((String) msg.obj)
								.placeholder(R.drawable.logo)
								.into(pic_varify);
					} catch (Exception e) {
						LogG.e("EXCEPTION","GET_SEC_SUCCESS Glide Exception");
					}
					break;

				case GET_SEC_ERROR:
					ShowSecError((String) msg.obj);
					break;

				case CHECK_SEC_SUCCESS:
					sec_error = false;
					imagecaptchaError.setText("");
					break;

				case CHECK_SEC_ERROR:
					sec_error = true;
					imagecaptchaError.setText((String) msg.obj);
					break;

				case ERROR:
					// The instanceof test keeps a non-String payload from causing a
					// ClassCastException; such a payload is only logged.
					if (msg.obj instanceof String) {
						LogG.d(TAG, (String) msg.obj);
						ShowInfo((String) msg.obj);
					} else {
						LogG.d(TAG, "unknown error");
					}
					break;

				case CHECK_BBSNAME_SUCCESS:
					bbsname_error = false;
					usernameError.setText("");
					break;

				case CHECK_BBSNAME_ERROR:
					bbsname_error = true;
					usernameError.setText((String) msg.obj);
					break;

				case CHECK_NICKNAME_SUCCESS:
					nickname_error = false;
					nicknameError.setText("");
					break;

				case CHECK_NICKNAME_ERROR:
					nickname_error = true;
					nicknameError.setText((String) msg.obj);
					break;

				case CHECK_MOBILE_SUCCESS:
					mobile_error = false;
					phoneNumberError.setText("");
					break;

				case CHECK_MOBILE_ERROR:
					mobile_error = true;
					phoneNumberError.setText((String) msg.obj);
					break;

				case SEND_VARIFY_SUCCESS:
					// The 60-second lock starts before the toast that shows the server's info
					// text, so a quick second tap is refused at once.
					send_varify_count_down();
					Toast.makeText(RegisterActivity.this, (String) msg.obj,
							Toast.LENGTH_SHORT).show();
					break;

				case SEND_VARIFY_ERROR:
					ShowInfo((String) msg.obj);
					break;

				case CHECK_IDCARD_SUCCESS:
					idcard_error = false;
					idcardError.setText("");
					break;

				case CHECK_IDCARD_ERROR:
					idcard_error = true;
					idcardError.setText((String) msg.obj);
					break;

				case CHECK_FULL_NAME_SUCCESS:
					full_name_error = false;
					fullNameError.setText("");
					break;

				case CHECK_FULL_NAME_ERROR:
					full_name_error = true;
					fullNameError.setText((String) msg.obj);
					break;

				case QUERY_TRUE_NAME_SUCCESS:
					// A successful query locks the query button for 60 seconds, then renders the
					// panels from the status stored by the worker.
					query_true_name_count_down();
					true_name_status_handle((String) msg.obj);
					break;

				case QUERY_TRUE_NAME_ERROR:
					ShowInfo((String) msg.obj);
					break;

				case BIND_TRUE_NAME_SUCCESS:
					// Same as a successful query, but it locks the bind button.
					bind_true_name_count_down();
					true_name_status_handle((String) msg.obj);
					break;

				case BIND_TRUE_NAME_ERROR:
					ShowInfo((String) msg.obj);
					break;

				case REGISTER_SUCCESS:
					// For statuses 1, -1, -2 and -3, true_name_status_handle shows the info
					// itself, so it is skipped here. With status 2, ShowInfo is called twice:
					// first with the server info, then with the fixed message inside
					// true_name_status_handle.
					if (true_name_status != 1 && true_name_status != -1
							&& true_name_status != -2 && true_name_status != -3)
						ShowInfo((String) msg.obj);
					true_name_status_handle((String) msg.obj);
					break;

				case REGISTER_ERROR:
					ShowInfo((String) msg.obj);
					break;
				}
			}

		};
	}

	/**
	 * Always hides the registration panel, then branches on true_name_status. Status 1 shows the
	 * query panel, a dialog and a toast, clears the stored login data and finishes the activity 3
	 * seconds later. Status 2 shows a fixed dialog and the query panel filled with the stored
	 * values. Statuses -1, -2 and -3 show the bind panel prefilled for editing, plus a dialog and
	 * a toast. Any other value shows the bind panel with no prefill and no message.
	 */
	private void true_name_status_handle(String message) {
		reg_ll.setVisibility(View.GONE);
		if (true_name_status == 1) {
			query_ll.setVisibility(View.VISIBLE);
			bind_ll.setVisibility(View.GONE);
			ShowInfo(message);
			Toast.makeText(RegisterActivity.this, "\u5b9e\u540d\u8ba4\u8bc1\u901a\u8fc7", Toast.LENGTH_SHORT)
					.show();
			resetUserData();
			// Posting through mHandler runs finish on the main thread 3000 ms later, after the
			// toast has had time to show.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					RegisterActivity.this.finish();

				}
			}, 3000);

		} else if (true_name_status == 2) {
			ShowInfo("\u5b9e\u540d\u8ba4\u8bc1\u4e2d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85");
			query_ll.setVisibility(View.VISIBLE);
			bind_ll.setVisibility(View.GONE);
			updateQueryLl();
		} else if (true_name_status == -1 || true_name_status == -2
				|| true_name_status == -3) {
			updateBindLl();
			query_ll.setVisibility(View.GONE);
			bind_ll.setVisibility(View.VISIBLE);
			ShowInfo(message);
			Toast.makeText(RegisterActivity.this, "\u5b9e\u540d\u8ba4\u8bc1\u672a\u901a\u8fc7,\u8bf7\u4fee\u6539\u540e\u63d0\u4ea4\u68c0\u67e5",
					Toast.LENGTH_SHORT).show();
		} else {
			query_ll.setVisibility(View.GONE);
			bind_ll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the stored ID card and name on the query panel.
	 */
	private void updateQueryLl() {
		idCard.setText(idcard);
		fullName.setText(true_name);
	}

	/**
	 * Prefills the bind panel's editable fields so that the user edits the returned values instead
	 * of retyping them.
	 */
	private void updateBindLl() {
		etIDCardModify.setText(idcard);
		etFullNameModify.setText(true_name);
	}

	/**
	 * Requests a captcha image. The net_sec guard is shared with checkSec, so only one captcha
	 * request runs at a time. It sends the current hash; on state 1 it stores the new hash from
	 * the reply and posts varify_url for Glide to load.
	 */
	private void getSec() {
		if (net_sec)
			return;

		net_sec = true;
		Runnable task = new Runnable() {

			@Override
			public void run() {

				Message msg = new Message();
				try {
					JSONObject request = new JSONObject();
					request.put("hash", hash);
					String requestInfo = request.toString();
					requestInfo = RennerelUrls.reg_get_sec_url + "?request="
							+ URLEncoder.encode(requestInfo, "UTF-8");
					LogG.d(TAG, "httpUrl: " + requestInfo);

					URL url = new URL(requestInfo);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					connection.setConnectTimeout(5000);
					connection.setRequestMethod("GET");
					int response = connection.getResponseCode();
					// Only status 200 is parsed; any other code becomes an ERROR message that ends
					// with the code in parentheses, for example "(500)".
					if (response == HttpURLConnection.HTTP_OK) {
						InputStream inStream = connection.getInputStream();
						byte[] datas = CommonUtils.readFromStream(inStream);
						String string = new String(datas, "UTF-8");
						JSONObject jsonObject = new JSONObject(string);
						LogG.d(TAG, "\u8bf7\u6c42\uff1a" + string);

						// getInt throws JSONException when "state" is missing or is not a number,
						// which leads to the parameter-error branch below.
						int state = jsonObject.getInt("state");
						if (state == 1) {
							hash = jsonObject.getString("hash");
							msg.what = GET_SEC_SUCCESS;
							msg.obj = jsonObject.getString("varify_url");
							mHandler.sendMessage(msg);
						} else {
							msg.what = GET_SEC_ERROR;
							// optString falls back to a fixed message when the reply has no
							// "info", so a failed captcha request still shows something.
							msg.obj = jsonObject.optString("info", "\u83b7\u53d6\u56fe\u7247\u9a8c\u8bc1\u7801\u65f6\u53d1\u751f\u9519\u8bef");
							mHandler.sendMessage(msg);
						}
					} else {
						LogG.d(TAG, "\u8bf7\u6c42\u5931\u8d25\uff1a" + response);
						msg.what = ERROR;
						msg.obj = "\u83b7\u53d6\u56fe\u7247\u9a8c\u8bc1\u7801\u65f6\u53d1\u751f\u9519\u8bef(" + response + ")";
						mHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					msg.what = ERROR;
					msg.obj = "\u83b7\u53d6\u56fe\u7247\u9a8c\u8bc1\u7801\u53c2\u6570\u9519\u8bef";
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = ERROR;
					msg.obj = "\u83b7\u53d6\u56fe\u7247\u9a8c\u8bc1\u7801\u65f6\u53d1\u751f\u9519\u8bef";
					mHandler.sendMessage(msg);
				} finally {
					// Cleared on every path, including exceptions, so a failed request does not
					// block later taps on the image.
					net_sec = false;
				}

			}
		};
		new Thread(task).start();

	}

	/**
	 * Sends the hash together with the captcha text typed by the user and reports the server's
	 * verdict inline under the captcha field. It shares net_sec with getSec and returns quietly if
	 * either is running.
	 */
	private void checkSec() {
		if (net_sec)
			return;

		net_sec = true;
		Runnable task = new Runnable() {

			@Override
			public void run() {

				Message msg = new Message();
				try {
					String sec = etImageCaptcha.getText().toString();
					JSONObject request = new JSONObject();
					request.put("hash", hash);
					request.put("sec", sec);
					String requestInfo = request.toString();

					requestInfo = RennerelUrls.reg_check_sec_url + "?request="
							+ URLEncoder.encode(requestInfo, "UTF-8");
					LogG.d(TAG, "httpUrl: " + requestInfo);

					URL url = new URL(requestInfo);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					connection.setConnectTimeout(5000);
					connection.setRequestMethod("GET");
					int response = connection.getResponseCode();
					if (response == HttpURLConnection.HTTP_OK) {
						InputStream inStream = connection.getInputStream();
						byte[] datas = CommonUtils.readFromStream(inStream);
						String string = new String(datas, "UTF-8");
						JSONObject jsonObject = new JSONObject(string);
						LogG.d(TAG, "\u8bf7\u6c42\uff1a" + string);

						int state = jsonObject.getInt("state");
						if (state == 1) {
							msg.what = CHECK_SEC_SUCCESS;
						} else {
							msg.what = CHECK_SEC_ERROR;
						}
						// "info" is read on both outcomes; if it is missing, getString throws and
						// the user sees the ERROR dialog instead of an inline message.
						msg.obj = jsonObject.getString("info");
						mHandler.sendMessage(msg);
					} else {
						LogG.d(TAG, "\u8bf7\u6c42\u5931\u8d25\uff1a" + response);
						msg.what = ERROR;
						msg.obj = "\u68c0\u67e5\u56fe\u7247\u9a8c\u8bc1\u7801\u65f6\u53d1\u751f\u9519\u8bef(" + response + ")";
						mHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					msg.what = ERROR;
					msg.obj = "\u68c0\u67e5\u56fe\u7247\u9a8c\u8bc1\u7801\u53c2\u6570\u9519\u8bef";
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = ERROR;
					msg.obj = "\u68c0\u67e5\u56fe\u7247\u9a8c\u8bc1\u7801\u65f6\u53d1\u751f\u9519\u8bef";
					mHandler.sendMessage(msg);
				} finally {
					net_sec = false;
				}

			}
		};
		new Thread(task).start();
	}

	/**
	 * Has no in-flight flag, so every focus loss starts a new thread. If replies arrive out of
	 * order, the last one handled decides bbsname_error and the text under the field.
	 */
	private void check_bbsname() {
		Runnable task = new Runnable() {

			@Override
			public void run() {

				Message msg = new Message();
				try {
					String bbsname = etUsername.getText().toString();
					JSONObject request = new JSONObject();
					request.put("bbsname", bbsname);
					String requestInfo = request.toString();
					requestInfo = RennerelUrls.reg_check_bbsname_url
							+ "?request=" + URLEncoder.encode(requestInfo, "UTF-8");
					LogG.d(TAG, "httpUrl: " + requestInfo);

					URL url = new URL(requestInfo);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					connection.setConnectTimeout(5000);
					connection.setRequestMethod("GET");
					int response = connection.getResponseCode();
					if (response == HttpURLConnection.HTTP_OK) {
						InputStream inStream = connection.getInputStream();
						byte[] datas = CommonUtils.readFromStream(inStream);
						String string = new String(datas, "UTF-8");
						JSONObject jsonObject = new JSONObject(string);
						LogG.d(TAG, "\u8bf7\u6c42\uff1a" + string);

						int state = jsonObject.getInt("state");
						if (state == 1) {
							msg.what = CHECK_BBSNAME_SUCCESS;
						} else {
							msg.what = CHECK_BBSNAME_ERROR;
						}
						msg.obj = jsonObject.getString("info");
						mHandler.sendMessage(msg);
					} else {
						LogG.d(TAG, "\u8bf7\u6c42\u5931\u8d25\uff1a" + response);
						msg.what = ERROR;
						msg.obj = "\u68c0\u67e5\u901a\u884c\u8bc1\u65f6\u53d1\u751f\u9519\u8bef(" + response + ")";
						mHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					msg.what = ERROR;
					msg.obj = "\u68c0\u67e5\u901a\u4fe1\u8bc1\u53c2\u6570\u9519\u8bef";
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = ERROR;
					msg.obj = "\u68c0\u67e5\u901a\u884c\u8bc1\u65f6\u53d1\u751f\u9519\u8bef";
					mHandler.sendMessage(msg);
				}

			}
		};
		new Thread(task).start();
	}

	/**
	 * Checked locally with no request. The length counts UTF-16 chars and must be from 6 to 22
	 * inclusive: 5 characters sets the error, 6 and 22 pass, and 23 sets the error. An empty field
	 * has length 0, so it is flagged.
	 */
	private void check_password() {
		String password = etPassword.getText().toString();
		Message msg = new Message();

		int length = password.length();
		if (length > 22 || length < 6) {
			password_error = true;
			passwordError.setText("\u767b\u5f55\u5bc6\u7801\u957f\u5ea6\u4e3a6-22\u4f4d\u7684\u5b57\u7b26");
		} else {
			password_error = false;
			passwordError.setText("");
		}

	}

	/**
	 * Reads the nickname field, sends it under the key "username" and reports through the NICKNAME
	 * codes, which control nickname_error and the nickname error text.
	 */
	private void check_username() {
		Runnable task = new Runnable() {

			@Override
			public void run() {

				Message msg = new Message();
				try {
					String username = etNickname.getText().toString();
					JSONObject request = new JSONObject();
					request.put("username", username);
					String requestInfo = request.toString();

					requestInfo = RennerelUrls.reg_check_username_url
							+ "?request=" + URLEncoder.encode(requestInfo, "UTF-8");
					LogG.d(TAG, "httpUrl: " + requestInfo);

					URL url = new URL(requestInfo);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					connection.setConnectTimeout(5000);
					connection.setRequestMethod("GET");
					int response = connection.getResponseCode();
					if (response == HttpURLConnection.HTTP_OK) {
						InputStream inStream = connection.getInputStream();
						byte[] datas = CommonUtils.readFromStream(inStream);
						String string = new String(datas, "UTF-8");
						JSONObject jsonObject = new JSONObject(string);
						LogG.d(TAG, "\u8bf7\u6c42\uff1a" + string);

						int state = jsonObject.getInt("state");
						if (state == 1) {
							msg.what = CHECK_NICKNAME_SUCCESS;
						} else {
							msg.what = CHECK_NICKNAME_ERROR;
						}
						msg.obj = jsonObject.getString("info");
						mHandler.sendMessage(msg);

					} else {
						LogG.d(TAG, "\u8bf7\u6c42\u5931\u8d25\uff1a" + response);
						msg.what = ERROR;
						msg.obj = "\u68c0\u67e5\u6635\u79f0\u65f6\u53d1\u751f\u9519\u8bef(" + response + ")";
						mHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					msg.what = ERROR;
					msg.obj = "\u68c0\u67e5\u6635\u79f0\u65f6\u53c2\u6570\u9519\u8bef";
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = ERROR;
					msg.obj = "\u68c0\u67e5\u6635\u79f0\u65f6\u53d1\u751f\u9519\u8bef";
					mHandler.sendMessage(msg);
				}
			}
		};
		new Thread(task).start();
	}

	private void check_mobile() {
		Runnable task = new Runnable() {

			@Override
			public void run() {

				Message msg = new Message();
				try {
					String mobile = etPhoneNumber.getText().toString();
					// An empty phone field sends nothing and posts no message, so mobile_error and
					// its text keep whatever the last check left. For example, clearing a field
					// that had been flagged leaves it flagged.
					if (!"".equals(mobile)) {
						JSONObject request = new JSONObject();
						request.put("mobile", mobile);
						String requestInfo = request.toString();

						requestInfo = RennerelUrls.reg_check_mobile_url
								+ "?request=" + URLEncoder.encode(requestInfo, "UTF-8");
						LogG.d(TAG, "httpUrl: " + requestInfo);

						URL url = new URL(requestInfo);
						HttpURLConnection connection = (HttpURLConnection) url
								.openConnection();
						connection.setConnectTimeout(5000);
						connection.setRequestMethod("GET");
						int response = connection.getResponseCode();
						if (response == HttpURLConnection.HTTP_OK) {
							InputStream inStream = connection.getInputStream();
							byte[] datas = CommonUtils.readFromStream(inStream);
							String string = new String(datas, "UTF-8");
							JSONObject jsonObject = new JSONObject(string);
							LogG.d(TAG, "\u8bf7\u6c42\uff1a" + string);

							int state = jsonObject.getInt("state");
							if (state == 1) {
								msg.what = CHECK_MOBILE_SUCCESS;
							} else {
								msg.what = CHECK_MOBILE_ERROR;
							}
							msg.obj = jsonObject.getString("info");
							mHandler.sendMessage(msg);
						} else {
							LogG.d(TAG, "\u8bf7\u6c42\u5931\u8d25\uff1a" + response);
							msg.what = ERROR;
							msg.obj = "\u68c0\u67e5\u624b\u673a\u53f7\u7801\u65f6\u53d1\u751f\u9519\u8bef(" + response + ")";
							mHandler.sendMessage(msg);
						}
					}
				} catch (JSONException e) {
					msg.what = ERROR;
					msg.obj = "\u68c0\u67e5\u624b\u673a\u53f7\u7801\u65f6\u53c2\u6570\u9519\u8bef";
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = ERROR;
					msg.obj = "\u68c0\u67e5\u624b\u673a\u53f7\u7801\u65f6\u53d1\u751f\u9519\u8bef";
					mHandler.sendMessage(msg);
				}

			}
		};
		new Thread(task).start();
	}

	private void check_idcard() {
		Runnable task = new Runnable() {

			@Override
			public void run() {

				Message msg = new Message();
				try {
					String idcard = etIDCard.getText().toString();
					// As with the phone number, an empty ID card field skips the request and
					// leaves idcard_error unchanged.
					if (!"".equals(idcard)) {
						JSONObject request = new JSONObject();
						request.put("idcard", idcard);
						String requestInfo = request.toString();

						requestInfo = RennerelUrls.reg_check_idcard_url
								+ "?request=" + URLEncoder.encode(requestInfo, "UTF-8");
						LogG.d(TAG, "httpUrl: " + requestInfo);

						URL url = new URL(requestInfo);
						HttpURLConnection connection = (HttpURLConnection) url
								.openConnection();
						connection.setConnectTimeout(5000);
						connection.setRequestMethod("GET");
						int response = connection.getResponseCode();
						if (response == HttpURLConnection.HTTP_OK) {
							InputStream inStream = connection.getInputStream();
							byte[] datas = CommonUtils.readFromStream(inStream);
							String string = new String(datas, "UTF-8");
							JSONObject jsonObject = new JSONObject(string);
							LogG.d(TAG, "\u8bf7\u6c42\uff1a" + string);

							int state = jsonObject.getInt("state");
							if (state == 1) {
								msg.what = CHECK_IDCARD_SUCCESS;
							} else {
								msg.what = CHECK_IDCARD_ERROR;
							}
							msg.obj = jsonObject.getString("info");
							mHandler.sendMessage(msg);
						} else {
							LogG.d(TAG, "\u8bf7\u6c42\u5931\u8d25\uff1a" + response);
							msg.what = ERROR;
							msg.obj = "\u68c0\u67e5\u8eab\u4efd\u8bc1\u65f6\u53d1\u751f\u9519\u8bef(" + response + ")";
							mHandler.sendMessage(msg);
						}
					}
				} catch (JSONException e) {
					msg.what = ERROR;
					msg.obj = "\u68c0\u67e5\u8eab\u4efd\u8bc1\u65f6\u53c2\u6570\u9519\u8bef";
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = ERROR;
					msg.obj = "\u68c0\u67e5\u8eab\u4efd\u8bc1\u65f6\u53d1\u751f\u9519\u8bef";
					mHandler.sendMessage(msg);
				}

			}
		};
		new Thread(task).start();

	}

	private void check_full_name() {
		Runnable task = new Runnable() {

			@Override
			public void run() {

				Message msg = new Message();
				try {
					String true_name = etFullName.getText().toString();
					// An empty name field skips the request and leaves full_name_error unchanged.
					if (!"".equals(true_name)) {
						JSONObject request = new JSONObject();
						request.put("true_name", true_name);
						String requestInfo = request.toString();

						requestInfo = RennerelUrls.reg_check_full_name_url
								+ "?request=" + URLEncoder.encode(requestInfo, "UTF-8");
						LogG.d(TAG, "httpUrl: " + requestInfo);

						URL url = new URL(requestInfo);
						HttpURLConnection connection = (HttpURLConnection) url
								.openConnection();
						connection.setConnectTimeout(5000);
						connection.setRequestMethod("GET");
						int response = connection.getResponseCode();
						if (response == HttpURLConnection.HTTP_OK) {
							InputStream inStream = connection.getInputStream();
							byte[] datas = CommonUtils.readFromStream(inStream);
							String string = new String(datas, "UTF-8");
							JSONObject jsonObject = new JSONObject(string);
							LogG.d(TAG, "\u8bf7\u6c42\uff1a" + string);

							int state = jsonObject.getInt("state");
							if (state == 1) {
								msg.what = CHECK_FULL_NAME_SUCCESS;
							} else {
								msg.what = CHECK_FULL_NAME_ERROR;
							}
							msg.obj = jsonObject.getString("info");
							mHandler.sendMessage(msg);
						} else {
							LogG.d(TAG, "\u8bf7\u6c42\u5931\u8d25\uff1a" + response);
							msg.what = ERROR;
							msg.obj = "\u68c0\u67e5\u59d3\u540d\u65f6\u53d1\u751f\u9519\u8bef(" + response + ")";
							mHandler.sendMessage(msg);
						}
					}
				} catch (JSONException e) {
					msg.what = ERROR;
					msg.obj = "\u68c0\u67e5\u59d3\u540d\u65f6\u53c2\u6570\u9519\u8bef";
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = ERROR;
					msg.obj = "\u68c0\u67e5\u59d3\u540d\u65f6\u53d1\u751f\u9519\u8bef";
					mHandler.sendMessage(msg);
				}

			}
		};
		new Thread(task).start();
	}

	/**
	 * Resubmits the edited name and ID card with reg_uid and the hash. The countdown is checked
	 * before the in-flight flag, so during the 60-second lock the toast shown is the countdown
	 * one, even if a request is still open.
	 */
	private void bind_true_name() {
		if (in_bind_true_name_count_down) {
			Toast.makeText(RegisterActivity.this, "\u8bf7\u7b49\u5f85\u5012\u8ba1\u65f6", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (net_bind_true_name) {

			Toast.makeText(RegisterActivity.this, "\u8bf7\u52ff\u9891\u7e41\u64cd\u4f5c", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		net_bind_true_name = true;

		Runnable task = new Runnable() {

			@Override
			public void run() {

				Message msg = new Message();
				try {
					String true_name = etFullNameModify.getText().toString();
					String idcard = etIDCardModify.getText().toString();

					JSONObject request = new JSONObject();
					request.put("uid", reg_uid);
					request.put("true_name", true_name);
					request.put("idcard", idcard);
					request.put("hash", hash);
					String requestInfo = request.toString();
					requestInfo = RennerelUrls.reg_bind_true_name_url
							+ "?request=" + URLEncoder.encode(requestInfo, "UTF-8");
					LogG.d(TAG, "httpUrl: " + requestInfo);

					URL url = new URL(requestInfo);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					connection.setConnectTimeout(5000);
					connection.setRequestMethod("GET");
					int response = connection.getResponseCode();
					if (response == HttpURLConnection.HTTP_OK) {
						InputStream inStream = connection.getInputStream();
						byte[] datas = CommonUtils.readFromStream(inStream);
						String string = new String(datas, "UTF-8");
						JSONObject jsonObject = new JSONObject(string);
						LogG.d(TAG, "\u8bf7\u6c42\uff1a" + string);

						int state = jsonObject.getInt("state");
						if (state == 1) {
							msg.what = BIND_TRUE_NAME_SUCCESS;
						} else {
							msg.what = BIND_TRUE_NAME_ERROR;
						}

						// On any parsed 200 reply, whether or not state is 1, the returned name,
						// ID card and status overwrite the fields before the message is sent. If
						// any of these keys is missing, getString or getInt throws and the user
						// sees the ERROR dialog instead.
						msg.obj = jsonObject.getString("info");
						RegisterActivity.this.true_name = jsonObject.getString("true_name");
						RegisterActivity.this.idcard = jsonObject.getString("idcard");
						true_name_status = jsonObject
								.getInt("true_name_status");
						mHandler.sendMessage(msg);
					} else {
						LogG.d(TAG, "\u8bf7\u6c42\u5931\u8d25\uff1a" + response);
						msg.what = ERROR;
						msg.obj = "\u5b9e\u540d\u8ba4\u8bc1\u67e5\u8be2\u65f6\u53d1\u751f\u9519\u8bef(" + response + ")";
						mHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					msg.what = ERROR;
					msg.obj = "\u5b9e\u540d\u8ba4\u8bc1\u67e5\u8be2\u65f6\u53c2\u6570\u9519\u8bef";
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = ERROR;
					msg.obj = "\u5b9e\u540d\u8ba4\u8bc1\u67e5\u8be2\u65f6\u53d1\u751f\u9519\u8bef";
					mHandler.sendMessage(msg);
				} finally {
					net_bind_true_name = false;
				}

			}
		};
		new Thread(task).start();
	}

	/**
	 * Asks the server for the current identity-check status of reg_uid, using the hash. It has the
	 * same two guards as bind_true_name, and on a parsed reply it updates true_name, idcard and
	 * true_name_status before posting.
	 */
	private void query_true_name() {
		if (in_query_true_name_count_down) {
			Toast.makeText(RegisterActivity.this, "\u8bf7\u7b49\u5f85\u5012\u8ba1\u65f6", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (net_query_true_name) {

			Toast.makeText(RegisterActivity.this, "\u8bf7\u52ff\u9891\u7e41\u64cd\u4f5c", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		net_query_true_name = true;

		Runnable task = new Runnable() {

			@Override
			public void run() {

				Message msg = new Message();
				try {
					JSONObject request = new JSONObject();
					request.put("hash", hash);
					request.put("uid", reg_uid);
					String requestInfo = request.toString();
					requestInfo = RennerelUrls.reg_query_true_name_url
							+ "?request=" + URLEncoder.encode(requestInfo, "UTF-8");
					LogG.d(TAG, "httpUrl: " + requestInfo);
					URL url = new URL(requestInfo);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					connection.setConnectTimeout(5000);
					connection.setRequestMethod("GET");
					int response = connection.getResponseCode();
					if (response == HttpURLConnection.HTTP_OK) {
						InputStream inStream = connection.getInputStream();
						byte[] datas = CommonUtils.readFromStream(inStream);
						String string = new String(datas, "UTF-8");
						JSONObject jsonObject = new JSONObject(string);
						LogG.d(TAG, "\u8bf7\u6c42\uff1a" + string);

						int state = jsonObject.getInt("state");
						if (state == 1) {
							msg.what = QUERY_TRUE_NAME_SUCCESS;
						} else {
							msg.what = QUERY_TRUE_NAME_ERROR;
						}

						msg.obj = jsonObject.getString("info");
						true_name = jsonObject.getString("true_name");
						idcard = jsonObject.getString("idcard");
						true_name_status = jsonObject
								.getInt("true_name_status");
						mHandler.sendMessage(msg);
					} else {
						LogG.d(TAG, "\u8bf7\u6c42\u5931\u8d25\uff1a" + response);
						msg.what = ERROR;
						msg.obj = "\u5b9e\u540d\u8ba4\u8bc1\u67e5\u8be2\u65f6\u53d1\u751f\u9519\u8bef(" + response + ")";
						mHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					msg.what = ERROR;
					msg.obj = "\u5b9e\u540d\u8ba4\u8bc1\u67e5\u8be2\u65f6\u53c2\u6570\u9519\u8bef";
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = ERROR;
					msg.obj = "\u5b9e\u540d\u8ba4\u8bc1\u67e5\u8be2\u65f6\u53d1\u751f\u9519\u8bef";
					mHandler.sendMessage(msg);
				} finally {
					net_query_true_name = false;
				}

			}
		};
		new Thread(task).start();
	}

	/**
	 * Locks querying for 60000 ms and relabels the button about once per 1000 ms tick. The label
	 * uses integer seconds, so 59500 ms remaining shows 59. onFinish restores a fixed label and
	 * clears the flag.
	 */
	private void query_true_name_count_down() {
		in_query_true_name_count_down = true;
		mDownTimer2 = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				btnQuery.setText((millisUntilFinished / 1000) + "\u79d2\u540e\u91cd\u8bd5");
			}

			@Override
			public void onFinish() {
				btnQuery.setText("\u91cd\u65b0\u67e5\u8be2\u5b9e\u540d\u9a8c\u8bc1\u72b6\u6001");
				in_query_true_name_count_down = false;
			}

		};
		mDownTimer2.start();
	}

	/**
	 * Same 60-second lock for the bind button, cleared in onFinish.
	 */
	private void bind_true_name_count_down() {
		in_bind_true_name_count_down = true;
		mDownTimer3 = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				btnBind.setText((millisUntilFinished / 1000) + "\u79d2\u540e\u91cd\u8bd5");
			}

			@Override
			public void onFinish() {
				btnBind.setText("\u91cd\u65b0\u7ed1\u5b9a\u5b9e\u540d");
				in_bind_true_name_count_down = false;
			}

		};
		mDownTimer3.start();
	}

	/**
	 * Same 60-second lock for the SMS button. Each call creates a new timer and replaces the one
	 * in mDownTimer, which can happen only after the flag has been cleared by onFinish.
	 */
	private void send_varify_count_down() {
		in_send_varify_count_down = true;
		mDownTimer = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				btnSendVerify.setText((millisUntilFinished / 1000) + "\u79d2\u540e\u91cd\u8bd5");
			}

			@Override
			public void onFinish() {
				btnSendVerify.setText("\u91cd\u65b0\u53d1\u9001");
				in_send_varify_count_down = false;
			}

		};
		mDownTimer.start();
	}

	/**
	 * Asks the server to send an SMS code to the typed phone number. It sends the hash and the
	 * typed captcha, with the same countdown and in-flight guards as query and bind. Only a reply
	 * with state 1 starts the countdown; an error reply only shows a dialog.
	 */
	private void send_varify() {
		if (in_send_varify_count_down) {
			Toast.makeText(RegisterActivity.this, "\u8bf7\u7b49\u5f85\u5012\u8ba1\u65f6", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (net_send_varify) {

			Toast.makeText(RegisterActivity.this, "\u8bf7\u52ff\u9891\u7e41\u64cd\u4f5c", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		net_send_varify = true;
		Runnable task = new Runnable() {

			@Override
			public void run() {

				Message msg = new Message();
				try {
					String mobile = etPhoneNumber.getText().toString();
					String sec = etImageCaptcha.getText().toString();

					JSONObject request = new JSONObject();
					request.put("hash", hash);
					request.put("sec", sec);
					request.put("mobile", mobile);
					String requestInfo = request.toString();
					requestInfo = RennerelUrls.reg_send_varify_url + "?request="
							+ URLEncoder.encode(requestInfo, "UTF-8");
					LogG.d(TAG, "httpUrl: " + requestInfo);
					URL url = new URL(requestInfo);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					connection.setConnectTimeout(5000);
					connection.setRequestMethod("GET");
					int response = connection.getResponseCode();
					if (response == HttpURLConnection.HTTP_OK) {
						InputStream inStream = connection.getInputStream();
						byte[] datas = CommonUtils.readFromStream(inStream);
						String string = new String(datas, "UTF-8");
						JSONObject jsonObject = new JSONObject(string);
						LogG.d(TAG, "\u8bf7\u6c42\uff1a" + string);

						int state = jsonObject.getInt("state");
						if (state == 1) {
							msg.what = SEND_VARIFY_SUCCESS;
						} else {
							msg.what = SEND_VARIFY_ERROR;
						}

						msg.obj = jsonObject.getString("info");
						mHandler.sendMessage(msg);
					} else {
						LogG.d(TAG, "\u8bf7\u6c42\u5931\u8d25\uff1a" + response);
						msg.what = ERROR;
						msg.obj = "\u68c0\u67e5\u624b\u673a\u53f7\u7801\u65f6\u53d1\u751f\u9519\u8bef(" + response + ")";
						mHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					msg.what = ERROR;
					msg.obj = "\u53d1\u9001\u9a8c\u8bc1\u77ed\u4fe1\u65f6\u53c2\u6570\u9519\u8bef";
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = ERROR;
					msg.obj = "\u53d1\u9001\u9a8c\u8bc1\u77ed\u4fe1\u65f6\u53d1\u751f\u9519\u8bef";
					mHandler.sendMessage(msg);
				} finally {
					net_send_varify = false;
				}

			}
		};
		new Thread(task).start();
	}

	/**
	 * Submits all fields in one request. CheckError runs first: if any tracked flag is set, it
	 * moves focus to that field and nothing is sent. A second tap while a request is open returns
	 * without a message.
	 */
	private void register() {
		if (CheckError())
			return;

		if (net_register) {

			return;
		}
		net_register = true;

		Runnable task = new Runnable() {

			@Override
			public void run() {

				Message msg = new Message();
				try {
					String username = etUsername.getText().toString();
					String password = etPassword.getText().toString();
					String nickname = etNickname.getText().toString();
					String true_name = etFullName.getText().toString();
					String idcard = etIDCard.getText().toString();
					String varify = etImageCaptcha.getText().toString();
					String mobile = etPhoneNumber.getText().toString();
					String mobile_varify = etSmsCode.getText().toString();

					JSONObject request = new JSONObject();
					request.put("username", username);
					request.put("password", password);
					request.put("nickname", nickname);
					request.put("true_name", true_name);
					request.put("idcard", idcard);
					request.put("varify", varify);
					request.put("mobile", mobile);
					request.put("mobile_varify", mobile_varify);
					request.put("hash", hash);
					String requestInfo = request.toString();

					String regHttpString = RennerelUrls.register_url
							+ "?request=" + URLEncoder.encode(requestInfo, "UTF-8");

					// the full URL carries the password, so only the base URL is logged
					LogG.d(TAG, "httpUrl: " + RennerelUrls.register_url);

					URL url = new URL(regHttpString);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					connection.setConnectTimeout(5000);
					connection.setRequestMethod("GET");
					int response = connection.getResponseCode();
					if (response == HttpURLConnection.HTTP_OK) {
						InputStream inStream = connection.getInputStream();
						byte[] datas = CommonUtils.readFromStream(inStream);
						String string = new String(datas, "UTF-8");
						JSONObject jsonObject = new JSONObject(string);
						LogG.d(TAG, "\u8bf7\u6c42\uff1a" + string);

						int state = jsonObject.getInt("state");
						// reg_uid, the status and the identity values are stored before
						// sendMessage, so the REGISTER_SUCCESS branch and true_name_status_handle
						// see them. If one of these keys is missing, the request ends as an ERROR.
						if (state == 1) {
							msg.what = REGISTER_SUCCESS;
							true_name_status = jsonObject
									.getInt("true_name_status");
							reg_uid = jsonObject.getInt("uid");
							RegisterActivity.this.true_name = jsonObject.getString("true_name");
							RegisterActivity.this.idcard = jsonObject.getString("idcard");
						} else {
							msg.what = REGISTER_ERROR;
						}

						msg.obj = jsonObject.getString("info");
						mHandler.sendMessage(msg);
					} else {
						LogG.d(TAG, "\u8bf7\u6c42\u5931\u8d25\uff1a" + response);
						msg.what = ERROR;
						msg.obj = "\u6ce8\u518c\u65f6\u53d1\u751f\u9519\u8bef(" + response + ")";
						mHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					msg.what = ERROR;
					msg.obj = "\u6ce8\u518c\u65f6\u53c2\u6570\u9519\u8bef";
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = ERROR;
					msg.obj = "\u6ce8\u518c\u65f6\u53d1\u751f\u9519\u8bef";
					mHandler.sendMessage(msg);
				} finally {
					net_register = false;
				}

			}
		};
		new Thread(task).start();

	}

	/**
	 * Every dialog in this class goes through here, using the activity as context and the
	 * CommonAlertDialog style.
	 */
	private void ShowInfo(String info) {
		CommonAlertDialog.showDialog(this, R.style.CommonAlertDialog, info);
	}

	/**
	 * Logs that a captcha error arrived, then shows it the same way as any other message.
	 */
	private void ShowSecError(String info) {
		LogG.d(TAG, "ShowSecError");
		ShowInfo(info);
	}

	/**
	 * Tests the flags in a fixed order, focuses the first field whose flag is set and returns
	 * true; it returns false when none is set. For example, with bbsname_error and mobile_error
	 * both set, the username field gets focus and register stops.
	 */
	private boolean CheckError() {
		if (bbsname_error) {
			etUsername.requestFocus();
		} else if (nickname_error) {
			etNickname.requestFocus();
		} else if (password_error) {
			etPassword.requestFocus();
		} else if (nickname_error) {
			etNickname.requestFocus();
		} else if (mobile_error) {
			etPhoneNumber.requestFocus();
		} else if (idcard_error) {
			etIDCard.requestFocus();
		} else if (full_name_error) {
			etFullName.requestFocus();
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Overwrites the stored login entries in the private "userinfo" preferences with empty or
	 * default values instead of removing them. commit writes synchronously on the calling thread,
	 * which here is the main thread.
	 */
	private void resetUserData() {
		SharedPreferences shared = getSharedPreferences("userinfo",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		// clear the stored login data
		editor.putString("user_name", "");
		editor.putString("password", "");
		editor.putString("password_md5", "");
		editor.putInt("server_group", 0);
		editor.putBoolean("is_autologin", false);

		editor.commit();

	}
}
