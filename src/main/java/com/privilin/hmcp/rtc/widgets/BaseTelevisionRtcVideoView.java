/*
 * Turns TV remote, gamepad, keyboard, mouse and touch input on an Android video view into control
 * messages for a remote streamed session. These go out as text over the instance web socket, or as
 * protobuf gamepad frames for x86 games. onKeyDown, onKeyUp, onGenericMotionEvent and onTouchEvent
 * are the entry points. Each first routes x86 games to raw device forwarding, then branches on the
 * shared mCurrentInputMode (2 pointer emulation, 4 touch mapping, 5 D-pad keys, 6 battle, 7
 * scripted input ops, other modes raw keys) and on mCurrentKeyboardMode. Mapped input becomes
 * touches through sendMotionEvent, where action 1 presses, 3 moves and 2 releases; held state
 * lives in fields so mode switches, timers and releases can finish or undo a gesture. Modes change
 * through setButtonMappingMode, which can refuse a mode lacking its setup, or through
 * onReceiveMetaInfos when keyboard mappings arrive.
 */
package com.privilin.hmcp.rtc.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.usb.UsbDevice;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.ButtonBarrier;
import com.privilin.hmcp.beans.GamePadInfo;
import com.privilin.hmcp.beans.HmInputMappingContent;
import com.privilin.hmcp.beans.HmInputOp;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.JoyStickBean;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.GamePadManager;
import com.privilin.hmcp.business.MultiGamePadManager;
import com.privilin.hmcp.business.SwitchControllerManager;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.HmInputOpListener;
import com.privilin.hmcp.pc.HmInputDeviceManager;
import com.privilin.hmcp.rtc.TvMouseManager;
import com.privilin.hmcp.utils.ButtonMappingUtil;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.PrivilinUsbManager;
import com.privilin.hmcp.utils.KeyMapUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.utils.TouchUtil;
import com.privilin.hmcp.utils.TrackBallUtil;
import com.privilin.hmcp.widgets.TcMouseManager;
import com.privilin.hmcp.widgets.inner.AbsIjkVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseTelevisionRtcVideoView extends BaseExtensionRtcVideoView {

    private static final String TAG = "BaseTelevisionRtcVideoView";

    /**
     * 最后一次键盘输入模式 方式
     */
    private int mCurrentKeyboardMode = KEYBOARDPAD_MODE_MAP;
    /**
     * Values of mCurrentKeyboardMode: with MAP, keyboard and number keys become mapped touches;
     * with INPUT, they are sent as raw key codes. onInputMessage switches to INPUT on startIM and
     * back to MAP on stopIM.
     */
    public static final int KEYBOARDPAD_MODE_MAP = 0; //键盘方式为mapEvent
    public static final int KEYBOARDPAD_MODE_INPUT = 1; //键盘方式为原始方式
    /**
     * Static, so one rotation state is shared by every instance; switchOrientation returns early
     * while it is true, so a second rotate request does not stack another 90 degree turn until
     * returnToInitialState clears it.
     */
    public static boolean TV_ROTATE = false;

    /** handler 更新 message */
    public static final int MSG_INIT_BUTTON_MAPPING = 0x00;
    /**
     * Message codes handled by TVHandler; showing and hiding the pointer are posted instead of
     * called directly, and MSG_MOVE_MOUSE reposts itself while a stick is held in mode 2.
     */
    public static final int MSG_SHOW_MOUSE = 0x01;
    public static final int MSG_HIDE_MOUSE = 0x02;
    public static final int MSG_MOVE_MOUSE = 0x03;

    /**
     * Created in initTelevision with Handler's default constructor, so its messages run on the
     * looper of the thread that built the view.
     */
    private Handler mTVHandler;

    /**
     * Values returned by getMouseOperation: UNLOCKED while isListenHover turns mouse hover into
     * touch drags, LOCKED otherwise.
     */
    public static final int MOUSE_OPERATION_LOCKED = 0;
    public static final int MOUSE_OPERATION_UNLOCKED = 1;


    //右移
    boolean rightIsDown = false;
    //左移
    boolean leftIsDown = false;
    //上移
    boolean upIsDown = false;
    //下移
    boolean downIsDown = false;

    /**
     * Screen size in pixels from ConfigUtil, read once at construction; processMouseMove divides
     * pixel deltas by it and compares positions with its edges.
     */
    private Point screenDisplay;

    /**
     * Attached in onAttachedToWindow and detached in onDetachedFromWindow; stickVibrator forwards
     * rumble strength through it.
     */
    private PrivilinUsbManager privilinUsbManager;
    /**
     * Pointer handling for x86 games: physical mouse moves, wheel, right clicks, touches and the
     * stream-to-view scale set in internalPlayPreparation.
     */
    private TvMouseManager tvMouseManager;
    /**
     * Drawn pointer used in mode 2; built by initMouseMrg during construction, and
     * switchOrientation and setButtonMappingMode dereference it without a null check.
     */
    private TcMouseManager mMouseManager;
    /**
     * True while a MSG_MOVE_MOUSE loop is queued, so processJoystickInput starts only one loop
     * however many stick events arrive.
     */
    private boolean mMouseMoving;
    /**
     * Keyboard-to-touch table taken from buttonMappingUtil in onReceiveMetaInfos; null until then,
     * which KeyboardEventMapIsEmpty treats as empty.
     */
    private ConcurrentHashMap<Integer, PointCoord> keyboardEventMap;

    /**
     * Current virtual touch point, as screen fractions, that the hover mouse drags;
     * processMouseMove moves it and upAndResetMouse puts it back at (mMouseDownX, mMouseDownY).
     */
    protected PointCoord mMouseDown = new PointCoord();
    /**
     * Reset point and allowed box for the hover drag: withinScope accepts x in (0.6 - 0.3, 0.6 +
     * 0.3) = (0.3, 0.9) and y in (0.4 - 0.2, 0.4 + 0.2) = (0.2, 0.6); leaving it lifts the touch
     * and presses again at the reset point.
     */
    protected float mMouseDownX = 0.6F;
    protected float mMouseDownY = 0.4F;
    private float mMouseDownRX = 0.3F;
    private float mMouseDownRY = 0.2F;
    /**
     * 0 before the hover touch has pressed, 1 while it is down; while it is not 1, the next hover
     * event only presses and records the start position.
     */
    protected int mAxisStatusMouse = 0;
    /**
     * Fraction added per event while the pointer sits on a screen edge and reports no movement, so
     * the drag keeps going there; it is scaled by sensitivityMouseResult.
     */
    private float edgeSpeed = 0.001F;
    /**
     * When true, mouse hover and left-button drags move the touch at mMouseDown;
     * clickSightbeadButton toggles it and stopPlay clears it.
     */
    public boolean isListenHover = false;
    /**
     * User sensitivity in 0..1 and the multiplier setSensitivityMouse derives from it; the
     * defaults agree, since 0.6 * 1.4 + 0.16 = 1.0.
     */
    private float sensitivityMouse = 0.6F;
    private float sensitivityMouseResult = 1.0F;

    /**
     * Each constructor runs initTelevision after the superclass setup, so the handler, mouse
     * manager and screen size exist before any input arrives.
     */
    public BaseTelevisionRtcVideoView(Context context) {
        super(context);
        initTelevision(context);
    }

    public BaseTelevisionRtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTelevision(context);
    }

    public BaseTelevisionRtcVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTelevision(context);
    }


    /**
     * Static with a weak reference so a queued message does not keep the view reachable; a message
     * arriving after the view is collected is dropped.
     */
    public static class TVHandler extends Handler {

        private final WeakReference<BaseTelevisionRtcVideoView> mVideoView;

        public TVHandler(BaseTelevisionRtcVideoView view) {
            mVideoView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mVideoView.get() == null) {
                return;
            }

            switch (msg.what) {
                case MSG_SHOW_MOUSE:
                    mVideoView.get().showMouse();
                    break;
                case MSG_HIDE_MOUSE:
                    mVideoView.get().hideMouse();
                    break;
                case MSG_MOVE_MOUSE:
                    // If the mode changed while the loop was queued, the loop ends here and clears
                    // mMouseMoving so a later stick push can start a new one.
                    if (mVideoView.get().mCurrentInputMode != 2) {
                        mVideoView.get().mMouseMoving = false;
                        break;
                    }
                    mVideoView.get().moveMouse();
                    // MSG_MOVE_MOUSE reposts itself every 50 ms, so the pointer keeps moving while
                    // the stick is held. It stops when processJoystickInput removes the pending
                    // message after both axes return to 0, or once the input mode is no longer 2.
                    sendEmptyMessageDelayed(MSG_MOVE_MOUSE, 50L);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Latest stick values stored by processJoystickInput in mode 2; they hold the left stick's X
     * and Y and are read by moveMouse on each handler tick.
     */
    private float axisZ;
    private float axisRZ;

    /**
     * Nudges the mode 2 pointer once per tick: each axis past a 0.1 dead zone dispatches a D-pad
     * key to TcMouseManager with step |axis| * 3 truncated, so 1.0 gives 3, 0.5 gives 1 and 0.2
     * gives 0.
     */
    @Override
    public void moveMouse() {
        int axisZspeed = (int) (Math.abs(axisZ) * 3.0F);
        int axisRZspeed = (int) (Math.abs(axisRZ) * 3.0F);

        if (axisZ > 0.1) {
            mMouseManager.dispatchKeyCodeToMouse(KeyEvent.KEYCODE_DPAD_RIGHT, axisZspeed);
        } else if (axisZ < -0.1) {
            mMouseManager.dispatchKeyCodeToMouse(KeyEvent.KEYCODE_DPAD_LEFT, axisZspeed);
        }
        if (axisRZ > 0.1) {
            mMouseManager.dispatchKeyCodeToMouse(KeyEvent.KEYCODE_DPAD_DOWN, axisRZspeed);
        } else if (axisRZ < -0.1) {
            mMouseManager.dispatchKeyCodeToMouse(KeyEvent.KEYCODE_DPAD_UP, axisRZspeed);
        }
    }


    @Override
    public void initMouse() {
        initMouseMrg();
    }

    /**
     * Adds the pointer view first and hides it right after, so it exists for later show messages
     * but stays invisible until setButtonMappingMode selects mode 2.
     */
    @Override
    public void initMouseMrg() {
        mMouseManager = new TcMouseManager();
        mMouseManager.init(this, 0);
        mMouseManager.showMouseView();
        hideMouse();
    }

    /**
     * Runs once per constructor; buttonMappingUtil is created here before initMouse, and the
     * screen size is read only now, so later size changes are not seen by processMouseMove.
     */
    private void initTelevision(Context context) {

        privilinUsbManager = new PrivilinUsbManager();

        mTVHandler = new TVHandler(this);

        buttonMappingUtil = new ButtonMappingUtil();

        initMouse();
        screenDisplay = new Point();
        ConfigUtil.getScreenSize(getContext(), screenDisplay);
        tvMouseManager = new TvMouseManager();

    }

    /**
     * Both showMouse and hideMouse do nothing when no mouse manager exists.
     */
    private void showMouse() {
        if (mMouseManager != null) {
            mMouseManager.setShowMouse(true);
        }
    }

    private void hideMouse() {
        if (mMouseManager != null) {
            mMouseManager.setShowMouse(false);
        }
    }

    /**
     * Attaches USB handling before the superclass, then registers for gamepad hot-plug: while
     * multi-gamepad switching is off, an added device sends a gamepad start and a removed one a
     * gamepad stop over the web socket.
     */
    @Override
    public void onAttachedToWindow() {

        LogUtils.i(TAG, "=====onAttachedToWindow===========");

        privilinUsbManager.attach(getContext());
        super.onAttachedToWindow();
        GamePadManager.getInstance().registerDeviceChangeListener(getContext(), new GamePadManager.InputChangeListener() {
            @Override
            public void onDeviceAdded(InputDevice inputDevice) {

                if (MultiGamePadManager.isMultiGamePadSwitchOn()) {
                    return;
                }

                GamePadManager.getInstance().sendStartGamepad(getWebSocketManager(), inputDevice);
            }

            @Override
            public void onDeviceRemoved(InputDevice inputDevice) {

                // 多手柄开关打开的情况下，单手柄删除不做任何处理
                if (MultiGamePadManager.isMultiGamePadSwitchOn()) {
                    return;
                }

                GamePadManager.getInstance().sendStopGamePad(getWebSocketManager(), inputDevice, sendGamePadStopWhenDeviceRemovedInBattle());
            }
        });
    }

    /**
     * USB handling is detached before the superclass runs its own detach.
     */
    @Override
    public void onDetachedFromWindow() {
        if (privilinUsbManager != null) {
            privilinUsbManager.detach();
        }
        super.onDetachedFromWindow();
        LogUtils.i(TAG, "=====onDetachedFromWindow===========");

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Switches mCurrentInputMode, returning false with no change when a mode lacks its setup: 4
     * needs button, mapping or keyboard entries; 5 needs mapping entries; 6 needs the battle
     * D-pad-to-joypad setting and an active battle; 7 needs input-op mappings and a direction
     * coord. On success mode 2 places and shows the pointer at (mouseX, mouseY), other modes hide
     * it, and held input is released.
     */
    @Override
    public boolean setButtonMappingMode(int actionMode) {

        // Refused while a multi-point sequence runs and the game has not started yet.
        if (!isGameStart && morePointIsRun) {
            return false;
        }
        LogUtils.d(TAG, "set button mapping mode: " + actionMode);

        if (actionMode == 4 && mCurrentButtonMappings == null &&
                MappingEventMapIsEmpty() && KeyboardEventMapIsEmpty()) {
            LogUtils.i("setButtonMappingMode", "set button mapping mode: " + actionMode + "fail");
            return false;
        }
        if (actionMode == 5 && MappingEventMapIsEmpty()) {
            LogUtils.i("setButtonMappingMode", "set button mapping mode: " + actionMode + "fail");
            return false;
        }
        if (actionMode == 6) {
            // A null buttonMappingUtil skips the setting check and goes on to the battle check.
            if (buttonMappingUtil != null && !buttonMappingUtil.isDpad2JoypadInBattle()) {
                return false;
            }
            if (!isBattle()) {
                return false;
            }
            setmCurrentInputMode(actionMode);
        } else if (actionMode == 7) {
            if (this.hmInputMappings == null || this.hmInputOpDirection == null) {
                LogUtils.i(TAG, "HmInputOp-->setButtonMappingMode: GAMEPAD_MODE_INPUT_OP fail, not config");
                return false;
            }
            this.setmCurrentInputMode(actionMode);
            LogUtils.i(TAG, "HmInputOp-->setButtonMappingMode: GAMEPAD_MODE_INPUT_OP success");
        } else {
            this.setmCurrentInputMode(actionMode);
        }

        // Show and hide are queued on mTVHandler, so they run after this method returns.
        if (mCurrentInputMode == 2) {
            mMouseManager.setMousePoint(mouseX, mouseY);
            mTVHandler.sendEmptyMessage(MSG_SHOW_MOUSE);
        } else {
            mTVHandler.sendEmptyMessage(MSG_HIDE_MOUSE);
        }
        // Runs after the new mode is stored, so clearAllKeyDown picks its branch from the mode
        // just set.
        clearAllKeyDown();
        LogUtils.i("setButtonMappingMode", "set button mapping mode: " + mCurrentInputMode + "success");
        return true;

    }

    /**
     * Releases input still held so nothing stays pressed across a mode change; it does nothing
     * without a web socket manager. In mode 2 without any mapping data it replays downEventMap:
     * the gamePadABS entry becomes zeroed ABS_HAT0X and ABS_HAT0Y messages and other entries send
     * their stored text. In mode 2 with mapping data it clears mapped and fn-combined touches and
     * the fn state; in other modes it clears TcMouseManager's point state.
     */
    private void clearAllKeyDown() {
        if (getWebSocketManager() == null) {
            LogUtils.e(TAG, "=======clearAllKeyDown(), getWebSocketManager()= null======");
            return;
        }
        if (mCurrentInputMode == 2 && mCurrentButtonMappings == null
                && MappingEventMapIsEmpty() && KeyboardEventMapIsEmpty()) {
            for (String keycode : downEventMap.keySet()) {
                if ("gamePadABS".equals(keycode)) {
                    String axisXEventStr = String.format(Locale.ENGLISH, "gamePad:ABS_HAT0X:%.4f", (float) 0);
                    getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, axisXEventStr);
                    String axisYEventStr = String.format(Locale.ENGLISH, "gamePad:ABS_HAT0Y:%.4f", (float) 0);
                    getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, axisYEventStr);
                } else {
                    getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, downEventMap.get(keycode));
                }
            }
            // Cleared after the loop, not inside it, so the key set is not changed while it is
            // iterated.
            downEventMap.clear();
        } else if (mCurrentInputMode == 2
                && (mCurrentButtonMappings != null || !MappingEventMapIsEmpty() || !KeyboardEventMapIsEmpty())) {
            for (String keycode : mapModeEventMap.keySet()) {
                LogUtils.e(TAG, "clearAllKeyDown: " + keycode);
                clearMapModeEvent(keycode);
            }
            mapModeEventMap.clear();
            for (Integer keycode : mapFnModeEventMap.keySet()) {
                clearMapModeEvent2(keycode);
            }

            mapFnModeEventMap.clear();
            fnList.clear();
            mFnDown = false;
        } else {
            if (mMouseManager != null) {
                mMouseManager.clearFPoint();
            }
        }
    }

    /**
     * After the superclass stores the meta info, a non-empty key_map_content switches straight to
     * mode 4, without setButtonMappingMode's checks or pointer update, and caches the keyboard and
     * mapping tables; keyboardDirection is the keyboard table's entry under 888, which
     * processKeyboard uses for the W/A/S/D stick.
     */
    @Override
    public void onReceiveMetaInfos(int code, HashMap<String, String> statusInfo,
                                   List<TipsInfo> tipsInfoList, Map<String, List<ResolutionInfo>> formatInfo, List<IntroImageInfo> introImageInfoList) {

        super.onReceiveMetaInfos(code, statusInfo, tipsInfoList, formatInfo, introImageInfoList);

        String keyboardMappings = getMetaInfoByKey("key_map_content");
        if (!TextUtils.isEmpty(keyboardMappings)) {
            buttonMappingUtil.initKeyboardMappings(keyboardMappings);
            LogUtils.d(TAG, "initKeyboardMappings: " + keyboardMappings);
            setmCurrentInputMode(4);

            keyboardEventMap = buttonMappingUtil.getKeyboardEventMap();
            mappingEventMap = buttonMappingUtil.getMappingEventMap();
            keyboardDirection = keyboardEventMap.get(888);

        }
    }


    /**
     * Gives tvMouseManager this view and a scale from stream pixels to view pixels. A resolution
     * of 1920x1080 shown in a 1280x720 view gives scaleX = scaleY = 1.5; when they differ the
     * larger ratio is used. Nothing is scaled when the resolution has no x or the view has not
     * been laid out yet (width or height 0).
     */
    @Override
    public void internalPlayPreparation(int cloudApkType, PlayStreamPayloadData playStreamPayloadData) {
        LogUtils.d(TAG, "apkType = " + cloudApkType + " ; " + playStreamPayloadData);
        tvMouseManager.setView(this);

        ResolutionInfo resolutionInfo = playStreamPayloadData.resolutionInfo;
        if (resolutionInfo != null && resolutionInfo.resolution != null && resolutionInfo.resolution.contains("x")) {
            String streamingResolution = playStreamPayloadData.resolutionInfo.resolution;
            String[] array = streamingResolution.split("x");
            float streaming_w = Float.parseFloat(array[0]);
            float streaming_h = Float.parseFloat(array[1]);
            int view_w = getWidth();
            int view_h = getHeight();
            if (view_w != 0 && view_h != 0) {
                float scaleX = streaming_w / view_w;
                float scaleY = streaming_h / view_h;

                LogUtils.d(TAG,
                        "scaleX:" + scaleX + ","
                                + "scaleY:" + scaleY
                                + ";resolution=" + streamingResolution
                                + ";width=" + view_w
                                + ";height=" + view_h
                                + ";measureHeight = " + getMeasuredHeight()
                );

                float scaleMax = Math.max(scaleX, scaleY);
                tvMouseManager.setScale(scaleMax);

            }
        }


    }


    /**
     * Only logs the inserted device; a null device logs an error instead.
     */
    private void usbDeviceInserted(UsbDevice device) {
        if (device == null) {
            LogUtils.e(TAG, "_usbDeviceInserted got device is null");
            return;
        }

        LogUtils.i(TAG, String.format("_usbDeviceInserted got inserted device: %s", device.toString()));
    }

    /**
     * Only logs the removed device; a null device logs an error instead.
     */
    private void usbDeviceRemoved(UsbDevice device) {
        if (device == null) {
            LogUtils.e(TAG, "_usbDeviceRemoved got device is null");
            return;
        }
        LogUtils.i(TAG, String.format("_usbDeviceRemoved got removed device: %s", device.toString()));
    }

    /**
     * Routes a key press and returns false unless a barrier, a mouse BACK key or a mapped mouse
     * button consumes it, so Android still sees forwarded keys. Order: device report, button
     * barriers for non-x86 games, mode 7 opt-out, raw forwarding for x86 games, input-device
     * report, special keys, then the per-mode paths.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        LogUtils.d(TAG, "onKeyDown -----------: " + keyCode + ", " + event.getKeyCode() +
                "\n event: " + event.getKeyCharacterMap() +
                "\n characters: " + event.getCharacters() +
                "\n unicode: " + event.getUnicodeChar() +
                "\n source: " + event.getSource() +
                "\n string: " + event.toString() +
                "\n scan: " + event.getScanCode() +
                "\n number: " + event.getNumber()

        );


        LogUtils.d(TAG, "onKeyDown -----------: " + keyCode + " mCurrentInputMode, " + mCurrentInputMode);

        // Reported for every key before any branch, including keys a barrier then blocks.
        SwitchControllerManager.getInstance().reportGamePadDeviceInfo(event);
        if (!AbsIjkVideoView.IS_X86_GAME) {
            // A barrier entry can swallow a key or let it through, and can forward a replacement
            // code: a code with a PASS key value is sent as keyDown, otherwise its KeyEvent name
            // goes out with the gamepad number.
            if (mButtonBarriersConfig != null) {
                ButtonBarrier buttonBarrier = mButtonBarriersConfig.findButtonBarrier(event);
                if (buttonBarrier != null) {
                    //一些不消费的按键要派发给rom
                    if (buttonBarrier.sendRomCode != 0) {
                        int sendKeyCode = KeyMapUtil.androidKeyCode2PASSKey(buttonBarrier.sendRomCode);
                        if (sendKeyCode != 0) {// keycode（数字）
                            sendKeyboardEvent("keyDown", sendKeyCode);
                        } else {//其他的通过keyevent通知
                            String deviceNum = GamePadManager.getInstance().getGamePadNum(event.getDevice());
                            sendKeyboardEvent("1", KeyEvent.keyCodeToString(buttonBarrier.sendRomCode), deviceNum, null);
                        }
                    }
                    LogUtils.i("BaseTelevisionRtcVideoView", "onKeyDown is intercept because buttonBarriersConfig");
                    return buttonBarrier.isConsumed;
                }
            }
        }

        // In mode 7 keys are not forwarded here; input reaches the stream only through
        // sendInputOp.
        if (7 == mCurrentInputMode) {
            return false;
        }
        // x86 games bypass all mapping: gamepad keys go out as protobuf frames, a mouse BACK key
        // becomes a right-button press, and other keys use HmInputDeviceManager's op table; keys
        // with no op are only logged.
        if (AbsIjkVideoView.IS_X86_GAME) {
            if (!isPlaying()) {
                return false;
            }
            if (HmInputDeviceManager.isJoyStick(event)) {
                LogUtils.d(TAG, "onKeyDown InputDevice = " + event.getDevice());
                sendGamePadData(event);
            } else {

                //右键
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && HmInputDeviceManager.isMouse(event)) {
                    if (tvMouseManager != null) {
                        tvMouseManager.sendRMouseClickEvent(true);
                        return true;
                    }
                }

                if (HmInputDeviceManager.getRealInputOp(keyCode) != null) {
                    sendKeyCodeDown(HmInputDeviceManager.getRealInputOp(keyCode));

                } else {
                    LogUtils.d(TAG, "this key is not support transfer  :" + keyCode);
                }
            }
            return false;
        }
        // Reports which kind of device produced the key; BACK is classified by the event's source
        // bits, other keys by key code helpers with the gamepad check first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((event.getSource() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE) {
                sendInputDevice(INPUT_DEVICE_KEY_MOUSE, 1);
            } else if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {
                sendInputDevice(INPUT_DEVICE_GAMEPAD, 1);
            } else {
                sendInputDevice(INPUT_DEVICE_REMOTE_CONTROL, 1);
            }
        } else {
            LogUtils.d(TAG, "onkeydown inputdevice1 " + event.getDevice() + " name:" + ((event.getDevice() != null) ? event.getDevice().getName() : ""));
            LogUtils.d(TAG, "onkeydown inputdevice2 " + event.getSource());

            if (KeyEvent.isGamepadButton(keyCode)) {
                sendInputDevice(INPUT_DEVICE_GAMEPAD, 1);
            } else if (KeyMapUtil.isRemoteControlDevice(keyCode, event)) {
                sendInputDevice(INPUT_DEVICE_REMOTE_CONTROL, 1);
            } else if (KeyMapUtil.isMouseOrKeyboardDevice(keyCode, event)) {
                sendInputDevice(INPUT_DEVICE_KEY_MOUSE, 1);
            } else {
                sendInputDevice(INPUT_DEVICE_UNKNOWN, 1);
            }
        }
        switch (keyCode) {
            // Key code 111 returns at once, so it is neither mapped nor sent.
            case 111:
                return false;

            // A BACK from a mouse is its right button. In a native D-pad game with an entry under
            // 991 it is sent as that entry's key; otherwise it toggles hover mode when no
            // sight-bead key is configured, and outside STATE_PLAYING hover is turned off and the
            // touch lifted. A BACK from any other source falls through into the D-pad cases.
            case KeyEvent.KEYCODE_BACK:
                if ((event.getSource() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE) {
                    PointCoord coord = mappingEventMap.get(991);
                    if (isNativeDpadGame() && mappingEventMap != null && coord != null) {
                        sendDpadKey(coord.toKeyCode, 0, KeyEvent.keyCodeToString(KeyEvent.KEYCODE_DPAD_CENTER));
                        LogUtils.d(TAG, "hmcprequest ==sendEventContent = 鼠标右键映射---down " + coord.toKeyCode);
                        return true;
                    }
                    //鼠标右键
                    if (buttonMappingUtil != null && buttonMappingUtil.mSightbBeadCoord == null) {
                        clickSightbeadButton();
                    }

                    if (mPlayerState != STATE_PLAYING) {
                        isListenHover = false;
                        upAndResetMouse();
                    }
                    return true;
                }

            case KeyEvent.KEYCODE_DPAD_UP:// 上
            case KeyEvent.KEYCODE_DPAD_DOWN:// 下
            case KeyEvent.KEYCODE_DPAD_LEFT:// 左
            case KeyEvent.KEYCODE_DPAD_RIGHT:// 右
                //多个方向键一同按下时不接受连续按键事件，只发送第一次按下
                if (mCurrentInputMode == 4 && event.getRepeatCount() <= 0
                        && KeyMapUtil.isDirectionKey(keyCode)) {
                    // Presses the buttonDirection control and starts its D-pad timer for this key.
                    processDpadInput(keyCode, 1);
                }

                break;

        }
        // PASS key value for this key, or 0 when it has none; with 0 the fallback paths send the
        // KeyEvent name and device number instead.
        final int keyCodeToSend = KeyMapUtil.androidKeyCode2PASSKey(keyCode);
        LogUtils.d(TAG, "keyCodeToSend:" + keyCodeToSend + " mCurrentInputMode: " + mCurrentInputMode);
        // Mode 4 maps keys onto touches: gamepad buttons go through mappingProcessKey after a
        // gamepad start; number and centre keys use keyboard mapping when they come from a
        // keyboard and button mapping otherwise; any other key is treated as a keyboard key. In
        // KEYBOARDPAD_MODE_INPUT keyboard keys are sent raw.
        if (mCurrentInputMode == 4) {
            if (KeyEvent.isGamepadButton(keyCode)) {
                GamePadManager.getInstance().sendStartGamepad(getWebSocketManager(), event.getDevice());
                LogUtils.e(TAG, "onKeyDown -----------:KeyEvent.isGamepadButton(keyCode) " + keyCode);
                mappingProcessKey(event, 1);
            } else if (KeyMapUtil.isDpadNumKey(event) || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (KeyMapUtil.isKeyboardEvent(event)) {// 键盘方式
                    if (mCurrentKeyboardMode == KEYBOARDPAD_MODE_MAP) {
                        processKeyboard(event, 1);
                    } else if (mCurrentKeyboardMode == KEYBOARDPAD_MODE_INPUT) {
                        if (keyCodeToSend != 0) {
                            sendKeyboardEvent("keyDown", keyCodeToSend);
                        }
                    }
                } else {
                    // 映射方式
                    mappingProcessKey(event, 1);
                }
            } else {// 键盘方式
                if (mCurrentKeyboardMode == KEYBOARDPAD_MODE_MAP) {
                    processKeyboard(event, 1);
                } else if (mCurrentKeyboardMode == KEYBOARDPAD_MODE_INPUT) {
                    if (keyCodeToSend != 0) {
                        sendKeyboardEvent("keyDown", keyCodeToSend);
                    }
                }
            }

        } else if (mCurrentInputMode == 2) {
            // Mode 2 drives the drawn pointer: A (first press only) and direction keys go to
            // TcMouseManager as clicks and moves.
            if (KeyEvent.isGamepadButton(keyCode)) {
                LogUtils.e(TAG, "onKeyDown -----------:KeyEvent.GAMEPAD_MODE_MOUSE(keyCode) " + keyCode);
                // 手柄模拟鼠标左键
                if (keyCode == KeyEvent.KEYCODE_BUTTON_A && event.getRepeatCount() == 0) {
                    processMouseMove(event);
                }
            } else if (KeyMapUtil.isDirectionKey(keyCode)) {//确认键不接受连续按键事件，只发送第一次按下
                if((keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        || keyCode == KeyEvent.KEYCODE_ENTER)
                        && event.getRepeatCount()!=0){
                  return false;
                }
                processMouseMove(event);
            }
        } else if (mCurrentInputMode == 5) {
            // Mode 5 sends keys as mapped D-pad keys through processDpadKey; in raw keyboard mode
            // any D-pad keys still held from mapping are released first, then the raw code goes
            // out.
            if (KeyEvent.isGamepadButton(keyCode)) {
                GamePadManager.getInstance().sendStartGamepad(getWebSocketManager(), event.getDevice());
            }
            if (mCurrentKeyboardMode == KEYBOARDPAD_MODE_MAP) {
                processDpadKey(event);
            } else if (mCurrentKeyboardMode == KEYBOARDPAD_MODE_INPUT) {
                clearDpadMapDownEvent();
                if (keyCodeToSend != 0) {
                    sendKeyboardEvent("keyDown", keyCodeToSend);
                }
            }

        } else if (6 == mCurrentInputMode) {
            // Battle mode: a D-pad-source key in mapped mode is looked up in mappingEventMap and
            // converted to joypad strings for this player. Only when both the type-1 and type-2
            // lists are non-empty is it handled here; the type-1 strings are sent now and onKeyUp
            // sends the type-2 ones. Otherwise the key is sent raw unless interceptKey claims it.
            boolean mappingProcessed = false;
            if (((event.getSource() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD) &&
                    mCurrentKeyboardMode == KEYBOARDPAD_MODE_MAP) {
                PointCoord coord = mappingEventMap.get(keyCode);
                int playerNumber = 0;
                if (mBattleMode != null)
                    playerNumber = mBattleMode.player;
                String[] keyArrayJoy = buttonMappingUtil.getDpad2JoypadMappingData(2, coord, playerNumber);
                String[] keyArrayDpad = buttonMappingUtil.getDpad2JoypadMappingData(1, coord, playerNumber);
                mappingProcessed = keyArrayJoy != null && keyArrayJoy.length > 0 && keyArrayDpad != null && keyArrayDpad.length > 0;
                LogUtils.d(TAG, "tv_battle->mapping data validation is: " + mappingProcessed + "， when key down event");

                if (mappingProcessed && getWebSocketManager() != null && getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE)) {
                    String playerNum = getGamePadNumInBattle("");
                    for (String key : keyArrayDpad) {
                        // Message text is gamePad, the battle gamepad number, a colon and one
                        // mapping string.
                        String message = String.format(Locale.ENGLISH, "gamePad" + "%s:%s", playerNum, key);
                        getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, message);
                    }

                    // do downEventMap
                    if (keyArrayDpad.length == 1) {
                        // Records the held key so clearAllKeyDown can act on it: a single string
                        // is stored under the joypad event key, several strings under gamePadABS.
                        downEventMap.put(coord.joypad.keyCodeEvent, keyArrayDpad[0]);
                    } else {
                        downEventMap.put("gamePadABS", "");
                    }
                }
            }
            if (!mappingProcessed) {
                if (keyCodeToSend != 0) {
                    if (interceptKey(keyCode)) {
                        return false;
                    }
                    sendKeyboardEvent("keyDown", keyCodeToSend);
                } else {
                    String deviceNum = GamePadManager.getInstance().getGamePadNum(event.getDevice());
                    sendKeyboardEvent("1", KeyEvent.keyCodeToString(event.getKeyCode()), deviceNum, event);
                }
            }

        } else {

            // Other modes send the PASS key code, or the KeyEvent name with the device number when
            // there is none; interceptKey can stop the key first.
            if (keyCodeToSend != 0) {
                if (interceptKey(keyCode)) {
                    return false;
                }
                sendKeyboardEvent("keyDown", keyCodeToSend);
            } else {
                String deviceNum = GamePadManager.getInstance().getGamePadNum(event.getDevice());
                sendKeyboardEvent("1", KeyEvent.keyCodeToString(event.getKeyCode()), deviceNum, event);
            }
        }
        return false;
    }

    /**
     * Sends keyUp for every PASS code sendDpadKey recorded as down, then forgets them, so
     * switching to raw keys does not leave mapped D-pad keys held.
     */
    private void clearDpadMapDownEvent() {
        for (Integer dpadKey : dpadKeyDown) {
            sendKeyboardEvent("keyUp", dpadKey.intValue());
        }
        dpadKeyDown.clear();
    }


    /**
     * Pointer positions reported for x86 games are applied to tvMouseManager; updateX86MouseState
     * below does the same for its visibility.
     */
    @Override
    public void updateX86MousePosition(int mousePointX, int mousePointY) {
        if (tvMouseManager != null) {
            tvMouseManager.setMousePoint(new Point(mousePointX, mousePointY));
        }
    }

    @Override
    public void updateX86MouseState(boolean isOpen) {
        if (tvMouseManager != null) {
            tvMouseManager.setMouseState(isOpen);
        }
    }

    /**
     * Scales rumble strength by integer division by 257 before passing it on, so 65535 becomes 255
     * and anything below 257 becomes 0.
     */
    @Override
    public void stickVibrator(int left, int right) {
        if (privilinUsbManager != null) {
            privilinUsbManager.vibrator(left / 257, right / 257);
        }
    }


    /**
     * Mirror of onKeyDown for releases: the same barrier, mode 7 and x86 routing, then the mode
     * branches send the matching release. It reports no input device, and repeat counts are not
     * checked here.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        LogUtils.d(TAG, "onKeyUp -----------: " + keyCode);
        if (!AbsIjkVideoView.IS_X86_GAME) {


            if (mButtonBarriersConfig != null) {
                ButtonBarrier buttonBarrier = mButtonBarriersConfig.findButtonBarrier(event);
                if (buttonBarrier != null) {
                    //一些不消费的按键要派发给rom
                    if (buttonBarrier.sendRomCode != 0) {
                        int sendKeyCode = KeyMapUtil.androidKeyCode2PASSKey(buttonBarrier.sendRomCode);
                        if (sendKeyCode != 0) {
                            sendKeyboardEvent("keyUp", sendKeyCode);
                        } else {//其他的通过keyevent通知
                            String deviceNum = GamePadManager.getInstance().getGamePadNum(event.getDevice());
                            sendKeyboardEvent("0", KeyEvent.keyCodeToString(buttonBarrier.sendRomCode), deviceNum, null);
                        }
                    }
                    return buttonBarrier.isConsumed;
                }

            }
        }

        if (7 == mCurrentInputMode) {
            return false;
        }
        if (AbsIjkVideoView.IS_X86_GAME) {
            if (!isPlaying()) {
                return false;
            }
            // A release also sends a gamepad frame; unlike onKeyDown, the op lookup below still
            // runs for gamepad keys.
            if (HmInputDeviceManager.isJoyStick(event)) {
                sendGamePadData(event);
            }
            //右键
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && HmInputDeviceManager.isMouse(event)) {
                if (tvMouseManager != null) {
                    tvMouseManager.sendRMouseClickEvent(false);
                    return true;
                }
            }
            if (HmInputDeviceManager.getRealInputOp(keyCode) != null) {
                sendKeyCodeUp(HmInputDeviceManager.getRealInputOp(keyCode));
            } else {
                LogUtils.d(TAG, "this key is not support transfer  :" + keyCode);
            }
            return false;
        }
        switch (keyCode) {
            case 111:
                return false;

            // A mouse right button in a native D-pad game releases the 991 entry's key. Otherwise
            // BACK falls through to the D-pad cases, where processDpadInput ignores key codes
            // other than the four directions.
            case KeyEvent.KEYCODE_BACK:
                if ((event.getSource() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE) {
                    PointCoord coord = mappingEventMap.get(991);
                    if (isNativeDpadGame() && mappingEventMap != null && coord != null) {
                        sendDpadKey(coord.toKeyCode, 1, KeyEvent.keyCodeToString(KeyEvent.KEYCODE_DPAD_CENTER));
                        LogUtils.d(TAG, "hmcprequest ==sendEventContent = 鼠标右键映射---up " + coord.toKeyCode);
                        return true;
                    }
                }
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Action 2 stops the direction timer and lifts the touch at its last point.
                if (mCurrentInputMode == 4) {
                    processDpadInput(keyCode, 2);
                }
                break;

        }
        final int keyCodeToSend = KeyMapUtil.androidKeyCode2PASSKey(keyCode);
        if (mCurrentInputMode == 4) {
            if (KeyEvent.isGamepadButton(keyCode)) {
                GamePadManager.getInstance().sendStartGamepad(getWebSocketManager(), event.getDevice());
                LogUtils.e(TAG, "onKeyup -----------:KeyEvent.isGamepadButton(keyCode) " + keyCode);
                mappingProcessKey(event, 2);
            } else if (KeyMapUtil.isDpadNumKey(event) || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                LogUtils.e(TAG, "onKeyup  isNumKey(keyCode) -----------: mCurrentInputMode == GAMEPAD_MODE_MAP");
                if (KeyMapUtil.isKeyboardEvent(event)) {// 键盘方式
                    if (mCurrentKeyboardMode == KEYBOARDPAD_MODE_MAP) {
                        processKeyboard(event, 2);
                    } else if (mCurrentKeyboardMode == KEYBOARDPAD_MODE_INPUT) {
                        if (keyCodeToSend != 0) {
                            sendKeyboardEvent("keyUp", keyCodeToSend);
                        }
                    }
                } else {// 映射方式
                    mappingProcessKey(event, 2);
                }
            } else {// 键盘方式
                if (mCurrentKeyboardMode == KEYBOARDPAD_MODE_MAP) {
                    processKeyboard(event, 2);
                } else if (mCurrentKeyboardMode == KEYBOARDPAD_MODE_INPUT) {
                    if (keyCodeToSend != 0) {
                        sendKeyboardEvent("keyUp", keyCodeToSend);
                    }
                }
            }
        } else if (mCurrentInputMode == 2) {
            if (KeyEvent.isGamepadButton(keyCode)) {
                LogUtils.e(TAG, "onKeyup -----------:KeyEvent.GAMEPAD_MODE_MOUSE(keyCode) " + keyCode);
                // 手柄模拟鼠标左键
                if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                    processMouseMove(event);
                }
            } else if (KeyMapUtil.isDirectionKey(keyCode)) {
                processMouseMove(event);
            }
        } else if (mCurrentInputMode == 5) {
            // Mode 5 release: mapped D-pad key up, or in raw keyboard mode a flush of held D-pad
            // keys followed by the raw keyUp.
            if (KeyEvent.isGamepadButton(keyCode)) {
                GamePadManager.getInstance().sendStartGamepad(getWebSocketManager(), event.getDevice());
            }
            if (mCurrentKeyboardMode == KEYBOARDPAD_MODE_MAP) {
                processDpadKey(event);
            } else if (mCurrentKeyboardMode == KEYBOARDPAD_MODE_INPUT) {
                clearDpadMapDownEvent();
                if (keyCodeToSend != 0) {
                    sendKeyboardEvent("keyUp", keyCodeToSend);
                }
            }

        } else if (6 == mCurrentInputMode) {
            // Battle release: sends the type-2 strings and removes the entry recorded on press;
            // Map.remove(key, value) removes it only when the stored value equals the given one.
            boolean mappingProcessed = false;
            if (((event.getSource() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD) &&
                    mCurrentKeyboardMode == KEYBOARDPAD_MODE_MAP) {
                PointCoord coord = mappingEventMap.get(keyCode);
                int playerNumber = 0;
                if (mBattleMode != null)
                    playerNumber = mBattleMode.player;
                String[] keyArrayDpad = buttonMappingUtil.getDpad2JoypadMappingData(1, coord, playerNumber);
                String[] keyArrayJoy = buttonMappingUtil.getDpad2JoypadMappingData(2, coord, playerNumber);
                mappingProcessed = keyArrayJoy != null && keyArrayJoy.length > 0 &&
                        keyArrayDpad != null && keyArrayDpad.length > 0;
                LogUtils.d(TAG, "tv_battle->mapping data validation is: " + mappingProcessed + "， when key up event");

                if (mappingProcessed && getWebSocketManager() != null && getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE)) {
                    String playerNum = getGamePadNumInBattle("");
                    for (String key : keyArrayJoy) {
                        String message = String.format(Locale.ENGLISH, "gamePad" + "%s:%s", playerNum, key);
                        getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, message);
                    }

                    // do downEventMap
                    if (keyArrayJoy.length == 1 && coord != null) {
                        downEventMap.remove(coord.joypad.keyCodeEvent, keyArrayJoy[0]);
                    } else {
                        downEventMap.remove("gamePadABS", "");
                    }
                }
            }
            if (!mappingProcessed) {
                if (keyCodeToSend != 0) {
                    if (interceptKey(keyCode)) {
                        return false;
                    }
                    sendKeyboardEvent("keyUp", keyCodeToSend);
                } else {
                    String deviceNum = GamePadManager.getInstance().getGamePadNum(event.getDevice());
                    sendKeyboardEvent("0", KeyEvent.keyCodeToString(event.getKeyCode()), deviceNum, event);
                }
            }
        } else {
            if (keyCodeToSend != 0) {
                if (interceptKey(keyCode)) {
                    return false;
                }
                sendKeyboardEvent("keyUp", keyCodeToSend);
            } else {
                String deviceNum = GamePadManager.getInstance().getGamePadNum(event.getDevice());
                sendKeyboardEvent("0", KeyEvent.keyCodeToString(event.getKeyCode()), deviceNum, event);
            }
        }
        return false;
    }

    /**
     * Hands centre, direction, A and ENTER keys to TcMouseManager, which moves or clicks the drawn
     * pointer; other keys are ignored, and the result is true in every case.
     */
    @Override
    public boolean processMouseMove(KeyEvent event) {

        int keyCode = event.getKeyCode();

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // 透传相应keycode和actiontype到Mouse模块
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_ENTER:
                mMouseManager.onclick(this, event);
                break;

            default:
                break;
        }
        return true;

    }

    /**
     * Plays a D-pad direction as a drag on the buttonDirection control. Press (1) touches its
     * centre, caches the event for later release and restarts the D-pad timer for this key.
     * Release (2) of one of the four directions stops the timer, moves to dpadPoint and lifts
     * there. Nothing happens without a buttonDirection.
     */
    @Override
    public void processDpadInput(int keycode, int action) {

        if (buttonDirection == null) {
            return;
        }
        switch (action) {
            case 1:
                sendMotionEvent(action, buttonDirection);
                cacheModeMapEvent(action, 0, 0, buttonDirection);
                cleanDpadTimer();
                startDpadTimer(keycode, buttonDirection);
                break;
            case 2:
                switch (keycode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        cleanDpadTimer();
                        sendMotionEvent(3, dpadPoint);
                        sendMotionEvent(action, dpadPoint);
                        cacheModeMapEvent(action, 0, 0, buttonDirection);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Reads one sample of a gamepad event: historyPos is a batch index, or -1 for the current
     * values. X/Y are the left stick, Z/RZ the right stick and HAT_X/HAT_Y the D-pad hat; events
     * without a device are ignored.
     */
    @Override
    public void processJoystickInput(MotionEvent motionEvent, int historyPos) {


        final InputDevice inputDevice = motionEvent.getDevice();
        if (inputDevice == null) {
            return;
        }
        // Get the left stick's axis values.
        final float leftStickX = BaseRtcVideoView.getCenteredAxis(motionEvent, inputDevice, MotionEvent.AXIS_X, historyPos);
        final float hatX = BaseRtcVideoView.getCenteredAxis(motionEvent, inputDevice, MotionEvent.AXIS_HAT_X, historyPos);
        // Get the right stick's axis values.
        final float rightStickX = BaseRtcVideoView.getCenteredAxis(motionEvent, inputDevice, MotionEvent.AXIS_Z, historyPos);
        final float leftStickY = BaseRtcVideoView.getCenteredAxis(motionEvent, inputDevice, MotionEvent.AXIS_Y, historyPos);
        final float hatY = BaseRtcVideoView.getCenteredAxis(motionEvent, inputDevice, MotionEvent.AXIS_HAT_Y, historyPos);
        final float rightStickY = BaseRtcVideoView.getCenteredAxis(motionEvent, inputDevice, MotionEvent.AXIS_RZ, historyPos);
        LogUtils.d(TAG, "sendtext processJoystickInput xHat:" + hatX + " yHat:" + hatY);
        processJoystickInput(inputDevice, leftStickX, hatX, rightStickX, leftStickY, hatY, rightStickY);
    }


    /**
     * Applies one sample of stick and hat values to the current mode; sendGamepadKeyEvent also
     * calls it with injected values. Mode 2 moves the pointer, 4 drags mapped trackball controls,
     * 6 and 1 forward hat changes as ABS_HAT0 messages, and 5 turns the hat into D-pad key
     * presses.
     */
    private void processJoystickInput(InputDevice inputDevice, float leftStickX, float hatX, float rightStickX,
                                      float leftStickY, float hatY, float rightStickY) {
        if (mCurrentInputMode == 2) {
            // Only the start and stop of a movement change the handler state; moveMouse reads
            // these two values on every 50 ms tick.
            axisZ = leftStickX;
            axisRZ = leftStickY;
            LogUtils.d(TAG, "processJoystickInput mRZ ---" + axisZ + ", " + axisRZ);
            if (axisZ == 0 && axisRZ == 0) {
                mMouseMoving = false;
                mTVHandler.removeMessages(MSG_MOVE_MOUSE);
            } else if (!mMouseMoving) {
                mMouseMoving = true;
                mTVHandler.sendEmptyMessage(MSG_MOVE_MOUSE);
            }
        } else if (mCurrentInputMode == 4) {
            String mactionStr = String.format(Locale.ENGLISH, "mode map:%.4f:%.4f:%.4f:%.4f", leftStickX, leftStickY,
                    hatX, hatY);
            LogUtils.d("ButtonMapp", "processJoystickInput: " + mactionStr);
            // Left trackball uses mAxisStatus: 0 idle, 1 pressed, 2 after the stick returned to
            // centre and the TrackBallTask started. A deflection from 0 presses at the control
            // centre; a deflection from 2 sets 1 again without a new press.
            if (mTrackBallL != null) {
                if (leftStickX == 0.0f && leftStickY == 0.0f) {
                    if (mAxisStatus == 1) {
                        // 由按下状态迁移到抬起状态，并启动定时器延迟完成抬起动作
                        mAxisStatus = 2;
                        sendMotionEvent(3, mTrackBallL);
                        cancelTimer(mTrackBallTask);
                        mTrackBallTask = new BaseRtcVideoView.TrackBallTask(BaseConstants.TRACK_BALL_TASK_TIMER, BaseConstants.TRACK_BALL_TASK_TIMER);
                        mTrackBallTask.start();
                    }
                } else {// AXIS_X or AXIS_Y have value
                    if (mAxisStatus != 1) {
                        if (mAxisStatus == 0) {
                            // 从初始状态到按下状态
                            sendMotionEvent(1, mTrackBallL);
                            cacheModeMapEvent(1, 0, 0, mTrackBallL);
                        }
                        mAxisStatus = 1;
                    } else if (mAxisStatus == 1) {
                        LogUtils.d("ButtonMapp", "mAxisStatus == ACTION_DOWN_TYPE: " + mactionStr);

                        // Within distencePC's limit the touch goes to centre + radius * stick,
                        // e.g. x 0.3, rx 0.1 and stick 0.5 give 0.35; outside it the stick vector
                        // is first replaced by getPCdistence's boundary values.
                        if (TrackBallUtil.distencePC(leftStickX, leftStickY)) {
                            sendMotionEvent(3,
                                    new AbsIjkVideoView.FPoint(mTrackBallL.x + mTrackBallL.rx * leftStickX, mTrackBallL.y
                                            + mTrackBallL.ry * leftStickY));
                        } else {
                            String[] boundaryValue = TrackBallUtil.getPCdistence(leftStickX, leftStickY);
                            sendMotionEvent(3, new AbsIjkVideoView.FPoint(
                                    mTrackBallL.x + mTrackBallL.rx * Float.parseFloat(boundaryValue[0]), mTrackBallL.y
                                    + mTrackBallL.ry * Float.parseFloat(boundaryValue[1])));
                        }
                    }
                }
            }
            // Right trackball: returning to centre lifts at once, or ends the move in
            // sendTrackBallRMove mode; the first deflection presses at the control centre.
            if (mTrackBallR != null) {
                if (rightStickX == 0.0f && rightStickY == 0.0f) {
                    if (mAxisStatusR == 1) {
                        mAxisStatusR = 2;
                        if (mTrackBallRMove) {
                            sendTrackBallRMove(false, rightStickX, rightStickY);
                        } else {
                            sendMotionEvent(3, mTrackBallR);
                            sendMotionEvent(2, mTrackBallR);
                            cacheModeMapEvent(2, 0, 0, mTrackBallR);
                        }

                    }
                } else {// AXIS_Z or AXIS_RZ have value
                    if (mAxisStatusR != 1) {
                        mAxisStatusR = 1;
                        if (mTrackBallRMove) {
                            sendMotionEvent(1, mTrackBallR);
                            sendTrackBallRMove(true, rightStickX, rightStickY);
                            cacheModeMapEvent(1, 0, 0, mTrackBallR);
                        } else {
                            sendMotionEvent(1, mTrackBallR);
                            cacheModeMapEvent(1, 0, 0, mTrackBallR);
                        }
                    } else {
                        // A zero radius would keep the touch at the centre, so 0.18 is filled in;
                        // e.g. x 0.7 with stick X of -1 then moves to 0.52.
                        if (mTrackBallR.rx == 0) {
                            LogUtils.d(TAG, "init mTrackBallR.rx");
                            mTrackBallR.rx = 0.18F;
                        }
                        if (mTrackBallR.ry == 0) {
                            LogUtils.d(TAG, "init mTrackBallR.ry");
                            mTrackBallR.ry = 0.18F;
                        }
                        if (mTrackBallRMove) {
                            sendTrackBallRMove(true, rightStickX, rightStickY);
                        } else {
                            sendMotionEvent(3,
                                    new AbsIjkVideoView.FPoint(mTrackBallR.x + mTrackBallR.rx * rightStickX, mTrackBallR.y
                                            + mTrackBallR.ry * rightStickY));
                        }
                    }
                }
            }
            // A configured mTrackBallRZ control follows the right stick from its origin (oX, oY)
            // by stick * 0.06 across and stick * 0.11 vertically, e.g. stick (1, 0) puts it at oX
            // + 0.06; it only moves, with no press or release, and only while the stick is off
            // centre.
            if (mTrackBallRZ != null && mTrackBallRZ.keyCode != 0 && (rightStickY != 0F || rightStickX != 0F)) {
                float trackBallRZValueX = rightStickX;
                float trackBallRZValueY = rightStickY;
                if (!TrackBallUtil.distencePC(trackBallRZValueX, trackBallRZValueY)) {
                    String[] rzboundaryValue = TrackBallUtil.getPCdistence(trackBallRZValueX, trackBallRZValueY);
                    trackBallRZValueX = Float.parseFloat(rzboundaryValue[0]);
                    trackBallRZValueY = Float.parseFloat(rzboundaryValue[1]);
                }

                mTrackBallRZ.x = mTrackBallRZ.oX + trackBallRZValueX * 0.06F;
                mTrackBallRZ.y = mTrackBallRZ.oY + trackBallRZValueY * 0.11F;
                sendMotionEvent(3, new AbsIjkVideoView.FPoint(mTrackBallRZ.x, mTrackBallRZ.y));
            }
            // The hat is mapped separately by mappingProcessDpad on every sample.
            mappingProcessDpad(hatX, hatY);
        } else if (mCurrentInputMode == 6
                || mCurrentInputMode == 1) {
            if (getWebSocketManager() == null) {
                return;
            }
            boolean isModified = false;
            // processTrackball handles the sticks and returns the text getGamePadNumInBattle uses
            // for the gamepad number.
            String pastr = processTrackball(inputDevice, leftStickX, rightStickX, leftStickY, rightStickY);

            // Hat values go out only when either changed since the last sample, and both axes are
            // sent together; gamePadABS in downEventMap marks the hat as held off centre so
            // clearAllKeyDown can zero it.
            if (mLastHatX != hatX) {
                mLastHatX = hatX;
                isModified = true;
            }
            if (mLastHatY != hatY) {
                mLastHatY = hatY;
                isModified = true;
            }

            if (isModified) {
                String axisXEventStr = String.format(Locale.ENGLISH, "gamePad%s:ABS_HAT0X:%.4f", getGamePadNumInBattle(pastr), hatX);
                LogUtils.d(TAG, "processJoystickInput sendKeyboardEvent---" + axisXEventStr);
                getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, axisXEventStr);

                String axisYEventStr = String.format(Locale.ENGLISH, "gamePad%s:ABS_HAT0Y:%.4f", getGamePadNumInBattle(pastr), hatY);
                LogUtils.d(TAG, "processJoystickInput sendKeyboardEvent---" + axisYEventStr);
                getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, axisYEventStr);

                if (hatY == 0 && hatX == 0) {
                    downEventMap.remove("gamePadABS");
                } else {
                    downEventMap.put("gamePadABS", "");
                }
            }
        } else if (mCurrentInputMode == 5) {
            // Sticks are still forwarded as trackball data in D-pad mode; the returned text is not
            // needed here.
            processTrackball(inputDevice, leftStickX, rightStickX, leftStickY, rightStickY);

            boolean isModified = false;

            if (mLastHatX != hatX) {
                mLastHatX = hatX;
                isModified = true;
            }
            if (mLastHatY != hatY) {
                mLastHatY = hatY;
                isModified = true;
            }
            //方向键转换为D-PAD按键
            if (isModified) {
                LogUtils.d(TAG, " mCurrentInputMode == GAMEPAD_MODE_DPAD---" + hatX + "   " + hatY);
                int keycode = 0;
                int reaction = 0;
                // Beyond ±0.5 the hat presses 994 (right) or 995 (left) with action 0, setting
                // rightIsDown or leftIsDown; only a value of exactly 0 releases (action 1) the key
                // its flag remembers, right before left, so values between 0 and ±0.5 change
                // nothing. E.g. hatX 1 then 0 sends 994 down, then 994 up.
                if (hatX > 0.5) {
                    rightIsDown = true;
                    keycode = 994;
                } else if (hatX < -0.5) {
                    leftIsDown = true;
                    keycode = 995;
                } else if (hatX == 0) {
                    if (rightIsDown) {
                        reaction = 1;
                        keycode = 994;
                        rightIsDown = false;
                    } else if (leftIsDown) {
                        reaction = 1;
                        keycode = 995;
                        leftIsDown = false;
                    }
                }
                if (keycode != 0) {
                    processDpadKey(new KeyEvent(reaction, keycode));
                }
                // Same for the vertical hat, with 996 for down and 997 for up tracked by
                // downIsDown and upIsDown.
                int keycodeY = 0;
                int action = 0;
                if (hatY > 0.5) {
                    downIsDown = true;
                    keycodeY = 996;
                } else if (hatY < -0.5) {
                    upIsDown = true;
                    keycodeY = 997;

                } else if (hatY == 0) {
                    if (downIsDown) {
                        downIsDown = false;
                        action = 1;
                        keycodeY = 996;
                    } else if (upIsDown) {
                        upIsDown = false;
                        action = 1;
                        keycodeY = 997;
                    }
                }
                if (keycodeY != 0) {
                    processDpadKey(new KeyEvent(action, keycodeY));
                }
            }
        }
    }

    /**
     * Ignores values outside 0..1; otherwise the multiplier is value * 1.4 + 0.16, so 0 gives
     * 0.16, 0.6 gives 1.0 and 1 gives 1.56.
     */
    @Override
    public void setSensitivityMouse(float sensitivityMouse) {
        if (sensitivityMouse < 0 || sensitivityMouse > 1) {
            return;
        }
        this.sensitivityMouse = sensitivityMouse;
        sensitivityMouseResult = (float) (sensitivityMouse * 1.4 + 0.16);
        LogUtils.d(TAG, "sensitivityMouseResult:" + sensitivityMouseResult);
    }

    public float getSensitivityMouse() {
        return sensitivityMouse;
    }

    @Override
    public int getMouseOperation() {
        return isListenHover ? MOUSE_OPERATION_UNLOCKED : MOUSE_OPERATION_LOCKED;
    }

    /**
     * Handles hover, scroll and joystick motion. x86 games forward mouse moves, wheel and gamepad
     * frames and consume everything while playing. Otherwise a mouse source is reported, a running
     * multi-point sequence stops further handling, hover moves drive the hover touch only while
     * isListenHover, joystick moves are processed sample by sample, and anything else goes to the
     * superclass.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {


        LogUtils.d(TAG, " onGenericMotionEvent");

        SwitchControllerManager.getInstance().reportGamePadDeviceInfo(event);

        if (AbsIjkVideoView.IS_X86_GAME) {
            if (!isPlaying()) {
                return false;
            }
            // x86 mouse moves go out as whole view pixels, and the wheel as the vertical scroll
            // axis value.
            if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                //X86鼠标移动
                if (tvMouseManager != null) {
                    tvMouseManager.sendPhysicalMouseMove((int) event.getX(), (int) event.getY());
                }
            }
            if (event.getAction() == MotionEvent.ACTION_SCROLL) {
                //X86鼠标滚轮
                if (tvMouseManager != null) {
                    tvMouseManager.sendMouseWheel(event.getAxisValue(MotionEvent.AXIS_VSCROLL));
                }
            }
            if (AbsIjkVideoView.IS_X86_GAME && HmInputDeviceManager.isJoyStick(event)) {
                LogUtils.d(TAG, "onGenericMotionEvent InputDevice = " + event.getDevice());
                sendGamePadData(event);
            }
            return true;
        }

        if ((event.getSource() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE) {
            sendInputDevice(INPUT_DEVICE_KEY_MOUSE, 1);
        }

        // While a multi-point sequence plays, generic motion is reported as not handled.
        if (morePointIsRun) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
            if (isListenHover) {
                LogUtils.d(TAG, "=============onGenericMotionEvent--------processMouseMove");
                // Batched samples are replayed oldest first and then the current one (-1), so no
                // movement inside a batch is skipped.
                final int historySize = event.getHistorySize();
                for (int i = 0; i < historySize; i++) {
                    processMouseMove(event, i);
                }
                processMouseMove(event, -1);
                return true;
            }
        } else if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
                && event.getAction() == MotionEvent.ACTION_MOVE) {

            GamePadManager.getInstance().sendStartGamepad(getWebSocketManager(), event.getDevice());
            sendInputDevice(INPUT_DEVICE_GAMEPAD, 1);

            // Process all historical movement samples in the batch.
            final int historySize = event.getHistorySize();

            // Process the movements starting from the
            // earliest historical position in the batch.
            for (int i = 0; i < historySize; i++) {
                processJoystickInput(event, i);
            }

            // Process the current movement sample in the batch (position -1).
            processJoystickInput(event, -1);
            return true;

        }
        return super.onGenericMotionEvent(event);
    }

    /**
     * Sends an x86 gamepad event as five protobuf messages: buttons, left trigger, right trigger,
     * left stick and right stick. The MultiGamePadManager slot index is 1-based, so subtracting 1
     * gives the zero-based gamepad number; with multi-gamepad switching on, a slot below 1 drops
     * the event.
     */
    private void sendGamePadData(InputEvent event) {
        int status = HmInputDeviceManager.getIndexByEvent(event);
        GamePadInfo gamePadInfo = new GamePadInfo(event.getDevice());
        int gamePadNum =
                MultiGamePadManager.getInstance().getSlotIndex(gamePadInfo) - 1;
        if (MultiGamePadManager.isMultiGamePadSwitchOn() && gamePadNum < 0) {
            logAndReport("switch is on but slot index failure, don't send gamepad data");
            return;
        }

        JoyStickBean joyValue = null;
        if (event instanceof MotionEvent) {
            joyValue = HmInputDeviceManager.parseJoyMotion((MotionEvent) event);
        } else {
            joyValue = HmInputDeviceManager.parseJoyKey((KeyEvent) event);
        }
        LogUtils.d(TAG, "joyValue=" + joyValue.toString() + ";" + joyValue.getBtnValue());
        //x86单机游戏的手柄按键协议
        String vendorId = HmInputDeviceManager.getVendorId(event);
        LogUtils.d(TAG, "sendGamePadData vendorId=" + vendorId);
        //发送按键协议
        sendEvent(ProtoBufUtil.getGamePadData(joyValue.getBtnValue(), vendorId, status, gamePadNum));
        // Analog triggers scale 0..1 to 0..255, e.g. 0.5 gives 127; key events only know pressed
        // or not, so they send 255 or 0. Stick axes below are scaled by Short.MAX_VALUE, e.g. -1
        // gives -32767 and 0.5 gives 16383.
        int leftValue;
        int rightValue;
        if (event instanceof MotionEvent) {
            leftValue = joyValue.L2 ? (int) (joyValue.L2AxisValue * 255) : 0;
            rightValue = joyValue.R2 ? (int) (joyValue.R2AxisValue * 255) : 0;
        } else {
            leftValue = joyValue.L2 ? 255 : 0;
            rightValue = joyValue.R2 ? 255 : 0;
        }
        //发送LT按键协议
        sendEvent(ProtoBufUtil.getGamePadLTData(leftValue, vendorId, status,
                gamePadNum));
        //发送RT按键协议
        sendEvent(ProtoBufUtil.getGamePadRTData(rightValue, vendorId, status,
                gamePadNum));
        //发送摇杆数据
        sendEvent(ProtoBufUtil.getGamePadStickData(
                new Point((int) (joyValue.L_X * Short.MAX_VALUE), (int) (joyValue.L_Y * Short.MAX_VALUE)),
                vendorId, status, gamePadNum));
        //发送摇杆数据(右摇杆)
        sendEvent(ProtoBufUtil.getGamepadThumbRData(
                new Point((int) (joyValue.R_X * Short.MAX_VALUE), (int) (joyValue.R_Y * Short.MAX_VALUE)),
                vendorId, status, gamePadNum));
    }

    /**
     * Handles mouse buttons arriving as touch events. x86 games pass every touch to tvMouseManager
     * while playing. In a native D-pad game with an entry under 990, mouse press and release
     * become that entry's key down and up and every action is consumed. With hover mode on, the
     * primary button fires and a drag moves the hover touch; anything else goes to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (AbsIjkVideoView.IS_X86_GAME) {
            if (!isPlaying()) {
                return false;
            }
            tvMouseManager.touchEvent(ev);
            return true;
        }
        // Entry 990 is the left mouse button's mapping; ACTION_DOWN and ACTION_UP send its key,
        // and other actions are consumed without sending.
        if ((ev.getSource() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE && isNativeDpadGame()) {
            if (mappingEventMap != null && mappingEventMap.get(990) != null) {
                PointCoord coord = mappingEventMap.get(990);
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    if (coord != null) {
                        sendDpadKey(coord.toKeyCode, 0, KeyEvent.keyCodeToString(KeyEvent.KEYCODE_DPAD_CENTER));
                        LogUtils.d(TAG, "hmcprequest ==sendEventContent = 鼠标左键映射---down " + coord.toKeyCode);
                    }
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    if (coord != null) {
                        sendDpadKey(coord.toKeyCode, 1, KeyEvent.keyCodeToString(KeyEvent.KEYCODE_DPAD_CENTER));
                        LogUtils.d(TAG, "hmcprequest ==sendEventContent = 鼠标左键映射---up " + coord.toKeyCode);
                    }
                }
                return true;
            }
        }

        if ((ev.getSource() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE && isListenHover) {

            if (ev.getButtonState() == MotionEvent.BUTTON_PRIMARY &&
                    MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_DOWN) {
                // clickFireButton returns at once on a null coord, so a press reaches the stream
                // only when mFireCoord exists with keyCode -2; the event is consumed either way.
                if (buttonMappingUtil != null && buttonMappingUtil.mFireCoord == null
                        || (buttonMappingUtil != null && buttonMappingUtil.mFireCoord.keyCode == -2)) {
                    LogUtils.d(TAG, "==sendEventContent = 鼠标左键映射开火键---down");
                    sendInputDevice(INPUT_DEVICE_KEY_MOUSE, 1);
                    clickFireButton(1, buttonMappingUtil.mFireCoord);
                } else {
                    LogUtils.d(TAG, "==sendEventContent = 自定义开火键 down");
                }
                return true;
            } else if (MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_UP) {
                PointCoord fireCoord = buttonMappingUtil.mFireCoord;
                if (fireCoord != null && fireCoord.keyCode != -2) {
                    LogUtils.d(TAG, "==sendEventContent = 自定义开火键 up");
                } else {
                    LogUtils.d(TAG, "==sendEventContent = 鼠标左键映射开火键----up");
                    clickFireButton(2, buttonMappingUtil.mFireCoord);
                }
                return true;
            }


            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                sendInputDevice(INPUT_DEVICE_KEY_MOUSE, 1);
                LogUtils.d(TAG, "==processMouseMove = left mouse----down move");
                processMouseMove(ev, -1);
                return true;
            }

        }
        return super.onTouchEvent(ev);
    }

    private float mLastMouseX;
    private float mLastMouseY;

    /**
     * Turns mouse motion into a drag of the virtual touch mMouseDown. The first event only presses
     * and records the start; later ones move by the pixel delta over the screen size times
     * sensitivityMouseResult, e.g. 96 px on a 1920 px wide screen adds 0.05 at sensitivity 1.0. A
     * pointer held at an edge with zero delta adds edgeSpeed instead.
     */
    @Override
    public void processMouseMove(MotionEvent event, int historyPos) {
        final InputDevice inputDevice = event.getDevice();
        if (inputDevice == null) {
            return;
        }
        //首次按下
        if (mAxisStatusMouse != 1) {
            if (mMouseDown != null) {
                sendMotionEvent(1, mMouseDown);
                mAxisStatusMouse = 1;
                mLastMouseX = event.getX();
                mLastMouseY = event.getY();
            }
            return;
        }

        float axisX = BaseRtcVideoView.getCenteredAxis(event, inputDevice, MotionEvent.AXIS_X, historyPos);
        float axisY = BaseRtcVideoView.getCenteredAxis(event, inputDevice, MotionEvent.AXIS_Y, historyPos);
        LogUtils.d(TAG, "processMouseMove event AXIS_X:" +
                axisX +
                " AXIS_Y:" +
                axisY +
                " last x: " +
                mLastMouseX +
                " last y: " +
                mLastMouseY + " mAxisStatusMouse:" + mAxisStatusMouse);
        float velX = axisX - mLastMouseX;
        float velY = axisY - mLastMouseY;
        float edgeX = 0;
        float edgeY = 0;

        // A zero delta within 1 px of an edge means the system pointer cannot go further; a small
        // fixed step in that direction keeps the drag moving.
        if (velX == 0) {
            if (axisX <= 1) {//移动到左边界
                LogUtils.d(TAG, "left----------- axisX:" + axisX + " axisY:" + axisY);
                LogUtils.d(TAG, "left----------- speed to left:");
                edgeX = -edgeSpeed;
            }
            if (axisX >= (screenDisplay.x - 1)) {//移动到右边界
                LogUtils.d(TAG, "right----------- axisX:" + axisX + " axisY:" + axisY);
                LogUtils.d(TAG, "right----------- speed to right:");
                edgeX = edgeSpeed;
            }
        }

        if (velY == 0) {
            if (axisY <= 1) {//移动到上边界
                LogUtils.d(TAG, "top----------- axisX:" + axisX + " axisY:" + axisY);
                LogUtils.d(TAG, "top----------- speed to  top:");
                edgeY = -edgeSpeed;
            }
            if (axisY >= (screenDisplay.y - 1)) {//移动到下边界
                LogUtils.d(TAG, "bottom----------- axisX:" + axisX + " axisY:" + axisY);
                LogUtils.d(TAG, "bottom----------- speed to  bottom:");
                edgeY = edgeSpeed;
            }
        }


        // The range check uses the position before this step, so the touch can pass the box by one
        // step before it is lifted and pressed again at the reset point.
        if (Math.abs(edgeX) > 0 || Math.abs(edgeY) > 0) {
            if (!withinScope(axisX, axisY)) {
                upAndResetMouse();
                sendMotionEvent(1, mMouseDown);
                mAxisStatusMouse = 1;
            }
            LogUtils.d(TAG,
                    "processMouseMove event format edge:" + String.format(Locale.ENGLISH, "mode map:%.4f:%.4f",
                            edgeX, edgeY));
            mMouseDown.x += edgeX * sensitivityMouseResult;
            mMouseDown.y += edgeY * sensitivityMouseResult;

            sendMouseMotionEvent(3, new AbsIjkVideoView.FPoint(mMouseDown.x, mMouseDown.y));

            mLastMouseX = axisX;
            mLastMouseY = axisY;
        } else {
            if (!withinScope(axisX, axisY)) {
                upAndResetMouse();
                sendMotionEvent(1, mMouseDown);
                mAxisStatusMouse = 1;
            }

            LogUtils.d(TAG, "processMouseMove event distance x:" +
                    velX +
                    " distance y:" +
                    velY);

            String mactionStr = String.format(Locale.ENGLISH, "mode map:%.4f:%.4f",
                    velX / screenDisplay.x * sensitivityMouseResult,
                    velY / screenDisplay.y * sensitivityMouseResult);
            LogUtils.d(TAG, "processMouseMove event format:" + mactionStr);

            mMouseDown.x += velX / screenDisplay.x * sensitivityMouseResult;
            mMouseDown.y += velY / screenDisplay.y * sensitivityMouseResult;

            sendMouseMotionEvent(3, new AbsIjkVideoView.FPoint(mMouseDown.x, mMouseDown.y));

            mLastMouseX = axisX;
            mLastMouseY = axisY;
        }
    }

    /**
     * Decides from mMouseDown whether the drag is still inside the open box around (mMouseDownX,
     * mMouseDownY); a point exactly on the border counts as outside.
     */
    private boolean withinScope(float x, float y) {
        if (mMouseDown.x > mMouseDownX - mMouseDownRX && mMouseDown.x < mMouseDownX + mMouseDownRX) {
            if (mMouseDown.y > mMouseDownY - mMouseDownRY && mMouseDown.y < mMouseDownY + mMouseDownRY) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lifts the hover touch where it is, moves the virtual point back to its reset position and
     * marks it unpressed, so the next hover event presses again.
     */
    private void upAndResetMouse() {
        sendMotionEvent(2, mMouseDown);
        mMouseDown.x = mMouseDownX;
        mMouseDown.y = mMouseDownY;

        mAxisStatusMouse = 0;
    }

    /**
     * 发送usb鼠标参数变化
     */
    private void sendSceneUSBMouseMessage() {
        // Reports sensitivity and hover state (1 on, 0 off) as JSON under keys read from string
        // resources; a JSON error only prints its trace.
        JSONObject object = new JSONObject();
        try {
            object.put(getContext().getString(R.string.privilin_hmcp_scene_usb_mouse_sensitivity), sensitivityMouse);
            object.put(getContext().getString(R.string.privilin_hmcp_scene_usb_mouse_operation_mode), isListenHover ? 1 : 0);
            sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_usb_mouse_change), object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the fire control's press (1) or release (2); a missing coord sends nothing.
     */
    private void clickFireButton(int actionStatus, PointCoord coord) {
        LogUtils.d(TAG, "clickFireButton actionType" + actionStatus + " coord==null? " + (coord == null));
        if (coord == null) {
            return;
        }
        sendMotionEvent(actionStatus, coord);
    }

    /**
     * Toggles hover mode; turning it off first lifts a held touch, and the new state is reported
     * afterwards.
     */
    private void clickSightbeadButton() {
        if (isListenHover) {
            if (mAxisStatusMouse == 1) {
                upAndResetMouse();
            }
        }
        isListenHover = !isListenHover;
        sendSceneUSBMouseMessage();
        LogUtils.d(TAG, "clickSightbeadButton isListenHover " + isListenHover);
    }

    /**
     * Reports mouse state before clearing it, so the report carries the hover state from play; the
     * touch is then lifted before the superclass stops.
     */
    @Override
    public void stopPlay() {
        sendSceneUSBMouseMessage();
        isListenHover = false;
        upAndResetMouse();
        super.stopPlay();
    }

    /**
     * If hover mode is already on at the first frame, the hover touch is pressed now and marked
     * down, so the first mouse event already moves it.
     */
    @Override
    public void onFirstFrameArrival() {
        if (isListenHover) {
            sendMotionEvent(1, mMouseDown);
            mAxisStatusMouse = 1;
        }
        super.onFirstFrameArrival();
    }

    /**
     * Formats e.g. mouse:3:0.6500,0.4000 with an English locale so the decimal separator is a dot;
     * without a web socket manager the attempt is recorded as an error with the status and stack
     * trace.
     */
    public void sendMouseMotionEvent(int actionType, AbsIjkVideoView.FPoint point) {
        if (getWebSocketManager() != null) {
            String mactionStr = String.format(Locale.ENGLISH, "mouse:%d:%.4f,%.4f", actionType, point.x, point.y);
            LogUtils.d(TAG, "==sendEventContent = " + mactionStr);
            getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, mactionStr);
        } else {
            CountlyUtil.recordErrorEvent("sendMotionEvent() mWebSocketManager == null; " + currentStatusInfo() + Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * Passes the step to TcMouseManager and also derives sensitivity as step / 10, e.g. 6 gives
     * 0.6 and a multiplier of 1.0; steps above 10 or below 0 leave sensitivity unchanged because
     * setSensitivityMouse rejects them, while the manager still gets the step.
     */
    @Override
    public boolean setMouseMoveStep(int step) {

        if (mMouseManager == null) {
            return false;
        }
        mMouseManager.setMouseMoveStep(step);
        LogUtils.d(TAG, "progress step:" + step);

        float value = (float) ((step * 1.0) / 10.0);

        setSensitivityMouse(value);
        return true;
    }

    /**
     * Builds a one-element list describing the mappings. Only the first entry of
     * key_map_content_tv's buttonMappingsList is used; without a mappingVersion its joy and D-pad
     * lists come from buttonMappingUtil types 0 and 1, otherwise its raw mapping array is used.
     * Keyboard mappings (type 2) are added when key_map_content exists. Returns null when both
     * meta values are empty, and an empty list when parsing fails.
     */
    @Override
    public List getButtonMappings() {

        String k702MappingStr = getMetaInfoByKey("key_map_content_tv");
        String defaultMappingStr = getMetaInfoByKey("key_map_content");

        if (TextUtils.isEmpty(k702MappingStr) && TextUtils.isEmpty(defaultMappingStr)) {
            LogUtils.e(TAG, "getButtonMappings:mButtonMappingsList数据为空");
            return null;
        }

        List<JSONObject> tempData = new ArrayList<>();

        LogUtils.e(TAG, "getButtonMappings:" + k702MappingStr);
        JSONObject data = new JSONObject();
        try {

            if (!TextUtils.isEmpty(k702MappingStr)) {

                k702MappingStr = StringUtils.replaceSpecialStr(k702MappingStr);
                //采用列表中的第一组数据
                JSONObject firstMapping = new JSONObject(k702MappingStr).getJSONArray("buttonMappingsList").getJSONObject(0);
                data.put("mappingName", firstMapping.getString("mappingName"));
                if (TextUtils.isEmpty(mappingVersion)) {
                    data.put("joyKeymappingList", buttonMappingUtil.getKeymappingList(firstMapping, 0));
                    data.put("dpadKeymappingList", buttonMappingUtil.getKeymappingList(firstMapping, 1));
                } else {
                    data.put("joyKeymappingList", firstMapping.getJSONArray("mapping"));
                }
            }
            if (!TextUtils.isEmpty(defaultMappingStr)) {
                data.put("keyboardKeymappingList", buttonMappingUtil.getKeymappingList(null, 2));
            }
            tempData.add(data);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.toString());
        }
        return tempData;
    }

    private boolean KeyboardEventMapIsEmpty() {
        return keyboardEventMap == null || keyboardEventMap.isEmpty();
    }

    /**
     * 键盘映射
     *
     * @param event
     * @param actionType void
     */
    private boolean processKeyboard(KeyEvent event, int actionType) {
        // Key repeats are dropped, so a held key maps to one press and one release.
        if (event.getRepeatCount() != 0 || KeyboardEventMapIsEmpty()) {
            return false;
        }
        int keyCode = event.getKeyCode();

        LogUtils.e("processKeyboard", keyCode + " : " + actionType);
        // W/A/S/D steer the keyboardDirection control like a stick. keyboardX and keyboardY sum
        // the held keys: on press (1), actionType * 2 - 3 gives -1 for W and A and 3 - actionType
        // * 2 gives +1 for S and D; release (2) gives the opposite. So pressing and releasing W
        // goes 0, -1, 0.
        if (KeyMapUtil.isJoyPadKey(event.getKeyCode())) {// 摇杆，方向代替方式
            int tmpx = 0;
            int tmpy = 0;
            PointCoord coord = keyboardDirection;
            if (coord == null) {
                return false;
            }
            // A zero radius would keep the drag at the centre, so KEYBOARD_RX and KEYBOARD_RY are
            // written into the shared coord.
            if (coord.rx == 0) {
                coord.rx = BaseConstants.KEYBOARD_RX;
            }
            if (coord.ry == 0) {
                coord.ry = BaseConstants.KEYBOARD_RY;
            }
            // 抬起后，需要复原default进行下次判断
            switch (keyCode) {
                case KeyEvent.KEYCODE_W:
                    // A release with no recorded press is skipped; each flag turns false on its
                    // first press and only setKeyboardDirectionDefault resets it.
                    if (wIsDefault && actionType == 2) {
                        return false;
                    }
                    tmpy = actionType * 2 - 3;
                    wIsDefault = false;
                    break;
                case KeyEvent.KEYCODE_S:
                    if (sIsDefault && actionType == 2) {
                        return false;
                    }
                    tmpy = 3 - actionType * 2;
                    sIsDefault = false;
                    break;
                case KeyEvent.KEYCODE_A:
                    if (aIsDefault && actionType == 2) {
                        return false;
                    }
                    tmpx = actionType * 2 - 3;
                    aIsDefault = false;
                    break;
                case KeyEvent.KEYCODE_D:
                    if (dIsDefault && actionType == 2) {
                        return false;
                    }
                    tmpx = 3 - actionType * 2;
                    dIsDefault = false;
                    break;
                default:
                    break;
            }
            // Going from no held key to one presses the control's centre; returning to 0,0 clears
            // the timer start point, moves to the centre and lifts. E.g. holding W and then S sums
            // to 0 and lifts the touch.
            if (keyboardX == 0 && keyboardY == 0) {
                sendMotionEvent(1, keyboardDirection);
                cacheModeMapEvent(1, 0, 0, keyboardDirection);
            }
            keyboardX += tmpx;
            keyboardY += tmpy;
            coord = keyboardDirection;
            // Called on every change, so the drag timer restarts from the last point toward the
            // new direction, or stops when nothing is held.
            startKeyboardDirectionTimer(coord, keyboardX, keyboardY);
            if (keyboardX == 0 && keyboardY == 0) {
                pointX = 0;
                pointY = 0;
                sendMotionEvent(3, keyboardDirection);
                sendMotionEvent(2, keyboardDirection);
                cacheModeMapEvent(2, 0, 0, keyboardDirection);

            }
            return true;
        } else {
            // The sight-bead key toggles hover mode on press only and is not forwarded.
            if (buttonMappingUtil != null && buttonMappingUtil.mSightbBeadCoord != null && keyCode == buttonMappingUtil.mSightbBeadCoord.keyCode
                    && actionType == 1) {
                clickSightbeadButton();
                return false;
            }
            PointCoord coord = keyboardEventMap.get(keyCode);
            // With an fn key held, a key without its own entry can still match an fn combination
            // below.
            if (coord == null && !mFnDown) {

                LogUtils.d(TAG, "processKeyboard coord is null");
                return false;
            }
            //fn键的按下与抬起
            if (coord != null && coord.isFn) {
                // fn keys are kept in press order in fnList; only releasing the first one in the
                // list cleans its combinations, and mFnDown stays true until the list is empty.
                if (actionType == 1) {
                    mFnDown = true;
                    fnList.add(keyCode);
                    LogUtils.e(TAG, "onKeyDown -----------add fn " + keyCode);
                } else {
                    if (fnList.size() > 0 && fnList.get(0) == keyCode) {
                        fnList.remove(0);
                        cleanFnModeMapEvent(keyCode, true);
                    }
                    if (fnList.isEmpty()) {
                        mFnDown = false;
                    }
                    LogUtils.e(TAG, "onKeyDown -----------remove fn " + keyCode);
                }
                return false;
            } else {
                LogUtils.e(TAG, "onKeyDown -----------actionType " + actionType + " keyCode" + keyCode + " mFnDown" + mFnDown);
                if (actionType == 1) {
                    if (!mFnDown) {
                        return sendKeyboardEvent(actionType, coord);
                    } else {
                        //fn 组合键：fn键码*1000 + keyCode
                        int sizeList = fnList.size();
                        boolean isFind = false;
                        // Each held fn key is tried from the last pressed back to the first, e.g.
                        // fn 113 with key 32 looks up 113032; every match is sent, multi-point
                        // entries through sendMorePointEvent.
                        while (sizeList > 0) {
                            int tempCode = keyCode + (fnList.get(sizeList - 1) * 1000);
                            if (keyboardEventMap.containsKey(tempCode)) {
                                coord = keyboardEventMap.get(tempCode);
                                if (coord.pointList != null && coord.pointList.size() > 0 && !morePointIsRun) {
                                    sendMorePointEvent(coord, actionType);
                                } else if (!morePointIsRun) {
                                    LogUtils.e(TAG, "onKeyDown -----------sendKeboardEvent actionType:" + actionType + " code :" + tempCode);
                                    sendKeboardEvent(coord, actionType, tempCode);
                                    isFind = true;
                                }
                            }
                            sizeList--;
                        }
                        if (!isFind && !morePointIsRun) {
                            return sendKeyboardEvent(actionType, coord);
                        }
                    }
                } else {

                    LogUtils.d(TAG, "up action type" + actionType);
                    // A release while an fn key is held cleans the fn-mode events for this key
                    // instead of sending a plain release.
                    if (!mFnDown) {
                        return sendKeyboardEvent(actionType, coord);
                    } else if (!morePointIsRun) {
                        cleanFnModeMapEvent(keyCode, false);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Caches the touch with its coordinates only when sendMotionEvent reports it sent, so later
     * releases act on touches that went out.
     */
    private boolean sendKeyboardEvent(int action, PointCoord coord) {
        boolean tag = sendMotionEvent(action, coord);
        if (tag) {
            cacheModeMapEvent(action, coord.x, coord.y, null);
        }
        return tag;
    }

    /**
     * Stay true until the key's first press, so processKeyboard ignores a release whose press it
     * never saw.
     */
    private boolean wIsDefault = true;
    private boolean aIsDefault = true;
    private boolean sIsDefault = true;
    private boolean dIsDefault = true;
    /**
     * Keyboard stick control: the entry under 888 in keyboardEventMap, set in onReceiveMetaInfos.
     */
    private PointCoord keyboardDirection = null;

    /**
     * Clears all keyboard-stick state without sending a release; release and stopIM call it.
     */
    private void setKeyboardDirectionDefault() {
        wIsDefault = true;
        aIsDefault = true;
        sIsDefault = true;
        dIsDefault = true;
        keyboardX = 0;
        keyboardY = 0;
        pointX = 0;
        pointY = 0;
    }

    @Override
    public void release() {
        // Keyboard-stick state is cleared before the superclass releases.
        setKeyboardDirectionDefault();
        super.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * startIM switches keyboard keys to raw codes; stopIM resets the keyboard-stick state and
     * returns to mapped keys. Other messages change nothing.
     */
    @Override
    public void onInputMessage(String msg) {
        if (msg.startsWith("startIM")) {
            LogUtils.d(TAG, "onkeydown onInputMessage startIM");
            mCurrentKeyboardMode = KEYBOARDPAD_MODE_INPUT;
            LogUtils.d(TAG, "onkeydown onInputMessage startIM");
        } else if (msg.startsWith("stopIM")) {
            LogUtils.d(TAG, "onkeydown onInputMessage stopIM");
            setKeyboardDirectionDefault();
            mCurrentKeyboardMode = KEYBOARDPAD_MODE_MAP;
            LogUtils.d(TAG, "onkeydown onInputMessage stopIM");
        }
    }

    /**
     * Applies an orientation from a JSON message that contains orientation, then passes the
     * message to parseRecordMessage in every case, including after a JSON error.
     */
    @Override
    public void onInputMessageWsServer(String msg) {

        LogUtils.i(TAG, "====onInputMessageWsServer====="+msg);

        try {

            //方向判断处理
            if (!TextUtils.isEmpty(msg)) {
                if (msg.contains("orientation")) {
                    JSONObject object = new JSONObject(msg);
                    switchOrientation(object.getInt("orientation"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        parseRecordMessage(msg);

    }

    /**
     * Rotates or restores the view from the view's orientation and the requested value. In a
     * landscape view, 3 rotates by 90 degrees together with the pointer view and 0 restores; in
     * other orientations, 0 rotates by -90 degrees and 3 restores. Other values do nothing.
     */
    public void switchOrientation(int orientation) {
        LogUtils.i(TAG, "====switchOrientation=====");

        if (mOrientation == ScreenOrientation.LANDSCAPE) {
            if (orientation == 3) {

                if (TV_ROTATE) {
                    return;
                }

                //旋转鼠标
                mMouseManager.getmMouseView().rotateMouseView(true);
                switchOrientationInternal();
            } else if (orientation == 0) {
                mMouseManager.getmMouseView().rotateMouseView(false);
                returnToInitialState();
            }
        } else {
            if (orientation == 0) {
                if (TV_ROTATE) {
                    return;
                }
                switchOrientationInternal();
            } else if (orientation == 3) {
                returnToInitialState();
            }
        }
    }

    /**
     * Scales by height / width so the rotated view fits, e.g. 1080 / 1920 = 0.5625 for a 1920x1080
     * view, and animates rotation and both scales together over 260 ms; an unmeasured view is left
     * unchanged.
     */
    private void switchOrientationInternal() {
        float viewWidth = mRenderView.getView().getMeasuredWidth();
        float viewHeight = mRenderView.getView().getMeasuredHeight();
        float scale = viewHeight / viewWidth;

        if (viewWidth != 0 && viewHeight != 0) {
            TV_ROTATE = true;
            // 创建动画集合
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(this, "rotation", mOrientation == ScreenOrientation.LANDSCAPE ? 90f : -90f);
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", scale);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", scale);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(rotationAnim).with(scaleXAnim).with(scaleYAnim);
            animatorSet.setDuration(260); // 设置动画时长
            animatorSet.start();
        } else {
            LogUtils.d(TAG, "View width or height is 0");
        }
    }

    /**
     * Clears TV_ROTATE at once, before the 260 ms animation back to no rotation and unit scale
     * finishes.
     */
    private void returnToInitialState() {
        TV_ROTATE = false;
        // 创建动画集合，将视图恢复到初始旋转角度和缩放比例
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(this, "rotation", 0f);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(rotationAnim).with(scaleXAnim).with(scaleYAnim);
        animatorSet.setDuration(260); // 设置动画时长
        animatorSet.start();
    }


    /**
     * Last point sent by the keyboard direction timer, where the next timer starts; 0,0 means
     * start from the control centre.
     */
    private float pointX = 0;
    private float pointY = 0;

    /**
     * Net held direction, summed by processKeyboard and processDirectionHmInputOp, which share
     * these fields.
     */
    private int keyboardX = 0;
    private int keyboardY = 0;


    private KeyboardDirectionTimer keyboardTimer;

    /**
     * Replaces any running timer with one for the new direction, starting from the last sent
     * point; when nothing is held the old timer is only cancelled. The very first call starts a
     * timer even for 0,0, whose ticks then do nothing.
     */
    public void startKeyboardDirectionTimer(PointCoord coord, int keyboardX, int keyboardY) {
        if (keyboardTimer == null) {
            keyboardTimer = new KeyboardDirectionTimer(250L, 50L,
                    coord, keyboardX, keyboardY, pointX, pointY);
            keyboardTimer.start();
        } else {
            keyboardTimer.cancel();
            keyboardTimer = null;
            if (keyboardX != 0 || keyboardY != 0) {
                keyboardTimer = new KeyboardDirectionTimer(250L, 50L,
                        coord, keyboardX, keyboardY, pointX, pointY);
                keyboardTimer.start();
            }

        }
    }


    /**
     * Moves the keyboard-stick touch over about 250 ms in 50 ms ticks, plus one step on finish.
     * Tick n scales the offset by (0.05 + 0.03 * n) * n: 0.08, 0.22, 0.42, 0.68 and 1.0 for n = 1
     * to 5, so the touch eases out toward centre + direction * radius. From a previous point it
     * interpolates toward the target clamped by getPCdistence instead.
     */
    public class KeyboardDirectionTimer extends CountDownTimer {
        private int tickCount = 0;
        private int keyboardX = 0;
        private int keyboardY = 0;

        /**
         * rx and ry hold the previous point, not a radius; the radius comes from coord.rx and
         * coord.ry.
         */
        private float rx;
        private float ry;
        private PointCoord coord;

        public KeyboardDirectionTimer(long millisInFuture, long countDownInterval, PointCoord coord, int keyboardX, int keyboardY, float rx, float ry) {
            super(millisInFuture, countDownInterval);
            this.coord = coord;
            this.keyboardX = keyboardX;
            this.keyboardY = keyboardY;
            this.rx = rx;
            this.ry = ry;
            LogUtils.d(TAG, "==WebSocketManager = " + rx + "   " + ry);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (keyboardX == 0 && keyboardY == 0) {
                return;
            }
            tickCount++;
            if (rx == 0 && ry == 0) {
                // Writes the outer pointX and pointY, so a later timer starts from where this one
                // stopped.
                pointX = coord.x + (keyboardX * coord.rx) * (0.05f + 0.03f * tickCount) * tickCount;
                pointY = coord.y + (keyboardY * coord.ry) * (0.05f + 0.03f * tickCount) * tickCount;
            } else {
                String[] rzboundaryValue = TrackBallUtil.getPCdistence(keyboardX, keyboardY);
                pointX = rx + (coord.x + Float.parseFloat(rzboundaryValue[0]) * coord.rx - rx) * (0.05f + 0.03f * tickCount) * tickCount;
                pointY = ry + (coord.y + Float.parseFloat(rzboundaryValue[1]) * coord.ry - ry) * (0.05f + 0.03f * tickCount) * tickCount;
            }
            sendMotionEvent(3, new AbsIjkVideoView.FPoint(pointX, pointY));

        }

        /**
         * onFinish adds one more step past the last tick, with tickCount still growing, so the
         * factor can exceed 1.0.
         */
        @Override
        public void onFinish() {
            onTick(0L);
        }
    }

    /**
     * Looks up the fixed-button mapping: D-pad centre, 994 to 997 as right, left, down and up, the
     * face and shoulder buttons and number keys 0 to 9; other keys or a missing mapping give null.
     */
    @Override
    public PointCoord getMapPointCoord(int keyCode) {
        if (mCurrentButtonMappings == null) {
            return null;
        }
        PointCoord coord = null;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                coord = mCurrentButtonMappings.buttonCenter;
                break;
            case 995:
                coord = mCurrentButtonMappings.buttonLeft;
                break;
            case 994:
                coord = mCurrentButtonMappings.buttonRight;
                break;
            case 997:
                coord = mCurrentButtonMappings.buttonUp;
                break;
            case 996:
                coord = mCurrentButtonMappings.buttonDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_A:
                coord = mCurrentButtonMappings.buttonA;
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                coord = mCurrentButtonMappings.buttonB;
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
                coord = mCurrentButtonMappings.buttonX;
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                coord = mCurrentButtonMappings.buttonY;
                break;
            case KeyEvent.KEYCODE_BUTTON_L1:
                coord = mCurrentButtonMappings.buttonL1;
                break;
            case KeyEvent.KEYCODE_BUTTON_R1:
                coord = mCurrentButtonMappings.buttonR1;
                break;
            case KeyEvent.KEYCODE_BUTTON_L2:
                coord = mCurrentButtonMappings.buttonL2;
                break;
            case KeyEvent.KEYCODE_BUTTON_R2:
                coord = mCurrentButtonMappings.buttonR2;
                break;
            case KeyEvent.KEYCODE_0:
                coord = mCurrentButtonMappings.buttonNum0;
                break;
            case KeyEvent.KEYCODE_1:
                coord = mCurrentButtonMappings.buttonNum1;
                break;
            case KeyEvent.KEYCODE_2:
                coord = mCurrentButtonMappings.buttonNum2;
                break;
            case KeyEvent.KEYCODE_3:
                coord = mCurrentButtonMappings.buttonNum3;
                break;
            case KeyEvent.KEYCODE_4:
                coord = mCurrentButtonMappings.buttonNum4;
                break;
            case KeyEvent.KEYCODE_5:
                coord = mCurrentButtonMappings.buttonNum5;
                break;
            case KeyEvent.KEYCODE_6:
                coord = mCurrentButtonMappings.buttonNum6;
                break;
            case KeyEvent.KEYCODE_7:
                coord = mCurrentButtonMappings.buttonNum7;
                break;
            case KeyEvent.KEYCODE_8:
                coord = mCurrentButtonMappings.buttonNum8;
                break;
            case KeyEvent.KEYCODE_9:
                coord = mCurrentButtonMappings.buttonNum9;
                break;
            default:
                break;
        }
        return coord;
    }

    /**
     * Sends a key as its mapped D-pad key. Without a mappingVersion and outside native D-pad games
     * the fixed getMapPointCoord table is used, otherwise mappingEventMap. An unmapped key is sent
     * raw: its PASS code as keyDown or keyUp, or its KeyEvent name with 1 or 0.
     */
    private void processDpadKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        PointCoord coord = null;
        if (TextUtils.isEmpty(mappingVersion) && !isNativeDpadGame()) {
            coord = getMapPointCoord(keyCode);
        } else {
            coord = mappingEventMap.get(keyCode);
        }
        if (coord == null) {
            int keyCodeToSend = KeyMapUtil.androidKeyCode2PASSKey(keyCode);
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCodeToSend != 0) {
                    sendKeyboardEvent("keyDown", keyCodeToSend);
                } else {
                    sendKeyboardEvent("1", KeyEvent.keyCodeToString(event.getKeyCode()));
                }
            } else {
                if (keyCodeToSend != 0) {
                    sendKeyboardEvent("keyUp", keyCodeToSend);
                } else {
                    sendKeyboardEvent("0", KeyEvent.keyCodeToString(event.getKeyCode()));
                }
            }
            return;
        }
        sendDpadKey(coord.toKeyCode, event.getAction(), KeyEvent.keyCodeToString(event.getKeyCode()));
    }

    /**
     * PASS codes sendDpadKey sent as keyDown and has not released; clearDpadMapDownEvent releases
     * them.
     */
    private HashSet<Integer> dpadKeyDown = new HashSet<>();

    /**
     * actionType 0 presses and any other value releases, matching KeyEvent's ACTION_DOWN of 0. A
     * toKeyCode of 0 or below sends nothing; a target without a PASS code sends keyCodeString, the
     * source key's name, with 1 or 0 and is not tracked.
     */
    private void sendDpadKey(int toKeyCode, int actionType, String keyCodeString) {
        if (toKeyCode > 0) {
            int keyCodeToSend = KeyMapUtil.androidKeyCode2PASSKey(toKeyCode);
            if (actionType == 0) {
                if (keyCodeToSend != 0) {
                    sendKeyboardEvent("keyDown", keyCodeToSend);
                    dpadKeyDown.add(keyCodeToSend);
                } else {
                    sendKeyboardEvent("1", keyCodeString);
                }
            } else {
                if (keyCodeToSend != 0) {
                    sendKeyboardEvent("keyUp", keyCodeToSend);
                    dpadKeyDown.remove(keyCodeToSend);
                } else {
                    sendKeyboardEvent("0", keyCodeString);
                }
            }
        }
    }

    /**
     * Accepts only 0..1 fractions; the point is used the next time setButtonMappingMode selects
     * mode 2.
     */
    @Override
    public boolean setInitMousePoint(float mouseX, float mouseY) {
        if (mouseX < 0 || mouseY < 0 || mouseX > 1 || mouseY > 1) {
            return false;
        }
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        return true;
    }

    /**
     * Only a non-empty image type and player number 0 or 1 are passed on.
     */
    @Override
    public void setMouseIcon(String imageType, int playerNumber) {
        if (TextUtils.isEmpty(imageType) || (playerNumber != 0 && playerNumber != 1)) {
            LogUtils.d("MouseIcon", "param invalid");
            return;
        }
        if (mMouseManager != null) {
            mMouseManager.setMouseIcon(imageType, playerNumber);
        }
    }

    @Override
    public void setMouseBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            LogUtils.d("MouseBitmap", "param invalid");
            return;
        }
        if (mMouseManager != null) {
            mMouseManager.setMouseBitmap(bitmap);
        }
    }

    @Override
    public void setMouseOffSet(int mouseOffSetX2, int mouseOffSetY2) {
        if (mMouseManager != null) {
            mMouseManager.setMouseOffSet(mouseOffSetX2, mouseOffSetY2);
        }
    }

    @Override
    public void setMouseOffSetRatio(float ratioX, float ratioY) {
        if (mMouseManager != null) {
            mMouseManager.setMouseOffSetRatio(ratioX, ratioY);
        }
    }

    /**
     * Injects a gamepad event from outside. keyCode 0 is a stick update: values are clamped to
     * -1..1 and passed with the 2P values in the left-stick slots and the 1P values in the
     * right-stick slots, hats 0. Other codes need actionType 0 (down) or 1 (up); cross keys 994 to
     * 997 become hat directions, and other keys follow the current mode much as onKeyDown does.
     */
    @Override
    public void sendGamepadKeyEvent(int keyCode, int actionType, float touchX_1P, float touchY_1P, float touchX_2P, float touchY_2P) {
        LogUtils.d(TAG, "sendGamepadKeyEvent keyCode:" + keyCode +
                " actionType:" + actionType +
                " touchX_1P:" + touchX_1P +
                " touchY_1P:" +
                " touchX_2P:" + touchX_2P +
                " touchY_2P:" + touchY_2P);
        if (keyCode < 0) {
            LogUtils.d(TAG, "sendGamepadKeyEvent keyCode is invalid!");
        }
        if (keyCode == 0) {
            // 摇杆事件
            touchX_1P = checkRange(touchX_1P);
            touchY_1P = checkRange(touchY_1P);
            touchX_2P = checkRange(touchX_2P);
            touchY_2P = checkRange(touchY_2P);
            processJoystickInput(GamePadManager.getInstance().getmExternalDevice(),
                    touchX_2P,
                    0,
                    touchX_1P,
                    touchY_2P,
                    0,
                    touchY_1P);
        } else {
            if (actionType != 0 && actionType != 1) {
                LogUtils.d(TAG, "sendGamepadKeyEvent actionType is invalid!");
                return;
            }
            if (ButtonMappingUtil.isCrossKey(keyCode)) {
                float hatX;
                float hatY;
                // 十字按键事件
                switch (keyCode) {
                    case 994:
                        hatX = 1;
                        hatY = 0;
                        break;
                    case 995:
                        hatX = -1;
                        hatY = 0;
                        break;
                    case 996:
                        hatX = 0;
                        hatY = 1;
                        break;
                    case 997:
                        hatX = 0;
                        hatY = -1;
                        break;
                    default:
                        hatX = 0;
                        hatY = 0;
                        break;
                }
                // Mode 4 without a mappingVersion presses or lifts the fixed direction buttons
                // directly through getActionType; with one, processKey2 handles the key.
                if (mCurrentInputMode == 4) {///映射模式
                    if (TextUtils.isEmpty(mappingVersion)) {
                        if (mCurrentButtonMappings == null) {
                            LogUtils.d(TAG, "mappingProcessDpad but mCurrentButtonMappings is null");
                            return;
                        }
                        if (hatX > 0.5) {
                            sendMotionEvent(getActionType(actionType), mCurrentButtonMappings.buttonRight);
                        } else if (hatX < -0.5) {
                            sendMotionEvent(getActionType(actionType), mCurrentButtonMappings.buttonLeft);
                        }
                        if (hatY > 0.5) {
                            sendMotionEvent(getActionType(actionType), mCurrentButtonMappings.buttonDown);
                        } else if (hatY < -0.5) {
                            sendMotionEvent(getActionType(actionType), mCurrentButtonMappings.buttonUp);
                        }
                    } else {
                        processKey2(keyCode, getActionType(actionType));
                    }
                } else if (mCurrentInputMode == 1) {///原始键值、原始方式
                    // Mode 1 sends the hat direction on down and a centred hat on up.
                    String deviceNum = getRealGamePadNum();
                    if (actionType == 0) {
                        processNoneCrossKey(hatX, hatY, deviceNum);
                    } else {
                        processNoneCrossKey(0, 0, deviceNum);
                    }
                } else if (mCurrentInputMode == 5) {///D-PAD模式
                    // KeyEvent's action argument is 0 for down and 1 for up, so actionType can be
                    // passed through unchanged.
                    processDpadKey(new KeyEvent(actionType, keyCode));
                }
            } else {
                ///非方向键和摇杆的其他按键
                final int keyCodeToSend = KeyMapUtil.androidKeyCode2PASSKey(keyCode);
                LogUtils.d(TAG, "sendGamepadKeyEvent keyCodeToSend:" + keyCodeToSend
                        + " mCurrentInputMode:" + mCurrentInputMode);
                if (mCurrentInputMode == 4) {///映射模式
                    if (KeyEvent.isGamepadButton(keyCode) || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        GamePadManager.getInstance().sendStartGamepad(getWebSocketManager(), GamePadManager.getInstance().getmExternalDevice());
                        LogUtils.e(TAG, " sendGamepadKeyEvent ACTION_DOWN -----------:KeyEvent.isGamepadButton(keyCode) " + keyCode);
                        mappingProcessKey(new KeyEvent(actionType, keyCode), getActionType(actionType));
                    }
                } else if (mCurrentInputMode == 2) {///鼠标模式
                    if (keyCode == KeyEvent.KEYCODE_BUTTON_A || KeyMapUtil.isDirectionKey(keyCode)) {
                        LogUtils.e(TAG, "sendGamepadKeyEvent ACTION_DOWN -----------:KeyEvent.GAMEPAD_MODE_MOUSE(keyCode) " + keyCode);
                        processMouseMove(new KeyEvent(actionType, keyCode));
                    }
                } else if (mCurrentInputMode == 5) {///D-PAD模式
                    GamePadManager.getInstance().sendStartGamepad(getWebSocketManager(), GamePadManager.getInstance().getmExternalDevice());
                    if (mCurrentKeyboardMode == KEYBOARDPAD_MODE_MAP) {
                        processDpadKey(new KeyEvent(actionType, keyCode));
                    } else if (mCurrentKeyboardMode == KEYBOARDPAD_MODE_INPUT) {
                        clearDpadMapDownEvent();
                        if (keyCodeToSend != 0) {
                            sendKeyboardEvent(actionType == 0 ? "keyDown" : "keyUp", keyCodeToSend);
                        }
                    }
                } else {
                    if (keyCodeToSend != 0) {
                        sendKeyboardEvent(actionType == 0 ? "keyDown" : "keyUp", keyCodeToSend);
                    } else {
                        String deviceNum = GamePadManager.getInstance().getGamePadNum(GamePadManager.getInstance().getmExternalDevice());
                        sendKeyboardEvent(actionType == 0 ? "1" : "0"
                                , KeyEvent.keyCodeToString(keyCode), deviceNum, null);
                    }
                }
            }
        }
    }

    /**
     * Sets currentSound to 0.2 and lowers the music stream to volume squared * 10 / max squared,
     * e.g. 10 of 15 gives 1000 / 225 = 4; the max is raised to at least 1 so the division cannot
     * be by 0.
     */
    @Override
    public void turnDownSound() {
        LogUtils.i(TAG, "===turnDownSound====");
        currentSound = 0.2F; // 降低音量
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (maxVolume <= 0) {
            maxVolume = 1;
        }
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int adjustedVolume = (int) ((volume * volume) * 10.0f / (maxVolume * maxVolume));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, adjustedVolume, 0);
    }

    /**
     * Clamps to -1..1, e.g. 1.7 becomes 1 and -3 becomes -1.
     */
    private float checkRange(float value) {
        LogUtils.d(TAG, "sendGamepadKeyEvent checkRange value:" + value);
        float result = Math.max(-1, Math.min(1, value));
        LogUtils.d(TAG, "sendGamepadKeyEvent result value:" + result);
        return result;
    }


    /**
     * Runs a batch of input ops in mode 7 only; with no ops, no hmInputMappings or another mode,
     * the listener gets one failure with a null op and nothing is sent. Each op is then handled on
     * its own: null ops and value 888 fail, and the op's mapping entry selects direction, view or
     * plain touch handling, each reporting to the listener.
     */
    @Override
    public void sendInputOp(ArrayList<HmInputOp> inputOps, HmInputOpListener listener) {
        if (inputOps == null || inputOps.isEmpty()) {
            LogUtils.d(TAG, "HmInputOp-->sendInputOp: inputOps is null or empty");
            if (listener != null) {
                listener.onSendFail(null, "no HmInputOp can be send");
            }
            return;
        }
        if (this.hmInputMappings == null || this.hmInputMappings.mapping == null) {
            if (listener != null) {
                listener.onSendFail(null, "not config hm input op mapping");
            }
            LogUtils.d(TAG, "HmInputOp-->sendInputOp: fail, cause is not config hm input mapping");
            return;
        }
        if (mCurrentInputMode != 7) {
            if (listener != null) {
                listener.onSendFail(null, "must set HmcpVideoView.GAMEPAD_MODE_INPUT_OP mode");
            }
            LogUtils.d(TAG, "HmInputOp-->sendInputOp: " +
                    "fail, the mode is not HmcpVideoView.GAMEPAD_MODE_INPUT_OP, current mode: " + mCurrentInputMode);
            return;
        }
        LogUtils.d(TAG, "HmInputOp-->sendInputOp: ops " + Arrays.toString(inputOps.toArray()));
        for (HmInputOp op : inputOps) {
            if (op == null) {
                if (listener != null) {
                    listener.onSendFail(op, "HmInputOp is null");
                }
                continue;
            }
            if (op.value == 888) {
                if (listener != null) {
                    listener.onSendFail(op, "not support input op value: " + op.value);
                }
                continue;
            }
            HmInputMappingContent content = this.hmInputMappings.mapping.get(op.value);
            if (isInputOpDirection(content)) {
                processDirectionHmInputOp(op, content, listener);
                continue;
            }
            if (isInputOpView(content)) {
                // The view step size is refreshed from the mappings before each view op.
                inputOpViewOffset = (float) this.hmInputMappings.viewMoveOffset;
                processHmInputView(op, content, listener);
                continue;
            }
            processHmInputOp(op, content, listener);
        }
    }

    /**
     * Drives the shared direction control like the keyboard stick: on press (actionType 1),
     * direction 1 subtracts 1 from keyboardY like W, 3 adds 1 like S, 2 subtracts from keyboardX
     * like A and 4 adds like D. A press jumps to TouchUtil's point for the summed direction; a
     * release (2) clears all direction state, moves to the centre and lifts, whichever directions
     * were held.
     */
    private void processDirectionHmInputOp(HmInputOp hmInputOp, HmInputMappingContent content, HmInputOpListener listener) {
        if (content == null) {
            LogUtils.d(TAG, "HmInputOp-->processDirectionHmInputOp: process fail, not config. HmInputOp = " + hmInputOp);
            if (listener != null) {
                listener.onSendFail(hmInputOp, "input op value is not config");
            }
            return;
        }
        PointCoord coord = this.hmInputOpDirection;
        if (coord == null) {
            return;
        }
        if (coord.rx == 0) {
            coord.rx = BaseConstants.KEYBOARD_RX;
        }
        if (coord.ry == 0) {
            coord.ry = BaseConstants.KEYBOARD_RY;
        }
        int tmpx = 0;
        int tmpy = 0;
        int actionType = hmInputOp.actionType;
        switch (content.direction) {
            case 1:
                if (actionType == 1) {
                    tmpy = actionType * 2 - 3;
                }
                break;
            case 3:
                if (actionType == 1) {
                    tmpy = 3 - actionType * 2;
                }
                break;
            case 2:
                if (actionType == 1) {
                    tmpx = actionType * 2 - 3;
                }
                break;
            case 4:
                if (actionType == 1) {
                    tmpx = 3 - actionType * 2;
                }
                break;
        }
        // When no direction is held, the op's own action is sent at the control first, which
        // presses it on a first press.
        if (keyboardX == 0 && keyboardY == 0) {
            sendMotionEvent(actionType, coord);
        }
        LogUtils.d(TAG, "HmInputOp-->processDirectionHmInputOp: keyboardX = "
                + keyboardX + ", keyboardY = " + keyboardY + ", tmpx = " + tmpx + ", tmpy = " + tmpy);
        keyboardX += tmpx;
        keyboardY += tmpy;
        if (actionType == 1) {
            float data[] = TouchUtil.getDirectionPoint(this.hmInputOpDirection, keyboardX, keyboardY, pointX, pointY);
            if (data != null) {
                sendMotionEvent(3, new AbsIjkVideoView.FPoint(data[0], data[1]));
            }
        } else if (actionType == 2) {
            keyboardX = 0;
            keyboardY = 0;
            pointX = 0;
            pointY = 0;
            sendMotionEvent(3, this.hmInputOpDirection);
            sendMotionEvent(2, this.hmInputOpDirection);
        }
        if (listener != null) {
            listener.onSendSuccess(hmInputOp);
        }
        LogUtils.d(TAG, "HmInputOp-->processDirectionHmInputOp: process success. HmInputOp = " + hmInputOp);
    }

    /**
     * Turns view ops (type 3) into a drag. viewState 1 presses at the entry's position and stores
     * it as the origin; 2 moves to and lifts at the current point and clears it; other states step
     * the point by inputOpViewOffset in the entry's direction, e.g. from x 0.5 with offset 0.05
     * and direction 4 to 0.55.
     */
    private void processHmInputView(HmInputOp hmInputOp, HmInputMappingContent content, HmInputOpListener listener) {
        if (content == null) {
            LogUtils.d(TAG, "HmInputOp-->processHmInputView: process fail, not config. HmInputOp = " + hmInputOp);
            if (listener != null) {
                listener.onSendFail(hmInputOp, "input op value is not config");
            }
            return;
        }
        if (content.type != 3) {
            LogUtils.d(TAG, "HmInputOp-->processHmInputView: process fail, is not view type");
            if (listener != null) {
                listener.onSendFail(hmInputOp, "require type is 3, but find type is " + content.type);
            }
            return;
        }
        LogUtils.d(TAG, "HmInputOp-->processHmInputView: hmInputOp = "
                + hmInputOp + ", hmInputMappingContent = " + content);
        if (content.viewState == 1) {
            inputOpViewMoveX = content.posX;
            inputOpViewMoveY = content.posY;
            oriInputOpViewX = inputOpViewMoveX;
            oriInputOpViewY = inputOpViewMoveY;
            PointCoord coord = new PointCoord();
            coord.x = inputOpViewMoveX;
            coord.y = inputOpViewMoveY;
            sendKeyboardEvent(1, coord);
        } else if (content.viewState == 2) {
            PointCoord coord = new PointCoord();
            coord.x = inputOpViewMoveX;
            coord.y = inputOpViewMoveY;
            sendKeyboardEvent(3, coord);
            sendKeyboardEvent(2, coord);
            inputOpViewMoveX = 0;
            inputOpViewMoveY = 0;
        } else {
            float tmpx = inputOpViewMoveX;
            float tmpy = inputOpViewMoveY;
            switch (content.direction) {
                case 1:
                    tmpy -= inputOpViewOffset;
                    break;
                case 3:
                    tmpy += inputOpViewOffset;
                    break;
                case 2:
                    tmpx -= inputOpViewOffset;
                    break;
                case 4:
                    tmpx += inputOpViewOffset;
                    break;
            }
            // Past the limit the drag restarts: lift at the current point, press again at the
            // origin and apply the step from there, so further steps can keep going.
            if (isOverLimit(tmpx, tmpy)) {
                LogUtils.d(TAG, "HmInputOp-->processHmInputView: x or y point is over limit");
                LogUtils.d(TAG, String.format(Locale.CHINA,
                        "HmInputOp-->processHmInputView: move point [%.4f, %.4f] is over limit ", tmpx, tmpy));
                PointCoord coord = new PointCoord();
                coord.x = inputOpViewMoveX;
                coord.y = inputOpViewMoveY;
                sendKeyboardEvent(2, coord);
                LogUtils.d(TAG, String.format(Locale.CHINA, "HmInputOp-->processHmInputView: up point = [%.4f, %.4f]",
                        inputOpViewMoveX, inputOpViewMoveY));
                tmpx = oriInputOpViewX;
                tmpy = oriInputOpViewY;
                coord = new PointCoord();
                coord.x = tmpx;
                coord.y = tmpy;
                sendKeyboardEvent(1, coord);
                LogUtils.d(TAG, String.format(Locale.CHINA, "HmInputOp-->processHmInputView: down point [%.4f, %.4f]", tmpx, tmpy));
                switch (content.direction) {
                    case 1:
                        tmpy -= inputOpViewOffset;
                        break;
                    case 3:
                        tmpy += inputOpViewOffset;
                        break;
                    case 2:
                        tmpx -= inputOpViewOffset;
                        break;
                    case 4:
                        tmpx += inputOpViewOffset;
                        break;
                }
            }
            PointCoord coord = new PointCoord();
            inputOpViewMoveX = tmpx;
            coord.x = inputOpViewMoveX;
            inputOpViewMoveY = tmpy;
            coord.y = inputOpViewMoveY;
            sendKeyboardEvent(3, coord);
        }
        // A start at position 0,0 is reported to the listener as a failure with view off, after
        // the press was already sent.
        if (content.viewState == 1
                && inputOpViewMoveX == 0 && inputOpViewMoveY == 0) {
            if (listener != null) {
                listener.onSendFail(hmInputOp, "view off");
            }
            LogUtils.d(TAG, "HmInputOp-->processHmInputView: process success. HmInputOp = " + hmInputOp);
        } else {
            if (listener != null) {
                listener.onSendSuccess(hmInputOp);
            }
            LogUtils.d(TAG, "HmInputOp-->processHmInputView: process success. HmInputOp = " + hmInputOp);
        }
    }

    /**
     * Presses or lifts at the entry's fixed position with the op's own action type.
     */
    private void processHmInputOp(HmInputOp hmInputOp, HmInputMappingContent content, HmInputOpListener listener) {
        if (content == null) {
            LogUtils.d(TAG, "HmInputOp-->processHmInputOp: process fail, not config. HmInputOp = " + hmInputOp);
            if (listener != null) {
                listener.onSendFail(hmInputOp, "input op value is not config");
            }
            return;
        }
        PointCoord coord = new PointCoord();
        coord.x = content.posX;
        coord.y = content.posY;
        sendKeyboardEvent(hmInputOp.actionType, coord);
        if (listener != null) {
            listener.onSendSuccess(hmInputOp);
        }
        LogUtils.d(TAG, "HmInputOp-->processHmInputOp: process success. HmInputOp = " + hmInputOp);
    }

    /**
     * Converts KeyEvent-style actions (0 down, otherwise up) into touch actions 1 (press) and 2
     * (release).
     */
    private int getActionType(int actionType) {
        return actionType == 0 ? 1 : 2;
    }
}
