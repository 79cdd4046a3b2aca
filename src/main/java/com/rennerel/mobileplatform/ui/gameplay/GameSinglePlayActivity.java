/*
 * Runs one single-player emulator session. onCreate reads the game ids from the launching intent,
 * starts a GamePlayRenderer on a translucent GLSurfaceView and an EmuPlayThread, and wires up the
 * drawer fragments, the on-screen gamepad, the setting menu and the bottom menu. The init steps
 * depend on each other, so their order matters. Physical keys and pad-SDK callbacks are turned
 * into player-0 button states through onInput and InputManager. Messages registered in onResume
 * drive the seek bars and the setting flags. Each exit path stops the emulator thread and sends
 * ui_leave_room.
 */
package com.rennerel.mobileplatform.ui.gameplay;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.FBAInterfaceManager;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.binding.FBAInterface;
import com.rennerel.mobileplatform.bluetooth.BluetoothProtocolDefine;
import com.rennerel.mobileplatform.bluetooth.device.BluetoothVisualJoystick;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;
import com.rennerel.mobileplatform.controls.GamePlayBottomMenu;
import com.rennerel.mobileplatform.controls.GameSettingMenu;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.data.GameQuickSave;
import com.rennerel.mobileplatform.data.GoldFinger;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo;
import com.rennerel.mobileplatform.gameplay.EmuPlayThread;
import com.rennerel.mobileplatform.gameplay.GamePlayRenderer;
import com.rennerel.mobileplatform.input.InputManager;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.room.RoomData;
import com.rennerel.mobileplatform.utils.AnimationUtils;
import com.obvotor.pad.ControllerListener;
import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.PadServiceBinder;
import com.obvotor.pad.PadStateEvent;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements ControllerListener to receive pad-SDK key, pressure and stick callbacks,
 * MessageHandler to receive MessageDispatcher messages, and OnClickListener for the menu button.
 */
public class GameSinglePlayActivity extends FragmentActivity implements ControllerListener, MessageHandler, View.OnClickListener
{
	/**
	 * Used as the log tag in onDestroy.
	 */
	private String TAG = getClass().getSimpleName();
	///////////////////////////////////////////////////////////////////////////////////////
	// 数据
	///////////////////////////////////////////////////////////////////////////////////////
	/** 游戏ID */
	int game_id_;
	// 游戏控制平台ID
	int platform_id_;
	// 游戏名称
	String game_name_;
	// 难度
	int difficult_id_;
	// 规则
	int rule_id_;
	// 版本号
	int version_id_;
	// 服务器ID
	int server_id_;
	// 房间ID
	int room_id_;
	// 保存文件
	String game_save_path;
	/** 显示信息 */
	private RoomData room_data_;
	
	///////////////////////////////////////////////////////////////////////////////////////
	// UI
	///////////////////////////////////////////////////////////////////////////////////////
	// 唤醒锁
	PowerManager.WakeLock mWakeLock;
	// 游戏显示
	GLSurfaceView surface_view_;
	/**
	 * Owns the flags this activity writes directly: is_showgame, pause, is_playsound and
	 * fullScreenFlag.
	 */
	GamePlayRenderer renderer_;
	/**
	 * Created once in initSurfaceAndRender and set back to null by FinishEmuThread, so any later
	 * code must null-check it, as onSaveInstanceState and onRestoreInstanceState do.
	 */
	EmuPlayThread mEmuPlayThread;
	// 游戏类型
	int game_type;
	/**
	 * Stays null when the device has no Bluetooth adapter.
	 */
	private BluetoothAdapter mBluetoothAdapter = null;
    public static final int CHAT_MESSAGE_TYPE_LEAVE_ROOM = 1;
    public static final int CHAT_MESSAGE_TYPE_ENTER_ROOM = 2;
    public static final int CHAT_MESSAGE_TYPE_ENTER_ROOM_FIGHT = 3;
    public static final int CHAT_MESSAGE_TYPE_ENTER_ROOM_LOOK = 4;
    public static final int CHAT_MESSAGE_TYPE_ENTER_ROOM_HOST = 5;
    
	// 游戏按键数
	private int mVersionButton = 6;
	/**
	 * While true, dispatchKeyEvent hands every key to ctrlFragment.setCtrl instead of the game,
	 * including the volume keys. onSetCtrlClick sets it and the data_room_ctrl_set_close message
	 * clears it.
	 */
	boolean ctrlSetStart = false;
	/**
	 * Set when the combo drawer is opened from the setting menu and cleared by the
	 * data_room_combo_change message.
	 */
	boolean comboSetStart = false;
	// GC指令 is_pause:是否暂停 is_repeat:是否连发
	boolean isPause = false;
	boolean isRepeat = false;
	
	///////////////////////////////////////////////////////////////////////////////////////
	// UI（抽屉菜单）
	///////////////////////////////////////////////////////////////////////////////////////
	/** 连招设置 */
    private GamePlayCombFragment combFragment; 
    /** 快捷键 */
    private GamePlayCtrlFragment ctrlFragment;
    /** 设置侧边栏 */
    private GamePlayMenuFragment menuFragment;
    /**
     * The panel that showStartMenu and hiddenStartMenu slide in and out.
     */
    private LinearLayout menuFragmentWrap;
    private LinearLayout combFragmentWrap;
    /** 抽屉 */
    private DrawerLayout drawer_layout;
    /**
     * Used to look up the three drawer and menu fragments that are declared in the layout.
     */
    private FragmentManager fManager;
	
    //设置按钮
    private Button button_menu;
    
    // 小键盘  底部菜单
	ViewGroup layout_gamepad_;
    /**
     * The on-screen overlay. It receives every key event that is not captured by shortcut setup or
     * the volume check.
     */
    BluetoothVisualJoystick gamepad;
    GamePlayBottomMenu bottomMenu_;
    // 游戏调节
    GameSettingMenu setting_menu;

	/**
	 * The init order is required. initSettingMenu must run before initSurfaceAndRender, because
	 * the renderer's full-screen flag is read from the menu. playerInit must run before the drawer
	 * and gamepad steps, because they use platform_id_, mVersionButton and game_id_.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		//必须在 setContentView 前面
        super.onCreate(savedInstanceState);
        // Must come before the init methods, since they all call findViewById on this layout.
        setContentView(R.layout.activity_game_single_play);
        // 是否横屏
        isHoriz = isHorizontal();
        // 初始化游戏调节菜单
        initSettingMenu();
        // 游戏需要的参数初始化
        playerInit();
        // SurfaceView和GLSurfaceView初始化
        initSurfaceAndRender();
        // 初始化抽屉菜单
        initDrawerLayout();
        // 初始化游戏小键盘
        initGamePad();
        // 初始化菜单按钮
        initButtonMenu();
        //底部菜单
        initBottomMenu();
        // 初始化蓝牙
        initBluetooth();
        // 手柄检测
        initDevice();
	}
	
	// 游戏需要的参数初始化
	private void playerInit()
	{
		// 保持屏幕显示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 获得游戏信息
		Bundle mBundle = getIntent().getExtras();

		// 启动游戏必须要用到的数据
		game_id_ = mBundle.getInt(BundleParameterDefine.game_id_);
		// Bundle.getInt returns 0 for a missing key, so an absent difficulty, rule or room id
		// reads as 0.
		server_id_ = mBundle.getInt(BundleParameterDefine.game_server_id_);
		version_id_ = mBundle.getInt(BundleParameterDefine.version_id_);
		// 可能为空
		difficult_id_ = mBundle.getInt(BundleParameterDefine.difficult_id_);
		rule_id_ = mBundle.getInt(BundleParameterDefine.rule_id_);
		room_id_ = mBundle.getInt(BundleParameterDefine.room_id_);		
		// 游戏保存的数据
		game_save_path = mBundle.getString(BundleParameterDefine.game_save_path);

		// 保存游戏基本信息
		if(room_data_ == null)
			room_data_ = new RoomData();
		// Records the game, server and room ids on the RoomData. Its onDestroy is called in this
		// activity's onDestroy.
		room_data_.SetId(game_id_, server_id_, room_id_);
		GameInfo game_info = GameInfoManager.Instance().GetGameInfo(game_id_);
		
		// If the game is unknown, a toast is shown and a leave-room message is sent. The method
		// then returns early, so game_name_ and game_type are not set, platform_id_ stays 0 and
		// mVersionButton stays 6 for the rest of onCreate.
		if(game_info == null)
		{
			Toast.makeText(GameSinglePlayActivity.this, R.string.roominfo_empty_error, Toast.LENGTH_LONG).show();;
			MessageDispatcher.Instance().SendMessage(MessageDefine.ui_leave_room, this, false);
			return;
		}
		game_name_ = game_info.name_;
		// When no version info is found, the default of 6 buttons is kept. That count later picks
		// the L1/R1/L2/R2 mappings in onInput.
		GameVersionInfo versionInfo = game_info.GetServerInfo(server_id_).GetVersionInfo(version_id_);
		if(versionInfo != null){
			mVersionButton = versionInfo.buttons_;
		}
		
		// 游戏类型
		game_type = game_info.gameType_;
		// platform_id_ is chosen from the BIOS value and then passed to the drawer fragments and
		// the gamepad.
		initControlTypeId(game_info);
	}
	
	// BIOS类型对应控制平台ID
	private void initControlTypeId(GameInfo game) {
		// Worked cases: BIOS 11 gives platform 0, 10 gives 1, 12 gives 3, 16 gives 4 and 14 gives
		// 5. Any other value, for example 13, falls through to platform 2.
		int bios_ = game.BIOS_;
		if(bios_ == 11){
			platform_id_ = 0;
		}else if(bios_ == 10){
			platform_id_ = 1;
		}else if(bios_ == 12)
		{
			platform_id_ = 3;
		}else if(bios_ == 16)
		{
			platform_id_ = 4;
		}else if(bios_ == 14)
		{
			platform_id_ = 5;
		}
		else{
			platform_id_ = 2;
		}
	}
	
	/**
	 * Sets up the GL surface and renderer and starts the emulator thread.
	 */
	private void initSurfaceAndRender() 
	{
		// 获取SurfaceView组件
		surface_view_ = (GLSurfaceView) findViewById(R.id.surface_view_gameplay);
		// 设置透明 背景透明 设置透明度
		surface_view_.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		surface_view_.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		renderer_ = new GamePlayRenderer();
		// Copies playScreenFullFlag, which initSettingMenu has already loaded, into the renderer
		// before it is attached.
		setRendererFullScreen();
		surface_view_.setRenderer(renderer_);
		// Starts with the game image shown. This value is saved and restored across instance-state
		// changes.
		renderer_.is_showgame = 1;
		// 启动线程
		if(mEmuPlayThread == null)
		{
			// The thread is given the surface view. The null guard keeps a second thread from
			// being started if this method runs again.
			mEmuPlayThread = new EmuPlayThread(surface_view_);
			mEmuPlayThread.start();
		}
	}
	
	/**
	 * Sets up the two side drawers and the menu fragment.
	 */
	private void initDrawerLayout() {
		//取得 drawer layout
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both drawers start locked closed, so a swipe cannot open them. They open only through
        // openDrawer calls from the setting menu.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //2.联动
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}
			@Override
			public void onDrawerOpened(View drawerView) {
				// When one drawer opens, both sides are locked open and then the opposite side is
				// locked closed. This keeps the open drawer from being swiped shut and keeps the
				// other one from being opened.
				int id = drawerView.getId();
				if(id == R.id.comb_set_menu){
					//左边打开 锁定右边
					drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
					drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,Gravity.END);
				}else if(id == R.id.ctrl_set_menu){
					//右边打开 锁定左边
					drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
					drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,Gravity.START);
				}
			}
			@Override
			public void onDrawerClosed(View drawerView) {
				// Closing either drawer locks both sides closed again, which restores the state
				// set at startup.
				drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
			@Override
			public void onDrawerStateChanged(int newState) {
			}});
        // fragment
        fManager = getSupportFragmentManager();
        //3.设置侧边栏
        combFragment = (GamePlayCombFragment) fManager.findFragmentById(R.id.comb_set_menu);
        // Each fragment gets the drawer so it can close it itself. It also gets platform_id_,
        // mVersionButton and game_id_, which is why playerInit has to run first.
        combFragment.setDrawerLayout(drawer_layout);
        combFragment.updateContent(platform_id_, mVersionButton, game_id_);
        //4.快捷键 侧边栏
        ctrlFragment = (GamePlayCtrlFragment) fManager.findFragmentById(R.id.ctrl_set_menu);
        ctrlFragment.setDrawerLayout(drawer_layout);
        ctrlFragment.updateContent(platform_id_, mVersionButton, game_id_);
        //5.其他设置
        menuFragmentWrap = (LinearLayout) findViewById(R.id.game_play_menu_wrap);
        menuFragment = (GamePlayMenuFragment) fManager.findFragmentById(R.id.game_play_menu);
        // The menu fragment also receives the server and version ids, unlike the two drawer
        // fragments.
        menuFragment.updateContent(platform_id_, mVersionButton, game_id_, server_id_, version_id_);
        //相关响应
        menuFragment.setGamePlayMenuFragmentListener(new GamePlayMenuFragment.GamePlayMenuFragmentListener() {
			@Override
			public void OnClose() {
				// Closing the menu also hides the bottom menu, through hiddenStartMenu.
				hiddenStartMenu();
			}
			@Override
			public void OnLoad(String path) {
				// The chosen path is stored first, because loadSaveFile only loads whatever is in
				// game_save_path and then empties it.
				game_save_path = path;
				loadSaveFile();
			}
		});
	}


	/**
	 * Sets up the on-screen gamepad from the platform and button count worked out in playerInit.
	 */
	private void initGamePad() {
		//6.小键盘设置
		layout_gamepad_ = (ViewGroup) findViewById(R.id.layout_gamepad);
        gamepad = (BluetoothVisualJoystick)findViewById(R.id.layout_gamepad_cover);
        gamepad.initUserConfig(platform_id_, game_id_);
        gamepad.setButtonByGameType(platform_id_,mVersionButton);
        gamepad.initPause(isPause);
        gamepad.initRepeat(isRepeat);
        // Progress changes are broadcast as data_room_show_setting_seek. HandleMessage routes that
        // message back to setting_menu.setSeekBarProcess.
        gamepad.setOnProcessChangeListener(p -> MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_show_setting_seek, p, null));
	}

	/**
	 * Sets this activity as the menu button's click listener. onClick opens the slide-in menu.
	 */
	private void initButtonMenu(){
		//初始化 菜单按钮并添加监听器
		button_menu = (Button) findViewById(R.id.button_menu);
		button_menu.setOnClickListener(this);
	}
	/**
	 * Message handlers are registered on every resume and removed only in onDestroy. Messages
	 * arriving while paused are therefore still delivered.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_destory);
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_show_setting_seek);
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_hide_setting_seek);
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_show_setting_seek2);
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_hide_setting_seek2);
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_combo_change);
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_ctrl_set_close);

        // The pad listener is set on each resume and removed in onPause, so pad input reaches
        // onInput only while the activity is in the foreground. The Handler is created on the main
        // thread.
        PadServiceBinder.getInstance(this).setListener(this, new Handler());
		
		// The lock is acquired only when the field is null. onPause releases it and nulls it, so
		// each resume pairs with exactly one release.
		if(mWakeLock == null)
		{
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock( PowerManager.SCREEN_BRIGHT_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE, "Mobileplatform:GameSinglePlayActivity");
			mWakeLock.acquire();
		}
		
		// Applies a pending save path, whether it came from the launching intent or from a load
		// callback, once the activity is in the foreground.
		loadSaveFile();
	}
	
	/**
	 * Stops pad callbacks and releases the screen lock.
	 */
	@Override
	public void onPause()
	{
		super.onPause();

        PadServiceBinder.getInstance(this).removeListener();

		if(mWakeLock != null)
		{
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	/**
	 * Tears down in this order: the renderer, the emulator thread, the message registration, then
	 * the room data.
	 */
	@Override
	public void onDestroy()
	{
		LogG.v(TAG, "onDestroy");
		super.onDestroy();
		
		if(renderer_ != null)
			renderer_.DeInit();
		FinishEmuThread();
		MessageDispatcher.Instance().UnRegisterHandler(this);
		
		if(room_data_ != null)
			room_data_.onDestroy();
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
	
	/**
	 * Saves the setup and pause/repeat flags, the renderer's show flag and, if the thread is still
	 * alive, its sound flag.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("outState", ctrlSetStart);
		outState.putBoolean("repeat", isRepeat);
		outState.putBoolean("pause", isPause);
		// renderer_ is always created during onCreate, so it can be read here without a null
		// check.
		outState.putInt("is_showgame", renderer_.is_showgame);
		if(mEmuPlayThread != null){
			outState.putInt("is_playsound", mEmuPlayThread.is_playsound);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Runs after onCreate, so renderer_ exists. The thread's show flag is copied from the restored
	 * renderer value so the two stay in step.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		ctrlSetStart = savedInstanceState.getBoolean("outState");
		isRepeat = savedInstanceState.getBoolean("repeat");
		isPause = savedInstanceState.getBoolean("pause");
		renderer_.is_showgame = savedInstanceState.getInt("is_showgame");
		if(mEmuPlayThread != null){
			mEmuPlayThread.is_playsound = savedInstanceState.getInt("is_playsound");
			mEmuPlayThread.is_showgame = renderer_.is_showgame;
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	//////////////////////////////////////////////////////////////////////////
	// MessageHandler接口
	//////////////////////////////////////////////////////////////////////////

	@Override
	public boolean HandleMessage(String name, Object parameter1, Object parameter2)
	{
		// Logs every message with its thread and parameters.
		LogG.d("HandleMessage", "zszszszs  777777  thread:" + Thread.currentThread().getName() + "        message:" + name + "        parameter1:" + parameter1 + "        parameter2:" + parameter2);
		// A room-destroy message sends the leave-room message first and then stops the emulator
		// thread.
		if(name == MessageDefine.data_room_destory)
		{
			MessageDispatcher.Instance().SendMessage(MessageDefine.ui_leave_room, this, false);
			FinishEmuThread();
		}
		else if(name == MessageDefine.data_room_show_setting_seek)
		{
			// parameter1 has to be an Integer for this unboxing cast to work. The same applies to
			// the seek2 branch.
			setting_menu.setSeekBarProcess((int)parameter1);
		}
		else if(name == MessageDefine.data_room_hide_setting_seek)
		{
			setting_menu.setSeekBarHide();
		}
		else if(name == MessageDefine.data_room_show_setting_seek2)
		{
			setting_menu.setSeekBar2Process((int)parameter1);
		}
		else if(name == MessageDefine.data_room_hide_setting_seek2)
		{
			setting_menu.setSeekBar2Hide();
		}
		else if(name == MessageDefine.data_room_combo_change){
			//连招变更 结束连招设置
			gamepad.comboBtnChange();
			comboSetStart = false;
		}else if(name == MessageDefine.data_room_ctrl_set_close){
			ctrlSetStart = false;
		}else if(name == MessageDefine.sync_repeat){
			// parameter1 has to be a Boolean here, and in the sync_pause branch as well.
			isRepeat = (boolean) parameter1;
		}else if(name == MessageDefine.sync_pause){
			isPause = (boolean) parameter1;
		}
		// Returns false for every message, whether or not it was handled.
		return false;
	}
	
	/**
	 * Routes every key to one of three places: the shortcut setup, the system (volume keys only),
	 * or the gamepad overlay.
	 */
	@SuppressLint("RestrictedApi") @Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		int keyCode = event.getKeyCode();

		if (ctrlSetStart) {
			//快捷键设置中 按键交给设置界面
			return ctrlFragment.setCtrl(event);
		} else {
			// Only reached when shortcut setup is not running. During setup the volume keys go to
			// the fragment too.
			if (KeyEvent.KEYCODE_VOLUME_UP == keyCode
					|| KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
				/*
				 * 音量键交给系统处理
				 */
				return super.dispatchKeyEvent(event);
			}
		}
		//接管手柄事件
        return gamepad.dispatchKeyEvent(event);
	}
	
	/**
	 * Returning false leaves motion events unconsumed. Stick input reaches this activity through
	 * the pad SDK's onLeftStick instead.
	 */
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		return false;
	}
	
	/**
	 * Leaves the room without calling super, so the default back behaviour is skipped.
	 */
	@Override
	public void onBackPressed() 
	{
		leave_room();
	}
	
	/**
	 * Only the menu button is handled. It slides the menu in.
	 */
	@Override
	public void onClick(View v) 
	{
		int id = v.getId();
		if(id == R.id.button_menu){
			showStartMenu();
		}
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) 
	{
		// Device id VIRTUAL_KEYBOARD marks a key not from a physical device, such as the system back key. That
		// key leaves the room and still falls through to onInput, where BACK maps to SELECT. A
		// controller's BACK only acts as SELECT.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getDeviceId() == KeyCharacterMap.VIRTUAL_KEYBOARD) {
			leave_room();
		}
		// Returns true when onInput mapped the key. Otherwise the key is passed to the default
		// handler.
		if (!onInput(keyCode, true)) 
			return super.onKeyDown(keyCode, event);
		else
			return true;
	}
	/**
	 * Mirrors onKeyDown for releases, without the back-key check.
	 */
	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		if (!onInput(keyCode, false)) return super.onKeyUp(keyCode, event);
		else return true;
	}

	/**
	 * Pad-SDK key events go straight to onInput. Whether the key was mapped is ignored.
	 */
	@Override
	public void onKeyDown(int keyCode, PadKeyEvent event) {
		onInput(keyCode, true);
	}


	@Override
	public void onKeyUp(int keyCode, PadKeyEvent event) {
		onInput(keyCode, false);
	}

	/**
	 * Only full pressure counts. A value of 1.0 presses and 0.0 releases, while anything in
	 * between (for example 0.5) is ignored, so the button keeps its last state.
	 */
	@Override
	public void onKeyPressure(int keyCode, float pressure, PadKeyEvent event) {
		boolean state;
		if (pressure == 1.0f) {
			state = true;
		} else if (pressure == 0.0f) {
			state = false;
		} else {
			return;
		}
		onInput(keyCode, state);
	}

	/**
	 * Each direction is re-evaluated on every call, using a dead zone of 0.25. For example, x =
	 * -0.6 and y = 0.1 gives LEFT pressed and RIGHT, DOWN and UP released. A negative y maps to
	 * DOWN.
	 */
	@Override
	public void onLeftStick(float xAxis, float yAxis, PadMotionEvent event) {
		if (xAxis < -0.25f) {
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_LEFT, true);
		} else {
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_LEFT, false);
		}
		if (xAxis > 0.25f) {
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_RIGHT, true);
		} else {
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_RIGHT, false);
		}

		if (yAxis < -0.25f) {
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_DOWN, true);
		} else {
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_DOWN, false);
		}
		if (yAxis > 0.25f) {
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_UP, true);
		} else {
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_UP, false);
		}
	}

	/**
	 * Right-stick input is only logged.
	 */
	@Override
	public void onRightStick(float xAxis, float yAxis, PadMotionEvent event) {
		LogG.d("onRightStick", xAxis + "," + yAxis);
	}

	/**
	 * Controller state changes are only logged.
	 */
	@Override
	public void onStateEvent(PadStateEvent state) {
		LogG.d("onStateEvent", "ControllerId: " + state.getControllerId() + " state: " + state.getState());
	}

	/**
	 * Ends any on-screen control setup, stops the emulator thread, then asks the UI to leave the
	 * room.
	 */
	private void leave_room()
	{
		gamepad.settingsEnd();
		FinishEmuThread();
		MessageDispatcher.Instance().SendMessage(MessageDefine.ui_leave_room, this, false);
	}
	
	/**
	 * Public entry point with a View parameter that does the same as the back key.
	 */
	public void Back_Clicked(View view)
	{
		leave_room();
	}
	
	
	
	
	//////////////////////////////////////////////////////////////////////////
	// 其它
	//////////////////////////////////////////////////////////////////////////

	
	// 蓝牙
	private void initBluetooth()
	{
		// Get local Bluetooth adapter
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// If the adapter is null, then Bluetooth is not supported
		if (mBluetoothAdapter == null) 
		{
			// A missing adapter is only logged. Nothing else in this class depends on it.
			LogG.d("GameSinglePlayActivity", "无蓝牙连接");
		}
		else
		{
			mBluetoothAdapter.getState();
		}
	}
	
	// 初始化设置菜单
	private void initSettingMenu()
	{
		// The menu's callbacks open the drawers, switch the gamepad into editing modes and change
		// the screen mode.
		setting_menu = (GameSettingMenu) findViewById(R.id.RLayout_game_play_setting_menu);
		setting_menu.setListener(
				new GameSettingMenu.GameSettingMenuListener() {
					
					@Override
					public void onSetOpenClick() {
						//打开combo抽屉
						comboSetStart = true;
						// Opens the left (combo) drawer. onDrawerOpened then sets the lock modes
						// for that side.
						drawer_layout.openDrawer(Gravity.LEFT);
						drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,Gravity.END);
					}
					@Override
					public void onSetCtrlClick() {
						//打开ctrlset抽屉
						ctrlSetStart = true;
						drawer_layout.openDrawer(Gravity.RIGHT);
						drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,Gravity.END);
					}
					
					@Override
					public void onSettingRevertClick() {
						//恢复缺省设置
						gamepad.settingRevert(platform_id_, game_id_);
					}
					
					@Override
					public void onSettingScreenClick(int ctrlID) {
						// The chosen id becomes the renderer's full-screen flag right away.
						playScreenFullFlag = ctrlID;
						setRendererFullScreen();
					}
					
					@Override
					public void onSettingCloseClick() {
						//结束设置
						gamepad.settingsEnd();
						gamepad.saveUserControlPosition(platform_id_, game_id_,mVersionButton);
						setting_menu.setVisibility(View.GONE);
					}
					
					@Override
					public void onSizeSetClick() {
						//调整尺寸
						gamepad.saveUserControlPosition(platform_id_, game_id_,mVersionButton);
						// Each adjust mode (size, position, alpha) saves the current layout before
						// the gamepad enters that editing mode.
						gamepad.setNeedSize(true);
					}
					
					@Override
					public void onSeekBarProgressChanged(int progress, int flag) {
						//调整seekbar
						gamepad.setProgress(progress,flag);
					}
					
					@Override
					public void onPosSetClick() {
						//调整位置
						gamepad.saveUserControlPosition(platform_id_, game_id_,mVersionButton);
						gamepad.setNeedDrag(true);
					}
					
					@Override
					public void onCallShowSettingCtrl() {
						//显示设置界面
						gamepad.settingsInit();
					}
					
					@Override
					public void onAlphaSetClick() {
						//调整透明度
						gamepad.saveUserControlPosition(platform_id_, game_id_,mVersionButton);
						gamepad.setNeedAlpha(true);
					}
				}
				);
		// Loads the stored screen mode before initSurfaceAndRender passes it to the renderer.
		playScreenFullFlag = setting_menu.getPlayScreenFull();
	}
	
	// 底部菜单
	private void initBottomMenu()
	{
		// The bottom menu pauses the game while it is shown, and it drives loading, saving and
		// leaving.
		bottomMenu_ = (GamePlayBottomMenu) findViewById(R.id.bottom_menu);
		bottomMenu_.setListener(
				new GamePlayBottomMenu.GamePlayBottomMenuListener() {
					@Override
					public void onShow() {
						// Showing the bottom menu pauses the image and the sound. onHide resumes
						// both.
						pauseGame();
					}
					
					@Override
					public void onLoadClick() 
					{
						// Refreshes the local save list and switches the menu to its saves view
						// before sliding it in.
						menuFragment.UpdateLocalSaves();
						menuFragment.show_saves(true);
						showStartMenu();
					}
					
					@Override
					public void onLoad(String path) {
						// Hides the menu, stores the chosen path, then loads it.
						hiddenStartMenu();
						game_save_path = path;
						loadSaveFile();
					}
					
					@Override
					public void onHide() {
						continueGame();
					}
					
					@Override
					public void onCtrlClick() {
						setting_menu.showSettingCtrl();
						setting_menu.setVisibility(View.VISIBLE);
					}

					@Override
					public void onSave() {
						// Quick save needs a version name, because that name picks the save
						// directory and labels the save.
						GameVersionInfo game_version_info = GameInfoManager.Instance().GetVersionInfo(game_id_, server_id_, version_id_);			
						// Missing version info or an empty name aborts the save with a failure
						// toast.
						if(game_version_info == null || game_version_info.name_.equals(""))
						{	
							Toast.makeText(GameSinglePlayActivity.this, "快速存档失败-版本信息错误", Toast.LENGTH_SHORT).show();
							return;
						}
						
						// Creates the save directory if it does not exist.
						String save_dir = MobilePlatformConfig.GetUserGameSaveDir(game_version_info.name_);
	
						File file = new File(save_dir);
						if (!file.exists())
							file.mkdirs();
						
						// The save label ends in the existing quick-save count plus one. For
						// example, two existing quick saves give the suffix 3.
						int quick_count = DataManager.Instance().GetGameLocalQuickSaveCount(game_version_info.name_);
						GameQuickSave save = new GameQuickSave("快速存档" + (quick_count + 1), 
								game_id_, game_version_info.name_, "fs");
				        // Writes the emulator state, then a screenshot, to the same save path. The
				        // success toast depends only on the screenshot result.
				        FBAInterface.Instance().StateSaveToFile(save.path_);
				    
				        boolean result_path = FBAInterface.Instance().SaveScreenShotToFile(save.path_);
				        if(result_path)
					        Toast.makeText(GameSinglePlayActivity.this, "快速存档成功", Toast.LENGTH_SHORT).show();
				        else
				        	Toast.makeText(GameSinglePlayActivity.this, "快速存档失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onCloseClick() {
						// Closing from the bottom menu leaves the room.
						leave_room();
					}
            });
	}
	
	// 检测手柄
	private void initDevice()
	{
		// Shows one toast for each connected device that reports gamepad buttons, so two pads
		// produce two toasts.
		int [] deviceIds = InputDevice.getDeviceIds();
		for (int i = 0; i < deviceIds.length; i++) {
			InputDevice dev = InputDevice.getDevice(deviceIds[i]);
			// The mask test needs all SOURCE_GAMEPAD bits to be present, not just any one of them.
			int sources = dev.getSources();

		      // Verify that the device has gamepad buttons.
		      if ((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
		    	  Toast.makeText(GameSinglePlayActivity.this, "检测到游戏手柄", Toast.LENGTH_LONG).show();;
		      }
		}
	}
	
	// 完成线程
	private void FinishEmuThread()
	{
		// Safe to call more than once, because the field is nulled after Stop. It is called from
		// onDestroy, leave_room and the room-destroy message.
		if(mEmuPlayThread != null)
		{
			mEmuPlayThread.Stop();
			mEmuPlayThread = null;
		}
	}

	private void loadSaveFile() {
		// A null or empty string means nothing is pending. Resetting it to empty ensures each path is
		// loaded only once.
		if(game_save_path != null && !("").equals(game_save_path)){
			//载入读档
			LogG.e("save", "save:"+ game_save_path);
			// Loads the emulator state from the pending path.
			FBAInterface.Instance().StateLoadFromFile(game_save_path);
			game_save_path = "";
		}
	}
	
	//设置金手指
	public void set_gf(GoldFinger gf){
		// Applies each cheat's current selection to the emulator, then applies the separately
		// selected cheat last.
		FBAInterface fbai = FBAInterfaceManager.Instance();
		//保存并设置新选项
		ArrayList<GoldFinger.GoldFingerCheat> cs = gf.getCheats();
		// A null cheat list skips straight to the selected cheat.
		if(cs != null){
			for(GoldFinger.GoldFingerCheat i:cs){
				LogG.v("gf",i.getId()+" --- "+i.getSelect() );
				//设置 到cps
				fbai.CheatEnable(i.getId(), i.getSelect());
			}
		}
		//锁定部分
		GoldFinger.GoldFingerCheat s = gf.getSelect();
		// Applied after the loop, so if it shares an id with a listed cheat, its selection is the
		// one that stays.
		if(s != null){
			LogG.v("gf",s.getId()+" --- "+s.getSelect() );
			//设置默认选项
			fbai.CheatEnable(s.getId(), s.getSelect());
		}
	}

	// 按键码转换为游戏输入 (300以上为手柄SDK按键码)
	private boolean onInput(int keyCode, boolean isPress) {
		// Every mapping targets player 0. The method returns true when the key was consumed, which
		// the Activity key callbacks use to decide whether to call super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BUTTON_A:
		// Each pad-SDK code is paired with an Android key constant and drives the same joypad
		// button.
		case 304:
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_A, isPress);
			return true;
		case KeyEvent.KEYCODE_BUTTON_B:
		case 305:
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_B, isPress);
			return true;
		case KeyEvent.KEYCODE_BUTTON_X:
		case 307:
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_X, isPress);
			return true;
		case KeyEvent.KEYCODE_BUTTON_L1:
		case 310:
			{
				// With 4 buttons, L1 presses A and B together. Otherwise it is the plain L button.
				if(mVersionButton == 4){
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_A, isPress);
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_B, isPress);
				}else{
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L, isPress);
				}
				return true;
			}
		case KeyEvent.KEYCODE_BUTTON_Y:
		case 308:
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_Y, isPress);
			return true;
		case KeyEvent.KEYCODE_BUTTON_R1:
		case 311:
			{
				// With 4 buttons, R1 presses X and Y together. Otherwise it is the plain R button.
				if(mVersionButton == 4){
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_X, isPress);
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_Y, isPress);
				}else{
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R, isPress);
				}
				return true;
			}
		case KeyEvent.KEYCODE_BUTTON_L2:
			{
				// L2 sends a combination that depends on the button count: X+Y+L for 6 buttons,
				// A+B+X for 4, and plain L2 for any other count.
				if(mVersionButton == 6){
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_X, isPress);
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_Y, isPress);
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L, isPress);
				}else if(mVersionButton == 4){
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_A, isPress);
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_B, isPress);
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_X, isPress);
				}else{
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L2, isPress);
				}
				return true;
			}
		case KeyEvent.KEYCODE_BUTTON_R2:
			{
				// R2 works the same way: A+B+R for 6 buttons, Y+L+R for 4, and plain R2 otherwise.
				if(mVersionButton == 6){
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_A, isPress);
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_B, isPress);
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R, isPress);
				}else if(mVersionButton == 4){
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_Y, isPress);
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L, isPress);
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R, isPress);
				}else{
					InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R2, isPress);
				}
				return true;
			}
		case KeyEvent.KEYCODE_BUTTON_SELECT:
		// BACK also maps to SELECT, so a controller's back button acts as SELECT.
		case KeyEvent.KEYCODE_BACK:
		case 314:
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_SELECT, isPress);
			return true;
		case KeyEvent.KEYCODE_BUTTON_START:
		case 315:
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_START, isPress);
			return true;
		case KeyEvent.KEYCODE_BUTTON_THUMBL:
		case 317:
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L3, isPress);
			return true;
		case KeyEvent.KEYCODE_BUTTON_THUMBR:
		case 318:
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R3, isPress);
			return true;
		// These keys are consumed and do nothing, so they never reach the default handling.
		case KeyEvent.KEYCODE_BUTTON_11:
		case KeyEvent.KEYCODE_BUTTON_12:
			// 吞掉按键 不做处理
			return true;
		// The D-pad keys have no pad-SDK code paired with them here.
		case KeyEvent.KEYCODE_DPAD_UP:
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_UP, isPress);
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_DOWN, isPress);
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_LEFT, isPress);
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_RIGHT, isPress);
			return true;
		}
		// Unmapped keys return false and fall through to the Activity's default handling.
		return false;
	}
	
	/**
	 * Any orientation other than portrait counts as horizontal, including an undefined
	 * orientation.
	 */
	private boolean isHorizontal() {
		return getResources().getConfiguration().orientation!=Configuration.ORIENTATION_PORTRAIT;
	}
	private boolean isHoriz = false;
	/**
	 * The screen mode shared by the setting menu and the renderer. It is loaded in initSettingMenu
	 * and updated by onSettingScreenClick.
	 */
	private int playScreenFullFlag = 0;
	
	/**
	 * Freezes the image and mutes the sound through the renderer's flags.
	 */
	private void pauseGame(){
		//1.图像停止
		//2.音效停止
		renderer_.pause=1;
		renderer_.is_playsound = 0;
	}
	
	private void continueGame(){
		//1.图像开始
		//2.音效开始
		renderer_.pause=0;
		renderer_.is_playsound = 1;
	}
	
	//设置图像全屏
	private void setRendererFullScreen(){
		// Pushes the current screen mode to the renderer. It is called at startup and whenever the
		// setting menu changes the mode.
		renderer_.fullScreenFlag = playScreenFullFlag;
	}
	
	//显示菜单
    private void showStartMenu(){
		// Slides the menu in over 100 ms and hides the menu button as soon as the animation
		// starts.
		AnimationUtils.scollHorizontalStartAnimation(menuFragmentWrap, AnimationUtils.AnimationState.STATE_SHOW, 100,
				new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						button_menu.setVisibility(View.GONE);
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						menuFragmentWrap.clearAnimation();
					}
				});
	}
	
	//隐藏菜单
	private void hiddenStartMenu(){
		// Also hides the bottom menu, which resumes the game through its onHide callback. The menu
		// button comes back only after the 100 ms slide-out ends.
		bottomMenu_.hide();
		AnimationUtils.scollHorizontalStartAnimation(menuFragmentWrap, AnimationUtils.AnimationState.STATE_HIDDEN, 100, 
				new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						menuFragmentWrap.clearAnimation();
						button_menu.setVisibility(View.VISIBLE);
					}
				});
	}

	/**
	 * Returning false leaves generic motion events unconsumed.
	 */
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return false;
	}
}
