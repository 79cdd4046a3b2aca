/*
 * Runs a single-player emulator session. onCreate reads the game, server, version and room ids
 * from the launching Intent and looks up the game's control layout and button count. It then sets
 * up the GL surface with its renderer and emulator thread, the on-screen joystick, the bottom menu
 * and a gamepad check. Keys that reach this Activity's key handlers, and callbacks from the pad
 * service, end in onInput or onLeftStick, which set player 0's button states through InputManager.
 * A pending save path from the Intent or the menu is loaded on resume and then cleared, and
 * onDestroy releases the renderer, thread, message registration and room data.
 */
package com.rennerel.mobileplatform.ui.gameplay;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.binding.FBAInterface;
import com.rennerel.mobileplatform.bluetooth.BluetoothProtocolDefine;
import com.rennerel.mobileplatform.bluetooth.device.BluetoothVisualJoystick;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;
import com.rennerel.mobileplatform.controls.GamePlayBottomMenu;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.data.GameQuickSave;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.gameplay.EmuPlayThread;
import com.rennerel.mobileplatform.gameplay.GamePlayRenderer;
import com.rennerel.mobileplatform.input.InputManager;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.room.RoomData;
import com.obvotor.pad.ControllerListener;
import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.PadServiceBinder;
import com.obvotor.pad.PadStateEvent;

import java.io.File;

public class GameSinglePlayActivityV2 extends FragmentActivity implements ControllerListener, MessageHandler {
    private final String TAG = this.getClass().getSimpleName();

    private DrawerLayout drawer_layout;

    GamePlayBottomMenu bottomMenu_;

    GLSurfaceView   surface_view_;
    ViewGroup       layout_gamepad_;

    GamePlayRenderer renderer_;

    private RoomData room_data_;

    /**
     * Created in initSurfaceAndRender; FinishEmuThread stops the thread and clears this reference.
     */
    EmuPlayThread mEmuPlayThread;
    String game_name_;

    int game_id_;
    int server_id_;
    int version_id_;
    int difficult_id_;
    int rule_id_;
    int room_id_;
    /**
     * Control layout index that initControlTypeId derives from the game's BIOS_ value; it is
     * passed to the on-screen joystick.
     */
    int type_id_;
    int game_type;
    /**
     * Save state waiting for the next loadSaveFile call; it is set from the Intent or the bottom
     * menu's onLoad and reset to empty once loaded, so each path loads once.
     */
    String game_save_path;

    BluetoothVisualJoystick gamepad;

    /**
     * Button count copied from the selected version's buttons_, left at 6 when no version is
     * found; onInput checks for 4 and 6 to choose combination mappings for the shoulder and
     * trigger keys.
     */
    private int mVersionButton = 6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_single_play);

        // playerInit must run first, because initGamePad reads the type_id_, game_id_ and
        // mVersionButton values it fills in.
        playerInit();
        initSurfaceAndRender();
        initGamePad();
        initBottomMenu();
        initDevice();
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // Returning false without calling super keeps generic motion events away from the window
        // and views; analog stick movement is handled through the pad service's onLeftStick
        // instead.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The room-destroy message closes this screen through HandleMessage. This registration
        // lasts until onDestroy, while the pad listener below is set only in the foreground and
        // removed in onPause.
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_destory);
        //启动服务 ，传递Listener
        PadServiceBinder.getInstance(this).setListener(this,new Handler());
        // Loads any pending save each time the screen comes back; after one load the path is
        // empty, so later resumes do nothing until onLoad sets a new one.
        loadSaveFile();

    }
    @Override
    public void onPause() {
        super.onPause();
        //停止服务
        PadServiceBinder.getInstance(this).removeListener();
    }


    @Override
    public void onDestroy() {
        LogG.v(TAG, "onDestroy");
        super.onDestroy();

        // The renderer is deinitialised before the emulator thread is told to stop, and the room
        // data is released last, after this Activity stops receiving messages.
        if (renderer_ != null)
            renderer_.DeInit();

        //notify thread to exit
        FinishEmuThread();

        MessageDispatcher.Instance().UnRegisterHandler(this);

        if (room_data_ != null) {
            room_data_.onDestroy();
        }
    }

    @Override
    public boolean HandleMessage(String msgid, Object arg1, Object arg2) {
        if(msgid == MessageDefine.data_room_destory){
            LogG.d("HandleMessage","zszszszs  888888  thread:"+Thread.currentThread().getName() + "        message:"+msgid);
            // The message may arrive off the UI thread, so finish is posted to the UI thread; both
            // branches report the message as not consumed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
            return false;
        }
        return false;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys keep the default Activity dispatch. Every other key goes to the on-screen
        // joystick view and its result is returned unchanged, so those keys do not reach this
        // Activity's onKeyDown and onKeyUp from here.
        if (KeyEvent.KEYCODE_VOLUME_UP == event.getKeyCode() || KeyEvent.KEYCODE_VOLUME_DOWN == event.getKeyCode()) {
            return super.dispatchKeyEvent(event);
        }

        return gamepad.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Device id VIRTUAL_KEYBOARD marks the system Back key, so only that key leaves the
        // room. Back from any device still reaches onInput and presses SELECT.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getDeviceId() == KeyCharacterMap.VIRTUAL_KEYBOARD) {
            leave_room();
        }

        // Back still falls through to onInput after leave_room, so it returns true and
        // super.onKeyDown is skipped; only keys that onInput does not map get the default
        // handling.
        boolean ret = onInput(keyCode, true);
        return ret || super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Keys that onInput does not map return false and go to the default handling.
        boolean ret = onInput(keyCode, false);
        if (ret)
            return true;

        return super.onKeyUp(keyCode, keyEvent);
    }

    /**
     * ******************************************************************
     * 蓝牙手柄消息处理
     * *******************************************************************
     */
    @Override
    public void onKeyDown(int keyCode, PadKeyEvent padKeyEvent) {
        // Pad service key callbacks share the hardware key mapping, and whether the key was mapped
        // is ignored.
        onInput(keyCode, true);
    }

    @Override
    public void onKeyUp(int keyCode, PadKeyEvent padKeyEvent) {
        onInput(keyCode, false);
    }

    @Override
    public void onKeyPressure(int keyCode, float pressure, PadKeyEvent padKeyEvent) {
        boolean down;
        // Only a full press (exactly 1.0) or a full release (exactly 0.0) changes state. Any value
        // in between, such as 0.5, returns without touching the button, so a half-pulled trigger
        // keeps its last state.
        if (pressure == 1.0f) {
            down = true;
        } else if (pressure == 0.0f) {
            down = false;
        } else {
            return;
        }
        onInput(keyCode, down);
    }

    @Override
    public void onLeftStick(float x, float y, PadMotionEvent padMotionEvent) {
        // A 0.25 dead zone applies on each axis, and positive y counts as up. For x = -0.6, y =
        // 0.1 only LEFT is pressed; for x = 0.5, y = 0.5 both RIGHT and UP are pressed, giving a
        // diagonal.
        boolean left = x < -0.25f;
        boolean right = x > 0.25f;
        boolean up = y > 0.25f;
        boolean down = y < -0.25f;

        // Each direction is written on every call, pressed or released, so returning the stick to
        // centre releases all four.
        if (left) {
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_LEFT, true);
        } else {
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_LEFT, false);
        }

        if (right) {
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_RIGHT, true);
        } else {
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_RIGHT, false);
        }

        if (down) {
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_DOWN, true);
        } else {
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_DOWN, false);
        }

        if (up) {
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_UP, true);
        } else {
            InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_UP, false);
        }
    }

    @Override
    public void onRightStick(float x, float y, PadMotionEvent padMotionEvent) {
        LogG.d("onRightStick", x + "," + y);
    }

    @Override
    public void onStateEvent(PadStateEvent padStateEvent) {
        LogG.d("onStateEvent", "ControllerId: " + padStateEvent.getControllerId()
                + " state: " + padStateEvent.getState());
    }

    private void leave_room() {
        // The joystick view is told its settings session has ended before the Activity finishes.
        // The Back key and the menu's close button both come through here.
        gamepad.settingsEnd();

        finish();
    }

    private void initControlTypeId(GameInfo game_info) {
        // Maps BIOS_ to a layout index: 11 gives 0, 10 gives 1, 12 gives 3, 16 gives 4, 14 gives
        // 5, and any other value gives 2. For example, BIOS_ 16 sets type_id_ to 4.
        switch (game_info.BIOS_) {
            case 11:
                type_id_ = 0;
                break;
            case 10:
                type_id_ = 1;
                break;
            case 12:
                type_id_ = 3;
                break;
            case 16:
                type_id_ = 4;
                break;
            case 14:
                type_id_ = 5;
                break;
            default:
                type_id_ = 2;
                break;
        }
    }

    private void playerInit() {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Keys missing from the extras read as 0, or as null for the save path, which loadSaveFile
        // treats as nothing to load.
        Bundle extras = getIntent().getExtras();
        game_id_ = extras.getInt(BundleParameterDefine.game_id_);
        server_id_ = extras.getInt(BundleParameterDefine.game_server_id_);
        version_id_ = extras.getInt(BundleParameterDefine.version_id_);
        difficult_id_ = extras.getInt(BundleParameterDefine.difficult_id_);
        rule_id_ = extras.getInt(BundleParameterDefine.rule_id_);
        room_id_ = extras.getInt(BundleParameterDefine.room_id_);
        game_save_path = extras.getString(BundleParameterDefine.game_save_path);

        // RoomData is created only if absent, then given the game, server and room ids.
        if (room_data_ == null)
            room_data_ = new RoomData();
        room_data_.SetId(game_id_, server_id_, room_id_);

        GameInfo game_info = GameInfoManager.Instance().GetGameInfo(game_id_);
        // Without game info the screen shows an error and finishes, and type_id_ and
        // mVersionButton keep their defaults of 0 and 6.
        if (null == game_info) {
            Toast.makeText(this, R.string.roominfo_empty_error, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        game_name_ = game_info.name_;
        GameZoneInfo serverinfo = game_info.GetServerInfo(this.server_id_);
        GameVersionInfo versioninfo = serverinfo.GetVersionInfo(this.version_id_);
        // A missing version leaves mVersionButton at its default of 6.
        if (null != versioninfo) {
            mVersionButton = versioninfo.buttons_;
        }

        game_type = game_info.gameType_;
        initControlTypeId(game_info);
    }

    private void initSurfaceAndRender() {
        //init surface and render
        surface_view_ = (GLSurfaceView) findViewById(R.id.surface_view_gameplay);
        // Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil, with a translucent surface pixel format.
        surface_view_.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        surface_view_.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        renderer_ = new GamePlayRenderer();
        surface_view_.setRenderer(renderer_);
        renderer_.is_showgame = 1;

        // The emulator thread is created at most once per instance and is given the surface view;
        // FinishEmuThread stops it.
        if (mEmuPlayThread == null) {
            mEmuPlayThread = new EmuPlayThread(surface_view_);
            mEmuPlayThread.start();
        }
    }

    private void initGamePad() {
        layout_gamepad_ = (ViewGroup) findViewById(R.id.layout_gamepad);
        //设置默认界面
        gamepad = (BluetoothVisualJoystick) findViewById(R.id.layout_gamepad_cover);
        // Loads the user's joystick config for this layout and game, then arranges the buttons by
        // layout and button count; both values come from playerInit.
        gamepad.initUserConfig(type_id_, game_id_);
        gamepad.setButtonByGameType(type_id_, mVersionButton);
    }

    private void initBottomMenu() {
        bottomMenu_ = (GamePlayBottomMenu) findViewById(R.id.bottom_menu);
        bottomMenu_.setListener(new GamePlayBottomMenu.GamePlayBottomMenuListener() {
            @Override
            public void onShow() {}

            @Override
            public void onHide() {}

            @Override
            public void onCloseClick() {
                leave_room();
            }

            @Override
            public void onSave() {
                GameInfoManager gameManager = GameInfoManager.Instance();
                GameVersionInfo version = gameManager.GetVersionInfo(game_id_, server_id_, version_id_);
                // A missing version or an empty version name gives no save directory, so the quick
                // save is refused with a toast.
                if (version == null || version.name_.isEmpty()) {
                    Toast.makeText(GameSinglePlayActivityV2.this, "快速存档失败-版本信息错误", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The per-version save directory is created if it does not exist yet.
                String saveRoot = MobilePlatformConfig.GetUserGameSaveDir(version.name_);
                File file = new File(saveRoot);
                if (!file.exists()) {
                    file.mkdirs();
                }

                //快速存档名称最后追加一个序号
                int quickSaveCount = DataManager.Instance().GetGameLocalQuickSaveCount(version.name_);
                // With 2 quick saves already counted for this version, the new one is named 快速存档3.
                // The success toast depends only on SaveScreenShotToFile writing to
                // quickSave.path_.
                GameQuickSave quickSave = new GameQuickSave("快速存档" + (quickSaveCount + 1), game_id_, version.name_, "fs");
                if (FBAInterface.Instance().SaveScreenShotToFile(quickSave.path_)) {
                    Toast.makeText(GameSinglePlayActivityV2.this, "快速存档成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GameSinglePlayActivityV2.this, "快速存档失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoad(String path) {
                // Stores the chosen path and loads it at once; loadSaveFile then clears it, so the
                // next resume does not load it again.
                game_save_path = path;
                loadSaveFile();
            }

            @Override
            public void onLoadClick() {

            }

            @Override
            public void onCtrlClick() {

            }
        });
    }

    private void initDevice() {
        //判断是否有手柄插入
        int[] devs = InputDevice.getDeviceIds();
        // A toast is shown for each device whose sources include every SOURCE_GAMEPAD bit, so two
        // pads give two toasts.
        for (int id : devs) {
            InputDevice dev = InputDevice.getDevice(id);
            int src = dev.getSources();
            if ((src & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
                Toast.makeText(this, "检测到游戏手柄", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void FinishEmuThread() {
        //notify thread to exit
        if (mEmuPlayThread != null) {
            mEmuPlayThread.Stop();
            // Clearing the reference makes a repeated call do nothing.
            mEmuPlayThread = null;
        }
    }

    private void loadSaveFile() {
        // Null or empty means there is no pending save.
        if (game_save_path != null && !"".equals(game_save_path)) {
            LogG.e("save", "save:" + game_save_path);
            FBAInterface.Instance().StateLoadFromFile(game_save_path);
            game_save_path = "";
        }
    }

    /**
     * Maps a key code to player 0's emulated buttons and returns true for every key it handles,
     * which tells the Activity key handlers to skip default handling. Keys outside the switch
     * return false and change nothing.
     */
    private boolean onInput(int keyCode, boolean down) {
        boolean ret = false;
        switch (keyCode) {
            // Back presses or releases SELECT.
            case KeyEvent.KEYCODE_BACK:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_SELECT, down);
                ret = true;
                break;

            case KeyEvent.KEYCODE_DPAD_UP:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_UP, down);
                ret = true;
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_DOWN, down);
                ret = true;
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_LEFT, down);
                ret = true;
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_RIGHT, down);
                ret = true;
                break;

            //gamepad input, also raw BTN_* scan codes (304 and up)
            case KeyEvent.KEYCODE_BUTTON_A:
            case 304:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_A, down);
                ret = true;
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
            case 305:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_B, down);
                ret = true;
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
            case 307:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_X, down);
                ret = true;
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
            case 308:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_Y, down);
                ret = true;
                break;
            case KeyEvent.KEYCODE_BUTTON_START:
            case 315:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_START, down);
                ret = true;
                break;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
            case 314:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_SELECT, down);
                ret = true;
                break;
            case KeyEvent.KEYCODE_BUTTON_R1:
            case 311:
                // With a button count of 4, R1 presses X and Y together instead of R.
                if (mVersionButton == 4) {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_X, down);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_Y, down);
                    ret = true;
                } else {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R, down);
                    ret = true;
                }
                break;
            case KeyEvent.KEYCODE_BUTTON_L1:
            case 310:
                // With a button count of 4, L1 presses A and B together instead of L.
                if (mVersionButton == 4) {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_A, down);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_B, down);
                    ret = true;
                } else {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L, down);
                    ret = true;
                }
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
            case 317:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L3, down);
                ret = true;
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
            case 318:
                InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R3, down);
                ret = true;
                break;

            //combination keys
            case KeyEvent.KEYCODE_BUTTON_L2:
                // L2 and R2 have no raw scan code cases. With 4 buttons, L2 presses A, B and X;
                // with 6 it presses X, Y and L; any other count sends L2.
                if (mVersionButton == 4) {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_A, down);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_B, down);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_X, down);
                    ret = true;
                } else if (mVersionButton == 6) {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_X, down);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_Y, down);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L, down);
                    ret = true;
                } else {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L2, down);
                    ret = true;
                }
                break;
            case KeyEvent.KEYCODE_BUTTON_R2:
                // R2 follows the same scheme: 4 buttons give Y, L and R; 6 give A, B and R; any
                // other count sends R2.
                if (mVersionButton == 4) {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_Y, down);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_L, down);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R, down);
                    ret = true;
                } else if (mVersionButton == 6) {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_A, down);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_B, down);
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R, down);
                    ret = true;
                } else {
                    InputManager.setButtonInput(0, BluetoothProtocolDefine.JOYPAD_R2, down);
                    ret = true;
                }
                break;

            // BUTTON_11 and BUTTON_12 are consumed, so they get no default handling, but they set
            // no emulated button.
            case KeyEvent.KEYCODE_BUTTON_11:
            case KeyEvent.KEYCODE_BUTTON_12:
                ret = true;
                break;
        }
        return ret;
    }
}
