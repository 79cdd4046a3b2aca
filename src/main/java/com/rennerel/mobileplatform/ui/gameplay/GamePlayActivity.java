/*
 * Runs one game session inside a room. It ties room and player state to an emulator drawing on a
 * GL surface, and turns pad and key input into joypad buttons for player 0. onCreate reads the
 * room's ids from the launching Intent and looks up the game, zone, room and version info. It then
 * builds the player slot views, the renderer and emulator thread, the setting drawers and their
 * fragments, the on-screen gamepad, the menus and the gift animation player. While resumed, the
 * activity is registered with MessageDispatcher, and HandleMessage applies room, slot, ping, chat,
 * score, loading and gift messages to room_info and the views. Helper threads post 500 ms ticks to
 * a main-thread handler, and onDestroy stops them and the emulator thread.
 */
package com.rennerel.mobileplatform.ui.gameplay;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Html;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.bluetooth.BluetoothProtocolDefine;
import com.rennerel.mobileplatform.bluetooth.device.BluetoothVisualJoystick;
import com.rennerel.mobileplatform.chat.ChatManager;
import com.rennerel.mobileplatform.component.CommonConfirmDialog;
import com.rennerel.mobileplatform.component.TextViewMenuFrame;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.controls.GamePlayBottomMenu;
import com.rennerel.mobileplatform.controls.GameSettingMenu;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.data.Gift;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.gameinfo.RoomInfo;
import com.rennerel.mobileplatform.gameplay.EmuPlayThread;
import com.rennerel.mobileplatform.gameplay.GamePlayRenderer;
import com.rennerel.mobileplatform.input.InputManager;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.logic.TaskBase;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.netowrk.NetworkClient;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.networkG.NetworkHttpGRoom;
import com.rennerel.mobileplatform.networkG.NetworkHttpGZone;
import com.rennerel.mobileplatform.networkHttp.NetworkHttp;
import com.rennerel.mobileplatform.protobufG.Attribute;
import com.rennerel.mobileplatform.protobufG.Game;
import com.rennerel.mobileplatform.room.RoomData;
import com.rennerel.mobileplatform.ui.common.AfterLoginFragmentActivity;
import com.rennerel.mobileplatform.utils.AnimationUtils;
import com.rennerel.mobileplatform.utils.GameUtil;
import com.obvotor.pad.ControllerListener;
import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.PadServiceBinder;
import com.obvotor.pad.PadStateEvent;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

public class GamePlayActivity extends AfterLoginFragmentActivity
        implements ControllerListener, MessageHandler,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener{


    /**
     * Log tag taken from the runtime class, so a subclass would log under its own simple name.
     */
    private  final String TAG = getClass().getSimpleName();
    /**
     * Created in initSurfaceAndRender. The activity writes its is_showgame, pause, is_playsound
     * and fullScreenFlag fields directly to control drawing, sound and scaling.
     */
    GamePlayRenderer renderer_;
    /**
     * Started once in initSurfaceAndRender with the GL surface. FinishEmuThread stops it and sets
     * the field to null, which is why every later use checks for null first.
     */
    EmuPlayThread mEmuPlayThread;

    /**
     * Attached to the waiting frame in initLoading. A tap sets the same is_showgame value of 1
     * that SetEmuProcess writes when loading ends.
     */
    private View.OnClickListener _clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            renderer_.is_showgame = 1;
        }
    };

    /**
     * Created on the main thread with the field initializers. It accepts FLUSH_MAIN_ACTIVITY but
     * takes no action on it before handing the message to the base Handler.
     */
    Handler flushHandler = new Handler(){
        public void handleMessage(Message msg){
            int what = msg.what;
            switch (what){
                case ApplicationContext.FLUSH_MAIN_ACTIVITY :
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Gate for the periodic chat scroll. appendChatMessage clears it after adding text, and the
     * handler scrolls once and sets it again, so the view jumps to the bottom at most once per
     * batch of new text and the user can scroll freely in between.
     */
    boolean scrollLock;
    /**
     * Main-thread handler fed by ThreadShow and ThreadSvga every 500 ms. It does the view work
     * that those background threads may not do themselves.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg){

            int what = msg.what;
            // what 1 scrolls the chat only when scrollLock was cleared since the last scroll; what
            // 2 tries to start the next queued gift animation.
            if(what == handler_chat_scoll_down){
                if(!scrollLock){
                    scroll_view_chat.fullScroll(View.FOCUS_DOWN);
                    scrollLock = true;
                }
            }else if(what == handler_play_svga){
                playSvgaNext();
            }
        }
    };

    /**
     * Inner, non-static class, so each instance belongs to an enclosing activity. setMainHandler
     * must be called before flushMain, otherwise main is still null when flushMain sends
     * FLUSH_MAIN_ACTIVITY.
     */
    public class ApplicationContext extends Application {
        public static final int FLUSH_MAIN_ACTIVITY = 1;
        private Handler main;

        public void setMainHandler(Handler h){
            main = h;
        }

        public void flushMain(){
            main.sendEmptyMessage(ApplicationContext.FLUSH_MAIN_ACTIVITY);
        }
    }

    GameInfo game_info;
    private BluetoothAdapter mBluetoothAdapter = null;

    /**
     * Button count of the chosen game version. Defaults to 6 and is replaced by
     * version_info.buttons_ in roomDataInit. onInput treats 4 and 6 specially when mapping
     * shoulder and trigger keys, and the gamepad and fragments also receive it.
     */
    private int mVersionButton = 6;
    String game_name_;
    /**
     * game_id_, version_id_, server_id_, difficult_id_, rule_id_ and room_id_ are copied from the
     * Intent extras in roomDataInit before any view setup reads them.
     */
    int game_id_;
    int version_id_;
    int server_id_;
    int difficult_id_;
    int rule_id_;
    private RoomData room_data_;
    int room_id_;
    /**
     * Control layout id derived from the game's BIOS_ value in initControlTypeId. Together with
     * game_id_ it selects which saved per-game control layout the gamepad loads and saves.
     */
    int type_id_;

    /**
     * 1 means network play, as tested by IsNetPlay; any other value is treated as single play.
     */
    int isNetPlay;
    boolean ctrlSetStart = false;
    /**
     * isPause and isRepeat are set by the sync_pause and sync_repeat messages. initGamePad and
     * SetUpControl copy whatever value they hold at that moment into the gamepad.
     */
    boolean isPause = false;
    boolean isRepeat = false;
    private boolean isHoriz = false;//是否横屏
    /**
     * Screen scaling choice taken from the setting menu: the checked radio id, or its stored value
     * at start. setRendererFullScreen copies it into the renderer.
     */
    private int playScreenFullFlag = 0;

    private DrawerLayout drawer_layout;

    /**
     * Views for up to four player slots. playerInit binds them to either the two-player versus
     * layout or the four-player layout, so the 3p and 4p views stay null in the versus layout. The
     * setters below check for null before using a view.
     */
    TextView gamePlayer0;
    TextView gamePlayer1;
    TextView gamePlayer2;
    TextView gamePlayer3;
    TextView gamePlayer0Ping;
    TextView gamePlayer1Ping;
    TextView gamePlayer2Ping;
    TextView gamePlayer3Ping;
    ImageView gamePlayerFace0;
    ImageView gamePlayerFace1;
    ImageView gamePlayerFace2;
    ImageView gamePlayerFace3;
    ImageView gamePlayerVip0;
    ImageView gamePlayerVip1;
    ImageView gamePlayerVip2;
    ImageView gamePlayerVip3;
    ImageView gamePlayerClient0;
    ImageView gamePlayerClient1;
    ImageView gamePlayerClient2;
    ImageView gamePlayerClient3;
    TextView gamePlayerPos0;
    TextView gamePlayerPos1;
    TextView gamePlayerPos2;
    TextView gamePlayerPos3;

    TextView gamePlayerLv0;
    TextView gamePlayerLv1;
    /**
     * Player bars shown when a slot is occupied; the slot_* images show the waiting or closed
     * state instead. Both kinds are also stored in llList and slotList by slot index.
     */
    LinearLayout ll_1p;
    LinearLayout ll_2p;
    LinearLayout ll_3p;
    LinearLayout ll_4p;

    ImageView slot_1p;
    ImageView slot_2p;
    ImageView slot_3p;
    ImageView slot_4p;

    RelativeLayout rl_1p;
    RelativeLayout rl_2p;
    RelativeLayout rl_3p;
    RelativeLayout rl_4p;

    /**
     * One queued gift animation: the gift whose _anima asset name is decoded and played, and the
     * count drawn next to it as ×num.
     */
    public class GiftSendAttr{
        public Gift _gift;
        public int _num;

        public GiftSendAttr(Gift gift,int num){
            _num = num;
            _gift = gift;
        }
    }

    ArrayList<TextView> tabList = new ArrayList<TextView>();
    /**
     * slotList and llList are filled in slot order by playerInit with two or four entries.
     * setPlayerSlotPos uses slotList.size() as the bound, so higher slots are ignored in the
     * versus layout.
     */
    ArrayList<ImageView> slotList = new ArrayList<ImageView>();
    ArrayList<LinearLayout> llList = new ArrayList<LinearLayout>();
    /**
     * One debug text view per slot, 0 to 3. Entries stay null unless assigned, and
     * showSlotDebugInfo skips null entries.
     */
    private TextView[] debugInfoList = new TextView[4];

    /**
     * Room state looked up in roomDataInit. It stays null when the game, zone or room lookup
     * fails. mPlayers holds one uid per seat, 0 meaning empty, and slot_status_ marks closed
     * seats.
     */
    RoomInfo room_info;
    GameZoneInfo server_info;
    /**
     * Copied from game_info.gameType_. showLiveScore writes the score text only when this is 0.
     */
    int game_type;
    GameVersionInfo version_info;

    /**
     * Found by id in initDrawerLayout. combFragment sits in the start drawer and ctrlFragment in
     * the end drawer. menuFragment is the sliding room menu, and it also receives chat lines and
     * gift updates.
     */
    private GamePlayCombFragment combFragment;
    private GamePlayCtrlFragment ctrlFragment;
    private GameRoomMenuFragment menuFragment;
    private FragmentManager fManager;
    private LinearLayout combFragmentWrap;
    private LinearLayout menuFragmentWrap;

    ImageView img_cursor;
    TextView text_view_chat;

    private ImageButton fab_;
    private ImageButton fab_user;
    private Button fab_joy;

    /**
     * tab_id and lock_tab are only saved and restored with the instance state.
     */
    int tab_id;
    boolean lock_tab = false;

    private SeekBar settingSeekBar;
    TextView vsScore;

    TextView watcher;

    private RadioButton sizeSet;
    private RadioButton alphaSet;

    private LinearLayout passwordLayout;
    private EditText passwordText;

    private Button button_menu;
    private View chatRedPoint;
    private RadioGroup radgroup;
    private RadioButton posSet;

    /**
     * Posts a scroll request (what 1) to handler every 500 ms. The handler decides from scrollLock
     * whether to actually scroll. Any exception raised inside the loop is printed and the loop
     * continues.
     */
    public class ThreadShow implements Runnable {

        @Override
        public void run() {
            for(;;){
                try {
                    Thread.sleep(500);
                    Message message = new Message();
                    message.what = handler_chat_scoll_down;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("thread error...");
                }
            }
        }

    }

    /**
     * Kept so FinishThreads can interrupt both helper threads and drop the references.
     */
    Thread scrollTread;
    Thread svgaThread;

    /**
     * Ticks every 500 ms so queued gifts get started even when no animation is running to trigger
     * onFinished. It returns when interrupted during its sleep, which FinishThreads causes.
     */
    public class ThreadSvga implements Runnable {
        @Override
        public void run() {
            for(;;){
                try {
                    Thread.sleep(500);
                    Message message = new Message();
                    message.what = handler_play_svga;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // 线程被中断时退出
                    return;
                }
            }
        }
    }

    ScrollView scroll_view_chat;
    ViewGroup layout_gamepad_;
    ViewGroup layout_gamepad_wrap_;
    ViewGroup layout_chat_;
    ViewGroup layout_chat_wrap_;
    ViewGroup layout_user_wrap_;
    GameSettingMenu setting_menu;

    BluetoothVisualJoystick gamepad;

    EditText edit_text_send_;

    public static final int CHAT_MESSAGE_TYPE_LEAVE_ROOM = 1;
    public static final int CHAT_MESSAGE_TYPE_ENTER_ROOM = 2;
    public static final int CHAT_MESSAGE_TYPE_ENTER_ROOM_FIGHT = 3;
    public static final int CHAT_MESSAGE_TYPE_ENTER_ROOM_LOOK = 4;
    public static final int CHAT_MESSAGE_TYPE_ENTER_ROOM_HOST = 5;

    /**
     * Set to the Application, not the activity, in onCreate. It is used to look up the input
     * method service and as the dialog context for the charge confirmation.
     */
    Context mContext;

    GamePlayBottomMenu bottomMenu_;
    TextViewMenuFrame layout_setting_menu;
    LinearLayout linear_layout_chat;

    private ArrayAdapter quickChatAdapter;
    private ListView quick_chat_list_;
    ViewGroup layout_quick_chat_;
    private Button btn_quick_chat_;
    TextView tvOne;
    TextView tvTwo;

    private TextView giftNum;
    /**
     * Message codes for handler: ThreadShow sends handler_chat_scoll_down (1) and ThreadSvga sends
     * handler_play_svga (2).
     */
    int handler_chat_scoll_down = 1;
    int handler_play_svga = 2;
    /**
     * Holds at most 256 pending gifts. When it is full, put blocks the thread that delivered the
     * gift message until playSvgaNext takes one out.
     */
    private ArrayBlockingQueue<GiftSendAttr> svgaQueue;
    private SVGAParser svgaParser;
    private SVGAImageView svga;

    /**
     * True from the moment playSvgaNext takes a gift until the animation's onFinished callback.
     * While it is true, no second gift can start over the running one.
     */
    private Boolean svga_in_play_process = false;

    /**
     * Order matters here. initSettingMenu fills playScreenFullFlag before initSurfaceAndRender
     * copies it into the renderer. roomDataInit must come before playerInit, initDrawerLayout and
     * initGamePad, because they read room_info, type_id_, mVersionButton and the info objects it
     * looks up.
     */
    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_play);
        mContext = getApplication();
        // The soft keyboard overlays the game instead of resizing the layout, and the screen is
        // kept on for the whole session.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Orientation is read only once, here. onConfigurationChanged does not update isHoriz.
        isHoriz = isHorizontal();
        initSettingMenu();
        roomDataInit();
        playerInit();
        initSurfaceAndRender();
        initDrawerLayout();
        initGamePad();
        initButtonMenu();
        initBottomMenu();
        initBluetooth();
        initDevice();
        initLoading();
        initSvgaPlayer();
        initPassword();
    }

    /**
     * Wires the setting menu to the gamepad. The position, size and alpha callbacks each save the
     * current control layout before switching the gamepad into that edit mode, so each edit starts
     * from a saved layout. Closing the menu ends editing and saves again.
     */
    private void initSettingMenu(){
        setting_menu = (GameSettingMenu)findViewById(R.id.RLayout_game_play_setting_menu);
        setting_menu.setListener(new GameSettingMenu.GameSettingMenuListener() {
            @Override
            public void onPosSetClick() {
                gamepad.saveUserControlPosition(type_id_,game_id_,mVersionButton);
                gamepad.setNeedDrag(true);
            }

            @Override
            public void onSizeSetClick() {
                gamepad.saveUserControlPosition(type_id_,game_id_,mVersionButton);
                gamepad.setNeedSize(true);
            }

            @Override
            public void onAlphaSetClick() {
                gamepad.saveUserControlPosition(type_id_,game_id_,mVersionButton);
                gamepad.setNeedAlpha(true);
            }

            @Override
            public void onSetOpenClick() {
                // Drawers are locked closed except when opened from here. Opening the start drawer
                // unlocks the end edge; onDrawerOpened then locks the open drawer open and the
                // opposite edge closed.
                drawer_layout.openDrawer(Gravity.LEFT);
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
            }

            @Override
            public void onSetCtrlClick() {
                // From here on, all keys go to ctrlFragment until data_room_ctrl_set_close arrives.
                ctrlSetStart = true;
                drawer_layout.openDrawer(Gravity.RIGHT);
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
            }

            @Override
            public void onSettingRevertClick() {
                // The revert runs first so the comb fragment redraws its check boxes from the
                // reverted settings rather than the old ones.
                gamepad.settingRevert(type_id_,game_id_);
                combFragment.update_check_boxs();
            }

            @Override
            public void onSettingScreenClick(int checkedId) {
                // The checked id is stored and pushed to the renderer at once, so the new scaling
                // applies without restarting the surface.
                playScreenFullFlag = checkedId;
                setRendererFullScreen();
            }

            @Override
            public void onSettingCloseClick() {
                gamepad.settingsEnd();
                gamepad.saveUserControlPosition(type_id_,game_id_,mVersionButton);
                setting_menu.setVisibility(View.GONE);
            }

            @Override
            public void onSeekBarProgressChanged(int progress, int flag) {
                gamepad.setProgress(progress,flag);
            }

            @Override
            public void onCallShowSettingCtrl() {
                gamepad.settingsInit();
            }
        });
        // Initial scaling comes from the menu's stored choice. The renderer receives it later in
        // initSurfaceAndRender, which runs after this method in onCreate.
        playScreenFullFlag = setting_menu.getPlayScreenFull();
    }

    /**
     * The password panel starts hidden with no pending slot (clickSlot -1). TryClickSlot shows it
     * and remembers the slot when the room needs a password and none is stored yet.
     */
    private void initPassword(){
        passwordLayout = (LinearLayout)findViewById(R.id.room_password);
        passwordLayout.setOnClickListener(this);
        passwordText = (EditText)findViewById(R.id.set_room_password);
        passwordText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME Done action submits the password; any other action falls through to
                // default editor handling.
                if((actionId == EditorInfo.IME_ACTION_DONE)){
                    OnPasswordOk();
                    return true;
                }
                return false;
            }
        });
        Button OK = (Button)findViewById(R.id.set_room_password_ok);
        OK.setOnClickListener(this);
        clickSlot = -1;
        showPassword(false);
    }

    /**
     * The menu button opens the sliding room menu through onClick. The unread-chat dot starts
     * hidden.
     */
    private void initButtonMenu(){
        button_menu = (Button)findViewById(R.id.button_menu);
        button_menu.setOnClickListener(this);
        chatRedPoint = findViewById(R.id.dot);
        chatRedPointHide();
    }

    /**
     * Showing the bottom menu pauses the renderer and mutes it, and hiding it resumes both. Its
     * close button goes through leave_room, so a running game is paused through the callback path
     * rather than left at once.
     */
    private void initBottomMenu(){
        bottomMenu_ = (GamePlayBottomMenu)findViewById(R.id.bottom_menu);
        bottomMenu_.hideSingle();
        bottomMenu_.setListener(new GamePlayBottomMenu.GamePlayBottomMenuListener() {
            @Override
            public void onShow() {
               pauseGame();
            }

            @Override
            public void onHide() {
                continueGame();
            }

            @Override
            public void onCloseClick() {
                leave_room();
            }

            @Override
            public void onLoad(String fileName) {

            }

            @Override
            public void onLoadClick() {

            }

            @Override
            public void onCtrlClick() {
                // Prepares the control settings view before making the setting menu visible.
                setting_menu.showSettingCtrl();
                setting_menu.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSave() {

            }
        });
    }

    /**
     * Only logs when the device has no Bluetooth adapter. Unlike SetUpControl, it never turns an
     * adapter that is off back on.
     */
    private void initBluetooth(){
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            LogG.d("GameSinglePlayActivity", "无蓝牙连接");
        } else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {

        }
    }

    /**
     * Shows one toast per input device whose sources include all of the SOURCE_GAMEPAD bits, so
     * two connected pads produce two toasts.
     */
    private void initDevice(){
        int[] devices = InputDevice.getDeviceIds();
        for (int did : devices) {
            InputDevice device = InputDevice.getDevice(did);
            int sources = device.getSources();
            if ((sources & InputDevice.SOURCE_GAMEPAD)
                    == InputDevice.SOURCE_GAMEPAD) {
                Toast.makeText(this, "检测到游戏手柄", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The loading overlay starts hidden. SetEmuProcess shows it while loading progress (state 1)
     * arrives and hides it on state 0.
     */
    private void initLoading(){
        FrameLayout fl = (FrameLayout) findViewById(R.id.game_waitFrame);
        fl.setOnClickListener(_clickListener);
        LinearLayout llLoading = (LinearLayout)findViewById(R.id.loading_emuplay);
        llLoading.setOnClickListener(this);
        showLoading(false);
    }

    /**
     * Creates the queue and the ticker thread before the view's callback. Both the 500 ms ticks
     * and each onFinished call playSvgaNext, so queued gifts play one after another.
     */
    private void  initSvgaPlayer(){
        //播放礼物特效
        svgaQueue = new ArrayBlockingQueue<GiftSendAttr>(256);
        svgaThread = new Thread(new ThreadSvga());
        svgaThread.start();
        svga = (SVGAImageView) findViewById(R.id.svga);
        svga.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            // The flag is cleared before playSvgaNext so the next queued gift starts right away
            // instead of waiting for the next 500 ms tick.
            @Override
            public void onFinished() {
                svga_in_play_process = false;
                giftNum.setText("");
                playSvgaNext();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {
            }

        });
        svgaParser = new SVGAParser(this);
        giftNum = (TextView) findViewById(R.id.gift_num);
        giftNum.setText("");
    }

    /**
     * Gifts with an empty animation name are dropped. The rest wait in svgaQueue until
     * playSvgaNext takes them, and an interrupted put only prints the stack trace.
     */
    private void putGiftAttr(Gift gift,int num){
        try {
            if(gift._anima.isEmpty()){
                return;
            }
            svgaQueue.put(new GiftSendAttr(gift,num));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Outside control setup, only key codes 24, 25 and 67 (KeyEvent volume up, volume down and
        // delete) take the normal Activity path, which is the only way onKeyDown and onKeyUp below
        // are reached from here. Every other key goes to the on-screen gamepad view, and its
        // return value decides whether the event counts as handled.
        int keyCode=event.getKeyCode();
        // While control setup is active, every key goes to ctrlFragment.setCtrl. Only the
        // data_room_ctrl_set_close message turns this off.
        if(ctrlSetStart){
            return ctrlFragment.setCtrl(event);
        }else{
            if(24 == keyCode || 25 == keyCode || 67 == keyCode){
                return super.dispatchKeyEvent(event);
            }
            // The same view that initGamePad stored in gamepad, looked up again on each key.
            BluetoothVisualJoystick v = (BluetoothVisualJoystick)findViewById(R.id.layout_gamepad_cover);
            return v.dispatchKeyEvent(event);
        }
    }

    /**
     * Neither override calls super, so generic motion events such as joystick axes are not
     * dispatched to views at all. Stick movement reaches the game only through the pad-service
     * onLeftStick callback.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one empty item so the options menu exists; onMenuOpened returns false without
        // calling super.
        menu.add("");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }

    /**
     * Pad-service key callbacks reuse onInput with the pad's key code. The mapped or unmapped
     * result is ignored.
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
     * Only full pressure (1.0) counts as a press and only zero counts as a release. Any value in
     * between is ignored and the button keeps its previous state; for example, 0.6 leaves a
     * pressed button pressed.
     */
    @Override
    public void onKeyPressure(int keyCode, float pressure, PadKeyEvent event) {
        boolean isDown;
        if(pressure == 1.0f) {
            isDown = true;
        } else if(pressure == 0.0f) {
            isDown = false;
        } else {
            return;
        }
        onInput(keyCode, isDown);
    }

    /**
     * Converts the analog stick into four digital directions with a 0.25 dead zone. Each axis
     * writes both of its directions on every call, so returning to the centre releases them.
     * Negative y presses DOWN and positive y presses UP. Example: (-0.5, 0.1) presses LEFT and
     * releases RIGHT, UP and DOWN.
     */
    @Override
    public void onLeftStick(float x, float y, PadMotionEvent event) {
        if(x < -0.25f){
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_LEFT,true);
        }else{
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_LEFT,false);
        }
        if(x > 0.25f){
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_RIGHT,true);
        }else{
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_RIGHT,false);
        }

        if(y < -0.25f){
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_DOWN,true);
        }else{
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_DOWN,false);
        }

        if(y > 0.25f){
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_UP,true);
        }else{
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_UP,false);
        }
    }

    @Override
    public void onRightStick(float x, float y, PadMotionEvent event) {
        LogG.d("onRightStick",x+","+y);
    }

    @Override
    public void onStateEvent(PadStateEvent event) {
    }

    /**
     * A Back key from the virtual keyboard either pauses input with a callback while the local
     * player is playing, or leaves the room. Back is then also passed to onInput, which maps it to
     * SELECT and reports it handled, so super.onKeyDown never sees Back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 虚拟返回键：游戏中暂停，否则离开房间
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getDeviceId() == KeyCharacterMap.VIRTUAL_KEYBOARD){
            if(PlayerInfoManager.Instance().mLocalPlayerInfo.IsPlaying()) {
                MobilePlatformInterface.Instance().PauseInputAndCallBack(10, 2, 0);
            }else{
                MessageDispatcher.Instance().SendMessage(MessageDefine.ui_leave_room, this, null);
                FinishEmuThread();
            }
        }
        return onInput(keyCode, true) || super.onKeyDown(keyCode,event);
    }

    /**
     * Mapped keys report handled; unmapped keys fall through to the default Activity handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return onInput(keyCode, false) || super.onKeyUp(keyCode,event);
    }

    /**
     * Message handlers are registered on every resume and removed only by UnRegisterHandler in
     * onDestroy. The requests sent at the end come after registration, so replies such as
     * update_room_info already find this activity registered.
     */
    @Override
    public void onResume() {
        LogG.d(TAG, "GamePlayActivity onResume");
        // 注册消息响应
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_show_score);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_change_player);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_change_player_simple);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_leave_player);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_in_out_ob);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_destory);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_playroom_emu_progress);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.emu_start_success);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.update_room_info);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.show_slot_debug_info);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.show_slot_no_input);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.click_slot);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.leave_room);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.show_room_ping);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.update_room_setting);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.ui_room_reset);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_show_chat_message);
        super.onResume();

        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_show_setting_seek);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_hide_setting_seek);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_show_setting_seek2);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_hide_setting_seek2);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_combo_change);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_ctrl_set_close);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_gift_message);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_gift_count_query_success_message);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_gift_count_query_fail_message);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_gift_send_success_message);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_gift_send_fail_message);

        MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_list_update_, null, null);
        MessageDispatcher.Instance().SendMessage(MessageDefine.update_room_info, "", null);

        // The listener's Handler is created here on the main thread, so it is bound to the main
        // looper.
        PadServiceBinder.getInstance(this).setListener(this, new Handler());
        surface_view_.onResume();
        // Restores the message polling that onPause changed with SetGetMsg(120000, false).
        NetworkHttp.Instance().SetGetMsgResume();
        // Re-syncs the pad's visibility and coin button with the play state. Then it replays chat
        // that was buffered in MPGlobalData while the activity was away.
        RefreshGamePadShow();
        RefreshChatList();
        // Flag 2 queries only the local player's gift count; see queryPlayersGiftCount for the
        // other flags.
        queryPlayersGiftCount(2);
        MessageDispatcher.Instance().SendMessage(MessageDefine.task_update, TaskBase.TaskStep.Follow_EnterRoom,null);
    }

    @Override
    public void onPause() {
        LogG.d(TAG,"GamePlayActivity onPause");
        super.onPause();
        surface_view_.onPause();
        // Switches message polling to the 120000 setting with false while the activity is in the
        // background.
        NetworkHttp.Instance().SetGetMsg(120000, false);
    }

    /**
     * Tears down the renderer, the emulator thread and both helper threads, and releases the wake
     * lock if one was taken. Leave-room requests are sent only when isFinishing is true, so a
     * destroy that is not a finish keeps the room membership.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(renderer_ != null){
            renderer_.DeInit();
        }

        FinishEmuThread();
        FinishThreads();

        if(renderer_ != null){
            renderer_.DeInit();

        }

        if(mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }

        if(this.isFinishing()){
            LogG.v(TAG, "onDestroy isFinishing");
            // 退出房间
            NetworkClient.Instance().LeaveRoomReq();
            // http退出房间
            new NetworkHttpGZone.LeaveRoom();
        }

        // Removes every message registration made in onResume in one call.
        MessageDispatcher.Instance().UnRegisterHandler(this);

        // room_data_ is created in roomDataInit, but it can still be null if the activity is
        // destroyed before that runs.
        if(room_data_ != null){
            room_data_.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Saves the display, sound and loading state. resumeChat is set to 1 as it is written, so a
     * later restore knows to replay the chat history.
     */
    @Override
    public void onSaveInstanceState(Bundle out_state) {
        //存储现场
        out_state.putInt("is_showgame", renderer_.is_showgame);
        if(mEmuPlayThread != null) {
            out_state.putInt("is_playsound", mEmuPlayThread.is_playsound);
        }
        out_state.putInt("loadingNowFrame", loadingNowFrame);
        out_state.putInt("loadingLastFrame", loadingLastFrame);
        out_state.putInt("tab_id", tab_id);
        out_state.putBoolean("lock_tab", lock_tab);
        out_state.putInt("resumeChat", resumeChat=1);
        super.onSaveInstanceState(out_state);
    }


    /**
     * Restored sound state goes to the emulator thread only if it still exists. A saved resumeChat
     * of 1 replays the whole chat into text_view_chat through ChatManager.ResumeChatAll, then
     * resets the flag to 0.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        renderer_.is_showgame = savedInstanceState.getInt("is_showgame");
        if(mEmuPlayThread != null) {
            mEmuPlayThread.is_playsound = savedInstanceState.getInt("is_playsound");
            mEmuPlayThread.is_showgame = renderer_.is_showgame;
        }
        loadingNowFrame = savedInstanceState.getInt("loadingNowFrame");
        loadingLastFrame = savedInstanceState.getInt("loadingLastFrame");
        tab_id = savedInstanceState.getInt("tab_id");
        lock_tab = savedInstanceState.getBoolean("lock_tab");
        if(1 == (resumeChat = savedInstanceState.getInt("resumeChat"))){
            resumeChat=0;
            ChatManager.ResumeChatAll(text_view_chat,isHoriz);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Time of the last slot-change request. TryClickSlot ignores new slot clicks for 2000 ms after
     * it.
     */
    private long mLastClickSlotTime = 0;
    /**
     * Slot waiting for a password to be entered, or -1 when none is pending.
     */
    private int clickSlot = -1;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // slot_* views belong to the versus layout and slot_m_* views to the four-player layout;
        // both map to the same slot index.
        if (id == R.id.slot_1p || id == R.id.slot_m_1p) {
            TryClickSlot(0);
        } else if (id == R.id.slot_2p || id == R.id.slot_m_2p) {
            TryClickSlot(1);
        } else if (id == R.id.slot_m_3p) {
            TryClickSlot(2);
        } else if (id == R.id.slot_m_4p) {
            TryClickSlot(3);
        } else if (id == R.id.button_menu) {
            showStartMenu();
        } else if (id == R.id.set_room_password_ok) {
            OnPasswordOk();
        }
    }

    /**
     * Message types are compared by reference, so senders must pass the MessageDefine String
     * constants themselves, not equal copies. Every message, handled here or not, is also passed
     * to the base class, whose result is returned.
     */
    @Override
    public boolean HandleMessage(String msgType, Object para1, Object para2) {
        LogG.d("HandleMessage", "zszszszs  666666  thread:" + Thread.currentThread().getName() + "        message:"
                + msgType + "        parameter1:" + para1 + "        parameter2:" + para2);
        if(msgType == MessageDefine.data_room_show_message) {
        } else if(msgType == MessageDefine.data_room_show_score) {
            // 显示对抗分数
            showLiveScore((Integer) para1, (Integer) para2);
        } else if(msgType == MessageDefine.data_room_change_player) {
        } else if(msgType == MessageDefine.data_room_change_player_simple) {
            // The slot change applies only when the bundle's room id is nonzero and matches this
            // room. The gamepad visibility is refreshed in every case, even for other rooms.
            Bundle bundle = (Bundle) para1;
            int root_mid = bundle.getInt(BundleParameterDefine.room_id_, 0);
            if(root_mid != 0){
                if(root_mid == room_id_) {
                    int uid = bundle.getInt(BundleParameterDefine.user_id_);
                    int slot = bundle.getInt(BundleParameterDefine.slot_);
                    LogG.d(TAG,"slotDebugger data_room_change_player_simple: uid" + uid + " slot: " + slot + " rootmid:" + root_mid);
                    changePlayerById(uid, slot);
                    if(menuFragment != null) {
                        menuFragment.updatePlayerList();
                    }
                }
            }
            RefreshGamePadShow();
        } else if(msgType == MessageDefine.data_room_in_out_ob) {
            Integer in_out = (Integer)para1;
            Integer user_id = (Integer)para2;
            // Only entries flagged 1 with a nonzero uid are added to obList, with no duplicate
            // check. menuFragment's list refreshes either way.
            if((1 == in_out) && (user_id != 0)){
                if(room_info != null) {
                    room_info.obList.add(user_id);
                }
            }
            if(menuFragment != null) {
                menuFragment.updatePlayerList();
            }
        } else if(msgType == MessageDefine.data_room_leave_player) {
        } else if(msgType == MessageDefine.data_room_destory) {
            // 房间销毁了
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_leave_room, this, null);
            FinishEmuThread();
        } else if(msgType == MessageDefine.data_playroom_emu_progress) {
            // para1 is the state code and para2 a Bundle of frame counts for state 1; see
            // SetEmuProcess.
            SetEmuProcess(para1, para2);
        } else if(msgType == MessageDefine.ui_room_reset) {
            FinishEmuThread();
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_leave_room, this, null);
        } else if(msgType == MessageDefine.emu_start_success) {
        } else if(msgType == MessageDefine.update_room_info) {
            updateRoomInfo();
        } else if(msgType == MessageDefine.show_slot_debug_info) {
            showSlotDebugInfo((Integer)para1, (String)para2);
        } else if(msgType == MessageDefine.show_slot_no_input) {
            showSlotNoInput((Integer)para1, (Integer)para2);
        } else if(msgType == MessageDefine.click_slot) {
            // para2 true sends the slot change at once. false goes through pause-and-callback
            // while the local player is playing, just like TryClickSlot.
            if ((boolean)para2) {
                ClickSlot((Integer)para1);
            } else {
                // 如果在游戏中则暂停输入并回调
                if (PlayerInfoManager.Instance().mLocalPlayerInfo.IsPlaying()) {
                    MobilePlatformInterface.Instance().PauseInputAndCallBack(10, 1, (Integer)para1);
                } else {
                    ClickSlot((Integer)para1);
                }
            }
        } else if(msgType == MessageDefine.leave_room) {
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_leave_room, this, null);
            FinishEmuThread();
        } else if(msgType == MessageDefine.data_room_show_setting_seek) {
            // The four seek messages forward a progress value, or a hide request, to the setting
            // menu's two seek bars. initGamePad's progress listener is one sender of
            // data_room_show_setting_seek.
            setting_menu.setSeekBarProcess((int)para1);
        } else if(msgType == MessageDefine.data_room_hide_setting_seek) {
            setting_menu.setSeekBarHide();
        } else if(msgType == MessageDefine.data_room_show_setting_seek2) {
            setting_menu.setSeekBar2Process((int)para1);
        } else if(msgType == MessageDefine.data_room_hide_setting_seek2) {
            setting_menu.setSeekBar2Hide();
        } else if(msgType == MessageDefine.data_room_combo_change) {
            BluetoothVisualJoystick joystick = (BluetoothVisualJoystick)findViewById(R.id.layout_gamepad_cover);
            joystick.comboBtnChange();
        } else if(msgType == MessageDefine.data_room_ctrl_set_close) {
            // Ends the control-setup capture, so dispatchKeyEvent routes keys to the on-screen
            // gamepad again.
            ctrlSetStart = false;
        } else if(msgType == MessageDefine.sync_repeat) {
            isRepeat = (boolean)para1;
        } else if(msgType == MessageDefine.sync_pause) {
            isPause = (boolean)para1;
        } else if(msgType == MessageDefine.show_room_ping) {
            // para1 holds pings and para2 schemes, each with at least one entry per slot.
            updateRoomPingInfo((int[])para1, (int[])para2);
        } else if(msgType == MessageDefine.update_room_setting) {
            updateRoomSetting((int)para1,(int)para2);
            if(menuFragment != null) {
                menuFragment.updatePlayerList();
            }
        } else if(msgType == MessageDefine.data_show_chat_message) {
            LogG.d("data_show_chat_message",TAG);
            String roomId = (String)para1;
            Game.ChatNtf content = (Game.ChatNtf)para2;
            // A uid of 0 marks a system message and is shown under the system player. Any other
            // uid is shown under the player PlayerInfoManager returns for it.
            PlayerInfo player = PlayerInfoManager.Instance().mSystemPlayerInfo;
            if(content.getUid() != 0){
                player = PlayerInfoManager.Instance().GetPlayer(content.getUid());
            }
            putChat(player,content);

        } else if(msgType == MessageDefine.data_room_gift_message){
            putGiftAttr((Gift)para1, (int)para2);
        } else if(msgType == MessageDefine.data_room_gift_count_query_success_message) {
            updatePlayerGiftInfo();
        } else if(msgType == MessageDefine.data_room_gift_count_query_fail_message) {
            String msg = (String)para1;
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else if(msgType == MessageDefine.data_room_gift_send_success_message) {
            String msg = (String)para1;
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            updatePlayerGiftInfo();
            OnSendGiftCallBack();
        } else if(msgType == MessageDefine.data_room_gift_send_fail_message) {
            // When para2 reports too few tickets, a confirm dialog is shown that calls this
            // activity's public no-argument open_charge_page method by reflection. If getMethod
            // finds no such public method, only the stack trace is printed. In both branches the
            // menu fragment's send callback runs afterwards.
            boolean ticket_not_enough = (boolean)para2;
            if(ticket_not_enough){
                Method check ;
                try {
                    check = this.getClass().getMethod("open_charge_page", null);
                    CommonConfirmDialog.showDialog(mContext,R.style.CommonAlertDialog, R.string.alert_dialog_title, R.string.ticket_not_enough_confirm, R.string.charge, R.string.cancel, check, this);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }else {
                String msg = (String)para1;
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
            OnSendGiftCallBack();
        }
        return super.HandleMessage(msgType, para1, para2);
    }

    @Override
    public String getSonActivityName() {
        return "GamePlayActivity";
    }

    /**
     * While the local player is playing, leaving goes through PauseInputAndCallBack(10, 2, 0), the
     * same call the virtual Back key makes, instead of leaving at once. Otherwise the leave
     * message is sent and the emulator thread stopped.
     */
    private void leave_room(){
        if(PlayerInfoManager.Instance().mLocalPlayerInfo.IsPlaying()) {
            //如果在游戏中则暂停输入并回调
            MobilePlatformInterface.Instance().PauseInputAndCallBack(10, 2, 0);
        }else{
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_leave_room, this, null);
            FinishEmuThread();
        }
    }
    /**
     * Same leave path as the bottom menu's close button, exposed with a View parameter.
     */
    public void Back_Clicked(View v) {
        leave_room();
    }

    /**
     * Maps BIOS_ to a control layout id: 11 gives 0, 10 gives 1, 12 gives 3, 16 gives 4, 14 gives
     * 5, and any other value gives 2. Example: BIOS_ 13 falls into the last branch and yields type
     * 2.
     */
    private void initControlTypeId(GameInfo gameInfo){
        //设置手柄对应的id
        if (gameInfo.BIOS_ == 11){
            type_id_ = 0;
        }else if(gameInfo.BIOS_ == 10){
            type_id_ = 1;
        }else if(gameInfo.BIOS_ == 12) {
            type_id_ = 3;
        }else if(gameInfo.BIOS_ == 16) {
            type_id_ = 4;
        }else if(gameInfo.BIOS_ == 14) {
            type_id_ = 5;
        }else{
            type_id_ = 2;
        }
    }

    /**
     * Needs non-null Intent extras. If the game id is unknown it shows an error, asks to leave and
     * returns early. In that case game_info, server_info, room_info and version_info remain null,
     * and mVersionButton keeps its default of 6, for the init steps that follow in onCreate.
     */
    private void roomDataInit() {
        LogG.v(TAG,"roomDataInit");
        Bundle param = getIntent().getExtras();
        game_id_ = param.getInt(BundleParameterDefine.game_id_);
        server_id_ = param.getInt(BundleParameterDefine.game_server_id_);
        version_id_ = param.getInt(BundleParameterDefine.version_id_);
        difficult_id_ = param.getInt(BundleParameterDefine.difficult_id_);
        rule_id_ = param.getInt(BundleParameterDefine.rule_id_);
        room_id_ = param.getInt(BundleParameterDefine.room_id_);
        isNetPlay = param.getInt(BundleParameterDefine.isNetPlay);
        // room_data_ is created only once and reused if this method runs again; SetId refreshes
        // its ids either way.
        if(room_data_ == null)
        {
            room_data_ = new RoomData();
        }
        room_data_.SetId(game_id_, server_id_, room_id_);

        GameInfoManager gim = GameInfoManager.Instance();
        game_info = gim.GetGameInfo(game_id_);
        // 游戏信息丢失时离开房间
        if (game_info == null) {
            Toast.makeText(GamePlayActivity.this, R.string.gameinfo_error, Toast.LENGTH_LONG).show();
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_leave_room, this, false);
            return;
        }
        game_name_ = game_info.name_;
        game_type = game_info.gameType_;

        initControlTypeId(game_info);

        server_info = game_info.GetServerInfo(server_id_);
        if (server_info != null) {
            // A lookup exception is only logged. room_info and version_info then keep whatever
            // they held before.
            try {
                room_info = server_info.GetRoom(room_id_);
                version_info = server_info.GetVersionInfo(version_id_);
            }catch (Exception e){
                LogG.e("EXCEPTION","GamePlayActivity.roomDataInit EXCEPTION");
            }
        }

        // Without version info, mVersionButton keeps its default of 6, which changes how onInput
        // maps L2 and R2.
        if(version_info != null){
            mVersionButton = version_info.buttons_;
        }

        game_type = game_info.gameType_;
        initControlTypeId(game_info);
    }

    /**
     * Released in onDestroy if it was set.
     */
    PowerManager.WakeLock mWakeLock;
    GLSurfaceView surface_view_;

    /**
     * Requests an RGBA8888 EGL config with a 16-bit depth buffer and no stencil, on a translucent
     * surface. The renderer gets its scaling before setRenderer starts the GL thread. The emulator
     * thread is created and started only if none exists yet.
     */
    private void initSurfaceAndRender(){
        surface_view_ = (GLSurfaceView)findViewById(R.id.surface_view_gameplay);
        surface_view_.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        surface_view_.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        renderer_ = new GamePlayRenderer();
        setRendererFullScreen();
        surface_view_.setRenderer(renderer_);
        renderer_.is_showgame = 1;
        if(mEmuPlayThread ==null ){
            mEmuPlayThread = new EmuPlayThread(surface_view_);
            mEmuPlayThread.start();
        }
    }

    private void initDrawerLayout(){
        drawer_layout = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//禁止抽屉效果，仅允许在点击某个按钮时打开
        // Once a drawer has opened, every drawer is locked open and the opposite edge is locked
        // closed, so the open one cannot be swiped shut and the other cannot be pulled in. Closing
        // relocks all edges closed.
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                int id = drawerView.getId();
                if (id == R.id.comb_set_menu) {
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
                } else if (id == R.id.ctrl_set_menu) {
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // All three fragments must be in the layout. Their content depends on type_id_,
        // mVersionButton and the info objects, which is why roomDataInit has to run first.
        fManager = getSupportFragmentManager();
        //组合键
        combFragment = (GamePlayCombFragment)fManager.findFragmentById(R.id.comb_set_menu);
        combFragment.setDrawerLayout(drawer_layout);
        combFragment.updateContent(type_id_,mVersionButton,game_id_);

        ctrlFragment = (GamePlayCtrlFragment)fManager.findFragmentById(R.id.ctrl_set_menu);
        ctrlFragment.setDrawerLayout(drawer_layout);
        ctrlFragment.updateContent(type_id_,mVersionButton,game_id_);

        menuFragmentWrap = (LinearLayout)findViewById(R.id.game_play_menu_wrap);

        menuFragment = (GameRoomMenuFragment)fManager.findFragmentById(R.id.game_play_menu);
        menuFragment.updateContent(room_info,game_info,server_info,version_info);
        // Closing the room menu slides it away. A slot tapped inside it goes through the same
        // TryClickSlot checks as the on-screen slots.
        menuFragment.setGameRoomMenuFragmentListener(new GameRoomMenuFragment.GameRoomMenuFragmentListener() {
            @Override
            public void OnClose() {
                hiddenStartMenu();
            }

            @Override
            public void OnTrySlot(int slot) {
                TryClickSlot(slot);
            }

            @Override
            public void OnPlayerClick() {

            }

            @Override
            public void OnSendChat(String content,int toUid,int chatRange) {

            }
        });

    }

    /**
     * Loads the saved per-game layout before choosing buttons for this type and button count.
     * Progress changes from the pad are rebroadcast as data_room_show_setting_seek so the setting
     * menu's seek bar follows.
     */
    private void initGamePad(){
        layout_gamepad_ = (ViewGroup) this.findViewById(R.id.layout_gamepad);
        gamepad = (BluetoothVisualJoystick)findViewById(R.id.layout_gamepad_cover);
        gamepad.initUserConfig(type_id_, game_id_);
        gamepad.setButtonByGameType(type_id_, mVersionButton);
        gamepad.initPause(isPause);
        gamepad.initRepeat(isRepeat);
        gamepad.setOnProcessChangeListener(p -> MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_show_setting_seek, p, null));
    }

    /**
     * Chooses the layout: no server info, or a server with at most two slots, uses the versus
     * layer and binds vsScore; more slots use the four-player layer. Example: slot_ 4 hides the
     * versus layer and binds the m_ views for all four seats. It ends by drawing the current seats
     * with updateRoomInfo.
     */
    private void playerInit() {
        int needPassword = 0;
        if (room_info != null) {
            needPassword = room_info.need_password_;
        }
        if (room_info != null && version_info != null) {
            version_info.GetDifficultInfo(room_info.difficult_id_);
        }

        LinearLayout vsLayer = (LinearLayout) findViewById(R.id.gameVsPlayLayer);
        // #40000000 is black at about 25% opacity (0x40 of 0xFF), drawn behind both player bars.
        vsLayer.setBackgroundColor(Color.parseColor("#40000000"));
        LinearLayout multiLayer = (LinearLayout) findViewById(R.id.gameMultiPlayLayer);
        multiLayer.setBackgroundColor(Color.parseColor("#40000000"));

        if (server_info == null || server_info.slot_ <= 2) {
            multiLayer.setVisibility(View.GONE);
            vsScore = (TextView) findViewById(R.id.gameVsScore);
        } else {
            vsLayer.setVisibility(View.GONE);
        }

        if (server_info == null || server_info.slot_ <= 2) {
            gamePlayer0 = (TextView) findViewById(R.id.player_1p);
            gamePlayer0Ping = (TextView) findViewById(R.id.player_1p_ping);
            gamePlayerVip0 = (ImageView) findViewById(R.id.player_vip_1p);
            gamePlayerPos0 = (TextView) findViewById(R.id.player_pos_1p);
            gamePlayerClient0 = (ImageView) findViewById(R.id.player_client_1p);
            ll_1p = (LinearLayout) findViewById(R.id.rl_1p);
            slot_1p = (ImageView) findViewById(R.id.slot_1p);
            slot_1p.setOnClickListener(this);

            gamePlayer1 = (TextView) findViewById(R.id.player_2p);
            gamePlayer1Ping = (TextView) findViewById(R.id.player_2p_ping);
            gamePlayerVip1 = (ImageView) findViewById(R.id.player_vip_2p);
            gamePlayerPos1 = (TextView) findViewById(R.id.player_pos_2p);
            gamePlayerClient1 = (ImageView) findViewById(R.id.player_client_2p);
            ll_2p = (LinearLayout) findViewById(R.id.rl_2p);
            slot_2p = (ImageView) findViewById(R.id.slot_2p);
            slot_2p.setOnClickListener(this);

            llList.clear();
            llList.add(ll_1p);
            llList.add(ll_2p);

            slotList.clear();
            slotList.add(slot_1p);
            slotList.add(slot_2p);
        } else {
            gamePlayer0 = (TextView) findViewById(R.id.player_m_1p);
            gamePlayer1 = (TextView) findViewById(R.id.player_m_2p);
            gamePlayer2 = (TextView) findViewById(R.id.player_m_3p);
            gamePlayer3 = (TextView) findViewById(R.id.player_m_4p);
            gamePlayer0Ping = (TextView) findViewById(R.id.player_m_1p_ping);
            gamePlayer1Ping = (TextView) findViewById(R.id.player_m_2p_ping);
            gamePlayer2Ping = (TextView) findViewById(R.id.player_m_3p_ping);
            gamePlayer3Ping = (TextView) findViewById(R.id.player_m_4p_ping);
            gamePlayerVip0 = (ImageView) findViewById(R.id.player_vip_m_1p);
            gamePlayerVip1 = (ImageView) findViewById(R.id.player_vip_m_2p);
            gamePlayerVip2 = (ImageView) findViewById(R.id.player_vip_m_3p);
            gamePlayerVip3 = (ImageView) findViewById(R.id.player_vip_m_4p);
            gamePlayerPos0 = (TextView) findViewById(R.id.player_pos_m_1p);
            gamePlayerPos1 = (TextView) findViewById(R.id.player_pos_m_2p);
            gamePlayerPos2 = (TextView) findViewById(R.id.player_pos_m_3p);
            gamePlayerPos3 = (TextView) findViewById(R.id.player_pos_m_4p);
            gamePlayerClient0 = (ImageView) findViewById(R.id.player_client_m_1p);
            gamePlayerClient1 = (ImageView) findViewById(R.id.player_client_m_2p);
            gamePlayerClient2 = (ImageView) findViewById(R.id.player_client_m_3p);
            gamePlayerClient3 = (ImageView) findViewById(R.id.player_client_m_4p);
            ll_1p = (LinearLayout) findViewById(R.id.rl_m_1p);
            ll_2p = (LinearLayout) findViewById(R.id.rl_m_2p);
            ll_3p = (LinearLayout) findViewById(R.id.rl_m_3p);
            ll_4p = (LinearLayout) findViewById(R.id.rl_m_4p);
            slot_1p = (ImageView) findViewById(R.id.slot_m_1p);
            slot_2p = (ImageView) findViewById(R.id.slot_m_2p);
            slot_3p = (ImageView) findViewById(R.id.slot_m_3p);
            slot_4p = (ImageView) findViewById(R.id.slot_m_4p);
            slot_1p.setOnClickListener(this);
            slot_2p.setOnClickListener(this);
            slot_3p.setOnClickListener(this);
            slot_4p.setOnClickListener(this);
            llList.clear();
            llList.add(ll_1p);
            llList.add(ll_2p);
            llList.add(ll_3p);
            llList.add(ll_4p);

            slotList.clear();
            slotList.add(slot_1p);
            slotList.add(slot_2p);
            slotList.add(slot_3p);
            slotList.add(slot_4p);
        }

        updateRoomInfo();
    }

    /**
     * Gives the view all or none of the spare height of its vertical LinearLayout by weight,
     * starting from a base height of 0.
     */
    private void setNameVisible(View view, boolean bShow) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        param.weight = bShow ? 1.0f : 0.0f;
        view.setLayoutParams(param);
    }

    /**
     * Mode 1 greys out the slot's face image with a zero-saturation colour filter; any other mode
     * removes the filter. Slots outside 0 to 3, or slots without a bound face view, are ignored.
     */
    private void showSlotNoInput(int slot, int mode) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);

        ImageView img = null;
        if(slot == 0){
            img = gamePlayerFace0;
        }else if(slot == 1){
            img = gamePlayerFace1;
        }else if(slot == 2){
            img = gamePlayerFace2;
        }else if(slot == 3) {
            img = gamePlayerFace3;
        }
        if(img != null){
            if(mode == 1)
                img.setColorFilter(grayColorFilter);
            else
                img.clearColorFilter();
        }
    }
    private void showSlotDebugInfo(int slot, String text) {
        if(slot >= 0 && slot < debugInfoList.length){
            TextView tv = debugInfoList[slot];
            if(tv == null){
                return;
            }

            tv.setText((CharSequence) text);
        }
    }

    /**
     * Unlike initBluetooth and initGamePad, this turns a Bluetooth adapter that is off back on. It
     * also checks the gamepad view for null before configuring it.
     */
    private void SetUpControl() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            LogG.d("GameSinglePlayActivity", "无蓝牙连接");
        } else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            mBluetoothAdapter.enable();
        }

        int[] devices = InputDevice.getDeviceIds();
        for (int did : devices) {
            InputDevice device = InputDevice.getDevice(did);
            int sources = device.getSources();
            if ((sources & InputDevice.SOURCE_GAMEPAD)
                    == InputDevice.SOURCE_GAMEPAD) {
                Toast.makeText(this, "检测到游戏手柄", Toast.LENGTH_LONG).show();
            }
        }

        layout_gamepad_ = (ViewGroup) this.findViewById(R.id.layout_gamepad);
        gamepad = (BluetoothVisualJoystick)findViewById(R.id.layout_gamepad_cover);
        if(gamepad != null) {
            gamepad.initUserConfig(type_id_, game_id_);
            gamepad.setButtonByGameType(type_id_, mVersionButton);
            gamepad.initPause(isPause);
            gamepad.initRepeat(isRepeat);
        }
    }

    /**
     * The tag records the joystick state as "open" or "close", and fab_joy must be bound before
     * either method runs.
     */
    private void horiz_open_joy() {
        layout_gamepad_.setVisibility(View.VISIBLE);
        fab_joy.setTag("open");
    }

    private void horiz_close_joy() {
        layout_gamepad_.setVisibility(View.GONE);
        fab_joy.setTag("close");
    }

    private void quickChatTriggle(boolean forceClose){
        if(btn_quick_chat_ == null){
            return;
        }
        // The list opens only when the tag is "" and forceClose is false. Every other call closes it, and a
        // null tag counts as open.
        if( ("".equals((String) btn_quick_chat_.getTag())) && !forceClose ){
            btn_quick_chat_.setTag("show");
            layout_quick_chat_.setVisibility(View.VISIBLE);
        } else {
            btn_quick_chat_.setTag("");
            layout_quick_chat_.setVisibility(View.GONE);
        }
    }

    /**
     * Returns before wiring chat if the chat layout is missing or the room is not network play; in
     * landscape single play it also hides fab_. Otherwise it starts the scroll thread with
     * scrollLock already set, so nothing scrolls until a new message clears the lock.
     */
    private void SetupChatLayout() {
        scroll_view_chat = (ScrollView) this.findViewById(R.id.scrollIntroView);
        text_view_chat = (TextView) this.findViewById(R.id.text_view_chat_play);
        text_view_chat.setText("");
        layout_chat_ = (ViewGroup) this.findViewById(R.id.layout_chat);
        if (layout_chat_ == null) return;

        if (!IsNetPlay()) {
            // 单机模式不显示聊天框
            if(isHoriz){
                fab_.setVisibility(View.GONE);
            }
            return;
        }

        scrollLock = true;
        scrollTread = new Thread(new ThreadShow());
        scrollTread.start();
        edit_text_send_ = (EditText) findViewById(R.id.edit_text_chat);
        Button sendButton = (Button) findViewById(R.id.button_text_chat_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each message is sent over both NetworkClient and the HTTP room chat. Then the
                // field is cleared and the soft keyboard is toggled.
                String token = edit_text_send_.getText().toString();
                NetworkClient.Instance().SendChatMsg(token);
                new NetworkHttp.SendRoomChat(token);
                edit_text_send_.setText("");
                InputMethodManager ime = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                ime.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//隐藏软盘
            }
        });
        edit_text_send_.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is read only when the action is not Send, because IME actions may pass a
                // null event. Send, or an Enter key event, submits the text.
                if (actionId != EditorInfo.IME_ACTION_SEND && event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                String token = edit_text_send_.getText().toString();
                NetworkClient.Instance().SendChatMsg(token);
                new NetworkHttp.SendRoomChat(token);
                edit_text_send_.setText("");
                InputMethodManager ime = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                ime.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//隐藏软盘
                return true;
            }
        });
    }

    /**
     * In portrait the chat is hidden to make room for the pad. In landscape the chat stays and the
     * pad opens through horiz_open_joy. The keyboard is dismissed from the chat input if that view
     * exists.
     */
    private void ShowGamePad() {
        if (layout_chat_ != null && !isHoriz) {
            layout_chat_.setVisibility(View.INVISIBLE);
        }
        if (layout_gamepad_ != null) {
            if (isHoriz) {
                horiz_open_joy();
            } else {
                layout_gamepad_.setVisibility(View.VISIBLE);
            }
        }

        InputMethodManager ime = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(edit_text_send_ != null){
            ime.hideSoftInputFromWindow(edit_text_send_.getWindowToken(), 0);
        }
    }

    private void ShowChat() {
    }


    public void showLoading(boolean showHide)
    {
        View view = GamePlayActivity.this.findViewById(R.id.loading_emuplay);
        if (null != view) {
            if (showHide) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void showPassword(boolean showHide)
    {
        if (passwordLayout != null) {
            if (showHide) {
                passwordLayout.setVisibility(View.VISIBLE);
            } else {
                passwordLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks run in order: the 2000 ms cooldown, a closed seat, a missing password, then players
     * not yet connected; any one of them stops the click. Example: after a request at t=0, a click
     * at t=1500 ms is ignored and one at t=2000 ms proceeds. The now >= last test also lets a
     * click through if the clock moved backwards.
     */
    private void TryClickSlot(int slotIndex)
    {
        LogG.d("TryClickSlot", "TryClickSlot: " + slotIndex);
        long now = System.currentTimeMillis();
        if(now >= mLastClickSlotTime && now < mLastClickSlotTime + 2000) {
            return;
        }

        // room_info must be non-null here. An index outside 0 to 3 skips the closed-seat test but
        // still reaches the later checks.
        if(slotIndex >= 0 && slotIndex < 4
                && room_info.slot_status_[slotIndex] == Attribute.SlotStatus.SS_CLOSE.getNumber()) {
            return;
        }

        // Only applies while no room password is stored. OnPasswordOk stores the typed one and
        // calls back into this method with the remembered slot.
        if(room_info.mNeedPassword && "".equals(MPGlobalData.roomPass)){
            clickSlot = slotIndex;
            showPassword(true);
            return;
        }

        // Slot changes wait until MobilePlatformInterface reports every player connected.
        if (!MobilePlatformInterface.Instance().IsAllPlayerConnect()) {
            LogG.i(TAG, "TryClickSlot skip IsAllPlayerConnect");
            return;
        }

        if(PlayerInfoManager.Instance().mLocalPlayerInfo.IsPlaying()) {
            //如果在游戏中则暂停输入并回调
            MobilePlatformInterface.Instance().PauseInputAndCallBack(10, 1, slotIndex);
        } else {
            ClickSlot(slotIndex);
        }
    }

    /**
     * Sends the slot change with the stored room password and starts the 2000 ms cooldown that
     * TryClickSlot checks.
     */
    private void ClickSlot(int slotIndex) {
        LogG.d(TAG, "ClickSlot " + slotIndex);
        new NetworkHttpGRoom.ChangeRoomSlot(slotIndex, MPGlobalData.roomPass);
        mLastClickSlotTime = System.currentTimeMillis();
    }

    /**
     * Clearing scrollLock lets the next handler tick scroll the chat to the bottom once.
     */
    private void appendChatMessage(String msg) {
        if (msg == null || text_view_chat == null) {
            return;
        }
        ChatManager.GetChatAll(text_view_chat, msg, isHoriz);
        scrollLock = false;
    }

    /**
     * Drains the shared chat buffer under its lock. System and room messages are shown through
     * putChat, zone messages are kept, and any other type is dropped. The buffer is cleared and
     * refilled with the kept zone messages inside the same lock, so they wait for a later reader.
     */
    private void RefreshChatList(){
        ArrayList<Game.ChatNtf> remainList = new ArrayList<>();
        synchronized (MPGlobalData.chatNtfList) {
            for (Game.ChatNtf content: MPGlobalData.chatNtfList) {
                PlayerInfo player;
                if (content.getMsgType() == Attribute.ChatMsgType.CMT_SYSTEM) {
                    // 系统消息
                    player = PlayerInfoManager.Instance().mSystemPlayerInfo;
                } else {
                    // 普通消息
                    player = PlayerInfoManager.Instance().GetPlayer(content.getUid());
                }
                switch (content.getMsgType()) {
                    case CMT_SYSTEM:
                    case CMT_ROOM:
                        putChat(player,content);
                        break;
                    case CMT_ZONE:
                        remainList.add(content);
                        break;
                    default:
                        break;
                }
            }
            MPGlobalData.chatNtfList.clear();
            if (remainList.size() > 0) {
                MPGlobalData.chatNtfList.addAll(remainList);
            }
        }
    }

    private void putChat(PlayerInfo player,Game.ChatNtf content){

        // Senders see their own raw text; everyone else sees the filtered text.
        String msgToken = GameUtil.IsSelf(content.getUid()) ?
                content.getContent().getMsgRaw() :content.getContent().getMsgAfterFilter();

        // Removing the shown message from the shared buffer keeps RefreshChatList from showing it
        // again on a later resume.
        if(MPGlobalData.chatNtfList.contains(content)){
            MPGlobalData.chatNtfList.remove(content);
        }


        this.menuFragment.AddChat(
                player,
                msgToken,
                content.getContent().getColor()
        );

        runOnUiThread(()->chatRedPointShow());
    }

    private void setQuickChat() {
    }


    /**
     * Slides the room menu in over 100 ms. The menu button and red dot hide when the slide starts,
     * and menuFragment is told it is visible only once the animation ends.
     */
    private void showStartMenu(){
        AnimationUtils.scollHorizontalStartAnimation(
                menuFragmentWrap,
                AnimationUtils.AnimationState.STATE_SHOW,
                100,
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        button_menu.setVisibility(View.GONE);
                        chatRedPointHide();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        menuFragmentWrap.clearAnimation();
                        menuFragment.SetIsHide(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
    }

    /**
     * Hides the bottom menu first, then slides the room menu out over 100 ms. The menu button
     * returns only when the slide-out ends.
     */
    private void hiddenStartMenu(){
        bottomMenu_.hide();
        AnimationUtils.scollHorizontalStartAnimation(
                menuFragmentWrap,
                AnimationUtils.AnimationState.STATE_HIDDEN,
                100,
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        menuFragmentWrap.clearAnimation();
                        button_menu.setVisibility(View.VISIBLE);
                        // The red point shows again only if menuFragment reports unread chat.
                        chatRedPointShow();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
    }

    /**
     * A nonzero uid fills the slot's name, vip and client views from PlayerInfoManager; if that
     * player is not known yet, nothing changes for the slot. uid 0 clears the views and shows the
     * waiting or closed image.
     */
    private void updateRoomSlot(int uid, int slot, TextView playerName, ImageView vip, ImageView platform) {
        if(uid != 0) {
            PlayerInfo player = PlayerInfoManager.Instance().GetPlayer(uid);
            if (player == null) return;
            LogG.d(TAG,"slotDebugger OnChangeRoomSlotNtf slot" + slot + "  uid:" + player.mUid + " name:" + player.nick_name_);
            setNameInfo(playerName, player.nick_name_, player.vip_);
            setPlayerVip(vip, player.vip_);
            setPlayerClient(platform, player.mPlatform);
            setPlayerSlotPos(slot,true);
        } else {
            LogG.d(TAG,"slotDebugger OnChangeRoomSlotNtf slot" + slot);
            setNameInfo(playerName, null);
            setPlayerVip(vip, 0);
            setPlayerClient(platform, 0);
            setPlayerSlotPos(slot,false);
        }
    }

    /**
     * A closed seat always shows the close image, even when someone sits in it. Otherwise
     * occupancy picks the player bar or the waiting image. Slots at or past slotList.size() are
     * ignored, so seats 2 and 3 do nothing in the versus layout.
     */
    private void setPlayerSlotPos(int slot, boolean isOccupy){
        if(slot>=slotList.size()){
            return;
        }
        ImageView io = slotList.get(slot);
        LinearLayout ll = llList.get(slot);

        if(Attribute.SlotStatus.SS_CLOSE.getNumber() == room_info.slot_status_[slot]){
            io.setImageResource(R.drawable.close_join_bg);
            io.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
        }else if(isOccupy){
            io.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }else {
            io.setImageResource(R.drawable.wait_join_bg);
            io.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
        }
    }

    /**
     * Platform 0 shows the PC icon; any other value shows the mobile icon.
     */
    private void setPlayerClient(ImageView im, int client) {
        if (im != null) {
            if (client == 0) {
                im.setImageResource(R.drawable.icon_pc_client);
            } else {
                im.setImageResource(R.drawable.icon_mobile_client);
            }
        }
    }

    /**
     * The raw vip value is converted by DataManager.ToVipLevel before the icon is chosen. 0 hides
     * the icon but keeps its space, because it uses INVISIBLE rather than GONE.
     */
    private void setPlayerVip(ImageView vip, int vip_level) {
        if (vip != null) {
            if (vip_level != 0) {
                vip_level = DataManager.Instance().ToVipLevel(vip_level);
                vip.setImageResource(DataManager.Instance().GetRoomPlayerListVipIcon(vip_level));
                vip.setVisibility(View.VISIBLE);
            } else {
                vip.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Passing null clears the text. Only the non-null branch also gives the view its full layout
     * weight.
     */
    private void setNameInfo(TextView nameInfo, String nick_name) {
        if (nameInfo != null) {
            if(nick_name != null) {
                nameInfo.setText(nick_name);
                setNameVisible(nameInfo, true);
            } else {
                nameInfo.setText("");
            }
        }
    }

    /**
     * Any positive vip level shows the name in red through an HTML font tag, with the name
     * inserted into that markup unchanged. A null name leaves the view untouched.
     */
    private void setNameInfo(TextView nameInfo, String nick_name, int vip_level) {
        if (nameInfo != null) {
            if(nick_name != null) {
                if (vip_level > 0) {
                    String fmt = "<font color='%s'>%s</font>";
                    String str = String.format(fmt, "red", nick_name);
                    nameInfo.setText(Html.fromHtml(str));
                }
                else {
                    nameInfo.setText(nick_name);
                }
            }
        }
    }

    /**
     * Expects four entries in mPlayers and at least two in slot_win_loss_. Views for seats the
     * current layout lacks are null and are skipped by the setters.
     */
    public void updateRoomInfo() {
        if(room_info != null) {
            int[] player_ids = room_info.mPlayers;
            updateRoomSlot(player_ids[0], 0, gamePlayer0, gamePlayerVip0, gamePlayerClient0);
            updateRoomSlot(player_ids[1], 1, gamePlayer1, gamePlayerVip1, gamePlayerClient1);
            updateRoomSlot(player_ids[2], 2, gamePlayer2, gamePlayerVip2, gamePlayerClient2);
            updateRoomSlot(player_ids[3], 3, gamePlayer3, gamePlayerVip3, gamePlayerClient3);

            int[] round_info = room_info.slot_win_loss_;
            showLiveScore(round_info[0], round_info[1]);
        }
    }

    /**
     * Only game type 0 shows a score. The text is posted with runOnUiThread; for example, scores 3
     * and 1 show "3 : 1".
     */
    private void showLiveScore(int score_one, int score_two) {
        if (game_type == 0) {
            runOnUiThread( () -> vsScore.setText("" + score_one + " : " + score_two));
        }
    }


    /**
     * Stage 0 empties the slot and any other stage puts uid into it; then every slot is redrawn.
     */
    private void changePlayerById(int uid, int slot, int stage) {
        LogG.d("message","changePlayerById-" + "userid: " + uid + " slot: " + slot + " type: "+ stage );
        int[] mPlayers=null;
        if(room_info != null) {
            mPlayers = room_info.mPlayers;
        }
        // 更新房间数据
        if(stage == 0) {
            mPlayers[slot] = 0;
        } else {
            mPlayers[slot] = uid;
        }

        room_info.mPlayers = mPlayers;

        updateRoomInfo();
    }

    /**
     * Removes the uid from every seat it holds before placing it, so a move from seat 0 to seat 2
     * leaves seat 0 empty. A slot outside 0 to 3 only removes the player; for example, slot -1
     * empties every seat that uid held. A uid of 0 with a valid slot empties that slot.
     */
    private void changePlayerById(int uid, int slot) {
        LogG.v(TAG, "changePlayerById userid:" + uid + " slot:" + slot);
        if(room_info == null) {
            LogG.e(TAG, "changePlayerById failed room_info == null");
            return;
        }

        for(int i = (room_info.mPlayers).length - 1;i >= 0;--i) {
            if((room_info.mPlayers)[i] == uid) {
                (room_info.mPlayers)[i] = 0;
            }
        }

        if(0 <= slot && slot < 4)
        {
            (room_info.mPlayers)[slot] = uid;
        }

        updateRoomInfo();
    }

    /**
     * Last reported loading frames; they are saved and restored with the instance state.
     */
    private int loadingNowFrame = 0;
    private int loadingLastFrame = 0;
    /**
     * Set to 1 in onSaveInstanceState and cleared after onRestoreInstanceState replays the chat.
     */
    private int resumeChat = 0;
    /**
     * State codes: 0 ends loading and turns on drawing and sound. 1 mutes, shows the overlay and
     * updates progress from the Bundle in para2. 3 mutes and 4 unmutes without touching the
     * overlay. Other codes do nothing, and para1 must be an Integer.
     */
    private void SetEmuProcess(Object para1, Object para2) {
        LogG.d(TAG, "SetEmuProcess " + para1 + " | " + para2);
        if ((int)((Integer)para1) == 0) {
            renderer_.is_showgame = 1;
            if(mEmuPlayThread != null) {
                mEmuPlayThread.is_showgame = 1;
                mEmuPlayThread.is_playsound = 1;
            }
            showLoading(false);
        } else if ((int)((Integer)para1) == 1) {
            // 进入加载状态时，禁止声音播放
            if(mEmuPlayThread != null) {
                mEmuPlayThread.is_playsound = 0;
            }

            showLoading(true);

            Bundle rec = (Bundle) para2;
            int now_frame = rec.getInt(BundleParameterDefine.nowFrame);
            int last_frame = rec.getInt(BundleParameterDefine.lastFrame);
            SetProgress(now_frame,last_frame);
        } else if ((int)((Integer)para1) == 3) {
            if(mEmuPlayThread != null) {
                mEmuPlayThread.is_playsound = 0;
            }
        } else if((int)((Integer)para1) == 4) {
            if(mEmuPlayThread != null) {
                mEmuPlayThread.is_playsound = 1;
            }
        }
    }

    /**
     * The percent uses integer division: 1800 of 7200 frames gives 25. A lastFrame of 0 skips the
     * bar and keeps the previously saved frames. The label always shows both values as time.
     */
    public void SetProgress(int nowFrame,int lastFrame) {

        ProgressBar progress_bar = (ProgressBar)findViewById(R.id.progress_bar_emuplay);
        if(progress_bar != null && lastFrame != 0){
            progress_bar.setProgress(nowFrame*100/lastFrame);
            loadingNowFrame = nowFrame;
            loadingLastFrame = lastFrame;
        }
        TextView tv = (TextView)findViewById(R.id.loading_text_emuplay);
        if(null != tv){
            tv.setText(this.getString(R.string.emu_loading)+"("+GetTimeStringFromFrame(nowFrame)+"/"+GetTimeStringFromFrame(lastFrame)+")");
        }
    }

    /*
        60 frame = 1s, 3600 frame = 1min, 216000 frame = 1h
    */
    public String GetTimeStringFromFrame(int iFrame) {
        // Splits a frame count into hours, minutes and seconds at 60 frames per second, dropping
        // leftover frames. Minutes appear whenever hours do, even if zero. Example: 219600 frames
        // gives 1 hour, 219600 % 216000 = 3600 gives 1 minute, and 0 seconds, so the result is
        // 1小时1分0秒; 90 frames gives just 1秒.
        String rtn = "";
        int iHour = iFrame/60/60/60;
        int iMin = iFrame%216000/60/60;
        int iSec = iFrame%3600/60;
        if(iHour >0){        rtn = rtn+iHour+"小时";    }
        if((iMin >0)||(iHour >0)){        rtn = rtn+iMin+"分";    }
        rtn = rtn+iSec+"秒";
        return rtn;
    }

    /**
     * Reads the whole asset into a UTF-8 string, using available() as the buffer size. Returns an
     * empty string if opening or reading throws.
     */
    public String getAssetsRes() {
        String result = "";
        try{
            InputStream in = getResources().getAssets().open("gameconfig/shitlist.bin");
            //获取文件的字节数 
            int lenght = in.available();
            //创建byte数组 
            byte[]  buffer = new byte[lenght];
            //将文件中的数据读到byte数组中
            in.read(buffer);
            result = new String(buffer,"UTF-8");
            in.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    private void removePlayerByMsg() {
        int[] ids = null;

        if(room_info != null) {
            ids = room_info.mPlayers;
        }

        for(int i = 0; i < ids.length; i++) {
        }
    }

    /**
     * Both arrays need at least four entries, because they are logged before the room check. Each
     * seat's label is rebuilt from the uid currently in that seat.
     */
    public void updateRoomPingInfo(int[] pings,int[] schemes) {
        LogG.d(TAG, "updateRoomPingInfo 1p:" + pings[0] + " " + schemes[0] + " 2p:" + pings[1] + " " + schemes[1]
                + " 3p:" + pings[2] + " " + schemes[2] + " 4p:" + pings[3] + " " + schemes[3]);

        // 更新界面显示
        if(room_info != null) {
            int[] player_ids = room_info.mPlayers;
            updateRoomPingInfoOne(gamePlayer0Ping, player_ids[0], pings[0], schemes[0]);
            updateRoomPingInfoOne(gamePlayer1Ping, player_ids[1], pings[1], schemes[1]);
            updateRoomPingInfoOne(gamePlayer2Ping, player_ids[2], pings[2], schemes[2]);
            updateRoomPingInfoOne(gamePlayer3Ping, player_ids[3], pings[3], schemes[3]);
        }
    }

    /**
     * Builds a label such as "[line]12ms(正常)". Example: the local player with ping 30 and scheme 1
     * is halved to 15, reduced by 3 to 12, and then forced to scheme 2. Schemes -1 and -2 become 3
     * and 4, and the line tag appears only when the player is known.
     */
    private void updateRoomPingInfoOne(TextView pingInfo, int uid, int ping, int scheme) {
        // 本地玩家 ping 减半
        if (GameUtil.IsSelf(uid)) {
            ping /= 2;
        }

        PlayerInfo playerInfo = PlayerInfoManager.Instance().GetPlayer(uid);
        String pingMessage = "";

        // 根据方案/ping值变更延迟
        switch (scheme) {
            case 0:
            case 1:
            case 2:
                // Schemes 0 to 2 subtract 3 ms with a floor of 0: a ping of 2 becomes 0 and a ping
                // of 10 becomes 7.
                if (ping > 3) {
                    ping -= 3;
                } else {
                    ping = 0;
                }
                break;
            default:
                break;
        }

        // 根据方案变更消息方案
        switch (scheme) {
            case -1:
                scheme = 3;
                break;
            case -2:
                scheme = 4;
                break;
            default:
                break;
        }

        // 防止出现其它方案
        if (scheme < -1 || scheme > 4) {
            scheme = 4;
        }

        // A negative ping gets neither a line tag nor a number, only the scheme suffix if one
        // applies.
        if (ping >= 0) {
            if(playerInfo != null) {
                switch (playerInfo.mLine) {
                    case 1:
                        pingMessage += "[联通]";
                        break;
                    case 2:
                        pingMessage += "[移动]";
                        break;
                    default:
                        pingMessage += "[电信]";
                        break;
                }
            }
            pingMessage += ping + "ms";
        }

        // 本地玩家显示为正常
        if (GameUtil.IsSelf(uid) && ping >= 0) {
            scheme = 2;
        }

        // Schemes 3 and 4, including the remapped -1 and -2, add no suffix.
        switch (scheme)
        {
            case 0:
                pingMessage += "(未连接)";
                break;
            case 1:
                pingMessage += "(极速)";
                break;
            case 2:
                pingMessage += "(正常)";
                break;
        }

        if(pingInfo != null) {
            pingInfo.setText(pingMessage);
        }
    }

    /**
     * Any orientation other than portrait, including an undefined one, counts as horizontal.
     */
    private boolean isHorizontal(){
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Only operation type 2 is handled. It redraws that seat so it shows the closed or open image;
     * slot must be a valid index into mPlayers.
     */
    public void updateRoomSetting(int operat_type,int slot){
        if(room_info == null) return;
        if(operat_type == 2)
        {  //关闭/开启座位
            setPlayerSlotPos(slot,room_info.mPlayers[slot]==0?false:true);
        }
    }

    /**
     * Flag 1 collects every seat's uid plus the local player if not seated. Flag 2 collects only
     * the local player, and any other flag the seat uids alone. Empty seats add uid 0. Flags other
     * than 2 need a non-null room_info.
     */
    public void queryPlayersGiftCount(int flag){
        ArrayList<Integer> uids = new ArrayList<>();
        if(1 == flag){
            for(int uid : room_info.mPlayers){
                uids.add(uid);
            }
            if(!uids.contains(PlayerInfoManager.Instance().mLocalPlayerInfo.mUid)){
                uids.add(PlayerInfoManager.Instance().mLocalPlayerInfo.mUid);
            }
        }else if(2 == flag){
            uids.add(PlayerInfoManager.Instance().mLocalPlayerInfo.mUid);
        }else{
            for(int uid : room_info.mPlayers){
                uids.add(uid);
            }
        }
        new NetworkHttpGRoom.PresentGift2Player(0, uids, 0, 0,"",0,"","query gift count");
    }

    /**
     * Only the renderer's flags change here; the emulator thread's own is_playsound is left as it
     * is.
     */
    private void pauseGame(){
        renderer_.pause = 1;
        renderer_.is_playsound = 0;
    }

    private void continueGame(){
        renderer_.pause = 0;
        renderer_.is_playsound = 1;
    }

    private void setRendererFullScreen(){
        renderer_.fullScreenFlag = playScreenFullFlag;
    }

    /**
     * Maps Android and pad key codes to player 0's joypad buttons and returns true for every
     * mapped key. With mVersionButton 4, L1 presses A and B and R1 presses X and Y. For versions 4
     * and 6, L2 and R2 press three buttons at once; other versions use the native L2 and R2.
     * Example: with 6, L2 down sets X, Y and L.
     */
    private boolean onInput(int keyCode, boolean isDown) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_SELECT, isDown);
                return true;
            case KeyEvent.KEYCODE_BUTTON_L1:
            case 310: // 手柄原始键值
                if(mVersionButton == 4){
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_A, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_B, isDown);
                }else{
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L, isDown);
                }
                return true;
            case KeyEvent.KEYCODE_BUTTON_R1:
            case 311:
                if(mVersionButton == 4){
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_X, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_Y, isDown);
                }else{
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R, isDown);
                }
                return true;
            case KeyEvent.KEYCODE_BUTTON_L2:
                if(mVersionButton == 4){
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_A, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_B, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_X, isDown);
                }else if(mVersionButton == 6){
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_X, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_Y, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L, isDown);
                }else{
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L2, isDown);
                }
                return true;
            case KeyEvent.KEYCODE_BUTTON_R2:
                if(mVersionButton == 4){
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_Y, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R, isDown);
                }else if(mVersionButton == 6){
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_A, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_B, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R, isDown);
                }else{
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R2, isDown);
                }
                return true;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
            case 317:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L3, isDown);
                return true;
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
            case 318:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R3, isDown);
                return true;
            case KeyEvent.KEYCODE_BUTTON_START:
            case 315:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_START, isDown);
                return true;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
            case 314:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_SELECT, isDown);
                return true;
            case KeyEvent.KEYCODE_BUTTON_A:
            case 304:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_A, isDown);
                return true;
            case KeyEvent.KEYCODE_BUTTON_B:
            case 305:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_B, isDown);
                return true;
            case KeyEvent.KEYCODE_BUTTON_X:
            case 307:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_X, isDown);
                return true;
            case KeyEvent.KEYCODE_BUTTON_Y:
            case 308:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_Y, isDown);
                return true;
            // These two codes are consumed as handled without setting any button.
            case 198:
            case 199:
                // 吞掉按键，不做处理
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_UP, isDown);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_DOWN, isDown);
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_LEFT, isDown);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_RIGHT, isDown);
                return true;
            default:
                return false;
        }
    }

    /**
     * Without a pending slot it only hides the panel. With one, the typed text becomes the global
     * room password and the click is retried, so an empty entry shows the panel again. Then the
     * keyboard is hidden and the pending slot is reset to -1.
     */
    private void OnPasswordOk(){
        showPassword(false);
        if(clickSlot >= 0){
            MPGlobalData.roomPass = passwordText.getText().toString();
            TryClickSlot(clickSlot);
            InputMethodManager manager = ((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);

            clickSlot = -1;
        }
    }

    /**
     * Stops the emulator thread and drops it; later calls do nothing because the field is then
     * null.
     */
    private void FinishEmuThread(){
        if(mEmuPlayThread != null) {
            mEmuPlayThread.Stop();
            mEmuPlayThread = null;
        }
    }

    /**
     * Interrupts both helper threads and drops their references. ThreadSvga returns when
     * interrupted during its sleep.
     */
    private void FinishThreads(){
        if (svgaThread != null){
            svgaThread.interrupt();
            svgaThread = null;}
        if(scrollTread != null){
            scrollTread.interrupt();
            scrollTread = null;
        }
    }

    /**
     * Only drags by the user change the pad, using flag 0; progress set from code is ignored.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(fromUser) {
            BluetoothVisualJoystick joystick = (BluetoothVisualJoystick) findViewById(R.id.layout_gamepad_cover);
            joystick.setProgress(progress, 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The pad is shown only while GameUtil reports play. Its coin button is hidden only when
     * GameUtil.IsNeoGeo and GameUtil.IsFtg both return true.
     */
    public void RefreshGamePadShow(){
        if(GameUtil.IsInPlay()) {
            gamepad.setVisibility(View.VISIBLE);
        }else{
            gamepad.setVisibility(View.GONE);
        }
        if(GameUtil.IsNeoGeo() && GameUtil.IsFtg()) {
            gamepad.SetCoinVisible(false);
        }else{
            gamepad.SetCoinVisible(true);
        }
    }

    /**
     * Shows the dot only if menuFragment reports unread chat, so calling this after reading leaves
     * the dot hidden.
     */
    private void chatRedPointShow(){
        LogG.e("red_point", "game_play chatRedPointShow");
        if(menuFragment.chatNotRead()) {
            chatRedPoint.setVisibility(View.VISIBLE);
        }
    }

    private void chatRedPointHide(){
        LogG.e("red_point", "game_play chatRedPointHide");
        chatRedPoint.setVisibility(View.GONE);
    }

    private boolean IsNetPlay() {
        return (1 == isNetPlay) ? true : false;
    }

    /**
     * Decodes the named asset. On success the view is shown, the animation started and the count
     * drawn as ×num. On error the view is hidden and the count cleared.
     */
    private void playSvga(String name, int num){
        LogG.d(TAG,"gift playSvga:"+name+" num:"+num);
        svgaParser.decodeFromAssets(name, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                LogG.d(TAG,"gift playSvga:onComplete");
                svga.setVisibility(View.VISIBLE);
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svga.setImageDrawable(drawable);
                svga.startAnimation();
                giftNum.setText("×"+num);
            }

            @Override
            public void onError() {
                svga.setVisibility(View.INVISIBLE);
                giftNum.setText("");
            }
        },null);
    }

    /**
     * Called from the handler tick and from onFinished. It takes a gift only when the queue is
     * non-empty and no animation is in progress, and it sets the flag before decoding so the next
     * tick cannot start a second gift.
     */
    private void playSvgaNext(){
        LogG.d(TAG,"gift playSvgaNext");
        if(!svgaQueue.isEmpty()) {
            synchronized (svga_in_play_process) {
                if(!svga_in_play_process) {
                    svga_in_play_process = true;
                    try {
                        GiftSendAttr attr = svgaQueue.take();
                        playSvga(attr._gift._anima,attr._num);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Gift count results and send results are both forwarded to menuFragment, which owns the
     * player list that shows them.
     */
    private void updatePlayerGiftInfo(){
        menuFragment.UpdatePlayerGiftInfo();
    }

    private void OnSendGiftCallBack(){
        menuFragment.OnSendGiftCallBack();
    }

}
