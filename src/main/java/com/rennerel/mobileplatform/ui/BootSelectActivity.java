/*
 * Shows the start-up screen and decides whether to check for an update or try an automatic login.
 * onCreate builds a main-thread Handler, then checkVersion starts one worker thread that fetches
 * the version-check URL and posts GETLOGON or GETUPDATE back to that Handler. The worker stores
 * the update title, content and path in fields before posting, so the Handler can read them.
 * Messages from MessageDispatcher reach HandleMessage only between onResume and onPause, since
 * those two register and unregister this activity.
 */
package com.rennerel.mobileplatform.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.controls.UpdateManager;
import com.rennerel.mobileplatform.data.RennerelUrls;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.utils.CommonUtils;
import com.rennerel.mobileplatform.utils.LoginUtils;
import com.rennerel.mobileplatform.utils.UIUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class BootSelectActivity extends Activity implements MessageHandler
{
	private int server_group;
	private String user_name;
	private String password_md5;
	private boolean is_autologin;
	public static final int GETLOGON = 1;
    public static final int GETUPDATE =2;
	private UpdateManager mUpdateManager;
	private Thread mThread;
	private String updateTitle;
	private String updateContent;
	private String updatePath;
	private Context context;
	private Handler mHandler = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_bootselect);
		super.onCreate(savedInstanceState);
		context = BootSelectActivity.this;
		// Created here so that handleMessage runs on the main thread even though the worker thread
		// posts to it.
		mHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
                    case GETLOGON:
                    	// Stored credentials are loaded only now, after the version check has
                    	// finished or failed.
                    	readUserData();
    					//自动登录，取出各种数据，进入主界面
    					if (!(user_name.equals(null) | user_name.equals("")) && is_autologin)
    					{
    						//登录界面
    						LoginUtils.autoLogin(context, server_group, user_name, password_md5);
    					}
                        break;
                    case GETUPDATE:
                        LogG.v("zjh_debugtag","MainActivity update");
                        // The update fields were assigned by the worker thread before it posted
                        // GETUPDATE.
                        mUpdateManager = new UpdateManager(context);
                        mUpdateManager.checkUpdateInfo(updateTitle,updateContent,updatePath);
                        break;
                    default:
                        break;
                }
				super.handleMessage(msg);
            }
		};
		// The "1", "2" and "4" log codes sent in this class mark the start, the network request,
		// and a failed check.
		MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "1", null);
		checkVersion();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		// Registration here is undone as a whole in onPause, so messages reach this screen only
		// while it is in the foreground.
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.network_client_login_success);
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.network_client_login_failed);
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.network_client_disconnected);
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.show_error_str);
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.ui_enter_login);
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MessageDispatcher.Instance().UnRegisterHandler(this);
	}

	/**
	 * Takes a View so its signature matches what Android needs for a click handler declared in a
	 * layout.
	 */
	public void Get_Login(View v)
	{
		//已有账号直接登录
		MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_login, BootSelectActivity.this, null);
	}

	public void Get_Regedit(View v)
	{
		MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_register, BootSelectActivity.this, null);
	}
	
	/**
	 * Missing preferences fall back to "", 0 and false, so a first launch never triggers automatic
	 * login.
	 */
	private void readUserData()
	{
		SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
		user_name = sharedPreferences.getString("user_name", "");
		password_md5 = sharedPreferences.getString("password_md5", "");
		server_group = sharedPreferences.getInt("server_group", 0);
		is_autologin = sharedPreferences.getBoolean("is_autologin", false);
	}

	@Override
	public boolean HandleMessage(String message, Object arg1, Object arg2)
	{
		LogG.d("HandleMessage", "zszszszs  161616  " + "thread:" + Thread.currentThread().getName() + "      message:" + message);
		// While the activity is finishing, every message is ignored and true is returned.
		if (isFinishing())
		{
			return true;
		}

		// Messages are matched by reference with ==, so the constants from MessageDefine must be
		// passed through as they are. ui_enter_login is registered but falls through to the final
		// branch.
		if (message == MessageDefine.network_client_login_success)
		{
			OnLoginSuccess();
			return false;
		}else if (message == MessageDefine.network_client_login_failed)
		{
			return false;
		}else if (message == MessageDefine.network_client_disconnected)
		{
			return false;
		}else if (message == MessageDefine.show_error_str)
		{
			UIUtils.BetterToastShort(this, (String) arg1);
			return false;
		}else
		{
			return true;
		}
	}

	public void OnLoginSuccess()
	{
		Toast.makeText(BootSelectActivity.this, BootSelectActivity.this.getResources().getString(R.string.login_success_text), Toast.LENGTH_LONG).show();
		MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_main, BootSelectActivity.this, null);
	}
	
	/**
	 * Any failure ends in GETLOGON. That covers a non-200 response, a network error, invalid JSON
	 * or a missing "update" key (getInt throws), so the screen always moves on to the login path.
	 */
	Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "2", null);
            Message msg = new Message();
            String strURL = RennerelUrls.getCheckVersionUrl();
            URL rennerelUrl = null;
            HttpURLConnection urlConnection = null;
            try
            {
                rennerelUrl = new URL(strURL);
                urlConnection = (HttpURLConnection) rennerelUrl.openConnection();
                // Connect and read are each limited to 5 seconds, so a slow server falls back to
                // login instead of stalling the screen.
                urlConnection.setConnectTimeout(5 * 1000);
                urlConnection.setReadTimeout(5 * 1000);
                urlConnection.setRequestMethod("GET");
                if (urlConnection.getResponseCode() == 200) {
                    InputStream inptStream = urlConnection.getInputStream(); //获得输入流对象
                    byte[] data = CommonUtils.readFromStream(inptStream);
                    String res = new String(data,"UTF-8");
                    JSONObject rawJsonObject = new JSONObject(res);
                    // The integer is turned into text before comparing. For example, "update": 0
                    // gives "0" and goes to GETLOGON, while "update": 1 gives "1" and needs title,
                    // content and path.
                    String isUpdate = rawJsonObject.getInt("update")+"";
                    if (isUpdate.equals("0")){
                        msg.what = GETLOGON;
                        msg.obj = res;
                        mHandler.sendMessage(msg);
                    }else
                    {
                        updateTitle = rawJsonObject.getString("title");
                        updateContent = rawJsonObject.getString("content");
                        updatePath = rawJsonObject.getString("path");
                        msg.what = GETUPDATE;
                        msg.obj = res;
                        mHandler.sendMessage(msg);
                    }
                } else
                {
                    MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "4", null);
                    msg.what = GETLOGON;
                    mHandler.sendMessage(msg);
                }
            } catch (Exception e)
            {
                MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "4", null);
                msg.what = GETLOGON;
                mHandler.sendMessage(msg);
            } finally
            {
                // The connection is closed on every path, including after an exception.
                if (urlConnection != null)
                {
                    urlConnection.disconnect();
                }
            }

        }
    };

    private void checkVersion()
    {

        try
        {
           // A failure to read the version is only printed; the update check still starts.
           MPGlobalData.ver = getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only one checker thread is started per activity instance.
        if (mThread == null){
            mThread = new Thread(runnable);
            mThread.start();
        }
    }

    public String getVersionName() throws Exception
    {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
                0);
        return packInfo.versionName;
    }

}
