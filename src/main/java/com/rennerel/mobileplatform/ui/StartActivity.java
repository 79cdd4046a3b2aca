/*
 * Runs the splash screen that decides whether the app shows an update prompt, an ad or goes
 * straight on. On create it may start a local proxy, tries to turn Wi-Fi on when there is no
 * network, and, if a network is up, fetches a version check on a background thread. The result
 * comes back through mHandler: an update flag leads to UpdateManager, and anything else, including
 * errors, leads to ShowAds. Each failure on the ad path ends in GoNext, which sends ui_enter_main
 * and finishes. mIsStopTimer is shared between the countdown, the click handler and onResume so
 * the screen moves on once and only at the right time.
 */
package com.rennerel.mobileplatform.ui;

import Pnet.SDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.controls.UpdateManager;
import com.rennerel.mobileplatform.data.RennerelUrls;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.networkHttp.HttpTask;
import com.rennerel.mobileplatform.utils.CommonUtils;
import com.rennerel.mobileplatform.utils.WebServiceUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;

public class StartActivity extends Activity implements OnClickListener  {
	
	private Thread mThread;
	private Context mContext;
	private UpdateManager mUpdateManager;
	private CountDownTimer mDownTimer;

	public static final int GETAD = 1;
	public static final int GETUPDATE = 2;
	
	/**
	 * Runs on the main thread and receives the single message posted by runnable. GETUPDATE reads
	 * updateTitle, updateContent and updatePath, which runnable writes before it sends the
	 * message.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETAD:
				ShowAds();
				break;
			case GETUPDATE:
				//提示用户是否需要更新并且更新
				mUpdateManager = new UpdateManager(mContext);
				mUpdateManager.checkUpdateInfo(updateTitle, updateContent, updatePath);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};
	
	/**
	 * Runs on mThread. Every outcome posts exactly one message: a non-200 code, a parse error or a
	 * missing title, content or path all fall back to GETAD, so the ad step still runs.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "2", null);
			Message msg = new Message();
			String url = RennerelUrls.getCheckVersionUrl();
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				conn.setRequestMethod("GET");
				int code = conn.getResponseCode();// 200成功，404失败
				if (code == 200) {
					byte[] bb = CommonUtils.readFromStream(conn.getInputStream());
					
					String jsonString = new String(bb,"UTF-8");
					
					//解析json
					JSONObject json = new JSONObject(jsonString);
					//获取update字段内容：0不需要更新，1需要更新
					int status = json.getInt("update");
					
					// An update value of 0 means no update. Any other value takes the update
					// branch.
					if (status == 0) {
						LogG.w(TAG, "GETAD");
						msg.what = GETAD;
						msg.obj = jsonString;
						mHandler.sendMessage(msg);// 子线程发送消息给主线程
					} else {//有新版本
						//获取更新信息
						updateTitle = json.getString("title");
						updateContent = json.getString("content");
						updatePath = json.getString("path");
						LogG.w(TAG, "GETUPDATE");
						msg.what = GETUPDATE;
						msg.obj = jsonString;
						mHandler.sendMessage(msg);
					}
				} else {
					LogG.e(TAG, "请求失败："+code);
					MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "4", null);
					msg.what = GETAD;
					mHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				MessageDispatcher.Instance().SendMessage(MessageDefine.network_client_log, "4", null);
				msg.what = GETAD;
				mHandler.sendMessage(msg);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}	
			
		}
	};

	
	//UpdateManager内容
	private String updateTitle;
	private String updateContent;
	private String updatePath;
	
	//startActivity显示时间
	private int seconds = 0;
	private String host = "";
	private String pic = "";
	private String url = "";
	private String old_version = "";
	private boolean mIsStopTimer = false;
	
	private final String TAG = getClass().getSimpleName();
	private boolean needWaitPermission = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		

		InitPnet();
		Test();
		
		Init();
		
		Start();
	}


	//PNet初始化及代理启动
	public void InitPnet()
	{
		// The proxy is set up only when the flag is on. The port returned by the SDK is handed to
		// HttpTask, so requests can go through it.
		if ( HttpTask.m_bUseYouwang ) {
			String sPath = getApplicationContext().getFilesDir() + "/Pnet";
			SDK oSDK = new SDK();
			oSDK.init_pnet_service(sPath, "YOUR_PNET_APP_KEY");
			int nPort = oSDK.get_proxy_port("");
			HttpTask.InitYouwang(nPort);
		}
	}

	@Override
	public void onResume() {
		super.onResume();	
		//如果广告没跳转完而进入了其他Activity，当返回该Activity时跳转到MainActivity
		if (mIsStopTimer){
			GoNext();
	    }
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.start, menu);
		return true;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_skip:
			stopDownTimer();
			GoNext();
			break;
		case R.id.splash_rl:
			// Tapping the ad does nothing when the ad data had no url. Setting mIsStopTimer first
			// stops onFinish from leaving while the browser is in front.
			if (!url.isEmpty()){
				mIsStopTimer = true;
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
			break;
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		LogG.d(TAG, String.format(Locale.CHINESE, "onRequestPermissionsResult %d | %s | %s",
					requestCode, Arrays.toString(grantResults), Arrays.toString(permissions)));
		// Only the first grant result is checked. Start is called again whether or not permission
		// was given.
		if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
			String text = String.format(Locale.CHINESE, "您已拒绝 %d 的权限 %s | %s", 
						requestCode, Arrays.toString(grantResults), Arrays.toString(permissions));
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			LogG.d(TAG, text);
		}
		
		Start();
	}
	

	
	//初始化Activity相关参数
	public void Init()
	{
		mContext = this;
		
		MobilePlatformApplication.Instance().ActivityNetworkInit();
		if ( !MobilePlatformApplication.Instance().isNetworkOn() ) {	// 有网络否?
			//没网络就启用wifi
			WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			// When the device reports no network, Wi-Fi is switched on if it is off. Start checks
			// the network again on its own.
			if (!wifiManager.isWifiEnabled()){ 
				wifiManager.setWifiEnabled(true);
			}
		}
		
		MobilePlatformApplication.Instance().getWebServiceBase();
	}
	
	
	//有网络则检测版本，否则直接进入大厅
	public void Start()
	{
		MobilePlatformApplication.Instance().ActivityNetworkInit();
		// When there is no network, the version check and the ad are skipped.
		if ( MobilePlatformApplication.Instance().isNetworkOn() ) {	// 有网络否?
			checkVersion();// 检测版本
		} else {
			GoNext();
		}
	}
	
	private void ShowAds() {
		
		Handler handler = new Handler();
		// The ad data is requested 1000 ms later, on the thread of the Handler created here, which
		// is the main thread because ShowAds is called from mHandler.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				JSONObject json = WebServiceUtils.getAd();
				if (json == null) {
					GoNext();
					return;
				}else if (json.has("host") && json.has("seconds") && json.has("pic")) {//返回数据是否OK
					try {
						seconds = json.getInt("seconds");
						host = json.getString("host");
						pic = json.getString("pic");
						url = json.getString("url");
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// A zero duration or an empty picture name means there is no ad to show.
					if (seconds == 0 || pic.isEmpty()) {
						GoNext();
						return;
					}
					
					adWork();
				}else {
					GoNext(); 
				}

			
			}
		}, 1000);
		
	}
	
	public void GoNext()
	{		
		//进入大厅
		MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_main, this, null);
		finish();
	}
	
	private void adWork(){
		// The image address is the plain concatenation of host and pic, so host must carry any
		// separator.
		String imgAddress = host + pic;
		initViews(imgAddress);
	}
	
	private void initViews(String picPath){
		View splashRL = findViewById(R.id.splash_rl);
		final ImageView imageView = (ImageView) findViewById(R.id.welcome_ad);
		final TextView mTextView = (TextView) findViewById(R.id.btn_skip);
		
		
		// The screen may already be closing, for example after a skip, so it returns before any
		// view is shown or any timer starts.
		if (isFinishing()){
			return;
		}
		
		LogUtils.d(TAG, "initViews: adValue = " + picPath);
		try{
			Glide.with(this)
			.load(picPath)
			.placeholder(R.drawable.logo)
			.into(imageView);
		}catch (Exception e) {
			LogG.e("EXCEPTION", "StartActivity.initViews Exception");
		}
		
	
		splashRL.setVisibility(View.VISIBLE); //显示视图
		mTextView.setVisibility(View.VISIBLE); //显示视图

		//显示页面时间
		mDownTimer =  new CountDownTimer(seconds * 1000,1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds to the nearest second. At 2600 ms left, the remainder 600 is over 500, so
				// 2 becomes 3 and the text reads 3s. At 2400 ms it stays 2s.
				long temp = millisUntilFinished%1000;
				int preTime = (int) millisUntilFinished/1000;
				if(temp > 500){
					preTime++;
				}
				String text = "跳过 "+preTime+"s";
				mTextView.setText(text);
			}
			
			@Override
			public void onFinish() {
				mTextView.setText("跳过 0s");
				// After a skip or an ad tap, leaving is handled by onClick or onResume instead.
				if (!mIsStopTimer) {
					GoNext();	//时间到 进入大厅
				}
			}
		};
		mDownTimer.start();
		mTextView.setOnClickListener(this);
		splashRL.setOnClickListener(this);
	}

	/**
	 * Setting the flag before cancel keeps a pending onFinish from calling GoNext a second time.
	 */
	public void  stopDownTimer() {
			mIsStopTimer = true;
			mDownTimer.cancel();
	}
	

	public void Test()
	{
	}
	

	//检测版本号
	private void checkVersion(){
		try {
			// The app's version name is stored globally for later use. If it cannot be read, the
			// check still goes ahead.
			MPGlobalData.ver = this.getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Start can run again from onRequestPermissionsResult. This guard makes sure only one
		// check thread is started for each activity instance.
		if (mThread == null){			
			mThread = new Thread(runnable);//在子线程中操作可以实现异步			
			mThread.start();
		}
	}

	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();

		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
		return packInfo.versionName;
		
	}
	
}
