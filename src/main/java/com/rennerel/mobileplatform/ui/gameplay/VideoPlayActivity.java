/*
 * Plays back a recorded game replay on an OpenGL surface, with player names, avatars, levels and a
 * score drawn over it, plus a progress bar, elapsed and total time, and a speed selector. onCreate
 * reads the game, server and version ids from the intent, builds the player panel and controls,
 * and starts a thread that posts a tick to the main-thread handler every 500 ms. Each tick reads
 * the current emulator frame, updates the progress display, applies replay operations whose frame
 * has been reached, and redraws users whose info has arrived since. The surface and playback
 * thread are created on the first resume and torn down in onDestroy.
 */
package com.rennerel.mobileplatform.ui.gameplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.FBAInterfaceManager;
import com.rennerel.mobileplatform.GamePlayManager;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.gameplay.EmuPlayThread;
import com.rennerel.mobileplatform.gameplay.GamePlayRenderer;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.networkHttp.NetworkHttp;
import com.rennerel.mobileplatform.ui.common.AfterLoginActivity;
import com.rennerel.mobileplatform.utils.ResourceUtils;
import com.rennerel.mobileplatform.utils.VideoUtils;
import com.rennerel.mobileplatform.utils.VideoUtils.VideoHead3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class VideoPlayActivity extends AfterLoginActivity implements MessageHandler, OnTouchListener 
{
	private final String TAG = this.getClass().getSimpleName();
	
	/**
	 * Read from the intent extras in onCreate; initPlayer needs them to look up the game, server
	 * and version info.
	 */
	int game_id_;
	int server_id_;
	int version_id_;
	
	/**
	 * Set in initPlayer; its slot_ picks the layout everywhere: two or fewer seats use the versus
	 * panel, more use the four-seat panel.
	 */
	GameZoneInfo server_info;
	GameVersionInfo version_info;
	private LinearLayout ctrl;
	
	TextView vsScore;
	TextView gamePlayer0;
	TextView gamePlayer1;
	TextView gamePlayerLv0;
	TextView gamePlayerLv1;
	TextView gamePlayer2;
	TextView gamePlayer3;
	
	ImageView gamePlayerFace0;
	ImageView gamePlayerFace1;
	ImageView gamePlayerFace2;
	ImageView gamePlayerFace3;
	
	/**
	 * Type 0 shows the versus score text; any other type leaves it blank.
	 */
	int game_type;
	
	/**
	 * Only the versus layout uses these: score1 for seat 0 and score2 for any other seat.
	 */
	int score1;
	int score2;
	
	GamePlayRenderer renderer_;
	GLSurfaceView surface_view_;
	
	Context mContext;
	//屏幕常亮锁
	WakeLock mWakeLock;
	
	/**
	 * Tapping the wait frame sets the renderer's display flag back to 1.
	 */
	private OnClickListener _clickListener = new OnClickListener(){

		public void onClick(View v) {
			renderer_.is_showgame = 1;
		}
	};
	
	//播放视频
	EmuPlayThread mEmuPlayThread;
	private TextView video_time;
	/**
	 * Last emulator frame read by the tick handler; at 60 frames per second it drives the progress
	 * bar and elapsed time.
	 */
	int cur;
	 
	Thread checkTread;
	
	/**
	 * The no-argument Handler binds to the thread that builds the activity, so ticks from
	 * ThreadFrame run on the UI thread and may touch views.
	 */
	Handler handler = new Handler()//定时刷新播放进度
	{
	public void handleMessage(Message msg) {
            if(msg.what == 1){
            	ArrayList<VideoHead3> op = VideoUtils.instance().getOp();
            	// This local shadows the field, so it is copied into VideoPlayActivity.this.cur
            	// before the progress bar and time text use it.
            	int cur = MobilePlatformInterface.Instance().GetEmuFrame();
            	
            	VideoPlayActivity.this.cur = cur;
            	
            	process.setProgress(VideoPlayActivity.this.cur);
            	//设置播放时间
            	setVideoTime();
            	
            	//遍历视频操作，执行已到达当前桢且未处理的操作
            	for(int i=0;i<op.size();i++){
            		VideoHead3 video = op.get(i);
            		// An op runs once: its handle flag stops it from being applied again on later
            		// ticks.
            		if(cur>=video.getFrame()){
            			if(!video.getHandle()){
            				handlerVideoOp(video);
            				video.setHandle();
            			}
            		}else{
            			// The first op still ahead of cur ends the scan, so ops after it wait even
            			// if their frames have passed; the list is read as ordered by frame.
            			break;
            		}
            	}
            	
            	if(userPos==null){
            		return;
            	}
            	
            	int count = userlist.size();
            	if(count>0){
	            	// The ids are copied into a list of count nulls first because
	            	// setUserAppearance calls getUserinfo, which removes ids from userlist once
	            	// their info is cached; changing userlist while looping over it would skip
	            	// entries.
	            	ArrayList<Integer> useridlist = new ArrayList<Integer>(Arrays.asList(new Integer[count]));
	            	Collections.copy(useridlist, userlist);
	            	for(int i=0;i<useridlist.size();i++){
	    				int userid = useridlist.get(i);
	    				// Ids with no recorded seat are skipped until a replay op gives them one.
	    				if(userPos.get(userid)!=null){
		    				int seat = userPos.get(userid);
		    				setUserAppearance(seat,userid);
	    				}
	    			}
            	}
            }
       }
	};
	 
	
	/**
	 * The orientation is read before initController, which hides the control bar in landscape. The
	 * tick thread starts last, after initController has bound the progress bar and time view that
	 * each tick writes to.
	 */
	public void onCreate(Bundle savedInstanceState) 
	{
		LogG.v("app_debugtag", "GamePlayActivity onCreate");
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_video_play);
		
		mContext = getApplication();
		// Only landscape reads the saved full-screen preference.
		isHoriz = isHorizontal();
		if(isHoriz){
			readFullScreen();
		}
		
		Bundle extras = getIntent().getExtras();
		game_id_ = extras.getInt(BundleParameterDefine.game_id_);
		server_id_ = extras.getInt(BundleParameterDefine.game_server_id_);
		version_id_ = extras.getInt(BundleParameterDefine.version_id_);
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		initPlayer();
		
		initController();
		
		// Stopped only by the interrupt in onDestroy.
		checkTread = new Thread(new ThreadFrame()); 
		checkTread.start();
	}
	
	/**
	 * Registers for room show messages on each resume. The wake lock is released and nulled in
	 * onPause, so a new one is acquired on every resume.
	 */
	@SuppressLint("InvalidWakeLockTag")
	public void onResume() {
		super.onResume();
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_show_message);
		
		if(mWakeLock==null){
			PowerManager pm = (PowerManager)this.getSystemService(POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|
					PowerManager.ON_AFTER_RELEASE, getPackageName());	
			mWakeLock.acquire();
		}
		
		// The surface and playback thread are built once, on the first resume or earlier in
		// onRestoreInstanceState; later resumes only resume the GL surface.
		if(surface_view_ ==null){
			playVideo();
		}
		surface_view_.onResume();
		
	}
	
	/**
	 * Expects renderer_ and mEmuPlayThread to exist, which playVideo ensures once the activity has
	 * resumed.
	 */
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		savedInstanceState.putInt("is_showgame", renderer_.is_showgame);
		//重要数据储存
		savedInstanceState.putInt("is_playsound", mEmuPlayThread.is_playsound);
		savedInstanceState.putInt("cur", cur);
		savedInstanceState.putInt("video_speed", video_speed);
		
		super.onSaveInstanceState(savedInstanceState);
	}
	
	/**
	 * Android calls this before onResume, so playVideo runs here to create the renderer and
	 * playback thread the restored flags are written to; onResume then finds the surface set and
	 * skips playVideo.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		if(renderer_==null){
			renderer_ = new GamePlayRenderer();
		}
		if(surface_view_==null){
			playVideo();
		}
		renderer_.is_showgame = savedInstanceState.getInt("is_showgame");
		mEmuPlayThread.is_playsound = savedInstanceState.getInt("is_playsound");
		mEmuPlayThread.is_showgame = renderer_.is_showgame;
		cur = savedInstanceState.getInt("cur");
		video_speed = savedInstanceState.getInt("video_speed");
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * Pauses GL rendering and releases the screen wake lock; onResume reverses both.
	 */
	public void onPause()
	{
		super.onPause();
		if(surface_view_!=null){
			surface_view_.onPause();
		}
		if (mWakeLock != null) //restore lock screen
		{
			mWakeLock.release();
			mWakeLock = null;
		}
	}
	
	/**
	 * Teardown order: stop the tick source, drop queued ticks, stop playback, then release the
	 * renderer.
	 */
	public void onDestroy()
	{
		super.onDestroy();

		if(checkTread!=null){
			checkTread.interrupt();
		}
		// Removes ticks already queued so none reaches the handler after teardown.
		handler.removeMessages(1);

		// After Stop the main thread sleeps 200 ms before the renderer is deinitialized below.
		if(mEmuPlayThread!=null){
			mEmuPlayThread.Stop();
			mEmuPlayThread = null;
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}	
		}
		
		if(renderer_!=null){
			renderer_.DeInit();
		}
		
		// The loaded game and play manager are released only when the activity is really
		// finishing, not when it is destroyed for a configuration change.
		if(isFinishing())
		{
			LogG.v(TAG, "onDestroy isFinishing");
			FBAInterfaceManager.Instance().UnLoadGame();
			GamePlayManager.Instance().Uninit();
		}

		MessageDispatcher.Instance().UnRegisterHandler(this);
	}
		
	/**
	 * Adds no handling of its own: it reports only what the superclass handled.
	 */
	public boolean HandleMessage(String message_name, Object arg1, Object arg2) 
	{
		if(super.HandleMessage(message_name, arg1, arg2))
			return true;
		return false;
	}

	private boolean isHoriz = false;
	/**
	 * Attached to the surface only in landscape; a tap toggles the control bar, and returning
	 * false leaves the event unconsumed.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent e) {
		if(view.getId()==R.id.surface_view_gameplay){ 
			
			if(ctrl.getVisibility()==View.GONE){
				ctrl.setVisibility(View.VISIBLE);
			}else{
				ctrl.setVisibility(View.GONE);
			}
		}
		return false;
	}
	
	/**
	 * Stops playback before closing; mEmuPlayThread must already be set by playVideo.
	 */
	public void Back_Clicked(View v)
	{
		mEmuPlayThread.Stop();
		this.finish();
	}

	
	/**
	 * Tick source for the handler. An interrupt during sleep clears the interrupted flag, so the
	 * catch returns to end the loop; other exceptions are printed and ticking continues.
	 */
	public class ThreadFrame implements Runnable{
		
		/**
		 * This loop runs until the thread is interrupted. It posts one tick to the handler every 500 ms.
		 */
		public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(500);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("thread error...");
                }
            }
        }
    }
    /**
     * Treats 60 frames as one second and builds hour, minute and second parts with Chinese unit
     * suffixes. For frame 223500: 223500/216000 = 1 hour, 7500/3600 = 2 minutes, 300/60 = 5
     * seconds. Minutes appear whenever hours do, even when zero; seconds always appear.
     */
    public String GetTimeStringFromFrame(int frame)
	{
		int hours = frame/60/60/60;
		int minutes = frame%(60*60*60)/60/60;
		int seconds = frame%(60*60)/60;
		
		String str = "";
		if(hours>0)
			str += hours + "小时";
		if(minutes>0||hours>0)
			str += minutes + "分";
		str += seconds + "秒";
		
		return str;
	}
    //播放视频
  	private void playVideo(){
  		// Prepares the replay in VideoUtils before the surface and playback thread are set up.
  		VideoUtils.instance().putVideo();
  		if(renderer_==null){
  			renderer_ = new GamePlayRenderer();
  		}
  		
  		surface_view_ = (GLSurfaceView)this.findViewById(R.id.surface_view_gameplay);
  		// RGBA with 8 bits each, a 16-bit depth buffer and no stencil; GLSurfaceView needs the
  		// chooser set before setRenderer.
  		surface_view_.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
  		surface_view_.setRenderer(renderer_);

  		
  		// The playback thread drives emulation on this surface; the tick handler later reads its
  		// frame via GetEmuFrame.
  		mEmuPlayThread = new EmuPlayThread(surface_view_);
  		mEmuPlayThread.start();
  		
  		if(isHoriz){
  			surface_view_.setOnTouchListener(this);
  		}
  		//默认显示游戏画面
  		renderer_.is_showgame = 1;
  		renderer_.fullScreenFlag = 0;
  		
  		FrameLayout f = (FrameLayout)this.findViewById(R.id.game_waitFrame);
  		f.setOnClickListener(_clickListener);
  	}
  	
  	//播放下方操作区的初始化设置
  	private void initController(){
  		// The progress bar's maximum is the replay's total frame count from its header, so
  		// progress is measured in frames.
  		ctrl = (LinearLayout)this.findViewById(R.id.ctrl_play);
  		video_time = (TextView)this.findViewById(R.id.video_time);
  		process = (ProgressBar)this.findViewById(R.id.progress_bar_play);
  		process.setMax(VideoUtils.instance().head.frameCnt);
  		process.setProgress(cur);
  		setVideoTime();
  		
  		
  		stop = (RadioButton)this.findViewById(R.id.speed_stop);
  		one = (RadioButton)this.findViewById(R.id.speed_one);
  		two = (RadioButton)this.findViewById(R.id.speed_two);
  		four = (RadioButton)this.findViewById(R.id.speed_four);
  		eight = (RadioButton)this.findViewById(R.id.speed_eight);
  		
  		// Buttons are checked here before the group listener exists, so this starting choice does
  		// not call setVideoSpeed. Any speed other than 0, 1, 2, 4 or 8 is reset to 1.
  		switch(video_speed){
  			case 0:
  				stop.setChecked(true);
  				break;
  			case 1:
  				one.setChecked(true);
  				break;
  			case 2:
  				two.setChecked(true);
  				break;
  			case 4:
  				four.setChecked(true);
  				break;
  			case 8:
  				eight.setChecked(true);
  				break;
  			default:
  				video_speed = 1;
  				one.setChecked(true);
  				break;
  		}
  		
  		radgroup = (RadioGroup)this.findViewById(R.id.radioGroup);
  		// Speed 0 also turns sound off; every other speed turns it back on. Both are skipped if
  		// the playback thread does not exist yet.
  		radgroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
  			@Override
  			public void onCheckedChanged(RadioGroup group,int id) {
  				RadioButton rb = (RadioButton) VideoPlayActivity.this.findViewById(id);
  				if(id==R.id.speed_stop){
  					video_speed = 0;
  					if(mEmuPlayThread!=null){
  						mEmuPlayThread.is_playsound = 0;
  					}
  				}else if(id==R.id.speed_one){
  					video_speed = 1;
  					if(mEmuPlayThread!=null){
  						mEmuPlayThread.is_playsound = 1;
  					}
  				}else if(id==R.id.speed_two){
  					video_speed = 2;
  					if(mEmuPlayThread!=null){
  						mEmuPlayThread.is_playsound = 1;
  					}
  				}else if(id==R.id.speed_four){
  					video_speed = 4;
  					if(mEmuPlayThread!=null){
  						mEmuPlayThread.is_playsound = 1;
  					}
  				}else if(id==R.id.speed_eight){
  					video_speed = 8;
  					if(mEmuPlayThread!=null){
  						mEmuPlayThread.is_playsound = 1;
  					}
  				}
  				// Runs for every checked id; an id matching none of the buttons resends the
  				// current speed.
  				VideoUtils.instance().setVideoSpeed(video_speed);
  			}
  		});
  		
  		// Landscape hides the bar at first; taps on the surface toggle it.
  		if(isHoriz){
  			ctrl.setVisibility(View.GONE);
  		}
  	}
  	
	private ProgressBar process;
	private RadioButton stop;
	private RadioButton one;
	private RadioButton two;
	private RadioButton four;
	private RadioButton eight;
	
	/**
	 * 0 for the stop button, otherwise 1, 2, 4 or 8; 1 at start.
	 */
	int video_speed = 1;
	
	RadioGroup radgroup;
	
  	
  	/**
  	 * Needs GameInfoManager to hold the game, server and version for the ids, or the lookups below
  	 * throw. The versus panel binds name and level views for two seats; the four-seat panel binds
  	 * only names and avatars, leaving the level fields null.
  	 */
  	private void initPlayer()
	{
		View gameVsPlay = (LinearLayout)findViewById(R.id.gameVsPlayLayer);
		
		View gameMultiPlay = (LinearLayout)findViewById(R.id.gameMultiPlayLayer);
		
		
		GameInfo game = GameInfoManager.Instance().GetGameInfo(game_id_);
		server_info = game.GetServerInfo(server_id_);
		version_info = server_info.GetVersionInfo(version_id_);
		game_type = game.gameType_;
		
		vsScore = (TextView)findViewById(R.id.gameVsScore);
		// Game type 0 starts with "0:0" from the zeroed scores.
		if(game_type == 0)
			setVsScore();
		else
			vsScore.setText("");
		
		
		// Exactly one of the two panels stays visible.
		if(server_info.slot_ <= 2)
			gameMultiPlay.setVisibility(View.GONE);
		else
			gameVsPlay.setVisibility(View.GONE);

		TextView server_title = (TextView)findViewById(R.id.game_server_title);
		server_title.setText(game.title_);
		
		if(server_info.slot_ <= 2)
		{
			gamePlayer0= (TextView)findViewById(R.id.gameVsPlayer1);
			gamePlayerLv0 = (TextView)findViewById(R.id.gameVsPlayerLv1);
			gamePlayer1= (TextView)findViewById(R.id.gameVsPlayer2);
			gamePlayerLv1 = (TextView)findViewById(R.id.gameVsPlayerLv2);
			
			gamePlayerFace0 = (ImageView)findViewById(R.id.game_vs_image1);
			gamePlayerFace1 = (ImageView)findViewById(R.id.game_vs_image2);
			
			gamePlayerFace0.setImageDrawable(null);
			gamePlayerFace1.setImageDrawable(null);
		}
		else
		{
			// Level views are not bound here, so the four-seat panel never shows levels.
			gamePlayer0= (TextView)findViewById(R.id.gameMultiPlayer0);
			gamePlayer1= (TextView)findViewById(R.id.gameMultiPlayer1);
			gamePlayer2= (TextView)findViewById(R.id.gameMultiPlayer2);
			gamePlayer3= (TextView)findViewById(R.id.gameMultiPlayer3);
			
			gamePlayerFace0 = (ImageView)findViewById(R.id.game_multi_image1);
			gamePlayerFace1 = (ImageView)findViewById(R.id.game_multi_image2);
			gamePlayerFace2 = (ImageView)findViewById(R.id.game_multi_image3);
			gamePlayerFace3 = (ImageView)findViewById(R.id.game_multi_image4);
			
			gamePlayerFace0.setImageDrawable(null);
			gamePlayerFace1.setImageDrawable(null);
			gamePlayerFace2.setImageDrawable(null);
			gamePlayerFace3.setImageDrawable(null);
		}
		
		
		//先处理回放制片者信息
		ArrayList<VideoHead3> op = VideoUtils.instance().getOp();
		// Maker ops (type 4) are applied now, whatever their frame, so the replay's maker shows
		// before playback; marking them handled keeps the tick loop from applying them again.
		for(int i=0;i<op.size();i++){
			VideoHead3 video = op.get(i);
			if(4==video.getReplayType()){
				handlerVideoOp(video);
				video.setHandle();
			}
		}
	}
  	
  	/**
  	 * Shows elapsed and total time as "elapsed - total", both from frames at 60 per second.
  	 */
  	private void setVideoTime(){
		// Frames / 60 gives seconds. For example, cur 443040 gives 7384 s, shown as "02:03:04".
		int seconds = cur/60;
		
		int hour = seconds/3600;
		int minr = seconds%3600/60;
		int second = seconds%60;
		String percent = calcTimeString(hour,minr,second)+" - ";
		
		// The total uses the header frame count, the same value that sets the progress bar
		// maximum.
		int seconds1 = VideoUtils.instance().head.frameCnt/60;
		int hour1 = seconds1/3600;
		int minr1 = seconds1%3600/60;
		int second1 = seconds1%60;
		percent+=calcTimeString(hour1,minr1,second1);
		video_time.setText(percent);
	}
	
	/**
	 * Pads each field to two digits: 5, 12 and 0 give "05:12:00". Hours above 99 print all their
	 * digits.
	 */
	private String calcTimeString(int hour,int minr,int second){
		String percent = "";
		percent += hour>9?hour:"0"+hour;
		percent += ":";
		percent += minr>9?minr:"0"+minr;
		percent += ":";
		percent += second>9?second:"0"+second;
		return percent;
	}
  	
	private void setVsScore()
	{
		vsScore.setText(score1 + ":" + score2);
	}
	
	private boolean playScreenFull = false;
	
	//判断横竖屏
	private boolean isHorizontal()
	{
		// Any orientation other than portrait, including undefined or square, counts as
		// horizontal.
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			return false;
		else
			return true;
	}
	
	/**
	 * Defaults to false when the private game_play preferences have no full_screen entry.
	 */
	private void readFullScreen()
	{
		SharedPreferences prefs = getSharedPreferences("game_play", Context.MODE_PRIVATE);  
		playScreenFull = prefs.getBoolean("full_screen", false);
	}
	
	private void setRendererFullScreen()
	{
		renderer_.fullScreenFlag = 2;
	}
	
	/**
	 * Recording the seat lets the tick handler redraw this user once info for an unknown user
	 * arrives.
	 */
	private void setReplayPlayer(int seat, int userId)
	{
		userPos.put(userId, seat);
		setUserAppearance(seat,userId);
	}
	
	/**
	 * Only the versus layout shows a score; statistics in the four-seat layout are ignored.
	 */
	private void setReplayStatistics(int seat, int score)
	{
		if(server_info.slot_ <= 2)
		{
			if(seat == 0)
				score1 = score;
			else
				score2 = score;
			
			setVsScore();
		}
	}
  	
  	/**
  	 * A null view or text leaves the field unchanged; vip above 0 wraps the text in a red font tag
  	 * parsed by Html.fromHtml.
  	 */
  	private void setUserInfoField(TextView texview, String content, int vip)
  	{
  		if(texview == null)
			return;
		
		if(content == null)
			return;
		
		if(vip>0){
			texview.setText(Html.fromHtml(String.format("<font color='%s'>%s</font>", "red", content)));
		}else{
			texview.setText(content);
		}
	}
  	
  	/**
  	 * Fields come from getUserinfo in the order name, avatar id, vip, level; the avatar and vip
  	 * strings are parsed back to ints.
  	 */
  	private void setUserAppearance(int seat,int userId)
	{
  		String[] strs = getUserinfo(userId);
  		String t_nick_name_= strs[0];
  		String t_avatar_id_= strs[1];
  		String t_vip_= strs[2];
  		String t_level_= strs[3];

		
		
		// Versus: seat 0 is the left side and any other seat the right. Four-seat: seats 0 to 2
		// are explicit and any other value goes to the fourth slot.
		if(server_info.slot_ <= 2)
		{
			if(seat==0){
				gamePlayerFace0.setImageResource(ResourceUtils.GetAvatarImageId(Integer.parseInt(t_avatar_id_)));
				setUserInfoField(gamePlayer0, t_nick_name_, Integer.valueOf(t_vip_));
				setUserInfoField(gamePlayerLv0, t_level_, Integer.valueOf(t_vip_));
			}else{
				gamePlayerFace1.setImageResource(ResourceUtils.GetAvatarImageId(Integer.parseInt(t_avatar_id_)));
				setUserInfoField(gamePlayer1, t_nick_name_, Integer.valueOf(t_vip_));
				setUserInfoField(gamePlayerLv1, t_level_, Integer.valueOf(t_vip_));
			}
		}
		else
		{
			if(seat==0){
				gamePlayerFace0.setImageResource(ResourceUtils.GetAvatarImageId(Integer.parseInt(t_avatar_id_)));
				setUserInfoField(gamePlayer0, t_nick_name_, Integer.valueOf(t_vip_));
			}else if(1==seat){
				gamePlayerFace1.setImageResource(ResourceUtils.GetAvatarImageId(Integer.parseInt(t_avatar_id_)));
				setUserInfoField(gamePlayer1, t_nick_name_, Integer.valueOf(t_vip_));
			}else if(2==seat){
				gamePlayerFace2.setImageResource(ResourceUtils.GetAvatarImageId(Integer.parseInt(t_avatar_id_)));
				setUserInfoField(gamePlayer2, t_nick_name_, Integer.valueOf(t_vip_));
			}else{
				gamePlayerFace3.setImageResource(ResourceUtils.GetAvatarImageId(Integer.parseInt(t_avatar_id_)));
				setUserInfoField(gamePlayer3, t_nick_name_, Integer.valueOf(t_vip_));
			}
		}
	}


  	/**
  	 * A maker id of 0 or less is ignored; otherwise the maker always takes seat 0, whatever seat
  	 * is passed.
  	 */
  	private void setReplayMaker(int maker, int seat)
	{
		if(maker > 0){
			userPos.put(maker, 0);
			setUserAppearance(0,maker);
		}
	}
  	
  	/**
  	 * Clears the views of the old seat, then records and draws the user at the new one; as in
  	 * setUserAppearance, any unmatched origin clears the last slot.
  	 */
  	private void setReplayPlayerChangeSeat(int now, int origin, int userId)
	{
		if(server_info.slot_ <= 2)
		{
			if(origin == 0){
				gamePlayer0.setText("");
				gamePlayerLv0.setText("");
				gamePlayerFace0.setImageDrawable(null);
			}else{
				gamePlayer1.setText("");
				gamePlayerLv1.setText("");
				gamePlayerFace1.setImageDrawable(null);
			}
		}
		else
		{
			if(origin == 0){
				gamePlayer0.setText("");
				gamePlayerFace0.setImageDrawable(null);
			}else if(1==origin){
				gamePlayer1.setText("");
				gamePlayerFace1.setImageDrawable(null);
			}else if(2==origin){
				gamePlayer2.setText("");
				gamePlayerFace2.setImageDrawable(null);
			}else{
				gamePlayer3.setText("");
				gamePlayerFace3.setImageDrawable(null);
			}
		}
		
		userPos.put(userId, now);
		setUserAppearance(now,userId);
	}
  	
  	/**
  	 * Maps user id to seat; filled by replay ops and read each tick to redraw users.
  	 */
  	private HashMap<Integer,Integer> userPos = new HashMap<Integer,Integer>();
  	/**
  	 * Ids whose info was requested and is not yet in PlayerInfoManager; the tick handler retries
  	 * drawing them each tick.
  	 */
  	private ArrayList<Integer> userlist = new ArrayList<Integer>();
  	
  	/**
  	 * Returns four strings: nickname, avatar id, vip and level text.
  	 */
  	private String[] getUserinfo(int userId){
  		
  		String nick_name_ = "";
  		String avatar_id_= "";
  		String vip_= "";
  		String level_= "";
  		
  		PlayerInfo t_player_ = PlayerInfoManager.Instance().GetPlayer(userId);
  		// Unknown users get one request, guarded by userlist, and placeholder values meanwhile:
  		// avatar 1, vip 0, level 0.
  		if(t_player_==null){
  			if(!userlist.contains(userId)){
  				userlist.add(userId);
  				new NetworkHttp.RequestUserInfo(userId);
  			}
  			t_player_ = new PlayerInfo(userId);
  			t_player_.avatar_id_ = 1;
  			t_player_.vip_ = 0;
  			t_player_.level_ = 0;
  		}else{
  			if(userlist.contains(userId)){
  				// Removing by index avoids remove(Object) vs remove(int) ambiguity: an int
  				// argument would be taken as an index, not as the id.
  				int index = userlist.indexOf(userId);
  				userlist.remove(index);
  			}
  		}
  		
  		// An empty nickname shows the id, e.g. user 1024 shows "1024". An avatar id of 0 or less
  		// becomes "1". A level of 0 gives empty text, 7 gives "LV 7".
  		nick_name_ = "".equals(t_player_.nick_name_)?String.valueOf(userId):t_player_.nick_name_;
		avatar_id_ = t_player_.avatar_id_>0?String.valueOf(t_player_.avatar_id_):"1";
		vip_= String.valueOf(t_player_.vip_);
		level_= t_player_.level_>0?("LV "+String.valueOf(t_player_.level_)):"";

  		return new String[]{nick_name_,avatar_id_,vip_,level_};
  	}
  	
  	/**
  	 * Array layouts by type: 0 player is seat then user id, 1 statistics is seat then score, 4
  	 * maker is maker id then seat, 5 seat change is new seat, old seat, then user id; other types
  	 * are ignored.
  	 */
  	private void handlerVideoOp(VideoHead3 video){
  		int type = video.getReplayType();
		switch(type){
			case 1://统计信息
				int[] statistics = video.getReplayStatistics();
				setReplayStatistics(statistics[0],statistics[1]);
				break;
			case 0://玩家信息
				int[] player = video.getReplayPlayer();
				setReplayPlayer(player[0],player[1]);
				break;
			case 4: //回放制片者
				int[] maker = video.getReplayMaker();
				setReplayMaker(maker[0],maker[1]);
				break;
			case 5: //更换座位
				int[] changSeat = video.getReplayPlayerChangeSeat();
				setReplayPlayerChangeSeat(changSeat[0],changSeat[1],changSeat[2]);
				break;
			default:break;
		}
  	}
  	
  	
    
}
