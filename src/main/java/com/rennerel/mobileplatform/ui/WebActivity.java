/*
 * Shows a web page in a WebView, taking its address, title and display setting from Intent extras,
 * and downloads the video files that page offers. onCreate reads the extras, then bindViews
 * configures the WebView, adds user id and token query parameters by domain, and loads the page;
 * initDownload wires the progress panel. One static Downloader is shared across instances, so a
 * download still running when the activity is rebuilt is reattached and shown again. Finished
 * files are remembered by name and announced with a go_prepare_video message.
 */
package com.rennerel.mobileplatform.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;
import com.rennerel.mobileplatform.data.RennerelUrls;
import com.rennerel.mobileplatform.download.Downloader;
import com.rennerel.mobileplatform.download.IDownloadListener;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.ui.common.AfterLoginActivity;

import java.util.ArrayList;

public class WebActivity extends AfterLoginActivity implements OnClickListener ,IDownloadListener{
	
	private Button _btn_back;
	private Button _btn_close;
	
	private Button _btn_reflesh;
	
	private TextView _txt_title;
	
	private WebView wView;
	
	private String _title;
	/**
	 * Page address from the Intent; bindViews replaces it with a copy carrying the userid and
	 * token query parameters before loading, so refresh reloads that copy.
	 */
	private String _uri;
	/**
	 * Only tested for null: when absent, wide viewport, overview mode and pinch zoom are turned
	 * on.
	 */
	private String _setting;
	private ViewGroup no_network_;

	public final String TAG = getClass().getSimpleName();

	private long exitTime = 0;
	/**
	 * Static so it survives an instance destroyed without finishing; it is cancelled when the
	 * activity finishes, when a download fails, or when a new download replaces it.
	 */
	static Downloader downloader_;

	/**
	 * Last path segments of videos downloaded by this instance; download() checks it to skip
	 * repeats, and it starts empty with each new instance.
	 */
	ArrayList<String> downloaded_file = new ArrayList<String>();

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = this.getIntent();
		_title = intent.getStringExtra(BundleParameterDefine._web_title);
		_uri =  intent.getStringExtra(BundleParameterDefine._web_uri);
		_setting =  intent.getStringExtra(BundleParameterDefine._web_setting);
		
		// 选择UI
		setContentView(R.layout.activity_web);

		MobilePlatformApplication.Instance().ActivityNetworkInit();
		
		// Needs setContentView above, because it looks up the views; it also loads the page.
		bindViews();

		// Must run before ShowDownloading below, since it assigns layout_downloading_; it also
		// starts with the panel hidden.
		initDownload();

		// Only a download still running is shown again; a finished one sends no more callbacks.
		if (downloader_ != null && !downloader_.Successed() && !downloader_.DownloadFailed()) {
			downloader_.SetListener(this);
			ShowDownloading();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The listener is dropped on every destroy so the shared downloader stops calling into
		// this instance, while the transfer itself keeps going unless the activity is finishing.
		if (downloader_ != null) {
			downloader_.SetListener(null);
		}

		if (isFinishing()) {

			if (downloader_ != null) {
				downloader_.Cancel();
				downloader_ = null;
			}
		}

		MessageDispatcher.Instance().UnRegisterHandler(this);
	}

	/**
	 * Used by onCreate and the refresh button; when offline the WebView is hidden behind the
	 * no-network view and nothing loads.
	 */
	private void loadUrl() {
		if (MobilePlatformApplication.Instance().isNetworkOn()) {
			wView.setVisibility(View.VISIBLE);
			no_network_.setVisibility(View.GONE);
			wView.loadUrl(_uri);
		} else {
			wView.setVisibility(View.GONE);
			no_network_.setVisibility(View.VISIBLE);
			Toast.makeText(this, "目前没有网络", Toast.LENGTH_LONG).show();
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void bindViews() {
		_btn_back = (Button) findViewById(R.id.web_btn_back);
		_btn_close =(Button) findViewById(R.id.web_btn_close);

		_btn_reflesh = (Button) findViewById(R.id.refresh);
		_txt_title =(TextView) findViewById(R.id.web_title);
		wView = (WebView) findViewById(R.id.wView);
		no_network_ = (ViewGroup) findViewById(R.id.no_network);

		_btn_back.setOnClickListener(this);
		_btn_close.setOnClickListener(this);

		_btn_reflesh.setOnClickListener(this);

		// 设置显示提示信息
		wView.setWebChromeClient(new WebChromeClient());

		// 支持JS
		WebSettings wSet = wView.getSettings();
		wSet.setJavaScriptEnabled(true);

		// proportion
		if (_setting == null) {
			wSet.setUseWideViewPort(true);
			wSet.setLoadWithOverviewMode(true);
			wSet.setBuiltInZoomControls(true);
			wSet.setDisplayZoomControls(false);
			wSet.setSupportZoom(true);
		}

		// 根据域名，添加
		if (isUnderDomain(_uri, RennerelUrls.bbs_domain)) {
			String sign = "";
			String token = "";
			// The token is split: characters 0–15 become sign and 16–31 become token; with no
			// token both stay empty strings.
			if (MPGlobalData.mToken!=null && !MPGlobalData.mToken.isEmpty()) {
				sign = MPGlobalData.mToken.substring(0,16);
				token = MPGlobalData.mToken.substring(16,32);
			}


			Uri uri = Uri.parse(_uri);
			Uri.Builder builder = uri.buildUpon();
			builder.appendQueryParameter("userid", MPGlobalData.mUid + "");
			builder.appendQueryParameter("token", token);
			builder.appendQueryParameter("sign", sign);

			_uri = builder.toString();

		}
		else if (_uri.startsWith(RennerelUrls.ranking_domain+"/Mobile") || _uri.startsWith(RennerelUrls.ranking_domain +"/Match/mobile") ||  _uri.startsWith(RennerelUrls.ranking_domain +"/Match/mobile_match")) {

			// 保存新的首页调用接口
			wView.addJavascriptInterface(new JSHook(), "rennerel");

			wView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

			// 保存js的localstorage信息
			wView.getSettings().setDomStorageEnabled(true);

			// Unlike the bbs branch, the whole token is sent unsplit, and a null token becomes the
			// text "null" through the string concatenation.
			Uri uri = Uri.parse(_uri);
			Uri.Builder builder = uri.buildUpon();
			builder.appendQueryParameter("userid", MPGlobalData.mUid + "");
			builder.appendQueryParameter("token", MPGlobalData.mToken + "");

			_uri = builder.toString();

		} else if (isUnderDomain(_uri, RennerelUrls.ranking_domain)) {
			Uri uri = Uri.parse(_uri);
			Uri.Builder builder = uri.buildUpon();
			builder.appendQueryParameter("userid", MPGlobalData.mUid + "");
			builder.appendQueryParameter("token", MPGlobalData.mToken + "");

			_uri = builder.toString();
		} else if (isUnderDomain(_uri, RennerelUrls.w7637_domain)) {

			wSet.setDomStorageEnabled(true);
			wSet.setPluginState(WebSettings.PluginState.ON);
			wSet.setRenderPriority(WebSettings.RenderPriority.HIGH);

			wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			wSet.supportMultipleWindows();  // multi windows
			wSet.setCacheMode(WebSettings.LOAD_DEFAULT);

			wSet.setAllowFileAccess(true); // enable file access;

			wSet.setNeedInitialFocus(true);

			wSet.setJavaScriptCanOpenWindowsAutomatically(true);
			wSet.setLoadsImagesAutomatically(true);

			Uri uri = Uri.parse(_uri);
			Uri.Builder builder = uri.buildUpon();
			builder.appendQueryParameter("userid", MPGlobalData.mUid + "");
			builder.appendQueryParameter("token", MPGlobalData.mToken + "");

			_uri = builder.toString();

		}

		loadUrl();

		 // Replaces the chrome client set earlier; its title callback only calls the default.
		 wView.setWebChromeClient(new WebChromeClient(){
	            @Override
	            public void onReceivedTitle(WebView view, String title) {
	                super.onReceivedTitle(view, title);
	            }
	        });

	        wView.setWebViewClient(new WebViewClient(){

	            /** 
	             * 防止加载网页时调起系统浏览器 
	             */
	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {

	            	// Links containing platformapi/startApp are parsed as intent URIs and handed
	            	// to another app, with the BROWSABLE category and no component or selector, so
	            	// Android resolves them only through intent filters. A failure to parse or
	            	// launch is ignored. Any other link loads in this WebView, and returning true
	            	// keeps it out of the system browser.
	            	if (url.contains("platformapi/startApp")) {
	            		try{
	            			Uri uri = Uri.parse(url);
	            			Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setComponent(null);
                            intent.setSelector(null);

                        	startActivity(intent);
	            		}catch(Exception e){
	            			
	            		}
	            	}else{
	            		
	            		view.loadUrl(url);  
	            	}
	                return true;  
	            }  

	        });

			wView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
					// 只处理录像文件下载
					if (url.startsWith("http://download.example//ranking_tvgs/video")) {
						download(url, contentDisposition, mimetype, contentLength);
					}
				}
			});

	}
	
	
	private static boolean isUnderDomain(String url, String domain) {
		if (url == null || domain == null || !url.startsWith(domain)) {
			return false;
		}
		if (url.length() == domain.length() || domain.endsWith("/")) {
			return true;
		}
		char next = url.charAt(domain.length());
		return next == '/' || next == '?' || next == '#';
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();

		// Steps back through the WebView history first and leaves the activity only when there is
		// none.
		if (viewId == R.id.web_btn_back) {
			if (wView.canGoBack()) {
				wView.goBack(); // goBack()表示返回WebView的上一页面
			} else {
				finish();
			}
		} else if (viewId == R.id.web_btn_close) {
			finish();
		} else if (viewId == R.id.refresh) {
			// Network state is refreshed before loadUrl checks it; the toast shows even when
			// offline.
			MobilePlatformApplication.Instance().ActivityNetworkInit();
			loadUrl();
			Toast.makeText(this, "刷新成功", Toast.LENGTH_SHORT).show();
		}
	}
	
	public class JSHook {
		@JavascriptInterface
		public void close() {
			finish();
		}

		public JSHook() {

		}
		@JavascriptInterface
		public String getInfo() {
			return "获取手机内的信息！！";
		}
	}

	@Override
	public void OnProgress(long download, long target_size, long speed, String filename) {
		progress_bar_.setMax((int) target_size);//TODO:int maybe overflow
		progress_bar_.setProgress((int) download);

		long left_down = (int) (target_size - download);
		long seconds = 0;
		long minutes = 0;

		// A zero speed leaves 0 minutes and 0 seconds, avoiding a division by zero.
		if (speed != 0) {
			long seconds_needed = left_down / speed;

			seconds = seconds_needed % 60;
			minutes = seconds_needed / 60;
		}

		if (minutes == 0) {

			String txt = this.getString(R.string.download_rate_format_without_minuts);
			text_view_download_rate_.setText(String.format(txt, speed / 1024, seconds ,
					download / 1024, target_size / 1024, filename));

		} else {
			String txt = this.getString(R.string.download_rate_format_with_minuts);
			text_view_download_rate_.setText(String.format(txt, speed / 1024, minutes, seconds,
					download / 1024, target_size / 1024, filename));
		}

		// A zero target skips the percent text, so the previous value stays.
		if (target_size != 0) {
			float percent = (float) download / target_size;
			text_view_download_percent_.setText(String.format("%d%%", (int) (percent * 100)));
		}
	}

	@Override
	public void OnDownloadSuccessed(String local_path) {
		HideDownloading();

		// Acts only once the current index has reached the last of the batch; download() starts
		// one URL, so count 1 makes the test GetCurrent() >= 0. The panel is hidden either way.
		if (downloader_ != null && downloader_.GetCurrent() >= (downloader_.GetCount() - 1)) {
			Toast.makeText(this, "录像文件下载完成", Toast.LENGTH_SHORT).show();
			// 文件名
			String file_name = local_path.substring(local_path.lastIndexOf("/") + 1);
			downloaded_file.add(file_name);

			goPrepareVideo(file_name);
		}
	}

	@Override
	public void OnDownloadFailed(String url) {
		Toast.makeText(this, this.getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
		// Dropping the shared downloader keeps a later onCreate from reattaching to a failed
		// transfer.
		if (downloader_ != null) {
			downloader_.Cancel();
			downloader_ = null;
		}

		HideDownloading();
	}

	/**
	 * The video is not opened here; the file name is passed to whatever handles go_prepare_video
	 * through the dispatcher.
	 */
	private void goPrepareVideo(String video_name) {
		Bundle bundle = new Bundle();
		bundle.putString(BundleParameterDefine.video_file_name_, video_name);

		MessageDispatcher.Instance().SendMessage(MessageDefine.go_prepare_video, this, bundle);
	}

	/**
	 * Assigned in initDownload, so they are null until onCreate reaches it.
	 */
	View layout_downloading_;
	TextView text_view_download_percent_;
	TextView text_view_download_rate_;
	ProgressBar progress_bar_;

	private void initDownload() {

		layout_downloading_ = this.findViewById(R.id.layout_downloading);
		text_view_download_percent_ = (TextView) this.findViewById(R.id.text_view_percent);
		text_view_download_rate_ = (TextView) this.findViewById(R.id.text_view_download_rate);
		progress_bar_ = (ProgressBar) this.findViewById(R.id.progress_bar_download);

		HideDownloading();
	}

	private void ShowDownloading() {
		layout_downloading_.setVisibility(View.VISIBLE);
	}

	private void HideDownloading() {
		// INVISIBLE, not GONE, so the panel keeps its place in the layout.
		layout_downloading_.setVisibility(View.INVISIBLE);
	}


	/**
	 * Only one transfer runs at a time: a file already fetched by this instance is reopened at
	 * once, otherwise any earlier downloader is stopped and replaced. The single URL is saved
	 * under the path from GetVideoFilePath for its file name.
	 */
	private void download(String url, String contentDisposition, String mimetype, long contentLength) {

		if (url.isEmpty()) {
			return;
		}

		String file_name = url.substring(url.lastIndexOf("/") + 1);

		if (downloaded_file.contains(file_name)) {
			Toast.makeText(this, "录像文件已下载", Toast.LENGTH_SHORT).show();
			goPrepareVideo(file_name);
			return;
		}

		if (downloader_ != null) {
			// The old downloader is detached before it is cancelled, so its last callbacks no
			// longer reach this activity.
			downloader_.SetListener(null);
			downloader_.Cancel();
		}
		downloader_ = new Downloader();
		downloader_.SetListener(this);
		ShowDownloading();

		String[] urls = {url};
		String[] files = {MobilePlatformConfig.GetVideoFilePath(file_name)};
		downloader_.StartDownload(urls, files);
	}


}
