/*
 * Runs one online retro-game room screen. onCreate reads the game, server, room and version from
 * the launch extras and global caches, then builds the slot bar, GL surface, emulator thread,
 * drawers, virtual pad, menus and password dialog. While the screen is resumed it reacts to room
 * events that arrive through MessageDispatcher. dispatchKeyEvent routes each key to a
 * control-setting fragment, the on-screen joystick or the default handling; keys that reach
 * onKeyDown or onKeyUp, and pad-service events, are mapped into pad 0 button bits through
 * InputManager. room_info is shared by the slot, ping, gift and player-list code, and onDestroy
 * tears everything down in a fixed order.
 */
package com.engine.game.car.retro;

import static com.engine.game.base.ext.CommonExtKt.setOnTouchClickListener;
import static com.engine.game.base.report.ReportExtKt.reportClickEvent;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.engine.game.base.pal.drivingcontrol.DrivingControlManager;
import com.engine.game.base.report.ReportExtKt;
import com.engine.game.base.utils.AudioFocusManager;
import com.engine.game.base.view.GameCountDownView;
import com.engine.game.car.game.processor.GameMessageProcessor;
import com.engine.game.car.game.processor.IGameMessageProcessor;
import com.engine.game.car.retro.viewmodel.RetroGameViewModel;
import com.engine.game.car.retro.weiget.CommandListDialog;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.bluetooth.BluetoothProtocolDefine;
import com.rennerel.mobileplatform.bluetooth.device.BluetoothVisualJoystick;
import com.rennerel.mobileplatform.chat.ChatManager;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.controls.GamePlayBottomMenu;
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
import com.rennerel.mobileplatform.ui.game.PasswordView;
import com.rennerel.mobileplatform.ui.gameplay.GameArenaMenuFragment;
import com.rennerel.mobileplatform.ui.gameplay.GamePlayCombFragment;
import com.rennerel.mobileplatform.ui.gameplay.GamePlayCtrlFragment;
import com.rennerel.mobileplatform.ui.gameplay.view.GameArenaSettingMenuDialog;
import com.rennerel.mobileplatform.ui.gameplay.view.GameErrorDialog;
import com.rennerel.mobileplatform.ui.gameplay.view.TipPopupWindow;
import com.rennerel.mobileplatform.utils.AnimationUtils;
import com.rennerel.mobileplatform.utils.GameUtil;
import com.rennerel.mobileplatform.utils.PhoneUtils;
import com.rennerel.mobileplatform.utils.UIUtils;
import com.obvotor.pad.ControllerListener;
import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.PadServiceBinder;
import com.obvotor.pad.PadStateEvent;

import java.util.ArrayList;

/**
 * Implements ControllerListener for the external pad service registered in onResume,
 * MessageHandler for dispatcher messages, OnClickListener for the slot icons, and the SeekBar
 * listener that forwards user drags to the on-screen joystick.
 */
public class YouJuGameOnlinePlayActivity extends AfterLoginFragmentActivity implements ControllerListener, MessageHandler, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Several log calls append text to this tag directly, with no separator.
     */
    public String TAG = YouJuGameOnlinePlayActivity.class.getSimpleName();
    public View button_menu;
    public GamePlayBottomMenu bottomMenu_;

    public DrawerLayout drawer_layout;

    /**
     * Used once in initDrawerLayout to find the three menu fragments declared in the layout.
     */
    public FragmentManager fManager;
    /**
     * gpcf is the drawer fragment on comb_set_menu. gpcf2 is the one on ctrl_set_menu, which
     * receives key events while ctrlSetStart is true. gpcf4 is the slide-in arena menu that shows
     * the player list and gift data.
     */
    public GamePlayCombFragment gpcf;
    public GamePlayCtrlFragment gpcf2;
    public GameArenaMenuFragment gpcf4;
    public LinearLayout gpcf_wrap;
    public LinearLayout gpcf4_wrap;

    /**
     * renderer_ and mEmuPlayThread share the is_showgame and is_playsound flags, and SetEmuProcess
     * and the instance-state methods keep them in step. mEmuPlayThread becomes null once
     * FinishEmuThread has run, so every use checks it first.
     */
    public GamePlayRenderer renderer_;
    public EmuPlayThread mEmuPlayThread;
    public GLSurfaceView surface_view_;
    /**
     * Optional worker threads; FinishThreads interrupts and clears them in onDestroy.
     */
    public Thread svgaThread;
    public Thread scrollTread;

    /**
     * Resolved in roomDataInit from the game id. server_info, room_info and version_info stay null
     * when the game or server is unknown or a lookup throws. The slot, score and ping code checks
     * room_info before using it.
     */
    public GameInfo game_info;
    public GameZoneInfo server_info;
    public GameVersionInfo version_info;
    public RoomInfo room_info;
    public RoomData room_data_;

    public String game_name_;
    public int game_id_;
    /**
     * Taken from MPGlobalData rather than the intent extras; it keys the role-list request in
     * initCommonListDialog.
     */
    public Long yq_game_id;
    public int server_id_;
    public int version_id_;
    public int difficult_id_;
    /**
     * Control layout id derived from the game's BIOS_ in initControlTypeId and passed to the
     * drawer fragments and the virtual pad.
     */
    public int type_id_;
    public int rule_id_;
    public int room_id_;
    /**
     * Game type from GameInfo; showLiveScore writes the score only when this is 0.
     */
    public int game_type;
    public int isNetPlay;
    public int tab_id;

    public TextView vsScore;
    public TextView gamePlayer0;
    public TextView gamePlayer1;
    public TextView gamePlayer2;
    public TextView gamePlayer3;
    public ImageView gamePlayerClient0;
    public ImageView gamePlayerClient1;
    public ImageView gamePlayerClient2;
    public ImageView gamePlayerClient3;
    public ImageView gamePlayerFace0;
    public ImageView gamePlayerFace1;
    public ImageView gamePlayerFace2;
    public ImageView gamePlayerFace3;
    public TextView gamePlayer0Ping;
    public TextView gamePlayer1Ping;
    public TextView gamePlayer2Ping;
    public TextView gamePlayer3Ping;
    public ImageView playerNet0p;
    public ImageView playerNet1p;
    public ImageView playerNet2p;
    public ImageView playerNet3p;
    public ImageView gamePlayerVip0;
    public ImageView gamePlayerVip1;
    public ImageView gamePlayerVip2;
    public ImageView gamePlayerVip3;
    public TextView gamePlayerPos0;
    public TextView gamePlayerPos1;
    public TextView gamePlayerPos2;
    public TextView gamePlayerPos3;

    public TextView gamePlayerLv0;
    public TextView gamePlayerLv1;

    /**
     * Per-slot views filled in playerInit, with two entries for the versus layout and four for the
     * multi layout, so the index equals the slot number. setPlayerSlotStats uses slotList's size
     * as the bound for clientList and posList too.
     */
    public ArrayList<TextView> posList = new ArrayList<TextView>();
    public ArrayList<ImageView> clientList = new ArrayList<ImageView>();
    public ArrayList<ImageView> slotList = new ArrayList<ImageView>();
    public ArrayList<RelativeLayout> rlList = new ArrayList<RelativeLayout>();
    /**
     * Per-slot debug text views; entries may be null, and showSlotDebugInfo skips them.
     */
    public TextView[] debugInfoList = new TextView[4];

    public RelativeLayout rl_1p;
    public RelativeLayout rl_2p;
    public RelativeLayout rl_3p;
    public RelativeLayout rl_4p;
    public ImageView slot_1p;
    public ImageView slot_2p;
    public ImageView slot_3p;
    public ImageView slot_4p;

    public LinearLayout passwordLayout;
    public TextView passwordhint;
    public Button passwordCancel;
    public ImageButton passwordClose;
    public TextView passwordText;
    public PasswordView passwordView;

    public ViewGroup layout_gamepad_;
    public BluetoothVisualJoystick gamepad;
    public BluetoothAdapter mBluetoothAdapter = null;
    public View audioIv;

    public PowerManager.WakeLock mWakeLock;

    /**
     * Button count of the game version. It stays 6 unless version_info supplies buttons_, and
     * onInput uses the values 4 and 6 to choose shoulder and trigger combinations.
     */
    public int mVersionButton = 6;
    /**
     * While true, dispatchKeyEvent sends every key to gpcf2.setCtrl; the data_room_ctrl_set_close
     * message clears it.
     */
    public boolean ctrlSetStart = false;

    /**
     * Initial pause and repeat states handed to the virtual pad, updated by the sync_pause and
     * sync_repeat messages.
     */
    public boolean isPause = false;
    public boolean isRepeat = false;
    /**
     * Bound in initGameMessageProcessor and sends its heartbeat from initGameWebSocket. onDestroy
     * removes the heartbeat and unbinds it.
     */
    public final IGameMessageProcessor mGameMessageProcessor = new GameMessageProcessor(this);

    public GameCountDownView gameCountDownView;

    /**
     * True while game sound is off, whether the user muted it or audio focus was lost. The audio
     * button's selected state holds the opposite, so the button is selected while sound plays.
     * onResume unmutes only when this field is false.
     */
    public Boolean isSelected = true;
    /**
     * Non-null while the network error dialog exists, so a repeated return_to_gamelobby message
     * does not stack a second dialog.
     */
    public GameErrorDialog gameErrorDialog = null;

    public TextView text_view_chat;
    public EditText edit_text_send_;
    /**
     * Computed once in onCreate and passed to ChatManager when chat is replayed after a state
     * restore.
     */
    public boolean isHoriz = false;
    /**
     * Copied into the renderer's fullScreenFlag by setRendererFullScreen.
     */
    public int playScreenFullFlag = 0;

    public View ivSetting;
    public View chatRedPoint;
    public GameArenaSettingMenuDialog gameArenaSettingMenuDialog;
    public TipPopupWindow tipPopupWindow;


    public CommandListDialog commandListDialog;


    public RetroGameViewModel viewModel;


    /**
     * Last frame counts accepted by SetProgress; they are saved and restored with the instance
     * state.
     */
    public int loadingNowFrame = 0;
    public int loadingLastFrame = 0;

    /**
     * Set to 1 on save so that the next restore replays chat into text_view_chat, then reset to 0.
     */
    public int resumeChat = 0;


    /**
     * Time of the last slot request; TryClickSlot ignores taps for 2000 ms after it.
     */
    public long mLastClickSlotTime = 0;
    /**
     * Slot waiting for a password, or -1 when none; OnPasswordOk acts only when it is 0 or above.
     */
    public int clickSlot = -1;


    public boolean lock_tab = false;
    /**
     * Time of the first Start key down event, used by dispatchKeyEvent to detect a hold longer
     * than 3000 ms.
     */
    public long downTime = 0;


    public AudioManager audioManager = null;
    public AudioFocusRequest audioFocusRequest;

    /**
     * Holds the application context, not the activity.
     */
    public Context mContext;

    /**
     * Tapping the wait frame sets the renderer's is_showgame back to 1.
     */
    public View.OnClickListener _clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            renderer_.is_showgame = 1;
        }
    };

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_arena);

        mContext = getApplication();

        // The soft keyboard neither resizes nor pans the layout, so the GL surface keeps its size
        // when the password input opens. FLAG_KEEP_SCREEN_ON keeps the display on during play.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        isHoriz = isHorizontal();

        tipPopupWindow = new TipPopupWindow(this);

        // Finishes the activity when the driving-control observer fires its callback. The lambda
        // returns null because the callback is a Kotlin function returning Unit.
        DrivingControlManager.INSTANCE.startObserver(this, null, () -> {
            finish();
            return null;
        });

        // Order matters here. roomDataInit sets game, room and version info, type_id_ and
        // mVersionButton, which playerInit, initDrawerLayout and initGamePad read. initRightMenu
        // creates audioIv, which the audio-focus callback touches. initCommonListDialog creates
        // the dialog that the setting menu's hint item opens.
        roomDataInit();

        // Builds the two- or four-slot player bar and fills it from room_info.
        playerInit();

        // Creates the surface, renderer and emulator thread before any later step reads
        // mEmuPlayThread.
        initSurfaceAndRender();

        initDrawerLayout();

        initGamePad();

        initButtonMenu();

        initRightMenu();

        initBluetooth();

        initDevice();

        initLoading();

        initPassword();

        // Binds the processor before initGameWebSocket sends the first heartbeat through it.
        initGameMessageProcessor();

        initCommonListDialog();

        initGameWebSocket();

        // Focus is requested last, after audioIv and mEmuPlayThread exist, because the focus
        // callback uses both.
        AudioAttributes attributes = AudioFocusManager.INSTANCE.getDefAudioAttributes();
        requestAudioFocus(attributes);
    }

    /**
     * The listener mutes the emulator for any change other than AUDIOFOCUS_GAIN and mirrors that
     * on the audio button and isSelected. With no emulator thread, the change is only logged.
     * Example: a loss value mutes, leaves the button unselected and sets isSelected true, so
     * onResume will not unmute until focus is gained again.
     */
    private void requestAudioFocus(AudioAttributes attributes) {
        LogUtils.d(TAG + "requestAudioFocus app是否在前台:" + AppUtils.isAppForeground());
        AudioFocusManager.INSTANCE.requestAudioFocus((focusChange) -> {
            LogUtils.d(TAG+"requestAudioFocus -> setOnAudioFocusChangeListener focusChange:"+focusChange);
            if (mEmuPlayThread != null) {
                mEmuPlayThread.setMute(!(AudioManager.AUDIOFOCUS_GAIN == focusChange));
                audioIv.setSelected(AudioManager.AUDIOFOCUS_GAIN == focusChange);
                // 同步paly状态
                isSelected = !(AudioManager.AUDIOFOCUS_GAIN == focusChange);
            }
        }, attributes);
    }

    /**
     * Starts the processor's heartbeat; removeGameHeartbeat in onDestroy is its counterpart.
     */
    private void initGameWebSocket() {
        mGameMessageProcessor.sendGameHeartbeat();
    }

    /**
     * Binds the processor to this game id and the countdown view. When the processor reports the
     * end of a game, a return_to_login message is sent and the room is left the same way as from
     * the exit menu.
     */
    private void initGameMessageProcessor() {
        gameCountDownView = findViewById(R.id.countDownView);
        mGameMessageProcessor.bind()
                .setGameId(this.game_id_)
                .bindCountDownView(gameCountDownView)
                .setCallback(new GameMessageProcessor.Callback() {
            @Override
            public void endGame(boolean isHost) {
                MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_login, this, null);
                leave_room();
            }
        });
    }

    /**
     * Gets the view model scoped to this activity and wires the command-list dialog to its
     * network-error and role-list results. It then requests the role list for yq_game_id.
     */
    private void initCommonListDialog() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        viewModel = viewModelProvider.get(RetroGameViewModel.class);
        viewModel.getLoadingResult()
                .observe(this, (it) -> {});

        commandListDialog = new CommandListDialog(this, true);
        viewModel.getGetRoleListNetErr()
                .observe(this, (it)-> {
                    if (it){
                        commandListDialog.showNetErr();
                    }
                });
        viewModel.getRoleListResult()
                .observe(this, (it)->commandListDialog.bindData(it));

        // Requested after the observers are attached, so both the error flag and the list reach
        // the dialog.
        viewModel.getRoleList(yq_game_id);
    }

    /**
     * Wires the setting menu's exit, pad toggle, close and command-list callbacks. It also sets up
     * the setting button that opens that menu and the game sound toggle.
     */
    private void initRightMenu() {
        // 进入房间后的 右边菜单
        gameArenaSettingMenuDialog = new GameArenaSettingMenuDialog(this);
        gameArenaSettingMenuDialog.setOnExitClick(() -> {
            reportClickEvent("click_retro_online_setting_confirm_exit");
            leave_room();
            return null;
        });
        // Returns whether the toggle is accepted. It returns false, leaving the pad hidden, when
        // room_info is null or the local player holds no slot. It returns true after showing or
        // hiding both the pad container and the joystick.
        gameArenaSettingMenuDialog.setOnHandShankClick((Boolean check) -> {
            // 开启或关闭虚拟手柄
            if (check) {
                // 如果是观战玩家, 不能开启虚拟手柄
                if (room_info == null || !room_info.IsOnSlot(PlayerInfoManager.Instance().mLocalPlayerInfo.mUid)) {
                    tipPopupWindow.show("观战玩家不可开启虚拟手柄", R.drawable.ic_area_disabled);
                    return false;
                }
                reportClickEvent("click_retro_online_setting_open_pad");
                layout_gamepad_.setVisibility(View.VISIBLE);
                gamepad.setVisibility(View.VISIBLE);
                tipPopupWindow.show("虚拟手柄已开启", R.drawable.ic_check_circle);
            } else {
                reportClickEvent("click_retro_online_setting_close_pad");
                layout_gamepad_.setVisibility(View.GONE);
                gamepad.setVisibility(View.GONE);
                tipPopupWindow.show("虚拟手柄已关闭", R.drawable.ic_area_disabled);
            }
            return true;
        });
        gameArenaSettingMenuDialog.setOnDismissClick(() -> {
            reportClickEvent("click_retro_online_setting_close");
            gameArenaSettingMenuDialog.dismissWithAnimation();
            return null;
        });
        gameArenaSettingMenuDialog.setOnHintClick(() -> {
            reportClickEvent("click_retro_online_setting_skill_list");
            commandListDialog.show();
            return null;
        });


        ivSetting = findViewById(R.id.ivSetting);
        // Ignores taps once the activity is finishing or destroyed, so the dialog is never shown
        // on a dead window.
        setOnTouchClickListener(ivSetting, false, (View it) -> {
            if (isFinishing() || isDestroyed()) {
                return null;
            }
            reportClickEvent("click_retro_online_setting");
            gameArenaSettingMenuDialog.show();
            return null;
        });
        // 游戏声音开关
        audioIv = findViewById(R.id.audioIv);
        // Reads the button's selected state before flipping it. Selected means sound is on, so a
        // tap mutes. Otherwise the tap unmutes directly when focus is held, or requests focus and
        // lets the focus callback unmute. With no emulator thread, the tap changes nothing.
        setOnTouchClickListener(audioIv, false, (view) -> {
            isSelected = audioIv.isSelected();
            LogUtils.d(TAG+"audioIv.isSelected() : "+ isSelected +"   mEmuPlayThread : "+(mEmuPlayThread == null));
            if (mEmuPlayThread == null){
                return null;
            }
            if (isSelected){
                mEmuPlayThread.setMute(true);
            }else {
                boolean hasAudioFocus = AudioFocusManager.INSTANCE.hasAudioFocus();
                if (hasAudioFocus){
                    mEmuPlayThread.setMute(false);
                }else {
                    AudioAttributes attributes = AudioFocusManager.INSTANCE.getDefAudioAttributes();
                    requestAudioFocus(attributes);
                }
            }
            // Flipped after the action, so the next tap takes the other branch.
            audioIv.setSelected(!isSelected);
            LogUtils.d(TAG+"audioIvClick:"+AudioFocusManager.INSTANCE.hasAudioFocus());
            return null;
        });
    }

    /**
     * Most handlers are registered before super.onResume and the rest after it. onPause does not
     * unregister them; all are removed together by UnRegisterHandler in onDestroy. Each resume
     * also reattaches the pad listener, resumes the GL surface and refreshes the pad's coin
     * button.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onResume() {
        LogG.d(TAG, "GamePlayActivity onResume");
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
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.join_game_success);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.ui_room_reset);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_show_chat_message);

        super.onResume();

        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_ctrl_set_close);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_list_update_);

        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.return_to_login);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.network_tcp_connected);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.return_to_gamelobby);

        // Posts these two messages to this activity's own handlers, so the player list and slot
        // bar are redrawn from current data on every resume.
        MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_list_update_, null, null);
        MessageDispatcher.Instance().SendMessage(MessageDefine.update_room_info, "", null);

        // Pad events are delivered through a Handler created here on the main thread's looper.
        PadServiceBinder.getInstance(this).setListener(this, new Handler());

        surface_view_.onResume();
        // A false isSelected means sound was on before the pause, so it is turned back on.
        if (!isSelected) {
            if (mEmuPlayThread != null) {
                mEmuPlayThread.setMute(false);
            }
        }

        NetworkHttp.Instance().SetGetMsgResume();

        RefreshGamePadShow();

        // Range 2 queries only the local player, so this call does not depend on room_info.
        queryPlayersGiftCount(2);
        MessageDispatcher.Instance().SendMessage(MessageDefine.task_update, TaskBase.TaskStep.Follow_EnterRoom, null);
    }

    /**
     * Pauses the GL surface and mutes the emulator without touching isSelected, so onResume can
     * tell whether to unmute.
     */
    @Override
    public void onPause() {
        LogG.d(TAG, "GamePlayActivity onPause");

        super.onPause();
        surface_view_.onPause();
        if (mEmuPlayThread != null) mEmuPlayThread.setMute(true);

        // Passes 120 * 1000 = 120000 with false; onResume reverses this with SetGetMsgResume.
        NetworkHttp.Instance().SetGetMsg(120 * 1000, false);
    }

    /**
     * Routes every key event. While ctrlSetStart is true, keys go to the control-setting fragment.
     * Volume and delete keys go to the default dispatch, and Start goes there too after a
     * long-hold check. Everything else goes to the on-screen joystick view, whose result is
     * returned.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (ctrlSetStart){
            return gpcf2.setCtrl(event);
        }else if (KeyEvent.KEYCODE_VOLUME_UP == keyCode || KeyEvent.KEYCODE_VOLUME_DOWN == keyCode || KeyEvent.KEYCODE_DEL == keyCode) {
        // 音量加减键和删除键交给系统处理
            return super.dispatchKeyEvent(event);
        // 长按开始键打开设置菜单
        }else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_START) {
            // A repeat count of 0 marks the first down event, and later repeats of the held key
            // are measured from it. Example: pressed at t=1000, a repeat at t=4100 is 3100 ms
            // later and opens the setting menu, and each further repeat calls show again.
            if (event.getRepeatCount() == 0) {
                downTime = System.currentTimeMillis();
            } else if ((System.currentTimeMillis() - downTime) > 3000) {
                if (gameArenaSettingMenuDialog != null) {
                    gameArenaSettingMenuDialog.show();
                }
            }
            return super.dispatchKeyEvent(event);
        }
        // Looked up on every event; it is the same view that initGamePad stores in gamepad.
        BluetoothVisualJoystick joystick = (BluetoothVisualJoystick)this.findViewById(R.id.layout_gamepad_cover);
        return joystick.dispatchKeyEvent(event);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one untitled item before deferring to the default behaviour.
        menu.add("");
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs super first, then releases the renderer, audio focus, emulator thread, helper threads
     * and wake lock. Handlers are unregistered before the room data and message processor are torn
     * down. The room info shared with PlayerInfoManager is cleared last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (renderer_ != null) {
            renderer_.DeInit();
        }
        // The callback mutes the emulator if it still exists; FinishEmuThread runs right after and
        // clears it.
        AudioFocusManager.INSTANCE.abandonAudioFocus(() -> {
            if (mEmuPlayThread != null) {
                mEmuPlayThread.setMute(true);
            }
            return null;
        });
        FinishEmuThread();
        FinishThreads();

        if (renderer_ != null) {
            renderer_.DeInit();
        }

        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }

        // Leave requests go out only when the activity is finishing. A destroy without finishing,
        // such as a recreate, skips them, so the player stays in the room.
        if (isFinishing()) {
            LogG.v(TAG, "onDestroy isFinishing");
            NetworkClient.Instance().LeaveRoomReq();
            new NetworkHttpGZone.LeaveRoom();
        }

        MessageDispatcher.Instance().UnRegisterHandler(this);

        if (room_data_ != null){
            room_data_.onDestroy();
        }

        mGameMessageProcessor.removeGameHeartbeat();
        mGameMessageProcessor.unbind();

        if ((gameArenaSettingMenuDialog != null) && gameArenaSettingMenuDialog.isShowing()){
            gameArenaSettingMenuDialog.dismiss();
        }

        // Clears the room info that roomDataInit handed to PlayerInfoManager.
        PlayerInfoManager.Instance().setRoomInfo(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A Back key from device id -1, which is KeyCharacterMap.VIRTUAL_KEYBOARD, pauses input with a
     * callback if the local player is playing. Otherwise it leaves the room and stops the
     * emulator. onInput then runs for every key, and super.onKeyDown runs only for keys that
     * onInput does not map.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getDeviceId() == -1) {
                if (PlayerInfoManager.Instance().mLocalPlayerInfo.IsPlaying()) {
                    // Same call and arguments that leave_room uses when the player is in a game.
                    MobilePlatformInterface.Instance().PauseInputAndCallBack(
                            10,
                            2,
                            0);
                } else {
                    MessageDispatcher.Instance().SendMessage(MessageDefine.ui_leave_room, this, null);
                    FinishEmuThread();
                }
            }
        }
        // 保证onInput优先执行，因为onKeyDown可能会返回TRUE,造成onInput不执行
        return onInput(keyCode, true) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releases the mapped button; unmapped keys fall back to the default handling.
        return (onInput(keyCode, false)) ? true : super.onKeyUp(keyCode, event);
    }

    /**
     * Saves the renderer and emulator flags, loading progress and tab state. renderer_ must exist,
     * which initSurfaceAndRender ensures after onCreate. resumeChat is forced to 1 so the restore
     * replays chat.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("is_showgame", renderer_.is_showgame);
        if (mEmuPlayThread != null) {
            outState.putInt("is_playsound", mEmuPlayThread.is_playsound);
        }
        outState.putInt("loadingNowFrame", loadingNowFrame);
        outState.putInt("loadingLastFrame", loadingLastFrame);
        outState.putInt("tab_id", tab_id);

        outState.putBoolean("lock_tab", lock_tab);
        resumeChat = 1;
        outState.putInt("resumeChat", resumeChat);

        super.onSaveInstanceState(outState);
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the same keys, and the emulator thread takes the renderer's is_showgame so both
        // agree. Chat is replayed once and the flag is cleared.
        renderer_.is_showgame = savedInstanceState.getInt("is_showgame");
        if (mEmuPlayThread != null) {
            mEmuPlayThread.is_playsound = savedInstanceState.getInt("is_playsound");
            mEmuPlayThread.is_showgame = renderer_.is_showgame;
        }
        loadingNowFrame = savedInstanceState.getInt("loadingNowFrame");
        loadingLastFrame = savedInstanceState.getInt("loadingLastFrame");
        tab_id = savedInstanceState.getInt("tab_id");
        lock_tab = savedInstanceState.getBoolean("lock_tab");

        resumeChat = savedInstanceState.getInt("resumeChat");
        if (resumeChat == 1) {
            resumeChat = 0;
            ChatManager.ResumeChatAll(text_view_chat, isHoriz);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * If the local player is playing, asks the platform to pause input with arguments 10, 2, 0
     * instead of leaving at once. Otherwise it sends ui_leave_room and stops the emulator. Used by
     * the exit menu item and the end-game callback.
     */
    private void leave_room() {
        if (PlayerInfoManager.Instance().mLocalPlayerInfo.IsPlaying()) {
            MobilePlatformInterface.Instance().PauseInputAndCallBack(
                10,
                2,
                0);
        } else {
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_leave_room, this, null);
            FinishEmuThread();
        }
    }

    /**
     * Maps BIOS_ to a control type: 11 gives 0, 10 gives 1, 12 gives 3, 16 gives 4, 14 gives 5,
     * and any other value gives 2. Example: a game with BIOS_ 16 gets type_id_ 4, which then
     * selects the drawer contents and the pad layout.
     */
    private void initControlTypeId(GameInfo game_info) {
        if (game_info.BIOS_ == 11) {
            type_id_ = 0;
        } else if (game_info.BIOS_ == 10) {
            type_id_ = 1;
        } else if (game_info.BIOS_ == 12) {
            type_id_ = 3;
        } else if (game_info.BIOS_ == 16) {
            type_id_ = 4;
        } else if (game_info.BIOS_ == 14) {
            type_id_ = 5;
        } else {
            type_id_ = 2;
        }
    }

    /**
     * Picks the versus layout when server_info is null or has at most two slots, and the four-slot
     * layout otherwise, hiding the other one. It binds that layout's views and click listeners,
     * rebuilds the per-slot lists and fills them through updateRoomInfo. In the two-slot layout
     * the 3p and 4p fields stay null, and the name, slot-state and ping helpers skip them.
     */
    private void playerInit() {
        if (room_info != null && version_info != null) {
            version_info.GetDifficultInfo(room_info.difficult_id_);
        }

        LinearLayout gameVsPlayBarLayer = (LinearLayout) findViewById(R.id.gameVsPlayBarLayer);
        // Vertical fade from opaque black at the top to fully transparent at the bottom, drawn
        // behind the player bar.
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xff000000, 0x00000000});
        gameVsPlayBarLayer.setBackground(gradientDrawable);
        LinearLayout gameVsPlayLayer = (LinearLayout) findViewById(R.id.gameVsPlayLayer);
        LinearLayout gameMultiPlayLayer = (LinearLayout) findViewById(R.id.gameMultiPlayLayer);

        // Example: a server with slot_ 4 hides the versus layer and keeps the multi layer. slot_ 2
        // or a missing server does the reverse and binds the score view.
        if (server_info == null || server_info.slot_ <= 2) {
            gameMultiPlayLayer.setVisibility(View.GONE);
            vsScore = (TextView) findViewById(R.id.gameVsScore);
        } else {
            gameVsPlayLayer.setVisibility(View.GONE);
        }

        if (server_info == null || server_info.slot_ <= 2) {
            gamePlayer0 = (TextView) findViewById(R.id.player_1p);
            playerNet0p = (ImageView) findViewById(R.id.player_net_1p);
            gamePlayer0Ping = (TextView) findViewById(R.id.player_1p_ping);
            gamePlayerVip0 = (ImageView) findViewById(R.id.player_vip_1p);
            gamePlayerPos0 = (TextView) findViewById(R.id.player_pos_1p);
            gamePlayerClient0 = (ImageView) findViewById(R.id.player_client_1p);
            rl_1p = (RelativeLayout) findViewById(R.id.rl_1p);
            slot_1p = (ImageView) findViewById(R.id.slot_1p);
            slot_1p.setOnClickListener(this);

            gamePlayer1 = (TextView) findViewById(R.id.player_2p);
            playerNet1p = (ImageView) findViewById(R.id.player_net_2p);
            gamePlayer1Ping = (TextView) findViewById(R.id.player_2p_ping);
            gamePlayerVip1 = (ImageView) findViewById(R.id.player_vip_2p);
            gamePlayerPos1 = (TextView) findViewById(R.id.player_pos_2p);
            gamePlayerClient1 = (ImageView) findViewById(R.id.player_client_2p);
            rl_2p = (RelativeLayout) findViewById(R.id.rl_2p);
            slot_2p = (ImageView) findViewById(R.id.slot_2p);
            slot_2p.setOnClickListener(this);

            // The lists are cleared before refilling so that each index matches its slot number.
            clientList.clear();
            clientList.add(gamePlayerClient0);
            clientList.add(gamePlayerClient1);
            posList.clear();
            posList.add(gamePlayerPos0);
            posList.add(gamePlayerPos1);
            rlList.clear();
            rlList.add(rl_1p);
            rlList.add(rl_2p);
            slotList.clear();
            slotList.add(slot_1p);
            slotList.add(slot_2p);
        } else {
            gamePlayer0 = (TextView) findViewById(R.id.player_m_1p);
            gamePlayer1 = (TextView) findViewById(R.id.player_m_2p);
            gamePlayer2 = (TextView) findViewById(R.id.player_m_3p);
            gamePlayer3 = (TextView) findViewById(R.id.player_m_4p);

            playerNet0p = (ImageView) findViewById(R.id.player_net_m_1p);
            playerNet1p = (ImageView) findViewById(R.id.player_net_m_2p);
            playerNet2p = (ImageView) findViewById(R.id.player_net_m_3p);
            playerNet3p = (ImageView) findViewById(R.id.player_net_m_4p);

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

            rl_1p = (RelativeLayout) findViewById(R.id.rl_m_1p);
            rl_2p = (RelativeLayout) findViewById(R.id.rl_m_2p);
            rl_3p = (RelativeLayout) findViewById(R.id.rl_m_3p);
            rl_4p = (RelativeLayout) findViewById(R.id.rl_m_4p);
            slot_1p = (ImageView) findViewById(R.id.slot_m_1p);
            slot_2p = (ImageView) findViewById(R.id.slot_m_2p);
            slot_3p = (ImageView) findViewById(R.id.slot_m_3p);
            slot_4p = (ImageView) findViewById(R.id.slot_m_4p);
            slot_1p.setOnClickListener(this);
            slot_2p.setOnClickListener(this);
            slot_3p.setOnClickListener(this);
            slot_4p.setOnClickListener(this);

            rlList.clear();
            rlList.add(rl_1p);
            rlList.add(rl_2p);
            rlList.add(rl_3p);
            rlList.add(rl_4p);

            slotList.clear();
            slotList.add(slot_1p);
            slotList.add(slot_2p);
            slotList.add(slot_3p);
            slotList.add(slot_4p);

            clientList.clear();
            clientList.add(gamePlayerClient0);
            clientList.add(gamePlayerClient1);
            clientList.add(gamePlayerClient2);
            clientList.add(gamePlayerClient3);
            posList.clear();
            posList.add(gamePlayerPos0);
            posList.add(gamePlayerPos1);
            posList.add(gamePlayerPos2);
            posList.add(gamePlayerPos3);
        }
        // Fills names and slot states from room_info; does nothing when room_info is null.
        updateRoomInfo();
    }

    /**
     * Reads the ids from the launch extras, creates the room cache if needed, and resolves game,
     * server, room and version info. For an unknown game it shows a toast, asks to leave the room
     * and returns with only the ids set. If a server lookup throws, the exception is logged and
     * any field not yet assigned stays null.
     */
    private void roomDataInit() {
        LogG.v(TAG, "roomDataInit");

        Bundle bundle = getIntent().getExtras();
        game_id_ = bundle.getInt(BundleParameterDefine.game_id_);
        yq_game_id = MPGlobalData.yq_game_id_;
        server_id_ = bundle.getInt(BundleParameterDefine.game_server_id_);
        version_id_ = bundle.getInt(BundleParameterDefine.version_id_);
        difficult_id_ = bundle.getInt(BundleParameterDefine.difficult_id_);
        rule_id_ = bundle.getInt(BundleParameterDefine.rule_id_);
        room_id_ = bundle.getInt(BundleParameterDefine.room_id_);
        isNetPlay = bundle.getInt(BundleParameterDefine.isNetPlay);

        //初始化客户端本游戏房间缓存信息
        if (room_data_ == null) {
            room_data_ = new RoomData();
        }
        room_data_.SetId(game_id_, server_id_, room_id_);

        game_info = GameInfoManager.Instance().GetGameInfo(game_id_);
        if (game_info == null) {
            Toast.makeText(this, R.string.gameinfo_error, Toast.LENGTH_LONG).show();
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_leave_room, this, false);
            return;
        }
        game_name_ = game_info.name_;
        game_type = game_info.gameType_;
        initControlTypeId(game_info);

        server_info = game_info.GetServerInfo(server_id_);
        if (server_info != null) {
            try {
                room_info = server_info.GetRoom(room_id_);
                // Shares the room with PlayerInfoManager; onDestroy clears it again.
                PlayerInfoManager.Instance().setRoomInfo(room_info);
                version_info = server_info.GetVersionInfo(version_id_);
            } catch (Exception e) {
                LogG.e("EXCEPTION", "GamePlayActivity.roomDataInit EXCEPTION");
            }
        }

        if (version_info != null) {
            // Without version info, mVersionButton keeps its default of 6.
            mVersionButton = version_info.buttons_;
        }

        game_type = game_info.gameType_;

        initControlTypeId(game_info);
    }

    private void initSurfaceAndRender() {
        //Surface
        surface_view_ = findViewById(R.id.surface_view_gameplay);
        // Requests 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no stencil
        // buffer. Together with the translucent holder format, transparent pixels let views
        // beneath the surface show through.
        surface_view_.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        surface_view_.getHolder().setFormat(PixelFormat.TRANSLUCENT);

        //*********************** Open GL **************************
        renderer_ = new GamePlayRenderer();

        // Copies playScreenFullFlag into the renderer before the renderer is attached to the
        // surface.
        setRendererFullScreen();

        surface_view_.setRenderer(renderer_);

        renderer_.is_showgame = 1;

        // The emulator thread is created only once, given the surface view and started
        // immediately.
        if (mEmuPlayThread == null) {
            mEmuPlayThread = new EmuPlayThread(surface_view_);
            mEmuPlayThread.start();
        }
    }

    /**
     * Both drawers start locked closed, so swipes cannot open them. When one opens, both edges are
     * locked open and then the opposite edge is locked closed, leaving only the opened drawer out.
     * Closing a drawer relocks both edges closed.
     */
    private void initDrawerLayout() {
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                int drawer_id = view.getId();
                if (drawer_id == R.id.comb_set_menu) {
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
                } else if (drawer_id == R.id.ctrl_set_menu) {
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int state) {
            }
        });

        // The three fragments come from the layout and receive type_id_, mVersionButton and
        // game_id_, or the room data for the arena menu.
        fManager = getSupportFragmentManager();
        gpcf = (GamePlayCombFragment) fManager.findFragmentById(R.id.comb_set_menu);
        gpcf.setDrawerLayout(drawer_layout);
        gpcf.updateContent(type_id_, mVersionButton, game_id_);

        gpcf2 = (GamePlayCtrlFragment) fManager.findFragmentById(R.id.ctrl_set_menu);
        gpcf2.setDrawerLayout(drawer_layout);
        gpcf2.updateContent(type_id_, mVersionButton, game_id_);

        gpcf4_wrap = (LinearLayout) findViewById(R.id.game_play_menu_wrap);
        gpcf4 = (GameArenaMenuFragment) fManager.findFragmentById(R.id.game_play_menu);
        gpcf4.setTipPopupWindow(tipPopupWindow);
        gpcf4.updateContent(room_info, game_info, server_info, version_info);
        // The menu's close action hides it and brings back button_menu. A slot tap goes through
        // TryClickSlot, like the slot icons do. Player clicks and chat sends do nothing.
        gpcf4.setGameRoomMenuFragmentListener(new GameArenaMenuFragment.GameArenaMenuFragmentListener() {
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
            public void OnSendChat(String content, int channelId, int area) {

            }
        });
    }

    /**
     * Configures the virtual joystick from type_id_ and mVersionButton, so it must run after
     * roomDataInit. Its pause and repeat states start from isPause and isRepeat.
     */
    private void initGamePad() {
        //虚拟手柄
        layout_gamepad_ = (ViewGroup) findViewById(R.id.layout_gamepad);

        gamepad = (BluetoothVisualJoystick) findViewById(R.id.layout_gamepad_cover);
        gamepad.initUserConfig(type_id_, game_id_);

        gamepad.setButtonByGameType(type_id_, mVersionButton);
        gamepad.initPause(isPause);
        gamepad.initRepeat(isRepeat);

    }

    private void initButtonMenu() {
        //点击菜单
        button_menu = findViewById(R.id.button_menu);
        // button_menu reopens the arena menu after the menu's close action has hidden it.
        setOnTouchClickListener(button_menu, true, v -> {
            showStartMenu();
            return null;
        });

        // Shows the arena menu as soon as the screen opens.
        showStartMenu();

        chatRedPoint = findViewById(R.id.dot);
    }


    /**
     * Logs when the device has no Bluetooth adapter.
     */
    private void initBluetooth() {
        //Bluetooth
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            LogG.d("GameSinglePlayActivity", "无蓝牙连接");
        } else {
            int bluetooth_state = mBluetoothAdapter.getState();
        }
    }

    /**
     * Shows a toast for each connected input device whose sources contain all SOURCE_GAMEPAD bits,
     * so two pads produce two toasts.
     */
    private void initDevice() {
        int[] devices = InputDevice.getDeviceIds();
        for (int devid : devices) {
            InputDevice dev = InputDevice.getDevice(devid);
            int source = dev.getSources();

            if ((source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
                Toast toast = Toast.makeText(this, "检测到游戏手柄", Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    /**
     * Attaches the tap handlers and starts with the loading view hidden. SetEmuProcess shows it
     * for progress code 1.
     */
    private void initLoading() {
        FrameLayout game_waitFrame = findViewById(R.id.game_waitFrame);
        game_waitFrame.setOnClickListener(_clickListener);

        LinearLayout loading_emuplay = (LinearLayout)findViewById(R.id.loading_emuplay);
        loading_emuplay.setOnClickListener(this);

        showLoading(false);
    }


    /**
     * The close and cancel buttons both hide the dialog, and join runs OnPasswordOk. clickSlot is
     * reset so there is no pending slot until TryClickSlot sets one. initKeyboard runs before
     * showPassword because showPassword clears passwordView.
     */
    private void initPassword(){
        // 密码框
        passwordLayout = (LinearLayout)findViewById(R.id.room_unlock_password_bg);
        passwordText = (TextView)findViewById(R.id.input_unlock_password);
        passwordhint = (TextView)findViewById(R.id.label_unlock_room_hint);
        passwordClose = (ImageButton)findViewById(R.id.unlock_title_close);
        setOnTouchClickListener(passwordClose, true, v -> {
            reportClickEvent("click_retro_close_enter_room_dialog");
            showPassword(false);
            return null;
        });
        passwordCancel = findViewById(R.id.btn_unlock_cancel);
        setOnTouchClickListener(passwordCancel, true, v -> {
            reportClickEvent("click_retro_cancel_enter_room");
            showPassword(false);
            return null;
        });
        Button btn_unlock_join = findViewById(R.id.btn_unlock_join);
        setOnTouchClickListener(btn_unlock_join, true, v -> {
            reportClickEvent("click_retro_enter_room");
            OnPasswordOk();
            return null;
        });

        initKeyboard();
        clickSlot = -1;
        showPassword(false);
    }

    public void initKeyboard() {
        RecyclerView mEdtKeyboardView = (RecyclerView) findViewById(R.id.unlock_keyboard);
        // Each keyboard change writes the entered text into passwordText and clears the error
        // hint. A null value leaves both unchanged.
        passwordView = new PasswordView(mEdtKeyboardView, 4, (it)->{
            ReportExtKt.reportInputEvent("input_retro_room_list_password");
            if (it != null) {
                passwordText.setText(it);
                passwordhint.setText("");
            }
            return null;
        });
    }

    /**
     * A uid of 0 marks an empty slot: its name shows the wait-to-join text and the slot is drawn
     * offline. A non-zero uid that PlayerInfoManager does not know changes nothing.
     */
    private void updateRoomSlot(int uid, int slot, TextView view, ImageView imageView_v, ImageView imageView_c){
        if(uid != 0) {
            PlayerInfo playerInfo = PlayerInfoManager.Instance().GetPlayer(uid);
            if(playerInfo == null) {
                return;
            }
            LogG.d(TAG, "slotDebugger OnChangeRoomSlotNtf slot" + slot +"  uid:" + playerInfo.mUid + " name:" + playerInfo.nick_name_);
            setNameInfo(view, playerInfo.nick_name_, playerInfo.vip_);
            setPlayerSlotStats(slot, true);
        }
        else {
            LogG.d(TAG, "slotDebugger OnChangeRoomSlotNtf slot" + slot);
            setNameInfo(view, null);
            setPlayerSlotStats(slot, false);
        }
    }

    /**
     * Updates all four slots from mPlayers, which needs at least four entries, and then the
     * win/loss score. Slots absent from the current layout are skipped inside the helpers.
     */
    public void updateRoomInfo( ){
        if (room_info == null)
            return;

        int [] players = room_info.mPlayers;
        updateRoomSlot(players[0], 0, gamePlayer0, gamePlayerVip0, gamePlayerClient0);
        updateRoomSlot(players[1], 1, gamePlayer1, gamePlayerVip1, gamePlayerClient1);
        updateRoomSlot(players[2], 2, gamePlayer2, gamePlayerVip2, gamePlayerClient2);
        updateRoomSlot(players[3], 3, gamePlayer3, gamePlayerVip3, gamePlayerClient3);

        showLiveScore(room_info.slot_win_loss_[0], room_info.slot_win_loss_[1]);
    }

    /**
     * slot must be below slotList's size; clientList and posList have the same length because
     * playerInit fills all three together. Online slots get the online icon and colored position
     * text, other slots the offline icon and white text.
     */
    private void setPlayerSlotStats(int slot, boolean online){
        if (slot >= slotList.size()) {
            return;
        }
        ImageView clientImg = clientList.get(slot);
        TextView  playerText = posList.get(slot);

        if (online) {
            clientImg.setImageDrawable(getDrawable(R.drawable.game_player_online_icon));
            playerText.setTextColor(getColor(R.color.game_player_icon_online_color));
        } else {
            clientImg.setImageDrawable(getDrawable(R.drawable.game_player_offline_icon));
            playerText.setTextColor(getColor(R.color.white));
        }
    }

    /**
     * Skips a null view or name. The name passes through PhoneUtils.maskPhoneNumber, and a vip_
     * above 0 wraps it in an HTML font tag that colors it red.
     */
    private void setNameInfo(TextView view, String name, int vip){
        if (view == null || name == null) {
            return;
        }
        String showName = PhoneUtils.maskPhoneNumber(name);
        if (vip > 0) {
            view.setText(Html.fromHtml(String.format("<font color='%s'>%s</font>","red",showName)));
        } else {
            view.setText(showName);
        }
    }

    /**
     * With a name, sets the text and gives the view full layout weight. With null, shows the
     * wait-to-join string and leaves the layout params as they were.
     */
    private void setNameInfo(TextView view, String name){
        if (view == null) {
            return;
        }
        if (name != null) {
            view.setText(name);
            setNameVisible(view, true);
        } else {
            view.setText(R.string.play_game_wait_join);
        }
    }

    /**
     * Replaces the view's params with match-parent width, zero height and a weight of 1 or 0, so
     * only the weight decides its height.
     */
    private void setNameVisible(View view, boolean vis) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0);
        param.weight = vis ? 1 : 0;
        view.setLayoutParams(param);
    }

    /**
     * Ignores slots outside 0 to 3 and slots that have no debug view.
     */
    private void showSlotDebugInfo(int slot, String text) {
        if(slot >= 0 && slot < debugInfoList.length) {
            TextView textView = debugInfoList[slot];
            if(textView != null) {
                textView.setText(text);
            }
        }
    }
    /**
     * Grays the face image of slot 0 to 3 with a zero-saturation filter when showFlag is 1, and
     * clears the filter for any other flag. Other slots and missing face views are ignored.
     */
    private void showSlotNoInput(int slot, int showFlag) {
        ImageView view = null;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);  //0-1黑白
        ColorMatrixColorFilter matrixColorFilter = new ColorMatrixColorFilter(matrix);

        if(slot == 0) view = gamePlayerFace0;
        else if(slot == 1) view = gamePlayerFace1;
        else if(slot == 2) view = gamePlayerFace2;
        else if(slot == 3) view = gamePlayerFace3;

        if(view != null)
            if(showFlag == 1) view.setColorFilter(matrixColorFilter);
            else view.clearColorFilter();
    }
    /**
     * Looks the view up on each call and does nothing if it is absent.
     */
    public void showLoading(boolean show) {
        View retroLoading = findViewById(R.id.loading_emuplay);
        if (retroLoading != null) {
            if (show)
                retroLoading.setVisibility(View.VISIBLE);
            else
                retroLoading.setVisibility(View.GONE);
        }
    }
    /**
     * Does nothing until initPassword has bound passwordLayout. Otherwise it clears the entered
     * password and hint on both show and hide, so a reopened dialog starts empty.
     */
    public void showPassword(boolean show) {
        if (passwordLayout != null) {
            passwordView.clearPassword();
            passwordhint.setText("");
            if (show)
                passwordLayout.setVisibility(View.VISIBLE);
            else
                passwordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs a chain of guards before requesting a slot: a 2000 ms throttle, a closed slot, a
     * required but unset room password, and a check that all players are connected. room_info must
     * be non-null. If the local player is playing, input is paused with a callback carrying the
     * slot; otherwise ClickSlot sends the request at once.
     */
    private void TryClickSlot(int slot) {
        LogG.d("TryClickSlot", "TryClickSlot: " + slot);

        //频率限制
        long currentTime = System.currentTimeMillis();
        // Example: after ClickSlot at t=10000, a tap at 11999 is ignored and one at 12000 passes.
        // A clock reading earlier than the stored time also passes. Taps stopped by a later guard
        // do not restart the window.
        if (currentTime >= mLastClickSlotTime && currentTime < mLastClickSlotTime + 2000)
            return;

        // Slots 0 to 3 whose status is SS_CLOSE_VALUE cannot be joined; other slot numbers skip
        // this check.
        if(slot >= 0 && slot <4 && room_info.slot_status_[slot] ==   Attribute.SlotStatus.SS_CLOSE_VALUE ) {
            return;
        }
        // The slot is parked in clickSlot. OnPasswordOk retries it once roomPass is non-empty, and
        // the retry then skips this branch.
        if (room_info.mNeedPassword && "".equals(MPGlobalData.roomPass)) {
            clickSlot = slot;
            showPassword(true);
            return;
        }

        if (!MobilePlatformInterface.Instance().IsAllPlayerConnect()) {
            LogG.i(TAG, "TryClickSlot skip IsAllPlayerConnect");
            UIUtils.BetterToastShort(this, "网络未同步,请稍后在试");
            return;
        }

        if (PlayerInfoManager.Instance().mLocalPlayerInfo.IsPlaying()) {
            MobilePlatformInterface.Instance().PauseInputAndCallBack(
                10,
                1,
                slot);
        } else {
            ClickSlot(slot);
        }
    }

    ///加入房间
    private void ClickSlot(int slot) {
        // Creates a ChangeRoomSlot with the slot and the stored room password, then opens the 2000
        // ms throttle window. A forced click_slot message calls this directly, skipping every
        // guard in TryClickSlot.
        LogG.d(TAG, "ClickSlot " + slot);

        new NetworkHttpGRoom.ChangeRoomSlot(slot, MPGlobalData.roomPass);

        mLastClickSlotTime = System.currentTimeMillis();
    }

    /**
     * 显示游戏分数
     * @param left
     * @param right
     */
    @SuppressLint("SetTextI18n")
    private void showLiveScore(final int left, final int right) {
        //LiveScore
        if (game_type == 0)
            runOnUiThread(() -> vsScore.setText(left + " : " + right));
    }

    /**
     * 加入房间显示
     * @param userid
     * @param slot
     */
    private void changePlayerById(final int userid, final int slot) {
        // Runs on the UI thread. It first clears every slot that holds userid, then writes the
        // user into the new slot when that slot is 0 to 3; any other slot value only removes the
        // user. Example: user 42 moving from slot 1 to slot 3 ends with mPlayers[1] = 0 and
        // mPlayers[3] = 42.
        runOnUiThread(() -> {
            LogG.v(TAG, "changePlayerById userid:" + userid + " slot:" + slot);
            if (room_info == null) {
                LogG.e(TAG, "changePlayerById failed room_info == null");
                return;
            }
            for (int i = room_info.mPlayers.length - 1;i >= 0;-- i) {
                if (room_info.mPlayers[i] == userid) {
                    room_info.mPlayers[i] = 0;
                }
            }

            //加入进来显示用户名，离开不处理
            if (slot >= 0 && slot < 4) {
                room_info.mPlayers[slot] = userid;
            }
            updateRoomInfo();
        });
    }

    private void SetEmuProcess(final Object code, final Object extra) {
        // Posted to the UI thread because it changes views. code must be an Integer, since each
        // branch casts it.
        runOnUiThread(new Runnable() {
            public void run() {
                LogG.d(TAG, "SetEmuProcess " + code + " | " + extra);

                // Codes: 0 shows the game with sound and hides loading. 1 mutes, shows
                // loading, and requires extra to be a Bundle with frame counts. 3 and 4 only turn
                // sound off and on. Any other code does nothing.
                if ((Integer)code == 0) {
                    renderer_.is_showgame = 1;
                    if (mEmuPlayThread != null) {
                        mEmuPlayThread.is_showgame = 1;
                        mEmuPlayThread.is_playsound = 1;
                    }

                    showLoading(false);
                } else if ((Integer)code == 1) {
                    if (mEmuPlayThread != null) {
                        mEmuPlayThread.is_playsound = 0;
                    }

                    showLoading(true);

                    // For code 1, extra must be a Bundle that carries nowFrame and lastFrame.
                    Bundle frames = (Bundle)extra;
                    SetProgress(frames.getInt(BundleParameterDefine.nowFrame), frames.getInt(BundleParameterDefine.lastFrame));
                } else if ((Integer)code == 3) { //Pause
                    if (mEmuPlayThread != null) {
                        mEmuPlayThread.is_playsound = 0;
                    }
                } else if ((Integer)code == 4) { //Resume
                    if (mEmuPlayThread != null) {
                        mEmuPlayThread.is_playsound = 1;
                    }
                }
            }
        });
    }

    /**
     * Sets the bar to progress as a percentage of max and records both counts. Example: 450 of
     * 1800 gives 450 * 100 / 1800 = 25. A max of 0 leaves the bar and the saved counts unchanged,
     * but the text is still updated.
     */
    public void SetProgress(final int progress,final int max) {
        runOnUiThread(() -> {
            ProgressBar progressBar = (ProgressBar)findViewById(R.id.progress_bar_emuplay);
            if (progressBar != null && max != 0) {
                progressBar.setProgress(progress * 100 / max);
                loadingNowFrame = progress;
                loadingLastFrame = max;
            }

            TextView loading = (TextView) findViewById(R.id.loading_text_emuplay);
            if (loading != null)
                loading.setText(getString(R.string.emu_loading) + "(" + GetTimeStringFromFrame(progress) + "/" + GetTimeStringFromFrame(max) + ")");
        });
    }

    /**
     * Treats 60 frames as one second and drops leftover frames. Hours appear only when non-zero,
     * minutes when hours or minutes are non-zero, and seconds always. Example: 7500 frames gives
     * hour 0, minute 7500 / 3600 = 2 and second (7500 % 3600) / 60 = 5, so 2 minutes 5 seconds.
     */
    public String GetTimeStringFromFrame(int count) {
        int hour = count / 60 / 60 / 60;
        int minute = count % (60 * 60 * 60) / 60 / 60;
        int second = count % (60 * 60) / 60;
        String time = "";
        if (hour > 0) time += hour + "小时";
        if (minute > 0 || hour > 0) time += minute + "分";
        time += second + "秒";
        return time;
    }


    /**
     * Compares type with == against the MessageDefine constants, so a sender must pass those same
     * string objects. Handled types fall through to super at the end, except WRONG_PASSWORD, which
     * returns false, and return_to_gamelobby, which returns true. Branches that touch views or
     * room_info post their work with runOnUiThread.
     */
    @Override
    public boolean HandleMessage(String type, Object parameter1, Object parameter2) {
        LogG.d("HandleMessage", "zszszszs  000000  thread:"+Thread.currentThread().getName()+"      message:"+type+"   parameter1:"+parameter1+"   parameter2:"+parameter2);
        if (type == MessageDefine.data_room_show_score) {
            showLiveScore((int)parameter1, (int)parameter2);
        } else if (type == MessageDefine.data_room_change_player_simple) {
            runOnUiThread(() -> {
                Bundle data = (Bundle)parameter1;
                int room_id = data.getInt(BundleParameterDefine.room_id_, 0);
                // Players move only for an event about this room, but the pad's coin button is
                // refreshed for any room.
                if (room_id != 0 && room_id == this.room_id_) {
                    changePlayerById(data.getInt(BundleParameterDefine.user_id_), data.getInt(BundleParameterDefine.slot_));
                    if (gpcf4 != null)
                        gpcf4.updatePlayerList();
                }
                RefreshGamePadShow();
            });
        } else if (type == MessageDefine.data_room_in_out_ob) {
            runOnUiThread(() -> {
                int isJoin = (int)parameter1;
                int userId = (int)parameter2;
                // Only a join with a non-zero user is added to obList; the player list is
                // refreshed either way.
                if (isJoin == 1 && userId != 0 && room_info != null) {
                    room_info.obList.add(userId);
                }
                if (gpcf4 != null)
                    gpcf4.updatePlayerList();
            });
        } else if (type == MessageDefine.data_room_destory) {
            // The room no longer exists, so the activity leaves it, stops the emulator and
            // finishes.
            runOnUiThread(() -> {
                MessageDispatcher.Instance().SendMessage(MessageDefine.ui_leave_room, this, null);
                FinishEmuThread();
                finish();
            });
        } else if (type == MessageDefine.data_playroom_emu_progress) {
            SetEmuProcess(parameter1, parameter2);
        } else if (type == MessageDefine.ui_room_reset) {
            FinishEmuThread();
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_leave_room, this, null);
        } else if (type == MessageDefine.data_room_list_update_) {
            gpcf4.updatePlayerList();
        } else if (type == MessageDefine.update_room_info) {
            updateRoomInfo();
        } else if (type == MessageDefine.show_slot_debug_info) {
            showSlotDebugInfo((int)parameter1, (String)parameter2);
        } else if (type == MessageDefine.show_slot_no_input) {
            showSlotNoInput((int)parameter1, (int)parameter2);
        } else if (type == MessageDefine.click_slot) { //点击槽位
            // A true parameter2 joins at once through ClickSlot. A false one first pauses input
            // when the local player is playing, as TryClickSlot does, but without its throttle and
            // other checks.
            if((boolean)parameter2) { //始终加入
                ClickSlot((int)parameter1);
            }
            else {
                if (PlayerInfoManager.Instance().mLocalPlayerInfo.IsPlaying()) {
                    MobilePlatformInterface.Instance().PauseInputAndCallBack(
                            10,
                        1,
                        (int)parameter1);
                } else {
                    ClickSlot((int)parameter1);
                }
            }
        } else if (type == MessageDefine.leave_room) {
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_leave_room, this, null);
            FinishEmuThread();
        } else if (type == MessageDefine.data_room_ctrl_set_close) {
            ctrlSetStart = false;
        } else if (type == MessageDefine.sync_repeat) {
            isRepeat = (boolean)parameter1;
        } else if (type == MessageDefine.sync_pause) {
            isPause = (boolean)parameter1;
        } else if (type == MessageDefine.show_room_ping) {
            // Both arrays need at least four entries, one per slot.
            updateRoomPingInfo((int[])parameter1, (int[])parameter2);
        } else if (type == MessageDefine.update_room_setting) {
            updateRoomSetting((int)parameter1, (int)parameter2);
            if (gpcf4 != null)
                gpcf4.updatePlayerList();
        } else if (type == MessageDefine.data_show_chat_message) {
            Game.ChatNtf chatMsg = (Game.ChatNtf) parameter2;

            PlayerInfo playerInfo = PlayerInfoManager.Instance().mSystemPlayerInfo;
            if (chatMsg.getUid() != 0) {
                playerInfo = PlayerInfoManager.Instance().GetPlayer(chatMsg.getUid());
            }
        } else if (type == MessageDefine.data_room_gift_count_query_success_message) {
            updatePlayerGiftInfo();
        } else if (type == MessageDefine.data_room_gift_count_query_fail_message) {
            Toast.makeText(this, (String)parameter1, Toast.LENGTH_SHORT).show();
        } else if (type == MessageDefine.data_room_gift_send_success_message) {
            Toast.makeText(this, (String)parameter1, Toast.LENGTH_SHORT).show();
            updatePlayerGiftInfo();
            OnSendGiftCallBack();
        } else if (type == MessageDefine.show_error_str) {
            // Shows the wrong-password hint in the open dialog and returns false without calling
            // super.
            if (parameter1.equals("WRONG_PASSWORD")) {
                passwordhint.setText("密码错误,请核对并重试");
                return false;
            }
        } else if (type == MessageDefine.join_game_success) {
            showPassword(false);
            //清除输入密码
        } else if (type == MessageDefine.return_to_login) {
            MPGlobalData.isLogin = false;
            finish();

        } else if (type == MessageDefine.return_to_gamelobby) {
            // A dialog that is already showing means the error is being handled, so the message is
            // only consumed.
            if (gameErrorDialog != null && gameErrorDialog.isShowing()) {

            } else {
                runOnUiThread(() -> {
                    // Confirming the dialog finishes the activity and clears the reference.
                    gameErrorDialog = new GameErrorDialog(
                            this,
                            "网络故障",
                            "当前网络故障",
                            "抱歉请退出游戏重新进入",
                            () -> {
                                finish();
                                gameErrorDialog = null;
                                return null;
                            }
                    );
                    gameErrorDialog.show();
                });
                return true;
            }
            return true;
        }
        return super.HandleMessage(type, parameter1, parameter2);
    }

    /**
     * Stops the emulator thread and drops the reference, so a second call does nothing.
     */
    private void FinishEmuThread(){
        if(mEmuPlayThread != null) {
            mEmuPlayThread.Stop();
            mEmuPlayThread= null;
        }
    }

    /**
     * Interrupts and clears the two worker threads when they are set.
     */
    private void FinishThreads(){
        if(svgaThread != null) {
            svgaThread.interrupt();
            svgaThread = null;
        }
        if(scrollTread!= null) {
            scrollTread.interrupt();
            scrollTread= null;
        }
    }

    /**
     * Hides the coin button only for NeoGeo fighting games; every other game shows it.
     */
    public void RefreshGamePadShow() {
        if (GameUtil.IsNeoGeo()) {
            if (GameUtil.IsFtg()) {
                gamepad.SetCoinVisible(false);
            } else {
                gamepad.SetCoinVisible(true);
            }
        } else {
            gamepad.SetCoinVisible(true);
        }
    }

    /**
     * Logs all four slots, then updates each slot's signal icon and ping text for the uid
     * currently in that slot.
     */
    public void updateRoomPingInfo(int[] mNet, int[] mNetState) {
        LogG.d(TAG, "updateRoomPingInfo 1p:" + mNet[0] + " " + mNetState[0] +
                " 2p:" + mNet[1] + " " + mNetState[1] +
                " 3p:" + mNet[2] + " " + mNetState[2] +
                " 4p:" + mNet[3] + " " + mNetState[3]);

        if (room_info == null) {
            return;
        }
        int[] players  = room_info.mPlayers;
        updateRoomPingInfoOne(playerNet0p, gamePlayer0Ping, players[0],  mNet[0], mNetState[0]);
        updateRoomPingInfoOne(playerNet1p, gamePlayer1Ping, players[1],  mNet[1], mNetState[1]);
        updateRoomPingInfoOne(playerNet2p, gamePlayer2Ping, players[2],  mNet[2], mNetState[2]);
        updateRoomPingInfoOne(playerNet3p, gamePlayer3Ping, players[3],  mNet[3], mNetState[3]);
    }

    /**
     * Halves the local player's own ping, subtracts 3 ms with a floor of 0 when state is 0 to 2,
     * maps the state to a level, and chooses the icon from the level and the ping.
     */
    private void updateRoomPingInfoOne(ImageView imageView, TextView textView, int uid, int net_ms, int state) {
        if (GameUtil.IsSelf(uid)) {
            //自己的Ping按照一半算
            net_ms /= 2;
        }
        PlayerInfo playerInfo = PlayerInfoManager.Instance().GetPlayer(uid);
        if (state >= 0 && state < 3) {
            if (net_ms > 3) {
                net_ms -= 3;
            }else {
                net_ms = 0;
            }
        }

        // 状态映射为信号等级，-1记为3，-2及越界值记为4
        int level = 4;
        if (state == -1) {
            state = 3;
        } else if (state == -2) {
            state = 4;
        }
        if (state >= -1 && state <= 4) {
            level = state;
        }

        String ping = "";
        if (net_ms >= 0)
            ping = net_ms + "ms";

        // The local player gets level 2 whenever a ping is known, so it is never drawn offline.
        if (GameUtil.IsSelf(uid) && net_ms >= 0)
            level = 2;

        // Example: an own ping of 50 ms with state 1 becomes 25 and then 22; the level is forced
        // to 2, and 22 falls in 1 to 100, so the normal icon and 22ms are shown. A ping of exactly
        // 0 with a non-zero level matches no branch and keeps the old icon.
        if (imageView != null) {
            if (level == 0) {
                imageView.setImageDrawable(getDrawable(R.drawable.game_play_net_offline_icon));
            } else if (net_ms > 0 && net_ms <= 100) {
                imageView.setImageDrawable(getDrawable(R.drawable.game_play_net_normal_icon));
            } else if (net_ms > 100 && net_ms <= 200) {
                imageView.setImageDrawable(getDrawable(R.drawable.game_play_net_low_delay_icon));
            } else if (net_ms > 200 && net_ms <= 300) {
                imageView.setImageDrawable(getDrawable(R.drawable.game_play_net_delay_icon));
            } else if (net_ms > 300) {
                imageView.setImageDrawable(getDrawable(R.drawable.game_play_net_high_delay_icon));
            }
        }
        if (textView != null)
            textView.setText(ping);
    }

    /**
     * Setting type 2 redraws one slot as online or offline from mPlayers, with slotid indexing
     * mPlayers directly. Other types are ignored.
     */
    public void updateRoomSetting(int setting_type, int slotid) {
        if (room_info == null)
            return;
        if (setting_type == 2) {
            setPlayerSlotStats(slotid,room_info.mPlayers[slotid] != 0);
        }
    }

    /**
     * Pad-service keys go straight to onInput, bypassing dispatchKeyEvent and the control-setting
     * path.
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
     * Only a full press (1.0) or full release (0.0) is sent; partial pressures are ignored.
     */
    @Override
    public void onKeyPressure(int keyCode, float pressure, PadKeyEvent event) {
        if (pressure == 1.0f) {
            onInput(keyCode, true);
        } else if (pressure == 0f) {
            onInput(keyCode, false);
        }
    }

    /**
     * Turns the stick into D-pad bits for pad 0 with a 0.25 dead zone, and each call sets all four
     * directions, so a centered stick releases them all. Negative y presses DOWN and positive y
     * presses UP. Example: x -0.5 and y 0.1 press LEFT and release RIGHT, DOWN and UP.
     */
    @Override
    public void onLeftStick(float x, float y, PadMotionEvent event) {
        if (x < -0.25f) {
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_LEFT, true);
        } else {
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_LEFT, false);
        }
        if (x > 0.25f) {
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_RIGHT, true);
        } else {
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_RIGHT,false);
        }
        if (y < -0.25f) {
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_DOWN, true);
        } else {
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_DOWN,false);
        }
        if (y > 0.25f) {
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_UP, true);
        } else {
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_UP,false);
        }
    }

    @Override
    public void onRightStick(float x, float y, PadMotionEvent event) {
        // Right-stick movement is only logged.
        LogG.d("onRightStick", x + "," + y);
    }

    @Override
    public void onStateEvent(PadStateEvent event) {

    }

    /**
     * Returning false without calling super keeps generic motion events, such as joystick axes,
     * from reaching the views; stick input comes through onLeftStick instead.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        return false;
    }


    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Not reached through this class's dispatch, because dispatchGenericMotionEvent returns
        // without calling super.
        return false;
    }

    private void showStartMenu() {
        // Slides the arena menu in, hides button_menu when the animation starts, and marks the
        // fragment visible when it ends.
        AnimationUtils.scollHorizontalStartAnimation(gpcf4_wrap, AnimationUtils.AnimationState.STATE_SHOW, 100, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                button_menu.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                gpcf4_wrap.clearAnimation();
                gpcf4.SetIsHide(false);
            }
        });
    }

    private void hiddenStartMenu() {
        // Slides the arena menu out and shows button_menu once the animation ends.
        AnimationUtils.scollHorizontalStartAnimation(gpcf4_wrap, AnimationUtils.AnimationState.STATE_HIDDEN, 100, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                gpcf4_wrap.clearAnimation();
                button_menu.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Maps the slot icons of both layouts to slots 0 to 3; the loading view and any other id
        // fall through with no effect.
        int id = v.getId();
        if (id == R.id.slot_1p || id == R.id.slot_m_1p) {
            TryClickSlot(0);
        } else if (id == R.id.slot_2p || id == R.id.slot_m_2p) {
            TryClickSlot(1);
        } else if (id == R.id.slot_m_3p) {
            TryClickSlot(2);
        } else if (id == R.id.slot_m_4p) {
            TryClickSlot(3);
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags reach the joystick, with 0 as the second argument.
        if(fromUser) {
            ((BluetoothVisualJoystick)findViewById(R.id.layout_gamepad_cover)).setProgress(progress, 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private boolean isHorizontal() {
        // Any orientation other than portrait, including undefined, counts as horizontal.
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * pauseGame and continueGame flip the renderer's pause and sound flags together.
     */
    private void pauseGame() {
        renderer_.pause = 1;
        renderer_.is_playsound = 0;
    }

    private void continueGame() {
        renderer_.pause = 0;
        renderer_.is_playsound = 1;
    }

    private void setRendererFullScreen() {
        renderer_.fullScreenFlag = playScreenFullFlag;
    }

    @Override
    public String getSonActivityName() {
        // Fixed name that is reported to the base class.
        return "GamePlayActivity";
    }

    /**
     * Maps Android gamepad key codes and their raw equivalents to pad 0 buttons, using isDown as
     * the pressed state. It returns true for every mapped code, so callers skip the default
     * handling.
     */
    private boolean onInput(int keyCode, boolean isDown) {
        // 304及以上为手柄原始按键码
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_LEFT, isDown);
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_RIGHT,isDown);
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_UP: {
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_UP, isDown);
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_DOWN,isDown);
                return true;
            }
            case KeyEvent.KEYCODE_BUTTON_L1:
            // The raw codes 310 and 311 are handled exactly like L1 and R1.
            case 310:
            {
                // A 4-button version presses A and B together for L1; any other version sends L.
                if (mVersionButton == 4)
                {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_A, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_B, isDown);
                }
                else {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L, isDown);
                }
                return true;
            }
            case KeyEvent.KEYCODE_BUTTON_R1:
            case 311:
            {
                if (mVersionButton == 4)
                {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_X, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_Y, isDown);
                }
                else {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R, isDown);
                }
                return true;
            }
            // Triggers become combos. With 4 buttons, R2 presses Y, L and R; with 6 it presses A,
            // B and R; any other count sends R2. Example: the default mVersionButton of 6 turns an
            // R2 press into A, B and R down, and its release into all three up.
            case KeyEvent.KEYCODE_BUTTON_R2:
            {
                if (mVersionButton == 4)
                {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_Y, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R, isDown);
                }
                else if (mVersionButton == 6)
                {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_A, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_B, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R, isDown);
                }
                else {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R2, isDown);
                }

                return true;
            }
            case KeyEvent.KEYCODE_BUTTON_L2:
            {
                // L2 works the same way: 4 buttons press A, B and X, 6 buttons press X, Y and L,
                // and any other count sends L2.
                if (mVersionButton == 4)
                {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_A, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_B, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_X, isDown);
                }
                else if (mVersionButton == 6)
                {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_X, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_Y, isDown);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L, isDown);
                }
                else {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L2, isDown);
                }
                return true;
            }
            case KeyEvent.KEYCODE_BUTTON_A:
            case 304: {
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_A, isDown);
                return true;
            }
            case KeyEvent.KEYCODE_BUTTON_B:
            case 305: {
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_B, isDown);
                return true;
            }
            case KeyEvent.KEYCODE_BUTTON_X:
            case 307: {
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_X, isDown);
                return true;
            }
            case KeyEvent.KEYCODE_BUTTON_Y:
            case 308: {
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_Y, isDown);
                return true;
            }
            case KeyEvent.KEYCODE_BUTTON_SELECT:
            // Back is sent as Select, so in onKeyDown the Back branch runs, Select is pressed too,
            // and super.onKeyDown is never called for Back.
            case KeyEvent.KEYCODE_BACK:
            case 314: {
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_SELECT, isDown);
                return true;
            }
            case KeyEvent.KEYCODE_BUTTON_START:
            case 315: {
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_START, isDown);
                return true;
            }
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
            case 317: {
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L3, isDown);
                return true;
            }
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
            case 318: {
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R3, isDown);
                return true;
            }
            // Codes 198 and 199 are consumed without sending any input.
            case 198:
            case 199: {
                return true;
            }
            // Unmapped keys return false, so onKeyDown and onKeyUp fall back to the default
            // handling.
            default:
                return false;
        }
    }

    /**
     * Acts only when a slot is pending. It stores the entered text as the global room password; an
     * empty password shows a hint and stops. Otherwise it retries the slot and hides the soft
     * keyboard, and the dialog stays open until join_game_success hides it.
     */
    private void OnPasswordOk() {
        if (clickSlot >= 0) {
            MPGlobalData.roomPass = passwordText.getText().toString();
            if (MPGlobalData.roomPass.isEmpty()) {
                passwordhint.setText(R.string.play_game_password_hint);
                return;
            }
            TryClickSlot(clickSlot);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
        }
    }

    public void queryPlayersGiftCount(int range){//1 房间玩家和自己  2 自己  其他 房间玩家
        // Range 1 and unknown range values read room_info.mPlayers, so room_info must be set, and
        // empty slots add uid 0. Example: mPlayers {7, 0, 0, 0} and local uid 9 with range 1 gives
        // [7, 0, 0, 0, 9].
        ArrayList<Integer> uidList = new ArrayList<>();
        if(1 == range){
            for (int userId : room_info.mPlayers) {
                uidList.add(userId);
            }
            if(!uidList.contains(PlayerInfoManager.Instance().mLocalPlayerInfo.mUid)){
                uidList.add(PlayerInfoManager.Instance().mLocalPlayerInfo.mUid);
            }
        }
        else if(2 == range){
            uidList.add(PlayerInfoManager.Instance().mLocalPlayerInfo.mUid);
        }
        else {
            for (int userId : room_info.mPlayers) {
                uidList.add(userId);
            }
        }
        // Apart from the uid list and the query label, every argument is zero or an empty string.
        new NetworkHttpGRoom.PresentGift2Player(
                0,
                uidList,
                0,
                0,
                "",
                0,
                "",
                "query gift count"
        );
    }

    /**
     * Both gift helpers delegate to the arena menu fragment, which must already be bound by
     * initDrawerLayout.
     */
    private void updatePlayerGiftInfo() {
        this.gpcf4.UpdatePlayerGiftInfo();
    }

    private void OnSendGiftCallBack() {
        this.gpcf4.OnSendGiftCallBack();
    }
}
