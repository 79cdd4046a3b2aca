/*
 * Login screen that restores saved credentials, checks the app version in the background and then
 * either starts an auto-login or hands off to an update dialog. onCreate resets the player and
 * game managers, fills the server spinner, builds a main-thread Handler and starts the
 * version-check thread, which posts GETLOGON or GETUPDATE back to that Handler. Manual login reads
 * the form, hashes the password with MD5 and calls LoginUtils.autoLogin. Results arrive as
 * dispatcher messages in HandleMessage, which is registered only between onResume and onPause; on
 * success the credentials are saved to the "userinfo" preferences and the screen finishes.
 */
package com.rennerel.mobileplatform.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.Toast;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.component.CommonAlertDialog;
import com.rennerel.mobileplatform.config.LoginServerConfig;
import com.rennerel.mobileplatform.config.ServerGroupInfo;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.controls.UpdateManager;
import com.rennerel.mobileplatform.data.RennerelUrls;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.netowrk.NetworkClient;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.utils.BundleUtils;
import com.rennerel.mobileplatform.utils.CommonUtils;
import com.rennerel.mobileplatform.utils.LoginUtils;
import com.rennerel.mobileplatform.utils.MD5Utils;
import com.rennerel.mobileplatform.utils.ResourceUtils;
import com.rennerel.mobileplatform.utils.UIUtils;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class LoginActivity extends Activity implements MessageHandler {

	private EditText edit_text_name;
	
	/**
	 * Shared by readUserData, writeUserData and the Handler; onResume and the GETLOGON path reload
	 * them from preferences, and Login_Clicked overwrites them from the form.
	 */
	private String user_name, password, password_md5;
	private int server_group, avatar_id;
	
	private boolean is_autologin;
	/**
	 * Message.what codes posted by the version-check thread to mHandler.
	 */
	public static final int GETLOGON = 1;  
    public static final int GETUPDATE = 2;  
    /**
     * Started once by checkVersion; the null check keeps a second thread from starting on the same
     * instance.
     */
    private Thread mThread;
    private Context mContext = null;
    /**
     * Written by the worker thread just before it posts GETUPDATE, then read on the main thread by
     * the Handler.
     */
    private String updatePath = "", updateTitle = "", updateContent = "";  
	private Handler mHandler = null;
	private UpdateManager mUpdateManager;
	
	/**
	 * Set in onResume from whether a saved user name exists.
	 */
	private boolean is_newlogin = false;
	/**
	 * True when the intent carries main_login; a successful login then also opens the main screen.
	 */
	private boolean isMain = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
	
		// The application context is used for the Wi-Fi service lookup; mContext is replaced by
		// the activity itself before the Handler is built.
		mContext = this.getApplication();
		MobilePlatformApplication.Instance().ActivityNetworkInit();
		// When no network is reported, Wi-Fi is switched on if it is currently off.
		if(MobilePlatformApplication.Instance().isNetworkOn() == false)
		{
			WifiManager wm = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
			if(wm.isWifiEnabled() == false)
				wm.setWifiEnabled(true);
		}
		// Resets both managers so no player or game data from an earlier login remains.
		PlayerInfoManager.Instance().Clear();
		GameInfoManager.Instance().Clear();
		TableRow tablerow_forget = (TableRow)findViewById(R.id.tableRow3);
		tablerow_forget.setVisibility(View.GONE);

		Spinner spinner_login_server = (Spinner)findViewById(R.id.spinner_login_server);
        // The spinner position is later used directly as the server group index, so the order of
        // server_group_ decides which group each row selects.
        ArrayAdapter<ServerGroupInfo> adapter_login_server = new ArrayAdapter<ServerGroupInfo> (this, 
        		android.R.layout.simple_spinner_item, LoginServerConfig.Instance().server_group_);
        adapter_login_server.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner_login_server.setAdapter(adapter_login_server);
        
        Bundle bundle = getIntent().getExtras();
        // Without extras isMain stays false.
        if (bundle != null) {
            isMain = bundle.getBoolean(BundleParameterDefine.main_login);
        }
        
        // From here mContext is the activity, which the Handler passes to LoginUtils.autoLogin and
        // UpdateManager.
        mContext = this;
        // The Handler must exist before checkVersion starts the thread, because the thread posts
        // to mHandler.
        InitHandler();
        
        checkVersion();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		// Registered here and removed in onPause, so login results are only received while this
		// screen is in the foreground.
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.network_client_login_success);
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.network_client_login_failed);
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.network_client_disconnected);
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.show_error_str);
		
		super.onResume();
		
		// Fields are reloaded on every resume; an empty saved user name marks a new login,
		// otherwise the form and avatar are prefilled from storage.
		readUserData();
		if(user_name.equals(null) | user_name.equals("")) {
			is_newlogin = true;
		}
		else {
			is_newlogin = false;
			EditText edit_text_user_name = (EditText) findViewById(R.id.edit_text_user_name);
			EditText edit_text_password = (EditText) findViewById(R.id.edit_text_password);
			ImageView user_avatar = (ImageView) findViewById(R.id.user_avatar);
			
			edit_text_user_name.setText(user_name);
			edit_text_password.setText(password);
			user_avatar.setImageResource(ResourceUtils.GetAvatarAImageId(avatar_id));
			
		}
		// The global login flag is reset each time the screen is shown.
		MPGlobalData.isLogin = false;
	}
	
	@Override
	public void onPause() {	
		super.onPause();
		MessageDispatcher.Instance().UnRegisterHandler(this);
	}
	
	public void Clear_Clicked(View v)
	{
		EditText edit_text_user_name = (EditText) findViewById(R.id.edit_text_user_name);
		EditText edit_text_password = (EditText) findViewById(R.id.edit_text_password);

		edit_text_user_name.setText("");
		edit_text_password.setText("");
	}

	public void Enter_Clicked(View v)
	{
		// Continues to the main screen without any credential check, after calling reInitIsLogin,
		// and closes this screen.
		MobilePlatformApplication.Instance().reInitIsLogin();
		
		MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_main,this, null);
		
		this.finish();
	}
	
	public void Login_Clicked(View v)
	{		
		EditText edit_text_user_name = (EditText) findViewById(R.id.edit_text_user_name);
		EditText edit_text_password = (EditText) findViewById(R.id.edit_text_password);		
		user_name = edit_text_user_name.getText().toString();
		password = edit_text_password.getText().toString();

		// An empty field stops here with a toast and focus on that field; nothing is sent.
		if(user_name.length() == 0)
		{
			edit_text_user_name.requestFocus();
			Toast.makeText(this,R.string.login_enter_user_name, Toast.LENGTH_LONG).show();
			return;
		}
		
		if(password.length() == 0)
		{
			edit_text_password.requestFocus();
			Toast.makeText(this, R.string.login_enter_password, Toast.LENGTH_LONG).show();			
			return;
		}
		
		Spinner spinner_login_server = (Spinner)findViewById(R.id.spinner_login_server);
		// Zero-based spinner position, stored as the server group.
		server_group = spinner_login_server.getSelectedItemPosition();
		
		// getBytes uses the platform default charset, so the hash of a non-ASCII password depends
		// on it.
		password_md5 = MD5Utils.GetMD5String(password.getBytes());
		// Account, hash and group are also published in MPGlobalData, where other code can read
		// them.
		MPGlobalData.account = user_name;
		MPGlobalData.password = password_md5;
		MPGlobalData.server_group = server_group;
		LoginUtils.autoLogin(this, server_group, user_name, password_md5);
	}

	public void Register_Clicked(View v)
	{
		MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_register,this, null);
	}
	
	/**
	 * Reached from HandleMessage on login success: hides the progress dialog, saves the
	 * credentials with auto-login on, sends log code "5", opens the main screen only when isMain
	 * is set, and finishes.
	 */
	public void OnLoginSuccess()
	{
		Toast.makeText(this, this.getResources().getString(R.string.login_success_text), Toast.LENGTH_LONG).show();
		LoginUtils.HideProgressDialog();
		writeUserData();
		MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "5", null);
		if(isMain){
			MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_main,this, null);
		}
		this.finish();
	}
	
	/**
	 * Stores the password, its MD5 and the server group under "userinfo" and turns is_autologin
	 * on; avatar_id is read by readUserData but not written here. commit writes synchronously and
	 * its result is ignored.
	 */
	private void writeUserData() {
		SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("user_name", user_name);
		editor.putString("password", password);
		editor.putString("password_md5", password_md5);
		editor.putInt("server_group", server_group);
		editor.putBoolean("is_autologin", true);
		editor.commit();
	}

	@Override
	public boolean HandleMessage(String message, Object parameter1, Object parameter2) {
		// Returns true while finishing or for any unmatched message, and false for the four
		// handled ones; what the return value means is up to MessageDispatcher.
		if (this.isFinishing()) {
			return true;
		}
		
		LogG.v(getPackageName(), message);
		// Messages are compared by reference with the MessageDefine constants, so senders must
		// pass those same String objects.
		if(message == MessageDefine.network_client_login_success)
		{
			LogG.d("HandleMessage", "zszszszs  232323  thread:" + Thread.currentThread().getName() + 
					"        message:" + message + 
					"        parameter1:" + parameter1 + 
					"        parameter2:" + parameter2);
			OnLoginSuccess();
			return false;
		}
		else if(message == MessageDefine.network_client_login_failed)
		{
			LogG.d("HandleMessage", "zszszszs  232323  thread:" + Thread.currentThread().getName() + 
					"        message:" + message + 
					"        parameter1:" + parameter1 + 
					"        parameter2:" + parameter2);
			// parameter2 must be an Integer: 1 shows the true-name notice, 2 the ID-card notice,
			// and other values show nothing; a null would throw when unboxed.
			Integer type = (Integer)parameter2;
			if (type == 1) {
				showLoginNoticeDialog(R.string.login_wrong_true_name);
			} else if (type == 2) {
				showLoginNoticeDialog(R.string.login_wrong_id_card);
			}
			
			return false;
		}
		else if(message == MessageDefine.network_client_disconnected)
		{
			LogG.d("HandleMessage", "zszszszs  232323  thread:" + Thread.currentThread().getName() + 
					"        message:" + message + 
					"        parameter1:" + parameter1 + 
					"        parameter2:" + parameter2);
			Toast.makeText(this, this.getResources().getString(R.string.login_server_disconnected), Toast.LENGTH_LONG).show();
			// The progress dialog is hidden so the user can retry after a disconnect.
			LoginUtils.HideProgressDialog();
			return false;
		}else if(message == MessageDefine.show_error_str)
		{
			LogG.d("HandleMessage", "zszszszs  232323  thread:" + Thread.currentThread().getName() + 
					"        message:" + message + 
					"        parameter1:" + parameter1 + 
					"        parameter2:" + parameter2);
			// parameter1 is cast to String and shown as a short toast.
			UIUtils.BetterToastShort(this, (String) parameter1);
			return false;
		}
		return true;
	}

	/**
	 * Missing keys fall back to empty strings, group 0, avatar 0 and auto-login off, so user_name
	 * is never null after this.
	 */
	private void readUserData() {
		SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		user_name = sp.getString("user_name", "");
		password = sp.getString("password", "");
		password_md5 = sp.getString("password_md5", "");
		server_group = sp.getInt("server_group", 0);
		avatar_id = sp.getInt("avatar_id", 0);
		is_autologin = sp.getBoolean("is_autologin", false);
	}
	
	/**
	 * Returns to boot selection and closes the game connection; this activity does not finish
	 * itself here.
	 */
	public void Back_Clicked(View v) {
		MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_bootselect, this,null);
		NetworkClient.Instance().CloseGameConnection();
	}
	
	/**
	 * Requests the forgot-password page through the go_web message, passing its URI and title in a
	 * Bundle.
	 */
	public void Forget_Pass_Clicked(View v) {
		Bundle bundle  = new Bundle();
		bundle.putString(BundleParameterDefine._web_uri, "http://accounts.example/index.php/accounts/forget_password");
		bundle.putString(BundleParameterDefine._web_title, "忘记密码");
		MessageDispatcher.Instance().SendMessage(MessageDefine.go_web, this, bundle);
	}

	private void InitHandler() {
		// A Handler made with the no-argument constructor binds to the calling thread's Looper,
		// here the main thread, so the worker's results run on the UI thread.
		mHandler = new Handler() {  
			  
            @Override  
            public void handleMessage(Message msg) {  
                // 根据消息值判断处理界面  
                switch (msg.what) {  
                case GETLOGON: // 不需要升级：有保存的账号且开启自动登录时直接登录
                	// Preferences are reread; auto-login starts only if a user name is saved and
                	// is_autologin is true, which a successful login sets and LogoutActivity
                	// clears.
                	readUserData();
            		if(!(user_name.equals(null) | user_name.equals("")) && is_autologin) {
            			LoginUtils.autoLogin(mContext, server_group, user_name, password_md5);
            		}
                    break;  
                case GETUPDATE:  
                    // 需要升级，交给UpdateManager处理
                	mUpdateManager =new UpdateManager(mContext);  
                    mUpdateManager.checkUpdateInfo(updateTitle, updateContent, updatePath);  
                    break;  
                }  
                super.handleMessage(msg);  
            }  
        };  
        // Sends log code "1" once the Handler is ready.
        MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "1", null);
	}
	private void checkVersion(){
        //获取当前版本的版本号  
        try {  
            // The version name is kept in MPGlobalData.ver, which LogoutActivity displays; a
            // failure is printed and the thread still starts.
            MPGlobalData.ver = getVersionName();  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        // 开线程请求最新的版本号  
        if(mThread == null){  
        mThread = new Thread(runnable);  
            mThread.start();  
        }
        
	}
	
	/**
	 * Runs on the worker thread: GETs the check-version URL with 5-second connect and read
	 * timeouts and parses the body as JSON. An "update" value of 0 posts GETLOGON; any other value
	 * copies title, content and path and posts GETUPDATE. A non-200 status or any exception, such
	 * as a timeout, bad JSON or a missing key, sends log code "4" and falls back to GETLOGON, so
	 * auto-login still runs when the check fails.
	 */
	Runnable runnable = new Runnable() {  
        @Override  
        public void run() {
            MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "2", null);
            // Each path posts this Message at most once; a Message must not be sent twice.
            Message msg = new Message();
            String url = RennerelUrls.getCheckVersionUrl();
            HttpURLConnection conn = null;
            try {  
                URL requestUrl = new URL(url);                  
                conn = (HttpURLConnection)requestUrl.openConnection();  
                conn.setConnectTimeout(5000);  
                conn.setReadTimeout(5000);
                conn.setRequestMethod("GET");  
                //如果用户网络连接不给力get不到数据  
                int data = conn.getResponseCode();  
                if (data == 200) {  
                    InputStream is = conn.getInputStream();  
                    byte[] bytes = CommonUtils.readFromStream(is);
                    String str = new String(bytes, "UTF-8");
                    
                     // 把json格式字符串转换成JSONObject对象  
                    JSONObject json = new JSONObject(str);  
                    int update = json.getInt("update");  
                    if (update == 0) {  
                        msg.what = GETLOGON;  
                        msg.obj = str;
                        mHandler.sendMessage(msg);  
                    } else {  
                        updateTitle = json.getString("title");  
                        updateContent = json.getString("content");  
                        updatePath = json.getString("path");  
                        msg.what = GETUPDATE;  
                        msg.obj = str;
                        mHandler.sendMessage(msg);  
                    }
                }else {
                	MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "4", null);
                	msg.what = GETLOGON;
                	mHandler.sendMessage(msg);
                }
            }  catch (Exception e) {  
            	MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "4", null);
            	msg.what = GETLOGON;
            	mHandler.sendMessage(msg);
            } finally {
                // The connection is released on every path, failures included.
                if (conn != null) {
                    conn.disconnect();
                }
            }  
        }  
          
    };  
      
    /* 
     * 通过PackageManager读取当前应用的版本名
     */  
    public String getVersionName() throws Exception{              
        PackageManager packageManager = getPackageManager();  
         PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);  
        // versionName is null if the manifest declares none.
        return packInfo.versionName;
    }

    /**
     * Looks up the public no-argument onDialogConfirm by reflection and hands it to
     * CommonAlertDialog with this activity as its target; if the lookup fails, method stays null
     * and the dialog is still shown.
     */
    private void showLoginNoticeDialog(int resId) {
        Method method = null;
        try {
            method = getClass().getMethod("onDialogConfirm");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        
        CommonAlertDialog.showDialog(this, R.style.CommonAlertDialog, R.string.login_failed_text, resId, R.string.OK, method, this);
    }
    
    /**
     * Must stay public with no parameters, because getMethod finds only public methods with an
     * exact signature; it opens the true-name web page through go_web.
     */
    public void onDialogConfirm() {
        Bundle bundle = BundleUtils.go_true_name_bundle();
        MessageDispatcher.Instance().SendMessage(MessageDefine.go_web, this, bundle);
    }
}
