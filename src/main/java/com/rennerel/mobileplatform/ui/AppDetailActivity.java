/*
 * Shows the details of one app, identified by the intent's aid extra. AppDetailTask fetches the
 * app off the main thread, stores it in app and posts message 0 or 1, so AppDetailTaskHandler
 * fills in every view. A scheduled executor posts message 2 every two seconds, which refreshes
 * only the download button from DownData's state. The button's text and progress follow the app's
 * Bean state, and onClick uses that same state to launch the installed package, queue a download
 * or redraw the button. A strip of up to eight thumbnails is scrolled by hand in onTouch, and a
 * tap on one sends go_image_view through MessageDispatcher.
 */
package com.rennerel.mobileplatform.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.ProgressButton;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.market.Bean;
import com.rennerel.mobileplatform.market.DownData;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.ui.common.AfterLoginActivity;
import com.rennerel.mobileplatform.utils.RennerelAppUtil;
import com.rennerel.mobileplatform.utils.RennerelImageGetter;
import com.rennerel.mobileplatform.utils.RennerelTagHandler;
import com.rennerel.mobileplatform.utils.WebServiceUtils;
import com.rennerel.mobileplatform.webservice.App;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AppDetailActivity  extends AfterLoginActivity  implements View.OnClickListener, View.OnTouchListener {


	/**
	 * Set in initSlide from the slide layout's declared width; it is the scroll limit when all
	 * eight pictures are present.
	 */
	private int scoll_max = 0;
	/**
	 * Zero until updateSlide runs; while it is 0, onTouch uses the full scoll_max as the limit.
	 */
	private int _pic_num = 0;
	private int _pic_num_max = 8;//和最大数量保持一致
	private int _pic_parent_padding_horn = 66; // 左右两侧的padding的宽度
	private int _pic_margin_horn = 12;  // 图片之间的间隔
	private int _pic_width = 192; // 每一页的宽

	private int prePointX;   //上次的X坐标
	private int pointX;   //当前的X坐标
	private int	defX;    // 偏差值
	private int	nowX;    // 现在ScrollView的x坐标值

	private  int downPointX; // 按下时候的坐标

	/**
	 * Set only in startCheck, where it stops a second executor from being created.
	 */
	private boolean taskIsRuning = false;
	/**
	 * The handler checks this, so messages already queued, or posted by the executor after
	 * destruction, never touch the views.
	 */
	private boolean isDestroyedView = false;
	
	private int aid;
	/**
	 * Written on the background thread in doInBackground before message 1 is sent. updateDownload
	 * later replaces it with the instance returned by DownData.
	 */
	private App app;
	
	private  TextView appDesc;

	private Button backBtn;
	private ImageView appImage;
	private TextView appTitle;
	private TextView appDetail;
	private RatingBar appScore;
    private ScrollView scrollView;
	
	/**
	 * Static, so it refers to the executor created by the most recent startCheck; onDestroy shuts
	 * that one down.
	 */
	public static ScheduledExecutorService scheduledExecutorService;
	
	private LinearLayout 	layout_download;
	private ProgressButton 	btn_download;
	
	private AppDetailTask task;
	private AppDetailTaskHandler taskHandler;
	
	private  TextView tvTitle; 


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_detail);
		
		initView();

		// Without the extra, aid is 0, so doInBackground skips the fetch and posts message 0,
		// which shows the not-found text.
		aid = getIntent().getIntExtra(BundleParameterDefine._app_aid, 0);
		
		// The handler must exist before startCheck and the task start, because both post to it,
		// and the first scheduled run has no delay.
		taskHandler = new AppDetailTaskHandler();
		startCheck();
		task = new AppDetailTask();
		task.execute();
	}
	
	
	@Override
	public void onDestroy() {
		scheduledExecutorService.shutdown();
		isDestroyedView = true;
		// Removes messages that were posted before shutdown took effect; isDestroyedView covers
		// any that arrive after this.
		taskHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if(id == R.id.app_detail_btn_back) {
			finish();
		} else if (view.getId() == R.id.btn_download) {
			// The app stays null until the background fetch finishes, so an early click does
			// nothing.
			if(app == null) {
				return;
			}
			
			Bean info = app.getBean();
			if(info == null) {  // 没有下载项
				boolean isExist = RennerelAppUtil.checkPackInfo(this, app.getPack());
				if(isExist) {
					RennerelAppUtil.launchApp(this, app.getPack());
				} else {
					startDownload();
				}
			} else {  // 有下载项, 需要根据状态来
				// Paused and running items only have their button redrawn here; no download action
				// is issued.
				if(info.IsPause()){
					setPauseing(info);
				} else if(info.IsDelete()) {
					startDownload();
				} else if(info.IsSuccess()) {
					boolean isExit = RennerelAppUtil.checkPackInfo(this, app.getPack());
					if(isExit) {
						RennerelAppUtil.launchApp(this, app.getPack());
					} else {
						startDownload();
					}
				} else if(info.IsFail()) {
					startDownload();
				} else if(info.IsWaiting()) {
					setDownWait();
				} else if(info.IsRunning()) {
					setDownloading(info);
				}
			}
		}
		else if(view.getId() == R.id.app_tumb_1){
			goViewImage(0);
		}
		else if(view.getId() == R.id.app_tumb_2){
			goViewImage(1);
		}
		else if(view.getId() == R.id.app_tumb_3){
			goViewImage(2);
		}
		else if(view.getId() == R.id.app_tumb_4){
			goViewImage(3);
		}
		else if(view.getId() == R.id.app_tumb_5){
			goViewImage(4);
		}
		else if(view.getId() == R.id.app_tumb_6){
			goViewImage(5);
		}
		else if(view.getId() == R.id.app_tumb_7){
			goViewImage(6);
		}
		else if(view.getId() == R.id.app_tumb_8){
			goViewImage(7);
		}

	}

	/*
	 * 处理图片轮播中的滑动事件
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		
		pointX = (int)motionEvent.getRawX();
		defX = prePointX - pointX;
		nowX = scrollView.getScrollX();

		switch (motionEvent.getAction()) {
		    case MotionEvent.ACTION_DOWN:
		    	downPointX = pointX;
		    	prePointX = pointX;
		    	break;
		    case MotionEvent.ACTION_MOVE:
		    	// Small jitters are ignored, and the drag is then tripled: a 15 px move to the
		    	// left gives defX 45.
		    	if (Math.abs(defX) > 10)  // 偏移量大于10才调整滚动条
		    	{
		    		defX *= 3;
		    		int scoll_p = scoll_max;
		    		// With fewer pictures the limit shrinks in proportion to the strip's content
		    		// width. For 4 of 8 pictures the numerator is 132+768+36=936 and the
		    		// denominator is 132+1536+84=1752, so a scoll_max of 1000 gives 534. With 0 or
		    		// 8 or more pictures, scoll_max is used unchanged.
		    		if (1 <= _pic_num && _pic_num < _pic_num_max )
		    		{
		    			// 计算比例
		    			scoll_p = scoll_max * (_pic_parent_padding_horn * 2 + _pic_num * _pic_width + _pic_margin_horn * (_pic_num-1))
		    				/(_pic_parent_padding_horn * 2 + _pic_num_max * _pic_width + _pic_margin_horn * (_pic_num_max-1) );
		    		}
		    		// 超过了可以滚动的最大值
		    		if ( defX + nowX > scoll_p )
		    		{
		    			// 置为可以滚动的最大值
		    			scoll_p = scoll_p;
		    		}
		    		else if (defX + nowX >0)
		    		{
		    			// Within range the target is the current scroll plus the drag: nowX 100
		    			// with defX -45 gives 55. A target past the limit stays at the limit, and
		    			// a target at or below 0 becomes 0.
		    			scoll_p = nowX + defX;
		    		}
		    		else
		    		{
		    			scoll_p = 0;
		    		}

		    		// prePointX only moves once a step passes the threshold, so several small
		    		// moves add up until together they exceed 10 px.
		    		prePointX = pointX;
		    		scrollView.scrollTo(scoll_p, 0);
		    		return false;

		    	}
		    	break;
		    case MotionEvent.ACTION_UP:
				// This local shadows the field and measures the total travel since ACTION_DOWN;
				// under 10 px counts as a tap on the touched thumbnail.
				int defX = Math.abs(downPointX-pointX);
				if (defX < 10) {
					int id = view.getId();
					if (R.id.app_tumb_1 == id) {
						goViewImage(0);
					} else if (R.id.app_tumb_2 == id) {
						goViewImage(1);
					} else if (R.id.app_tumb_3 == id) {
						goViewImage(2);
					} else if (R.id.app_tumb_4 == id) {
						goViewImage(3);
					} else if (R.id.app_tumb_5 == id) {
						goViewImage(4);
					} else if (R.id.app_tumb_6 == id) {
						goViewImage(5);
					} else if (R.id.app_tumb_7 == id) {
						goViewImage(6);
					} else if (R.id.app_tumb_8 == id) {
						goViewImage(7);
					}
				}
		    	// Cleared after the gesture; the next ACTION_DOWN sets it again before any move
		    	// reads it.
		    	prePointX = 0;
		    	break;
		}

		return true;
	}

    /* 
     * 点击图片事件 
     * @param int i  
     * 点击的是第几个图片(0开始)
     * @return void  
     */
	private void goViewImage(int i) {
		if (app == null) { 
			return;
		}
		String[] pics = app.getPics();
		int pic_num = pics.length;
		if (pic_num < 1 ){
			return;
		}
		// An index past the available pictures falls back to the first: with 3 pictures, index 5
		// becomes 0.
		if(i >= pic_num) {
			i = 0;
		}

		Bundle bundle = new Bundle();
		bundle.putInt(BundleParameterDefine.pic_cur_, i);
		bundle.putStringArray(BundleParameterDefine.pic_url_, pics);
		MessageDispatcher.Instance().SendMessage(MessageDefine.go_image_view, this, bundle );
	}

	private void startDownload() {
		// Needs a non-null app, which onClick checks first. A fresh Bean replaces any previous one
		// on the app, is queued in DownData, and the button shows the waiting state.
		Bean info = new Bean(app.getDownload(), app.getName(), app.getAid());
		app.setBean(info);
		DownData.Instance().addToList(info);

		setDownWait();
	}


	private void initView() {
		backBtn = (Button) findViewById(R.id.app_detail_btn_back);
		tvTitle = (TextView) findViewById(R.id.app_detail_title);
		appImage = (ImageView) findViewById(R.id.app_detail_app_image);
		appTitle = (TextView) findViewById(R.id.app_detail_app_title);
		appScore = (RatingBar) findViewById(R.id.app_detail_app_score);
		appDetail = (TextView) findViewById(R.id.app_detail_app_detail);
		appDesc = (TextView) findViewById(R.id.tv_desc);

		initSlide();
		initDownload();
		
		backBtn.setOnClickListener(this);
	}
	
	
	private void initSlide(){
		LinearLayout ly = (LinearLayout) findViewById(R.id.slide);
		// Uses the width declared in the layout params, not the measured width.
		int w = ly.getLayoutParams().width;
		scoll_max = w;
		scrollView = (ScrollView) findViewById(R.id.scroll_pics);
		//设置ScrollView滑动监听
        scrollView.setOnTouchListener(this);
	}

	
	private void initDownload() {
		layout_download = (LinearLayout) findViewById(R.id.layout_download);
		btn_download = (ProgressButton) findViewById(R.id.btn_download);

		btn_download.setOnClickListener(this);
		
		// Stays hidden until updateDownload makes it visible once an app has loaded.
		btn_download.setVisibility(View.GONE);
	}
	
    
	private void updataView() {
		if(app == null) {
			// Reached when aid was not above 0, or when the fetch left app null.
			appTitle.setText("无");
			appDetail.setText("找不到应用， 或者发生了错误");
		} else {
			layout_download.setVisibility(View.VISIBLE);
			
			btn_download.setTag(app);
			
			updateDetail();
			updateSlide();
			
			updateDownload();
		}
	}
    
	private void updateDownload() {
		if(app == null) {
			return;
		}
		btn_download.setVisibility(View.VISIBLE);
		
		ArrayList<App> apps = new ArrayList<App>();
		apps.add(app);
		// The app is replaced by the first element of the list DownData returns, and that
		// element's Bean drives the button state below.
		apps = DownData.Instance().getDataByApps(apps);
		app = apps.get(0);
		
		Bean info = app.getBean();
		if(info == null) {  // 没有下载项
			boolean isExist = RennerelAppUtil.checkPackInfo(this, app.getPack());
			if(isExist) {
				setOpen();
			} else {
				setInstall();
			}
		} else {  // 有下载项, 需要根据状态来
			if(info.IsPause()){
				setPauseing(info);
			} else if(info.IsDelete()) {
				setInstall();
			} else if(info.IsSuccess()) {
				boolean isExit = RennerelAppUtil.checkPackInfo(this, app.getPack());
				if(isExit) {
					setOpen();
				} else {
					setInstall();
				}
			} else if(info.IsFail()) {
				// A failed download shows the retry label, and onClick then starts a new download.
				setReInstall();
			} else if(info.IsWaiting()) {
				setDownWait();
			} else if(info.IsRunning()) {
				setDownloading(info);
			}
		}
	}
    
    
    private void updateDetail() {
    	if(!app.getPic().isEmpty()) {
    		Glide.with(this).load(app.getPic()).placeholder(R.drawable.logo).into(appImage);
    	} else {
    		Glide.with(this).load(R.drawable.logo).into(appImage);
    	}
    	String details = "";
    	if(app.getDownloadTimes().isEmpty()) {
    		details = "[" + app.getSize() + "]";
    	} else {
    		details = "[" + app.getSize() + "] " + app.getDownloadTimes() + "次下载";
    	}
    	appTitle.setText(app.getName());
    	appDetail.setText(details);
    	// The score goes through a String so that Float.valueOf can parse it.
    	appScore.setRating(Float.valueOf("" + app.getScore()));
		appDesc.setMovementMethod(LinkMovementMethod.getInstance());
		// The description is rendered as HTML with the custom image getter and tag handler, and
		// LinkMovementMethod makes its links clickable.
		appDesc.setText(Html.fromHtml(app.getDesc(), new RennerelImageGetter(appDesc, this), new RennerelTagHandler(this))); 

    } 
    
    
    private void updateSlide() {
    	ImageView image1 = (ImageView) findViewById(R.id.app_tumb_1);
    	ImageView image2 = (ImageView) findViewById(R.id.app_tumb_2);
    	ImageView image3 = (ImageView) findViewById(R.id.app_tumb_3);
    	ImageView image4 = (ImageView) findViewById(R.id.app_tumb_4);
    	ImageView image5 = (ImageView) findViewById(R.id.app_tumb_5);
    	ImageView image6 = (ImageView) findViewById(R.id.app_tumb_6);
    	ImageView image7 = (ImageView) findViewById(R.id.app_tumb_7);
    	ImageView image8 = (ImageView) findViewById(R.id.app_tumb_8);
    	
		image1.setOnTouchListener(this);
		image2.setOnTouchListener(this);
		image3.setOnTouchListener(this);
		image4.setOnTouchListener(this);
		image5.setOnTouchListener(this);
		image6.setOnTouchListener(this);
		image7.setOnTouchListener(this);
		image8.setOnTouchListener(this);

    	List<ImageView> images = new ArrayList<ImageView>();
    	images.add(image1);
    	images.add(image2);
    	images.add(image3);
    	images.add(image4);
    	images.add(image5);
    	images.add(image6);
    	images.add(image7);
    	images.add(image8);
    	
    	String[] pics = app.getPics();
		_pic_num = pics.length;

    	// At most eight thumbnails are filled, and any pictures after the eighth are not shown. A
    	// blank URL hides its view, and views past the picture count are left as laid out.
    	for(int i = 0; i < images.size(); i ++) {
			if (_pic_num <= i) {
				break;
			}
    		if(!pics[i].isEmpty()) {
    			Glide.with(this).load(pics[i]).placeholder(R.drawable.none).into(images.get(i));
    		} else {
    			images.get(i).setVisibility(View.GONE);
    		}
    	}
    }
    
    
    private void setOpen() {
    	// Open, install and retry states all show a full progress bar and differ only in their
    	// label.
    	btn_download.setProgress(100);
		btn_download.setText("打开");
	}
	
	
	private void setInstall() {
		btn_download.setProgress(100);
		btn_download.setText("安装");
	}
	
	
	private void setReInstall() {
		btn_download.setProgress(100);
		btn_download.setText("重试");
	}
	
	
	private void setDownloading(Bean info) {
		btn_download.setText(info.getPercent() + "%");
		btn_download.setProgress(info.getPercent());
	}
	
	
	private void setPauseing(Bean info) {
		btn_download.setText("暂停中");
		btn_download.setProgress(info.getPercent());
	}
	
	
	private void setDownWait() {
		btn_download.setText("等待中");
		btn_download.setProgress(0);
	}
	
	
    private void updateAppViewMsg(){
    	Message msg = new Message();
    	// what 2 makes the handler run only updateDownload, not the full updataView.
    	msg.what = 2;
    	taskHandler.sendMessage(msg);
    }
    
    
    private void startCheck() {
		if(taskIsRuning){
			return;
		}

		Runnable checkRunnable = new Runnable(){
			@Override
			public void run() {
				updateAppViewMsg();
			}
		};
		
		taskIsRuning = true;
		//实例化定时任务，立即开始第一次任务，之后每2秒重复一次任务
		scheduledExecutorService = Executors.newScheduledThreadPool(3);
		scheduledExecutorService.scheduleAtFixedRate(checkRunnable, 0, 2, TimeUnit.SECONDS);
    }
    

	

	/**
	 * Created with the no-argument constructor in onCreate, so it runs on the main thread's
	 * looper. what 0 or 1 redraws the whole view, and any larger value refreshes only the download
	 * button.
	 */
	public  class  AppDetailTaskHandler  extends  Handler {
      
	    public  AppDetailTaskHandler() {
	    	
	    }

	    @Override
	    public void handleMessage(Message msg) {
	        if(isDestroyedView) {
	        	return;
	        }
	        if(msg.what <= 1) {
	        	updataView();
	        } else {
	        	updateDownload();
	        }
	    }
	}
	
	
    public class AppDetailTask extends AsyncTask<Void, Void, Boolean> {

    	@Override
		public void onCancelled() {
			super.onCancelled();
			// Clears the activity's reference to the task when it is cancelled.
			task = null;
		}

		@Override
		public Boolean doInBackground(Void... params) {
			// app is assigned before the message is sent, so the handler sees the fetched value;
			// doInBackground returns true on both branches.
			if(aid > 0) {
				app = WebServiceUtils.getAppById(aid);
				Message msg = new Message();
				msg.what = 1;
				taskHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				taskHandler.sendMessage(msg);
			}
			return true;
		}

		@Override
		public void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}
		
	}

}
