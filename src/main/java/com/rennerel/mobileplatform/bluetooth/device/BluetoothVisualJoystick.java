/*
 * Shows an on-screen game controller: a joystick, up to six labelled face buttons, and start, coin
 * and combo buttons. Placement comes from the DevicePositionCache when it holds the orientation,
 * else from saved per-game settings or proportional DevicePositionData tables, and is written back
 * to the cache by view tag. In play mode the layout intercepts every touch, hit-tests each pointer
 * and sends presses and joystick directions to InputManager and MessageDispatcher; hardware keys
 * go there too, per device slot. Drag, size and alpha modes swap touch listeners and drive seek
 * bars. build(GameEtcObject) must run first; both constructors call it.
 */
package com.rennerel.mobileplatform.bluetooth.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.text.Html;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.bluetooth.BluetoothGlobalData;
import com.rennerel.mobileplatform.bluetooth.BluetoothProtocolDefine;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;
import com.rennerel.mobileplatform.input.InputManager;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.utils.GameUtil;
import com.rennerel.tvplatform.bluetooth.device.JoystickBackView;
import com.rennerel.tvplatform.bluetooth.device.JoystickMovedListener;
import com.rennerel.tvplatform.bluetooth.device.JoystickView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout is the parent of every control it creates. Controls are found again through their
 * tags ("Joy", "A".."F", "Start", "IconStart", "Combo0".., and labels with a "Text" suffix). These
 * tags are the keys in activedViews, in the position cache and in getBtnIndex.
 */
@SuppressLint("ClickableViewAccessibility")
public class BluetoothVisualJoystick extends RelativeLayout implements MessageHandler {
    /**
     * Log tag used by the logging calls in this class and in InputDeviceState.
     */
    private static String TAG = "BluetoothVisualJoystick";

	/**
	 * Game type id stored by setButtonByGameType, and 0 until then. Type 0 keeps only A and B,
	 * with the coin in the start position. Type 1 keeps six buttons without coin or combos. Type 2
	 * turns on combo handling in handlerHardwareInput and comboBtnChange.
	 */
	private int _type;

    /**
     * The back view is sized and moved together with the joystick in setLayout. The hit test
     * treats it as the area where joystick drags are caught.
     */
    private JoystickView jok_view;
    private JoystickBackView jokBackView;
    private Button demoButtonCoin;
    private Button demoButtonCMB;
    private Button demoButtonD;
    private Button demoButtonA;
    private Button demoButtonB;
    private Button demoButtonC;
    private Button demoButtonE;
    private Button demoButtonF;
    private Button demoButtonStart;
    private ToggleButton demoButtonPause;
    private ToggleButton demoButtonRepeat;
    private TextView textViewCMB;
    private TextView textViewF;
    private TextView textViewE;
    private TextView textViewD;
    private TextView textViewC;
    private TextView textViewB;
    private TextView textViewA;
	/**
	 * Game description for the current layout. Button i of A..F is created, placed and given
	 * listeners only when buttonNum > i, and its combo values decide whether combo buttons are
	 * made.
	 */
	protected GameEtcObject currentGeo;

	/**
	 * Parallel lists: the label at index i belongs to the combo button at index i, and index i
	 * maps to config slot i + 9. build(GameEtcObject) replaces both with empty lists, so new combo
	 * views are made.
	 */
	protected ArrayList<Button> demoButtonCMBS;
	protected ArrayList<TextView> textViewCMBS;

	/**
	 * Size of button A from the last default layout. setButtonByGameType reuses it for A and B
	 * (and C..F in type 1) unless a saved size overrides it.
	 */
	private int btn_W;

	private int btn_H;

    /**
     * Default or saved positions of the face buttons; the X, Y and Z pairs hold buttons D, E and
     * F. setPositionByDefault fills them, and resetDefaultPositionAndAlpha and setButtonByGameType
     * overwrite them.
     */
    private int btnA_X;

    private int btnA_Y;
    private int btnB_X;
    private int btnB_Y;
    private int btnC_X;
    private int btnC_Y;
    private int btnX_X;
    private int btnX_Y;
    private int btnY_X;
    private int btnY_Y;
    private int btnZ_X;
    private int btnZ_Y;

    /**
     * Start button size from the table in setPositionByDefault, taken before any saved size is
     * applied. Type 0 also gives this size to the coin button and uses the width as start's shift.
     */
    private int btnStartW;

    private int btnStartH;

    /**
     * Start position from the last default layout. In type 0 the coin button is put here and start
     * moves one start width to the right.
     */
    private int btnStartX;

    private int btnStartY;
    private int btnSelectX;

    private int btnSelectY;

    /**
     * Becomes true once build(GameEtcObject) finishes; hasInitialized reports it.
     */
    private boolean hasBuilt;

    int[] joystickLimits;

    /**
     * -1 in both coordinates marks a slot with no saved position; one coordinate other than -1 is
     * enough for checkHasControlConfig to use the pair. initUserConfig replaces this with 17 rows
     * read from the layout file.
     */
    private int[][] user_control_config = new int[][]{
            {-1, -1},
            {-1, -1},
            {-1, -1},
            {-1, -1},
            {-1, -1},
            {-1, -1},
            {-1, -1},
            {-1, -1},
            {-1, -1},
            {-1, -1},
            {-1, -1},
            {-1, -1},
            {-1, -1},
            {-1, -1},
            {-1, -1},
            {-1, -1},
            {-1, -1},
            {-1, -1},
            {-1, -1},
    }; // 0~8 摇杆和8个功能按键，9~16 八个连招键，17 暂停， 18 连发

    /**
     * -3 marks a slot with no saved size (checkHasSizeConfig). A saved value is a width in pixels.
     * Face buttons and combos use it for both sides, while start and coin keep their table aspect
     * and derive the height from it.
     */
    private int[] user_control_size = new int[]{
            -3,                          // 摇杆
            -3,-3,-3,-3,-3,-3,-3,-3,     // 普通按键的尺寸
            -3,-3,-3,-3,-3,-3,-3,-3,     // 8个组合键的尺寸
            -3,-3,                       // 暂停、连发
    };

    /**
     * Dead-zone ratio read from slot 0 of the layout file. setPositionByDefault uses it only when
     * slot 0 also has a saved size; otherwise it uses BluetoothGlobalData.DeadZoneRatio.
     */
    private int user_control_deadZoneRatio = 0;

    /**
     * Opacity per slot in percent, in getBtnIndex order. saveBtnAlpha applies value/100 to the
     * view, and checkHasAlphaControlConfig treats 100 as "no saved alpha".
     */
    private int[] user_control_alpha = new int[]{
            100,                                // 摇杆
            100,100,100,100,100,100,100,100,    // 普通按键的透明度
            100,100,100,100,100,100,100,100,    // 8个组合键的透明度
            100,100,                            // 暂停、连发
    };

    /**
     * Drag-mode listener shared by all controls, so its fields hold the one drag in progress. They
     * keep the view and the offsets between the finger's raw screen position and the top-left
     * corners of the view and its label. Keeping the offset stops the control from jumping so its
     * corner sits under the finger.
     */
    private final View.OnTouchListener _touchForDragListener = new View.OnTouchListener() {
        public TextView currentTextView;
        public View currentView;
        public int offsetX;
        public int offsetY;
        public int textOffsetX;
        public int textOffsetY;
        public boolean isDraging = false;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    if (view instanceof Button) {
                        view.setPressed(true);
                    }
                    // A second finger landing on another control while one is dragged is consumed
                    // and ignored, so only one control moves at a time.
                    if (isDraging && currentView != view) {
                        return true;
                    }
                    if (needDrag) {
                        isDraging = true;
                        currentView = view;
                        // Example: a finger at raw x 500 on a button whose left is 420 gives
                        // offsetX 80. A move to raw x 600 then puts the left edge at 520.
                        offsetX = (int) motionEvent.getRawX() - view.getLeft();
                        offsetY = (int) motionEvent.getRawY() - view.getTop();
                        // Joystick, start and coin have no label, so currentTextView stays null
                        // and only the control moves.
                        currentTextView = getLinkedTextView(view);
                        if (currentTextView != null) {
                            textOffsetX = (int) motionEvent.getRawX() - currentTextView.getLeft();
                            textOffsetY = (int) motionEvent.getRawY() - currentTextView.getTop();
                        }
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    if (view instanceof Button) {
                        view.setPressed(false);
                    }
                    // An up from a finger on another control returns false and leaves the current
                    // drag running.
                    if (isDraging && currentView != view) {
                        return false;
                    }
                    if (needDrag) {
                        // The final position reaches the cache only here; during the move only
                        // layout params change. The offsets are reset so the next down starts
                        // clean.
                        saveLayout(view, currentTextView);
                        currentView = null;
                        textOffsetY = 0;
                        textOffsetX = 0;
                        offsetY = 0;
                        offsetX = 0;
                        isDraging = false;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (isDraging && currentView != view) {
                        return true;
                    }
                    if (needDrag) {
                        int x = (int) motionEvent.getRawX();
                        int y = (int) motionEvent.getRawY();
                        // The control is clamped to the screen using its cached adjusted size. The
                        // label below follows the finger unclamped, with its own cached width and
                        // wrap-content height.
                        VisualObject obj = getDevicePos(view);
                        int[] limitedPos = getLimitedPos(x - offsetX, y - offsetY, obj.adjustWidth, obj.adjustHeight, view);
                        setLayout(view, limitedPos[0], limitedPos[1], obj.adjustWidth, obj.adjustHeight);
                        VisualObject txtObj = getTextDeviceByView(view);
                        if (txtObj != null && currentTextView != null) {
                            setLayout(currentTextView, x - textOffsetX, y - textOffsetY, txtObj.adjustWidth, LayoutParams.WRAP_CONTENT);
                        }
                    }
                    return true;
                }
                case MotionEvent.ACTION_POINTER_DOWN:
                    LogG.d("[_touchForDragListener]", "MotionEvent.ACTION_POINTER_DOWN");
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    LogG.d("[_touchForDragListener]", "MotionEvent.ACTION_POINTER_UP");
                    break;
            }
            return false;
        }
    };

    /**
     * Builds the default layout with ComboButtonNum buttons and eight combo values of 1111, so a
     * freshly built view already shows every control.
     */
    private void testBuild(){
    		build(new GameEtcObject(BluetoothGlobalData.ComboButtonNum, new int[] {
    				1111,1111,1111,1111,1111,1111,1111,1111
    			}));    		
    }
    
    /**
     * State of one hardware input device. It holds the ids of the joystick-class axes with their
     * last values, and the game keys seen, 1 for pressed and 0 for released. inputSlot is the
     * player slot 0..3 handed out by refreshInputSlotIndex; -1 means no slot yet.
     */
    public static class InputDeviceState {
        private final InputDevice mDevice;
        private final int[] mAxes;
        private final float[] mAxisValues;
        private final SparseIntArray mKeys;
        public int inputSlot = -1;

        public InputDeviceState(InputDevice device) {
            mDevice = device;

            // Two passes over the motion ranges. The first counts joystick-class ranges to size
            // both arrays, and the second fills the axis ids in the same order, so mAxes[i] and
            // mAxisValues[i] always refer to one axis.
            List<InputDevice.MotionRange> ranges = device.getMotionRanges();
            int axisCount = 0;
            for (InputDevice.MotionRange range : ranges) {
                if ((range.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
                    axisCount++;
                }
            }
            mAxes = new int[axisCount];
            mAxisValues = new float[axisCount];
            int index = 0;
            for (InputDevice.MotionRange range : ranges) {
                if ((range.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
                    mAxes[index++] = range.getAxis();
                }
            }
            mKeys = new SparseIntArray();
        }

        public InputDevice getDevice() { return mDevice; }
        public int getAxisCount() { return mAxes.length; }
        public int getAxis(int index) { return mAxes[index]; }
        public float getAxisValue(int index) { return mAxisValues[index]; }
        /**
         * Indexes here are positions in the SparseIntArray, which keeps key codes sorted
         * ascending; they are not key codes themselves.
         */
        public int getKeyCount() { return mKeys.size(); }
        public int getKeyCode(int index) { return mKeys.keyAt(index); }
        public boolean isKeyPressed(int index) { return mKeys.valueAt(index) != 0; }

        /**
         * Space and the D-pad keys count as game keys, besides every code that
         * KeyEvent.isGamepadButton accepts.
         */
        private static boolean isGameKey(int keyCode) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_SPACE:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    return true;
                default:
                    return KeyEvent.isGamepadButton(keyCode);
            }
        }


        /**
         * Only the first down of a key (repeat count 0) is recorded, but auto-repeats are still
         * reported as handled. Keys that are not game keys return false so they can be handled
         * elsewhere.
         */
        public boolean onKeyDown(KeyEvent event) {
            int keyCode = event.getKeyCode();
            if (isGameKey(keyCode)) {
                if (event.getRepeatCount() == 0) {
                    String symbolicName = KeyEvent.keyCodeToString(keyCode);
                    mKeys.put(keyCode, 1);
                }
                return true;
            }
            return false;
        }

        /**
         * A release is recorded only for keys seen before. The entry stays with value 0, so
         * getKeyCount counts every key ever pressed.
         */
        public boolean onKeyUp(KeyEvent event) {
            int keyCode = event.getKeyCode();
            if (isGameKey(keyCode)) {
                int index = mKeys.indexOfKey(keyCode);
                if (index >= 0) {
                    String symbolicName = KeyEvent.keyCodeToString(keyCode);
                    mKeys.put(keyCode, 0);
                }
                return true;
            }
            return false;
        }

        /**
         * Stores the current value of each tracked axis. For each axis it logs the batched
         * historical samples oldest first, then the current value, and always returns true.
         */
        public boolean onJoystickMotion(MotionEvent event) {
            StringBuilder message = new StringBuilder();
            message.append(mDevice.getName()).append(" - Joystick Motion:\n");
            final int historySize = event.getHistorySize();
            for (int i = 0; i < mAxes.length; i++) {
                final int axis = mAxes[i];
                final float value = event.getAxisValue(axis);
                mAxisValues[i] = value;
                message.append("  ").append(MotionEvent.axisToString(axis)).append(": ");
                for (int j = 0; j < historySize; j++) {
                    message.append(event.getHistoricalAxisValue(axis, j)).append(", ");
                }
                message.append(value).append("\n");
            }
            LogG.i(TAG, message.toString());
            return true;
        }
    }

    /**
     * Shared by every instance and keyed by device id. build(GameEtcObject) replaces it with an
     * empty table, which also drops all earlier slot assignments.
     */
    private static SparseArray<InputDeviceState> mInputDeviceStates;

    private static BluetoothVisualJoystick instance_;

    /**
     * Returns the static instance after re-placing its controls for the given orientation, from
     * the cache when the cache has it. Returns null when no instance is set.
     */
    public static BluetoothVisualJoystick getInstance(int orientation){
        if(instance_!=null){
            instance_.setPosition(orientation);
        }
        return instance_;
    }

    /**
     * The orientation given here decides which cache and table setPosition uses. scale holds the
     * display density for converted(), and testBuild lays out the default controls immediately.
     */
    public BluetoothVisualJoystick(Context context, AttributeSet attrs, int orientation){
		super(context, attrs);
        this.orientation = orientation;

		scale = context.getResources().getDisplayMetrics().density;
		testBuild();					
    }

	/**
	 * Field initializers run before the constructor body, so testBuild already sees these pixel
	 * sizes. They are read once and never updated afterwards.
	 */
	int screenWidth = ScreenUtils.getAppScreenWidth();
	int screenHeight = ScreenUtils.getAppScreenHeight();

	/**
	 * Slot count for the layout and alpha files: joystick, six buttons, start, coin and eight
	 * combos, indices 0..16. Arrays rebuilt from files get this length, so slots 17 and 18 are not
	 * loaded.
	 */
	private final int config_len = 17; // JoystickNum + ButtonNum + 8个COmbos

    public BluetoothVisualJoystick(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load attributes
        @SuppressLint("Recycle") final TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.BluetoothVisualJoystick);

        // orientation defaults to 0 (horizontal) when the attribute is absent.
        this.orientation = typedArray.getInteger(R.styleable.BluetoothVisualJoystick_orientation, 0);

        scale = context.getResources().getDisplayMetrics().density;
        testBuild();


        typedArray.recycle();
    }

    /**
     * Every key event stops here and returns true without calling super, so child views never
     * receive keys. Down and up both go to handlerHardwareInput, with pressed true only for
     * ACTION_DOWN.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        InputDeviceState state = BluetoothVisualJoystick.getInputDeviceState(event.getDevice(), event.getDeviceId());

        boolean pressed = event.getAction() == KeyEvent.ACTION_DOWN;

        // With no device state (no InputDevice and an unseen id) the event is sent on slot 1.
        handlerHardwareInput(event, pressed, state != null ? state.inputSlot : 1);

        return true;
    }


    final float scale;
    /**
     * Creates and caches the state for a device id the first time it is seen. A null InputDevice
     * with an unseen id returns null. The table must already exist, which build ensures.
     */
    public static InputDeviceState getInputDeviceState(InputDevice InputDevice_, int DeviceID) {
        InputDeviceState state = mInputDeviceStates.get(DeviceID);
        if (state == null) {
            if (InputDevice_ == null) {
                return null;
            }
            state = new InputDeviceState(InputDevice_);
            mInputDeviceStates.put(DeviceID, state);
        }
        // Slots are refreshed on every lookup, so a newly seen device gets its slot before its
        // first key is handled.
        refreshInputSlotIndex();
        return state;
    }

    /**
     * Gives each device still at -1 the lowest free slot in 0..3, visiting devices in ascending id
     * order. Example: id 5 holds slot 0 and ids 9 and 12 are unassigned, so 9 gets 1 and 12 gets
     * 2. A fifth device stays at -1, and handlerHardwareInput then ignores its keys.
     */
    private static void refreshInputSlotIndex() {
        boolean[] slotUsed = new boolean[4];
        List<Integer> unassignedKeys = new ArrayList<>();

        for (int i = 0; i < mInputDeviceStates.size(); i++) {
            int key = mInputDeviceStates.keyAt(i);
            int slot = mInputDeviceStates.valueAt(i).inputSlot;
            if (slot >= 0 && slot <= 3) {
                slotUsed[slot] = true;
            } else if (slot == -1) {
                unassignedKeys.add(key);
            }
        }

        // slotUsed is marked as each slot is handed out, so two unassigned devices never get the
        // same slot within one call.
        for (int key : unassignedKeys) {
            InputDeviceState state = mInputDeviceStates.get(key);
            for (int slot = 0; slot < 4; slot++) {
                if (!slotUsed[slot]) {
                    state.inputSlot = slot;
                    slotUsed[slot] = true;
                    break;
                }
            }
        }
    }

    /**
     * The raw key code is first remapped by CtrlSettings.getCode. D-pad codes become single
     * joystick directions and the rest become button presses. Down and up follow the same mapping
     * and differ only in pressed.
     */
    private void handlerHardwareInput(KeyEvent event, boolean pressed, int inputSlot){
        int keyCode = CtrlSettings.getCode(event.getKeyCode());
        if(inputSlot==-1) {
            LogG.v(TAG, "handlerHardwareInput invalid inputSlot:"+inputSlot);
            return;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                sendJoystickControlSingle(inputSlot, BluetoothProtocolDefine.JOYPAD_UP, pressed);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                sendJoystickControlSingle(inputSlot, BluetoothProtocolDefine.JOYPAD_DOWN, pressed);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                sendJoystickControlSingle(inputSlot, BluetoothProtocolDefine.JOYPAD_LEFT, pressed);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                sendJoystickControlSingle(inputSlot, BluetoothProtocolDefine.JOYPAD_RIGHT, pressed);
                break;
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_BUTTON_3:
                doButtonControl(inputSlot, BluetoothProtocolDefine.JOYPAD_A, pressed);
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_BUTTON_2:
                doButtonControl(inputSlot, BluetoothProtocolDefine.JOYPAD_B, pressed);
                break;
            case KeyEvent.KEYCODE_BUTTON_C:
            case KeyEvent.KEYCODE_BUTTON_Y:
            case KeyEvent.KEYCODE_BUTTON_1:
                doButtonControl(inputSlot, BluetoothProtocolDefine.JOYPAD_Y, pressed);
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
            case KeyEvent.KEYCODE_BUTTON_4:
                doButtonControl(inputSlot, BluetoothProtocolDefine.JOYPAD_X, pressed);
                break;
            case KeyEvent.KEYCODE_BUTTON_L1:
            // With two to four buttons, L1 presses A and B together; otherwise it is the L button.
            case KeyEvent.KEYCODE_BUTTON_5: {
                int buttonNum = currentGeo.buttonNum;
                if(buttonNum == 2 || buttonNum == 3 || buttonNum == 4) {
                    doButtonControl(inputSlot, BluetoothProtocolDefine.JOYPAD_A, pressed);
                    doButtonControl(inputSlot, BluetoothProtocolDefine.JOYPAD_B, pressed);
                }else {
                    doButtonControl(inputSlot, BluetoothProtocolDefine.JOYPAD_L, pressed);
                }
                break;
            }
            case KeyEvent.KEYCODE_BUTTON_R1:
            case KeyEvent.KEYCODE_BUTTON_6:
                // With exactly four buttons, R1 presses X and Y together; otherwise it is R.
                if (currentGeo.buttonNum == 4) {
                    doButtonControl(inputSlot, BluetoothProtocolDefine.JOYPAD_X, pressed);
                    doButtonControl(inputSlot, BluetoothProtocolDefine.JOYPAD_Y, pressed);
                } else {
                    doButtonControl(inputSlot, BluetoothProtocolDefine.JOYPAD_R, pressed);
                }
                break;
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_BUTTON_Z:
            case KeyEvent.KEYCODE_BUTTON_7:
            case KeyEvent.KEYCODE_BUTTON_8: {
                // In game type 2 with three to six buttons these keys press A, B and X at once,
                // and the inner break leaves the switch. In every other case they fall through to
                // L2.
                if (2 == _type) {
                    int buttonNum = currentGeo.buttonNum;
                    if(buttonNum == 3 || buttonNum == 4 || buttonNum == 5 || buttonNum == 6){
                        doButtonControl(inputSlot, BluetoothProtocolDefine.JOYPAD_A, pressed);
                        doButtonControl(inputSlot, BluetoothProtocolDefine.JOYPAD_B, pressed);
                        doButtonControl(inputSlot, BluetoothProtocolDefine.JOYPAD_X, pressed);
                        break;
                    }
                }
                doButtonControl(inputSlot, BluetoothProtocolDefine.JOYPAD_L2, pressed);
                break;
            }
            case KeyEvent.KEYCODE_BUTTON_L2:
            case KeyEvent.KEYCODE_BUTTON_SELECT:
            case KeyEvent.KEYCODE_BUTTON_9:
                doButtonControl(inputSlot, BluetoothProtocolDefine.JOYPAD_SELECT, pressed);
                break;
            case KeyEvent.KEYCODE_BUTTON_R2:
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_BUTTON_10:
                doButtonControl(inputSlot, BluetoothProtocolDefine.JOYPAD_START, pressed);
                break;
        }
    }

	/**
	 * Drag mode. Turning it on switches size and alpha modes off and puts the drag listener on the
	 * joystick, the buttons that exist for buttonNum, start, coin and every combo. Turning it off
	 * removes those listeners and puts the play listener on the layout itself. This setter has no
	 * early return, so buildListener can use it to install the play listener.
	 */
	public void setNeedDrag(boolean bNeed)
	{
		if (bNeed)
		{
            setNeedSize(false);
			setNeedAlpha(false);

			// The back view gets no drag listener; setLayout places it together with the joystick.
			jok_view.setOnTouchListener(_touchForDragListener);
			if (currentGeo.buttonNum > 0) demoButtonA.setOnTouchListener(_touchForDragListener);
			if (currentGeo.buttonNum > 1) demoButtonB.setOnTouchListener(_touchForDragListener);
			if (currentGeo.buttonNum > 2) demoButtonC.setOnTouchListener(_touchForDragListener);
			if (currentGeo.buttonNum > 3) demoButtonD.setOnTouchListener(_touchForDragListener);
			if (currentGeo.buttonNum > 4) demoButtonE.setOnTouchListener(_touchForDragListener);
			if (currentGeo.buttonNum > 5) demoButtonF.setOnTouchListener(_touchForDragListener);
			demoButtonStart.setOnTouchListener(_touchForDragListener);
			demoButtonCoin.setOnTouchListener(_touchForDragListener);

			if (!demoButtonCMBS.isEmpty())
			{
				for (int i = 0; i < demoButtonCMBS.size(); i++)
				{
					demoButtonCMBS.get(i).setOnTouchListener(_touchForDragListener);
				}
			}
		}
		else
		{
			jok_view.setOnTouchListener(null);
			jokBackView.setOnTouchListener(null);
			if (currentGeo.buttonNum > 0) demoButtonA.setOnTouchListener(null);
			if (currentGeo.buttonNum > 1) demoButtonB.setOnTouchListener(null);
			if (currentGeo.buttonNum > 2) demoButtonC.setOnTouchListener(null);
			if (currentGeo.buttonNum > 3) demoButtonD.setOnTouchListener(null);
			if (currentGeo.buttonNum > 4) demoButtonE.setOnTouchListener(null);
			if (currentGeo.buttonNum > 5) demoButtonF.setOnTouchListener(null);
			demoButtonStart.setOnTouchListener(null);
			demoButtonCoin.setOnTouchListener(null);

			if (!demoButtonCMBS.isEmpty())
			{
				for (int i = 0; i < demoButtonCMBS.size(); i++)
				{
					demoButtonCMBS.get(i).setOnTouchListener(null);
				}
			}
			// With the listeners removed from the controls, touches reach this layout and go
			// through the play listener.
			this.setOnTouchListener(_touchListener);
		}

		// The flag is written last. setNeedSize and setNeedAlpha, called above, compare against
		// their own flags, so the mutual calls stop after one level.
		needDrag = bNeed;
	}

    /**
     * Size mode, mutually exclusive with drag and alpha. On selects touchForSizeListener for every
     * control; off restores the play listener, forgets the selected view and hides the seek bars.
     */
    public void setNeedSize(boolean bNeed)
    {
        // The early return on an unchanged flag is what stops the three mode setters from calling
        // each other without end.
        if(this.needSize == bNeed){
            return;
        }
        this.clearViewFocus();
        if (bNeed)
        {
            this.setNeedDrag(false);
            this.setNeedAlpha(false);

            jok_view.setOnTouchListener(touchForSizeListener);
            if (currentGeo.buttonNum > 0) demoButtonA.setOnTouchListener(touchForSizeListener);
            if (currentGeo.buttonNum > 1) demoButtonB.setOnTouchListener(touchForSizeListener);
            if (currentGeo.buttonNum > 2) demoButtonC.setOnTouchListener(touchForSizeListener);
            if (currentGeo.buttonNum > 3) demoButtonD.setOnTouchListener(touchForSizeListener);
            if (currentGeo.buttonNum > 4) demoButtonE.setOnTouchListener(touchForSizeListener);
            if (currentGeo.buttonNum > 5) demoButtonF.setOnTouchListener(touchForSizeListener);
            demoButtonStart.setOnTouchListener(touchForSizeListener);
            demoButtonCoin.setOnTouchListener(touchForSizeListener);

            if (!demoButtonCMBS.isEmpty()){
                for (int i = 0; i < demoButtonCMBS.size(); i++){
                    demoButtonCMBS.get(i).setOnTouchListener(touchForSizeListener);
                }
            }
        }
        else
        {
            jok_view.setOnTouchListener(null);
            if (currentGeo.buttonNum > 0) demoButtonA.setOnTouchListener(null);
            if (currentGeo.buttonNum > 1) demoButtonB.setOnTouchListener(null);
            if (currentGeo.buttonNum > 2) demoButtonC.setOnTouchListener(null);
            if (currentGeo.buttonNum > 3) demoButtonD.setOnTouchListener(null);
            if (currentGeo.buttonNum > 4) demoButtonE.setOnTouchListener(null);
            if (currentGeo.buttonNum > 5) demoButtonF.setOnTouchListener(null);
            demoButtonStart.setOnTouchListener(null);
            demoButtonCoin.setOnTouchListener(null);

            if (!demoButtonCMBS.isEmpty()){
                for (int i = 0; i < demoButtonCMBS.size(); i++){
                    demoButtonCMBS.get(i).setOnTouchListener(null);
                }
            }
            this.setOnTouchListener(_touchListener);
            currentSizeView = null;
			// Turning size mode off hides both setting seek bars through the dispatcher.
			MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_hide_setting_seek, null, null);
			MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_hide_setting_seek2, null, null);
        }

        this.needSize = bNeed;
    }

    /**
     * Clears focus in the top activity's window. A missing activity or window throws, and the
     * exception is only logged.
     */
    public void clearViewFocus() {
        try {
            ActivityUtils.getTopActivity().getWindow().getDecorView().clearFocus();
        }catch (Exception ex){
            LogG.e(TAG, "clearViewFocus error:"+ex.toString());
        }
    }


    /**
     * Alpha mode, built the same way as size mode. On selects touchForAlphaListener for every
     * control; off restores the play listener, forgets the selected view and hides the seek bars.
     */
    public void setNeedAlpha(boolean bNeed)
	{
        if(this.needAlpha == bNeed){
            return;
        }
        this.clearViewFocus();
		if (bNeed)
		{
			this.setNeedDrag(false);
			this.setNeedSize(false);

			jok_view.setOnTouchListener(touchForAlphaListener);
			if (currentGeo.buttonNum > 0) demoButtonA.setOnTouchListener(touchForAlphaListener);
			if (currentGeo.buttonNum > 1) demoButtonB.setOnTouchListener(touchForAlphaListener);
			if (currentGeo.buttonNum > 2) demoButtonC.setOnTouchListener(touchForAlphaListener);
			if (currentGeo.buttonNum > 3) demoButtonD.setOnTouchListener(touchForAlphaListener);
			if (currentGeo.buttonNum > 4) demoButtonE.setOnTouchListener(touchForAlphaListener);
			if (currentGeo.buttonNum > 5) demoButtonF.setOnTouchListener(touchForAlphaListener);
			demoButtonStart.setOnTouchListener(touchForAlphaListener);
			demoButtonCoin.setOnTouchListener(touchForAlphaListener);

			if (!demoButtonCMBS.isEmpty()){
                for (int i = 0; i < demoButtonCMBS.size(); i++){
                    demoButtonCMBS.get(i).setOnTouchListener(touchForAlphaListener);
                }
            }
		}
		else
		{
			jok_view.setOnTouchListener(null);
			if (currentGeo.buttonNum > 0) demoButtonA.setOnTouchListener(null);
			if (currentGeo.buttonNum > 1) demoButtonB.setOnTouchListener(null);
			if (currentGeo.buttonNum > 2) demoButtonC.setOnTouchListener(null);
			if (currentGeo.buttonNum > 3) demoButtonD.setOnTouchListener(null);
			if (currentGeo.buttonNum > 4) demoButtonE.setOnTouchListener(null);
			if (currentGeo.buttonNum > 5) demoButtonF.setOnTouchListener(null);
			demoButtonStart.setOnTouchListener(null);
			demoButtonCoin.setOnTouchListener(null);

			if (!demoButtonCMBS.isEmpty()){
                for (int i = 0; i < demoButtonCMBS.size(); i++){
                    demoButtonCMBS.get(i).setOnTouchListener(null);
                }
            }
			this.setOnTouchListener(_touchListener);
			curAlphaView = null;
			MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_hide_setting_seek, null, null);
			MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_hide_setting_seek2, null, null);
		}

		needAlpha = bNeed;
	}

	/**
	 * settingsInit enters drag mode. settingsEnd below leaves every setting mode, which installs
	 * the play listener again.
	 */
	public void settingsInit()
	{
		this.setNeedDrag(true);
	}
	public void settingsEnd()
	{
        this.setNeedDrag(false);
        this.setNeedSize(false);
		this.setNeedAlpha(false);
	}
	
	/**
	 * Restores defaults for one game. It clears the game's combo config and moves attached
	 * controls back to table positions at full opacity. It resets sizes, alphas and dead zone,
	 * deletes both saved files and hides the seek bars.
	 */
	public void settingRevert(int game_type, int game_id){
        ComboSettings.clearConfig(game_type, game_id);

        // This runs before the arrays are replaced, so its saveBtnAlpha calls write alpha 100 into
        // the current alpha array.
        resetDefaultPositionAndAlpha(orientation);

        // The new arrays have 17 entries, each set to "no size" (-3) and full opacity (100).
        user_control_size = new int[17];
        user_control_alpha = new int[17];
        for (int i = 0; i< 17; i++)
        {
            user_control_size[i] = -3;
            user_control_alpha[i] = 100;
        }

        user_control_deadZoneRatio = BluetoothGlobalData.DeadZoneRatio;

        clearUserControlConfig(game_type, game_id);
        curAlphaView = null;
        currentSizeView = null;
        MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_hide_setting_seek, null, null);
        MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_hide_setting_seek2, null, null);
    }

    /**
     * True after build(GameEtcObject) has completed at least once.
     */
    public boolean hasInitialized(){
        return hasBuilt;
    }

    /**
     * Starts a layout from scratch for a game description. Setting modes go off, and the combo
     * lists, device table and tag maps are new; the position cache is cleared and global alpha set
     * to 1. The joystick, A..F, start and coin fields keep any existing instances, which
     * buildComponent reuses, while combo buttons are always made new.
     */
    public void build(GameEtcObject _geo) {
        currentGeo = _geo;

        needDrag = needSize = needAlpha = false;

        demoButtonCMBS = new ArrayList<Button>();
        textViewCMBS = new ArrayList<TextView>();
        mInputDeviceStates = new SparseArray<>();
        activedViews = new HashMap<String, View>();
        otherTouchViews = new HashMap<String, View>();

        DevicePositionCache.clearCache();
        DevicePositionCache.deviceAlpha = 1.0f;
        build();

        hasBuilt = true;
    }

    /**
     * The order is required: views must exist before they are positioned, and listeners come last
     * because setNeedDrag touches every created view. initUserConfig calls this again after
     * loading saved settings.
     */
    public void build() {
        buildComponent();
        buildPosition();
        buildListener();
    }

    /**
     * Clamps a top-left corner so a w by h box stays inside the screen with one pixel to spare; a
     * negative coordinate becomes 1. Example: width 1920, w 200 and x 1800 give maxWidth 1719, so
     * x becomes 1719.
     */
    public int[] getLimitedPos(int x, int y, int w, int h, View v)
	{
		int[] result =  new int[]{x,y};
		int maxWidth = screenWidth - w - 1;
		int maxHeight = screenHeight - h - 1;

		if (x < 0)
		{
			result[0] = 1;
		}
		else if(x > maxWidth)
		{
			result[0] = maxWidth;
		}

		if (y < 0)
		{
			result[1] = 1;
		}
		else if(y > maxHeight)
		{
			result[1] = maxHeight;
		}
		
		return result;
	}

    /**
     * Creates each control once, guarded by null checks, and registers it in activedViews under
     * its tag. Every rebuild refreshes focusability and skin. Labels take their text from
     * DevicePositionData.ButtonDescription.
     */
    public void buildComponent() {
        Context context = getContext();
        if (jok_view == null)
        {
            jok_view = new JoystickView(context);
            jok_view.setTag("Joy");
            activedViews.put("Joy", jok_view);
            jok_view.setFocusable(true);
            jok_view.setFocusableInTouchMode(true);
        }
        if (jokBackView == null)
        {
            jokBackView = new JoystickBackView(context, jok_view);
            jokBackView.setTag("JoyBack");
            activedViews.put("JoyBack", jokBackView);
        }

        // Button i is made only when buttonNum > i. Entries 0..5 of ButtonDescription go to A..F.
        if (currentGeo.buttonNum > 0)
        {
            if (demoButtonA == null)
            {
                demoButtonA = new Button(context);
                demoButtonA.setTag("A");
                activedViews.put("A", demoButtonA);
            }
            demoButtonA.setFocusable(true);
            demoButtonA.setFocusableInTouchMode(true);
            demoButtonA.setBackgroundResource(R.drawable.button_nx_skin_a_eff);

            if (textViewA == null) textViewA = new TextView(context);
            textViewA.setText(Html.fromHtml("<small>" + DevicePositionData.ButtonDescription[0] + "</small>"));
            textViewA.setTag("AText");
            activedViews.put("AText", textViewA);
        }

        if (currentGeo.buttonNum > 1)
        {
            if (demoButtonB == null)
            {
                demoButtonB = new Button(context);
                demoButtonB.setTag("B");
                activedViews.put("B", demoButtonB);
            }
            demoButtonB.setFocusable(true);
            demoButtonB.setFocusableInTouchMode(true);
            demoButtonB.setBackgroundResource(R.drawable.button_nx_skin_b_eff);

            if (textViewB == null) textViewB = new TextView(context);
            textViewB.setText(Html.fromHtml("<small>" + DevicePositionData.ButtonDescription[1] + "</small>"));
            textViewB.setTag("BText");
            activedViews.put("BText", textViewB);
        }

        if (currentGeo.buttonNum > 2)
        {
            if (demoButtonC == null)
            {
                demoButtonC = new Button(context);
                demoButtonC.setTag("C");
                activedViews.put("C", demoButtonC);
            }
            demoButtonC.setFocusable(true);
            demoButtonC.setFocusableInTouchMode(true);
            demoButtonC.setBackgroundResource(R.drawable.button_nx_skin_c_eff);

            if (textViewC == null) textViewC = new TextView(context);
            textViewC.setText(Html.fromHtml("<small>" + DevicePositionData.ButtonDescription[2] + "</small>"));
            textViewC.setTag("CText");
            activedViews.put("CText", textViewC);
        }

        if (currentGeo.buttonNum > 3)
        {
            if (demoButtonD == null)
            {
                demoButtonD = new Button(context);
                demoButtonD.setTag("D");
                activedViews.put("D", demoButtonD);
            }
            demoButtonD.setFocusable(true);
            demoButtonD.setFocusableInTouchMode(true);
            demoButtonD.setBackgroundResource(R.drawable.button_nx_skin_d_eff);

            if (textViewD == null) textViewD = new TextView(context);
            textViewD.setText(Html.fromHtml("<small>" + DevicePositionData.ButtonDescription[3] + "</small>"));
            textViewD.setTag("DText");
            activedViews.put("DText", textViewD);
        }

        if (currentGeo.buttonNum > 4)
        {
            if (demoButtonE == null)
            {
                demoButtonE = new Button(context);
                demoButtonE.setTag("E");
                activedViews.put("E", demoButtonE);
            }
            demoButtonE.setFocusable(true);
            demoButtonE.setFocusableInTouchMode(true);
            demoButtonE.setBackgroundResource(R.drawable.button_nx_skin_e_eff);

            if (textViewE == null) textViewE = new TextView(context);
            textViewE.setText(Html.fromHtml("<small>" + DevicePositionData.ButtonDescription[4] + "</small>"));
            textViewE.setTag("EText");
            activedViews.put("EText", textViewE);
        }

        if (currentGeo.buttonNum > 5)
        {
            if (demoButtonF == null)
            {
                demoButtonF = new Button(context);
                demoButtonF.setTag("F");
                activedViews.put("F", demoButtonF);
            }
            demoButtonF.setFocusable(true);
            demoButtonF.setFocusableInTouchMode(true);
            demoButtonF.setBackgroundResource(R.drawable.button_nx_skin_f_eff);

            if (textViewF == null) textViewF = new TextView(context);
            textViewF.setText(Html.fromHtml("<small>" + DevicePositionData.ButtonDescription[5] + "</small>"));
            textViewF.setTag("FText");
            activedViews.put("FText", textViewF);
        }

        if (demoButtonStart == null)
        {
            demoButtonStart = new Button(context);
            demoButtonStart.setTag("Start");
            activedViews.put("Start", demoButtonStart);
        }
        demoButtonStart.setFocusable(true);
        demoButtonStart.setFocusableInTouchMode(true);
        demoButtonStart.setBackgroundResource(R.drawable.button_nx_skin_start_eff);
        demoButtonStart.setText("开始");
        demoButtonStart.setPadding(0, 0, 0, 0);


        if (demoButtonCoin == null)
        {
            demoButtonCoin = new Button(context);
            demoButtonCoin.setTag("IconStart");
            activedViews.put("IconStart", demoButtonCoin);

        }
        demoButtonCoin.setFocusable(true);
        demoButtonCoin.setFocusableInTouchMode(true);
        demoButtonCoin.setBackgroundResource(R.drawable.button_nx_skin_stgame_eff);	//按键背景
        demoButtonCoin.setText("投币");
        demoButtonCoin.setPadding(0, 0, 0, 0);


        // Combo buttons are made only when the list is empty and the game allows them, one per
        // combo value. Indices 0..7 each get their own skin, and any further one gets a generic
        // skin. Every combo label uses ButtonDescription[6], and demoButtonCMB and textViewCMB are
        // left on the last pair made.
        if (demoButtonCMBS.isEmpty()){
            if (currentGeo.isComboButtonAvailable())
            {
                for (int i = 0; i < currentGeo.comboButtonsValue.length; i++)
                {
                    demoButtonCMB = new Button(context);
                    demoButtonCMB.setTag("Combo" + i);
                    activedViews.put("Combo" + i, demoButtonCMB);
                    demoButtonCMB.setFocusable(true);
                    demoButtonCMB.setFocusableInTouchMode(true);
                    if (i == 0)
                    {
                        demoButtonCMB.setBackgroundResource(R.drawable.button_nx_skin_ab_eff);
                    }
                    else if (i == 1)
                    {
                        demoButtonCMB.setBackgroundResource(R.drawable.button_nx_skin_bc_eff);
                    }
                    else if (i==2){
                        demoButtonCMB.setBackgroundResource(R.drawable.button_nx_skin_abc_eff);
                    }
                    else if (i==3){
                        demoButtonCMB.setBackgroundResource(R.drawable.button_nx_skin_cd_eff);
                    }
                    else if (i==4)
                        demoButtonCMB.setBackgroundResource(R.drawable.button_nx_skin_ac_eff);
                    else if (i==5)
                        demoButtonCMB.setBackgroundResource(R.drawable.button_nx_skin_bd_eff);
                    else if (i==6)
                        demoButtonCMB.setBackgroundResource(R.drawable.button_nx_skin_bcd_eff);
                    else if (i==7)
                        demoButtonCMB.setBackgroundResource(R.drawable.button_nx_skin_abcd_eff);
                    else
                    {
                        demoButtonCMB.setBackgroundResource(R.drawable.button_nx_skin_combo_eff);
                    }

                    demoButtonCMBS.add(demoButtonCMB);

                    //combo
                    textViewCMB = new TextView(context);
                    textViewCMB.setText(Html.fromHtml("<small>" + DevicePositionData.ButtonDescription[6] + "</small>"));
                    textViewCMB.setTag("Combo" + i + "Text");
                    activedViews.put("Combo" + i + "Text", textViewCMB);
                    textViewCMBS.add(textViewCMB);
                }
            }
        }

    }

    /**
     * A cached layout for the orientation wins over the defaults; 0 is horizontal and 1 vertical.
     */
    private void setPosition(int orientation)
    {
        if ((orientation == 0 && DevicePositionCache.hasHorizontalCache()) || (orientation == 1 && DevicePositionCache.hasVerticalCache()))
        {
            // 使用缓存中的位置
            setPositionByCache(orientation);
        }
        else
        {
            // 使用默认位置
            setPositionByDefault(orientation);
        }
    }

    private void buildPosition() {
        setPosition(orientation);
    }

    /**
     * Attaches the joystick angle listener. It then reapplies the current drag flag, which after
     * build is false and so installs the play listener on the layout.
     */
    private void buildListener() {
        jok_view.setOnJostickMovedListener(_moveListener);
        setNeedDrag(needDrag);
    }

    /**
     * Horizontal entries are added under the object's own key, vertical entries under the given
     * key. Both are the view's tag string.
     */
    private void addToCache(int orientation, Object key, VisualObject obj)
    {
        if (orientation == 0)
        {
            DevicePositionCache.addHorizontalParam(obj);
        }
        else
        {
            DevicePositionCache.addVerticalParam((String)key, obj);
        }
    }

    /**
     * Writes obj over its entry in the cache for the current orientation.
     */
    private void modifyCache(VisualObject obj)
    {
        if ( orientation == 0)
        {
            DevicePositionCache.modifyHorizontalKValue(obj);
        }
        else
        {
            DevicePositionCache.modifyVerticalKValue(obj);
        }
    }

    /**
     * The label sits under its button, with the same left edge and width. Its height is
     * LayoutParams.WRAP_CONTENT. Example: y 400, btnH 120 and offsetY 10 put the label at 530.
     */
    private VisualObject getTextPosByButton(String key, int x, int y, int btnW, int btnH, int offsetY)
    {
        return new VisualObject(key, x, y + btnH + offsetY, btnW, LayoutParams.WRAP_CONTENT, btnW, LayoutParams.WRAP_CONTENT, offsetY);
    }

    private int orientation;			// 设备生成方向   0 -- 水平  1 -- 垂直
    //默认值
    private void setPositionByDefault(int orientation) {
        // Clears every child, then re-adds the controls at table positions, preferring saved
        // positions and sizes per slot, and records each in the cache. Each table row is one slot.
        // Columns 0 and 1 are fractions of screen width and height for size, 2 and 3 fractions for
        // x and y. Columns 4 and 5 are a base width and height that give the aspect, and 6 is a
        // fraction of screen height for the label gap.
        removeAllViews();
        LogG.e("JoystickView", "by default");
        float[][] data = DevicePositionData.getDataByNumber(currentGeo.buttonNum, orientation);

        // Without a table for this button count the layout stays empty.
        if (data == null)
            return;

        int joystickTextMargin = (int)Math.floor((screenHeight * data[0][6]));
        // Example: on 1920x1080 with size fractions 0.2 and 0.3, the joystick gets 384 and 324 and
        // is made a 324 square. A saved size sets both sides to the same value.
        int joyWidth = checkHasSizeConfig(0) ? user_control_size[0] : (int)Math.floor((screenWidth * data[0][0]));
        int joyHeight = checkHasSizeConfig(0) ? user_control_size[0] : (int)Math.floor(( screenHeight * data[0][1]));
        int joyX = checkHasControlConfig(0) ? user_control_config[0][0] : (int)Math.floor((screenWidth * data[0][2]));
        int joyY = checkHasControlConfig(0) ? user_control_config[0][1] : (int)Math.floor((screenHeight * data[0][3]));
        int joystickWidth = Math.min(joyWidth,joyHeight);
        int joystickHeight = joystickWidth;
        // The saved dead zone counts only when slot 0 also has a saved size.
        int joyDeadZoneSize = checkHasSizeConfig(0) ? user_control_deadZoneRatio :BluetoothGlobalData.DeadZoneRatio;

        this.addView(jok_view);
        setLayout(jok_view,joyX,joyY,joystickWidth,joystickHeight);
        jok_view.deadZoneRatio = joyDeadZoneSize;
        // The last argument stores the dead zone in the cache entry, and setPositionByCache
        // restores it from there.
        addToCache(orientation,jok_view.getTag(), new VisualObject(jok_view.getTag().toString(), joyX, joyY, joystickWidth, joystickHeight, joystickWidth,joystickHeight, 0, jok_view.deadZoneRatio));
        LogG.e("JoystickView", "x:"+joyX+", y:"+joyY+", w:"+joystickWidth+", h:"+joystickHeight+", aw:"+joystickWidth+", ah:"+joystickHeight);

        // The back view is BackViewRatio times the joystick and centred on it. A 300 joystick with
        // ratio 2 gives a 600 back view starting 150 left of and above the joystick.
        int bgwidth = joystickWidth * BluetoothGlobalData.BackViewRatio;
        int bgheight = joystickHeight * BluetoothGlobalData.BackViewRatio;
        int bgx = joyX + (joystickWidth - bgwidth) / 2;
        int bgy = joyY + (joystickHeight - bgheight) / 2;
        this.addView(jokBackView);
        setLayout(jokBackView,bgx,bgy,bgwidth,bgheight);
        addToCache(orientation,jokBackView.getTag(), new VisualObject(jokBackView.getTag().toString(), bgx, bgy, bgwidth, bgheight, bgwidth,bgheight));
        LogG.e("JoystickBackView", "x:"+bgx+", y:"+bgy+", w:"+bgwidth+", h:"+bgheight+", aw:"+bgwidth+", ah:"+bgheight);


        if (currentGeo.buttonNum > 0)
        {
            // Buttons are square and take the smaller of the width-scaled and height-scaled
            // fractions, unless a saved size replaces it.
            float buttonWidth = checkHasSizeConfig(1) ? user_control_size[1] : Math.min(screenWidth * data[1][0], screenHeight * data[1][1]);
            float buttonHeight = checkHasSizeConfig(1) ? user_control_size[1] : Math.min(screenWidth * data[1][0], screenHeight * data[1][1]);
            // These fields keep A's size for setButtonByGameType.
            btn_H = (int)buttonHeight;
            btn_W = (int)buttonWidth;
            btnA_X =checkHasControlConfig(1) ? user_control_config[1][0] : (int)Math.abs(screenWidth * data[1][2]) ;
            btnA_Y = checkHasControlConfig(1) ? user_control_config[1][1] : (int)Math.abs(screenHeight * data[1][3]) ;
            int margin = (int)Math.floor(screenHeight * data[1][6]);
            this.addView(demoButtonA);
            setLayout(demoButtonA, btnA_X, btnA_Y, btn_W, btn_H);
            addToCache(orientation,demoButtonA.getTag(), new VisualObject(demoButtonA.getTag().toString(), btnA_X, btnA_Y, btn_W, btn_H, btn_W,btn_H));
            // The label sits margin pixels below the button. Its cache entry comes from
            // getTextPosByButton with the same values, so the cached and actual positions agree.
            int textY = btnA_Y + btn_H + margin;
            this.addView(textViewA);
            setLayout(textViewA,btnA_X, textY, btn_W, LayoutParams.WRAP_CONTENT);
            addToCache(orientation, textViewA.getTag(), getTextPosByButton(textViewA.getTag().toString(), btnA_X, btnA_Y, btn_W, btn_H, margin));

        }
        if (currentGeo.buttonNum > 1)
        {
            float buttonWidth = checkHasSizeConfig(2) ? user_control_size[2] : Math.min(screenWidth * data[2][0], screenHeight * data[2][1]);
            float buttonHeight = checkHasSizeConfig(2) ? user_control_size[2] : Math.min(screenWidth * data[2][0], screenHeight * data[2][1]);
            btnB_X = checkHasControlConfig(2) ? user_control_config[2][0] : (int)Math.abs(screenWidth * data[2][2]) ;
            btnB_Y = checkHasControlConfig(2) ? user_control_config[2][1] : (int)Math.abs(screenHeight * data[2][3]) ;
            int margin = (int)Math.floor(screenHeight * data[2][6]);
            this.addView(demoButtonB);
            setLayout(demoButtonB, btnB_X, btnB_Y, (int)buttonWidth, (int)buttonHeight);
            addToCache(orientation,demoButtonB.getTag(), new VisualObject(demoButtonB.getTag().toString(), btnB_X, btnB_Y, (int)buttonWidth, (int)buttonHeight, (int)buttonWidth,(int) buttonHeight));
            int textY = btnB_Y + (int)buttonHeight + margin;
            this.addView(textViewB);
            setLayout(textViewB,btnB_X, textY, (int)buttonHeight, LayoutParams.WRAP_CONTENT);
            addToCache(orientation, textViewB.getTag(), getTextPosByButton(textViewB.getTag().toString(), btnB_X, btnB_Y, (int)buttonWidth, (int)buttonHeight, margin));
            LogG.e("btn_b", "x:"+btnB_X+", y:"+btnB_Y+", w:"+(int)buttonWidth+", h:"+(int)buttonHeight+", aw:"+(int)buttonWidth+", ah:"+(int)buttonHeight);
        }
        if (currentGeo.buttonNum > 2)
        {
            float buttonWidth = checkHasSizeConfig(3) ? user_control_size[3] : Math.min(screenWidth * data[3][0], screenHeight * data[3][1]);
            float buttonHeight = checkHasSizeConfig(3) ? user_control_size[3] : Math.min(screenWidth * data[3][0], screenHeight * data[3][1]);
            btnC_X = checkHasControlConfig(3) ? user_control_config[3][0] : (int)Math.abs(screenWidth * data[3][2]) ;
            btnC_Y = checkHasControlConfig(3) ? user_control_config[3][1] : (int)Math.abs(screenHeight * data[3][3]) ;
            int margin = (int)Math.floor(screenHeight * data[3][6]);
            this.addView(demoButtonC);
            setLayout(demoButtonC, btnC_X, btnC_Y, (int)buttonWidth, (int)buttonHeight);
            addToCache(orientation,demoButtonC.getTag(), new VisualObject(demoButtonC.getTag().toString(), btnC_X, btnC_Y, (int)buttonWidth, (int)buttonHeight, (int)buttonWidth,(int) buttonHeight));
            int textY = btnC_Y + (int)buttonHeight + margin;
            this.addView(textViewC);
            setLayout(textViewC,btnC_X, textY, (int)buttonHeight, LayoutParams.WRAP_CONTENT);
            addToCache(orientation, textViewC.getTag(), getTextPosByButton(textViewC.getTag().toString(), btnC_X, btnC_Y, (int)buttonWidth, (int)buttonHeight, margin));
            LogG.e("btn_c", "x:"+btnC_X+", y:"+btnC_Y+", w:"+(int)buttonWidth+", h:"+(int)buttonHeight+", aw:"+(int)buttonWidth+", ah:"+(int)buttonHeight);
        }
        if (currentGeo.buttonNum > 3)
        {
            float buttonWidth = checkHasSizeConfig(4) ? user_control_size[4] :  Math.min(screenWidth * data[4][0], screenHeight * data[4][1]);
            float buttonHeight =  checkHasSizeConfig(4) ? user_control_size[4] : Math.min(screenWidth * data[4][0], screenHeight * data[4][1]);
            btnX_X = checkHasControlConfig(4) ? user_control_config[4][0] : (int)Math.abs(screenWidth * data[4][2]) ;
            btnX_Y = checkHasControlConfig(4) ? user_control_config[4][1] : (int)Math.abs(screenHeight * data[4][3]) ;
            int margin = (int)Math.floor(screenHeight * data[4][6]);
            this.addView(demoButtonD);
            setLayout(demoButtonD, btnX_X, btnX_Y, (int)buttonWidth, (int)buttonHeight);
            addToCache(orientation,demoButtonD.getTag(), new VisualObject(demoButtonD.getTag().toString(), btnX_X, btnX_Y, (int)buttonWidth, (int)buttonHeight, (int)buttonWidth,(int) buttonHeight));
            int textY = btnX_Y + (int)buttonHeight + margin;
            this.addView(textViewD);
            setLayout(textViewD,btnX_X, textY, (int)buttonHeight, LayoutParams.WRAP_CONTENT);
            addToCache(orientation, textViewD.getTag(), getTextPosByButton(textViewD.getTag().toString(), btnX_X, btnX_Y, (int)buttonWidth, (int)buttonHeight, margin));
        }

        if (currentGeo.buttonNum > 4)
        {
            float buttonWidth = checkHasSizeConfig(5) ? user_control_size[5] :  Math.min(screenWidth * data[5][0], screenHeight * data[5][1]);
            float buttonHeight =  checkHasSizeConfig(5) ? user_control_size[5] : Math.min(screenWidth * data[5][0], screenHeight * data[5][1]);
            btnY_X = checkHasControlConfig(5) ? user_control_config[5][0] : (int)Math.abs(screenWidth * data[5][2]) ;
            btnY_Y = checkHasControlConfig(5) ? user_control_config[5][1] : (int)Math.abs(screenHeight * data[5][3]);
            int margin = (int)Math.floor(screenHeight * data[5][6]);
            this.addView(demoButtonE);
            setLayout(demoButtonE, btnY_X, btnY_Y, (int)buttonWidth, (int)buttonHeight);
            addToCache(orientation,demoButtonE.getTag(), new VisualObject(demoButtonE.getTag().toString(), btnY_X, btnY_Y, (int)buttonWidth, (int)buttonHeight, (int)buttonWidth,(int) buttonHeight));
            int textY = btnY_Y + (int)buttonHeight + margin;
            this.addView(textViewE);
            setLayout(textViewE,btnY_X, textY, (int)buttonHeight, LayoutParams.WRAP_CONTENT);
            addToCache(orientation, textViewE.getTag(), getTextPosByButton(textViewE.getTag().toString(), btnY_X, btnY_Y, (int)buttonWidth, (int)buttonHeight, margin));
        }
        if (currentGeo.buttonNum > 5)
        {
            float buttonWidth = checkHasSizeConfig(6) ? user_control_size[6] :  Math.min(screenWidth * data[6][0], screenHeight * data[6][1]);
            float buttonHeight =  checkHasSizeConfig(6) ? user_control_size[6] : Math.min(screenWidth * data[6][0], screenHeight * data[6][1]);
            btnZ_X = checkHasControlConfig(6) ? user_control_config[6][0] : (int)Math.abs(screenWidth * data[6][2]) ;
            btnZ_Y = checkHasControlConfig(6) ? user_control_config[6][1] : (int)Math.abs(screenHeight * data[6][3]);
            int margin = (int)Math.floor(screenHeight * data[6][6]);
            this.addView(demoButtonF);
            setLayout(demoButtonF, btnZ_X, btnZ_Y, (int)buttonWidth, (int)buttonHeight);
            addToCache(orientation,demoButtonF.getTag(), new VisualObject(demoButtonF.getTag().toString(), btnZ_X, btnZ_Y, (int)buttonWidth, (int)buttonHeight, (int)buttonWidth,(int) buttonHeight));
            int textY = btnZ_Y + (int)buttonHeight + margin;
            this.addView(textViewF);
            setLayout(textViewF,btnZ_X, textY, (int)buttonHeight, LayoutParams.WRAP_CONTENT);
            addToCache(orientation, textViewF.getTag(), getTextPosByButton(textViewF.getTag().toString(), btnZ_X, btnZ_Y, (int)buttonWidth, (int)buttonHeight, margin));
        }

        // Start keeps the aspect of its base size: the scale fits a column 4 by column 5 box
        // inside the smaller side. Example: base 100 and columns 200 and 80 give scale 0.5 and a
        // 100 by 40 button.
        float startButtonBaseSize = (int)Math.min(screenWidth * data[7][0],screenHeight * data[7][1]);
        float startButtonScale = Math.min(startButtonBaseSize/data[7][4],startButtonBaseSize/data[7][5]);
        int startX = checkHasControlConfig(7) ? user_control_config[7][0] : (int)Math.abs(screenWidth * data[7][2]);
        int startY = checkHasControlConfig(7) ? user_control_config[7][1] : (int)Math.abs(screenHeight * data[7][3]);
        btnStartX = startX;
        btnStartY = startY;
        btnStartW = (int)Math.floor(data[7][4] * startButtonScale);
        btnStartH = (int)Math.floor(data[7][5] * startButtonScale);
        int startButtonW = checkHasSizeConfig(7) ? user_control_size[7] : (int)Math.floor(data[7][4] * startButtonScale);
        // A saved width keeps the aspect. With the 100 by 40 example and a saved width of 150, the
        // height is 40 * 150 / 100 = 60.
        int startButtonH = checkHasSizeConfig(7) ? btnStartH * user_control_size[7] / btnStartW : btnStartH;
        this.addView(demoButtonStart);
        setLayout(demoButtonStart, startX, startY, startButtonW, startButtonH);
        addToCache(orientation,demoButtonStart.getTag(), new VisualObject(demoButtonStart.getTag().toString(), startX, startY, startButtonW, startButtonH, startButtonW,startButtonH));


        float selectButtonBaseSize = (int)Math.min(screenWidth * data[8][0],screenHeight * data[8][1]);
        float selectButtonScale = Math.min(selectButtonBaseSize/data[8][4],selectButtonBaseSize/data[8][5]);
        int selectX = checkHasControlConfig(8) ? user_control_config[8][0] : (int)Math.abs(screenWidth * data[8][2]);
        int selectY = checkHasControlConfig(8) ? user_control_config[8][1] : (int)Math.abs(screenHeight * data[8][3]);
        btnSelectX = selectX;
        btnSelectY = selectY;
        int selectButtonW = (int)Math.floor(data[8][4] * selectButtonScale);
        int selectButtonH = (int)Math.floor(data[8][5] * selectButtonScale);
        // The height is scaled while selectButtonW still holds the table width. Swapping these two
        // lines would scale by the saved width instead.
        selectButtonH = checkHasSizeConfig(8) ? selectButtonH * user_control_size[8] / selectButtonW : selectButtonH;
        selectButtonW = checkHasSizeConfig(8) ? user_control_size[8] : selectButtonW;
        this.addView(demoButtonCoin);
        setLayout(demoButtonCoin, selectX, selectY, selectButtonW, selectButtonH);
        addToCache(orientation,demoButtonCoin.getTag(), new VisualObject(demoButtonCoin.getTag().toString(), selectX, selectY, selectButtonW,selectButtonH, selectButtonW,selectButtonH));

        // Combo i uses slot i + 9 in the table and config arrays. A saved size sets both sides,
        // unlike start and coin.
        if (!demoButtonCMBS.isEmpty())
        {
            for (int i = 0; i < demoButtonCMBS.size(); i++)
            {
                float baseSize = (int)Math.min(screenWidth * data[i+9][0],screenHeight * data[i+9][1]);
                float scale = Math.min(baseSize/data[i+9][4],baseSize/data[i+9][5]);
                int x = checkHasControlConfig(i+9) ? user_control_config[i+9][0] : (int)Math.abs(screenWidth * data[i+9][2]);
                int y = checkHasControlConfig(i+9) ? user_control_config[i+9][1] : (int)Math.abs(screenHeight * data[i+9][3]);
                // The table width and height of a combo keep their aspect through the shared
                // scale, as for start.
                int w = checkHasSizeConfig(i+9) ? user_control_size[i+9] : (int)Math.floor(data[i+9][4] * scale);
                int h = checkHasSizeConfig(i+9) ? user_control_size[i+9] : (int)Math.floor(data[i+9][5] * scale);
                int margin = (int)Math.floor(screenHeight * data[i+9][6]);
                demoButtonCMB = demoButtonCMBS.get(i);
                this.addView(demoButtonCMB);
                setLayout(demoButtonCMB, x, y, w, h);
                addToCache(orientation,demoButtonCMB.getTag(), new VisualObject(demoButtonCMB.getTag().toString(), x, y, w,h, w,h));
                int textY = y + h + margin;
                textViewCMB = textViewCMBS.get(i);
                this.addView(textViewCMB);
                setLayout(textViewCMB,x, textY, w, LayoutParams.WRAP_CONTENT);
                addToCache(orientation, textViewCMB.getTag(), getTextPosByButton(textViewCMB.getTag().toString(), x, y, w, h, margin));
            }
        }

    }

    /**
     * Puts attached controls back at table positions, ignoring saved ones, updates their cache
     * entries and sets each to full opacity. Controls that are not attached are skipped. In type
     * 0, A and B are lowered, start moves right by one start width and the coin takes start's
     * place, as setButtonByGameType does.
     */
    private void resetDefaultPositionAndAlpha(int orientation)
    {
        LogG.e("jok", "reset");
        float[][] data = DevicePositionData.getDataByNumber(currentGeo.buttonNum, orientation);
        int textY = 0;
        int textMargin =(int)Math.floor((screenHeight * data[0][6]));
        int joyWidth = (int)Math.floor((screenWidth * data[0][0]));
        int joyHeight = (int)Math.floor((screenHeight * data[0][1]));
        int joyX = (int)Math.floor((screenWidth * data[0][2]));
        int joyY = (int)Math.floor( (screenHeight * data[0][3]));
        // The joystick gets the global dead zone and a square of the smaller side. Its cache entry
        // is written through the constructor that takes no dead-zone argument.
        if (this.indexOfChild(jok_view) >= 0)
        {
            int size = Math.min(joyWidth, joyHeight);
            jok_view.deadZoneRatio = BluetoothGlobalData.DeadZoneRatio;
            setLayout(jok_view,joyX,joyY,size,size);
            modifyCache(new VisualObject(jok_view.getTag().toString(), joyX, joyY, size, size, size, size));
            saveBtnAlpha(jok_view, 100);
            LogG.d("jok", "x:"+joyX+", y:"+joyY+", w:"+joyWidth+", h:"+joyHeight+", aw:"+joyWidth+", ah:"+joyHeight);
        }

        if (currentGeo.buttonNum > 0 && this.indexOfChild(demoButtonA) >= 0)
        {
            float buttonWidth = (int)Math.min(screenWidth * data[1][0],screenHeight * data[1][1]);
            float buttonHeight = buttonWidth;
            btnA_X = (int)Math.abs(screenWidth * data[1][2]);
            btnA_Y = (int)Math.abs(screenHeight * data[1][3]);
            btnB_X = (int)Math.abs(screenWidth * data[2][2]);
            btnB_Y = (int)Math.abs(screenHeight * data[2][3]);
            int margin = (int)Math.floor(screenHeight * data[1][6]);

            // Type 0 puts A and B on one row at 1.5 times B's table y; with y 400 both end at 600.
            if (_type == 0)
            {
                btnA_Y = (int) (btnB_Y * 1.5);
                btnB_Y = (int) (btnB_Y * 1.5);
            }
            setLayout(demoButtonA,btnA_X,btnA_Y,(int)buttonWidth, (int)buttonHeight);
            modifyCache(new VisualObject(demoButtonA.getTag().toString(), btnA_X, btnA_Y, (int)buttonWidth,(int) buttonHeight, (int)buttonWidth,(int) buttonHeight));
            saveBtnAlpha(demoButtonA, 100);
            textY = btnA_Y + (int)buttonHeight + margin;
            setLayout(textViewA,btnA_X, textY, (int)buttonHeight, LayoutParams.WRAP_CONTENT);
            modifyCache(getTextPosByButton(textViewA.getTag().toString(), btnA_X, btnA_Y, (int)buttonWidth, (int)buttonHeight, margin));

            if (currentGeo.buttonNum > 1 && this.indexOfChild(demoButtonB) >= 0)
            {
                buttonWidth =  (int)Math.min(screenWidth * data[2][0],screenHeight * data[2][1]);
                buttonHeight = buttonWidth;
                margin = (int)Math.floor(screenHeight * data[2][6]);
                setLayout(demoButtonB,btnB_X,btnB_Y,(int)buttonHeight, (int)buttonHeight);
                modifyCache(new VisualObject(demoButtonB.getTag().toString(), btnB_X, btnB_Y, (int)buttonWidth,(int) buttonHeight, (int)buttonWidth,(int) buttonHeight));
                saveBtnAlpha(demoButtonB, 100);
                textY = btnB_Y + (int)buttonHeight + margin;
                setLayout(textViewB,btnB_X, textY, (int)buttonHeight, LayoutParams.WRAP_CONTENT);
                modifyCache(getTextPosByButton(textViewB.getTag().toString(), btnB_X, btnB_Y, (int)buttonWidth, (int)buttonHeight, margin));
            }

        }
        if (currentGeo.buttonNum > 2 && this.indexOfChild(demoButtonC) >= 0)
        {
            float buttonWidth = (int)Math.min(screenWidth * data[3][0],screenHeight * data[3][1]);
            float buttonHeight = buttonWidth;
            btnC_X = (int)Math.abs(screenWidth * data[3][2]);
            btnC_Y = (int)Math.abs(screenHeight * data[3][3]);
            int margin = (int)Math.floor(screenHeight * data[3][6]);
            setLayout(demoButtonC,btnC_X, btnC_Y,(int)buttonWidth, (int)buttonHeight);
            modifyCache(new VisualObject(demoButtonC.getTag().toString(), btnC_X, btnC_Y, (int)buttonWidth, (int)buttonHeight, (int)buttonWidth,(int) buttonHeight));
            saveBtnAlpha(demoButtonC, 100);
            textY = btnC_Y + (int)buttonHeight + margin;
            setLayout(textViewC,btnC_X, textY, (int)buttonHeight, LayoutParams.WRAP_CONTENT);
            modifyCache(getTextPosByButton(textViewC.getTag().toString(), btnC_X, btnC_Y, (int)buttonWidth, (int)buttonHeight, margin));
        }
        if (currentGeo.buttonNum > 3 && this.indexOfChild(demoButtonD) >= 0)
        {
            float buttonWidth = (int)Math.min(screenWidth * data[4][0],screenHeight * data[4][1]);
            float buttonHeight = buttonWidth;
            btnX_X= (int)Math.abs(screenWidth * data[4][2]);
            btnX_Y = (int)Math.abs(screenHeight * data[4][3]);
            int margin = (int)Math.floor(screenHeight * data[4][6]);
            setLayout(demoButtonD, btnX_X, btnX_Y,(int)buttonWidth, (int)buttonHeight);
            modifyCache(new VisualObject(demoButtonD.getTag().toString(), btnX_X, btnX_Y, (int)buttonWidth,(int) buttonHeight, (int)buttonWidth,(int) buttonHeight));
            saveBtnAlpha(demoButtonD, 100);
            textY = btnX_Y + (int)buttonHeight + margin;
            setLayout(textViewD,btnX_X, textY, (int)buttonHeight, LayoutParams.WRAP_CONTENT);
            modifyCache(getTextPosByButton(textViewD.getTag().toString(), btnX_X, btnX_Y, (int)buttonWidth, (int)buttonHeight, margin));
        }
        if (currentGeo.buttonNum > 4 && this.indexOfChild(demoButtonE) >= 0)
        {
            float buttonWidth =  (int)Math.min(screenWidth * data[5][0],screenHeight * data[5][1]);
            float buttonHeight = buttonWidth;
            btnY_X = (int)Math.abs(screenWidth * data[5][2]);
            btnY_Y = (int)Math.abs(screenHeight * data[5][3]);
            int margin = (int)Math.floor(screenHeight * data[5][6]);
            setLayout(demoButtonE, btnY_X, btnY_Y,(int)buttonWidth, (int)buttonHeight);
            modifyCache(new VisualObject(demoButtonE.getTag().toString(), btnY_X, btnY_Y, (int)buttonWidth,(int) buttonHeight, (int)buttonWidth,(int) buttonHeight));
            saveBtnAlpha(demoButtonE, 100);
            textY = btnY_Y + (int)buttonHeight + margin;
            setLayout(textViewE,btnY_X, textY, (int)buttonHeight, LayoutParams.WRAP_CONTENT);
            modifyCache(getTextPosByButton(textViewE.getTag().toString(), btnY_X, btnY_Y, (int)buttonWidth, (int)buttonHeight, margin));
        }
        if (currentGeo.buttonNum > 5 && this.indexOfChild(demoButtonE) >= 0)
        {
            float buttonWidth = (int)Math.min(screenWidth * data[6][0],screenHeight * data[6][1]);
            float buttonHeight = buttonWidth;
            btnZ_X = (int)Math.abs(screenWidth * data[6][2]);
            btnZ_Y = (int)Math.abs(screenHeight * data[6][3]);
            int margin = (int)Math.floor(screenHeight * data[6][6]);
            setLayout(demoButtonF, btnZ_X, btnZ_Y,(int)buttonWidth,(int) buttonHeight);
            modifyCache(new VisualObject(demoButtonF.getTag().toString(), btnZ_X, btnZ_Y, (int)buttonWidth,(int) buttonHeight, (int)buttonWidth,(int) buttonHeight));
            saveBtnAlpha(demoButtonF, 100);

            textY = btnZ_Y + (int)buttonHeight + margin;
            setLayout(textViewF,btnZ_X, textY, (int)buttonHeight, LayoutParams.WRAP_CONTENT);
            modifyCache(getTextPosByButton(textViewF.getTag().toString(), btnZ_X, btnZ_Y,(int) buttonWidth, (int)buttonHeight, margin));
        }

        float startButtonBaseSize =  (int)Math.min(screenWidth * data[7][0],screenHeight * data[7][1]);
        float startButtonScale = Math.min(startButtonBaseSize/data[7][4],startButtonBaseSize/data[7][5]);
		int startButtonX = (int)Math.abs(screenWidth * data[7][2]);
		int startButtonY = (int)Math.abs(screenHeight * data[7][3]);
		int startButtonW = (int)Math.floor(data[7][4] * startButtonScale);
		int startButtonH = (int)Math.floor(data[7][5] * startButtonScale);


		// btnStartX and btnStartY are the start position from the last default layout and are not
		// recomputed here.
		if (_type == 0)
		{
			setLayout(demoButtonStart, btnStartX + startButtonW, btnStartY,startButtonW,startButtonH);
			modifyCache(new VisualObject(demoButtonStart.getTag().toString(), btnStartX + startButtonW, btnStartY, startButtonW, startButtonH, startButtonW,startButtonH));
		}else
		{
			setLayout(demoButtonStart, startButtonX, startButtonY,startButtonW,startButtonH);
			modifyCache(new VisualObject(demoButtonStart.getTag().toString(), startButtonX, startButtonY, startButtonW, startButtonH, startButtonW,startButtonH));
		}
        saveBtnAlpha(demoButtonStart, 100);

        float selectButtonBaseSize =  (int)Math.min(screenWidth * data[8][0],screenHeight * data[8][1]);
        float selectButtonScale = Math.min(selectButtonBaseSize/data[8][4],selectButtonBaseSize/data[8][5]);
		int selectButtonX = (int)Math.abs(screenWidth * data[8][2]);
		int selectButtonY = (int)Math.abs(screenHeight * data[8][3]);
		int selectButtonW = (int)Math.floor(data[8][4] * selectButtonScale);
		int selectButtonH = (int)Math.floor(data[8][5] * selectButtonScale);

		// In type 0 the coin takes start's stored position and size.
		if (_type == 0)
		{
			setLayout(demoButtonCoin, btnStartX, btnStartY,btnStartW,btnStartH);
			modifyCache(new VisualObject(demoButtonCoin.getTag().toString(), btnStartX, btnStartY, btnStartW,btnStartH, btnStartW,btnStartH));
		}else
		{
			setLayout(demoButtonCoin, selectButtonX, selectButtonY,selectButtonW,selectButtonH);
			modifyCache(new VisualObject(demoButtonCoin.getTag().toString(), selectButtonX, selectButtonY, selectButtonW,selectButtonH, selectButtonW,selectButtonH));
		}
        saveBtnAlpha(demoButtonCoin, 100);

        if (!demoButtonCMBS.isEmpty())
        {
            for (int i = 0; i < demoButtonCMBS.size(); i++)
            {
                float buttonBaseSize =  (int)Math.min(screenWidth * data[i+9][0],screenHeight * data[i+9][1]);
                float buttonScale = Math.min(buttonBaseSize/data[i+9][4],buttonBaseSize/data[i+9][5]);
                int buttonX = (int)Math.abs(screenWidth * data[i+9][2]);
                int buttonY = (int)Math.abs(screenHeight * data[i+9][3]);
                int buttonW = (int)Math.floor(data[i+9][4] * buttonScale);
                int buttonH = (int)Math.floor(data[i+9][5] * buttonScale);
                int margin = (int)Math.floor(screenHeight * data[i+9][6]);
                demoButtonCMB = demoButtonCMBS.get(i);
                setLayout(demoButtonCMB, buttonX, buttonY,buttonW,buttonH);
                modifyCache(new VisualObject(demoButtonCMB.getTag().toString(), buttonX, buttonY, buttonW,buttonH, buttonW,buttonH));
                saveBtnAlpha(demoButtonCMB, 100);

                textY = buttonY + buttonH + margin;
                textViewCMB = textViewCMBS.get(i);
                setLayout(textViewCMB,buttonX, textY, buttonW, LayoutParams.WRAP_CONTENT);
                modifyCache(getTextPosByButton(textViewCMB.getTag().toString(), buttonX, buttonY, buttonW,buttonH, margin));
            }
            // Called after the combo defaults are placed. It hides combos per combo_config in type
            // 2 and does nothing in other types.
            comboBtnChange();
        }
    }

    /**
     * Runs for type 2 only. For each combo_config entry that has a combo button, a zero entry
     * hides the button, a two-button game keeps only combo 0 and a three-button game keeps combos
     * 0..2. A hidden combo is removed with its label and its alpha set to 100. A shown combo that
     * is not attached is added back at its saved or table position with its stored alpha.
     */
    public void comboBtnChange(){
        if( 2 != _type)
        {
            return;
        }

        float[][] data = DevicePositionData.getDataByNumber(currentGeo.buttonNum, orientation);
        int CurrenButtonNum = currentGeo.buttonNum;
        // combo_config is indexed like demoButtonCMBS; entry i controls combo i.
        int[] config = ComboSettings.combo_config;

        for(int i=0; i<config.length; i++){
            // combo_config may be longer than the combo list; the extra entries are skipped.
            if(i>=demoButtonCMBS.size()){
                continue;
            }
            int combo_index = indexOfChild(demoButtonCMBS.get(i));
            // Example: three buttons with every entry nonzero keep combos 0, 1 and 2 and remove
            // 3..7.
            if ( config[i] ==0 || (CurrenButtonNum == 2 && i != 0) || (CurrenButtonNum == 3 && i >= CurrenButtonNum))
            {
                if(combo_index>=0){
                    this.saveBtnAlpha(demoButtonCMBS.get(i), 100);
                    this.removeView(demoButtonCMBS.get(i));
                    this.removeView(textViewCMBS.get(i));
                }
            }else {
                // A combo that is already attached stays where it is.
                if (combo_index == -1) {
                    float baseSize = (int) Math.min(screenWidth * data[i + 9][0], screenHeight * data[i + 9][1]);
                    float scale = Math.min(baseSize / data[i + 9][4], baseSize / data[i + 9][5]);

                    int buttonX = checkHasControlConfig(i +9) ? user_control_config[i +9][0] : (int)Math.abs(screenWidth * data[i + 9][2]);
                    int buttonY = checkHasControlConfig(i +9) ? user_control_config[i +9][1] : (int)Math.abs(screenHeight * data[i + 9][3]);
                    int buttonW = checkHasSizeConfig(i +9) ? user_control_size[i +9] :(int) Math.floor(data[i + 9][4] * scale);
                    int buttonH = checkHasSizeConfig(i +9) ? user_control_size[i +9] :(int) Math.floor(data[i + 9][5] * scale);
                    int margin = (int) Math.floor(screenHeight * data[i + 9][6]);


                    demoButtonCMB = demoButtonCMBS.get(i);
                    this.addView(demoButtonCMB);
                    setLayout(demoButtonCMB, buttonX, buttonY, buttonW, buttonH);
                    textViewCMB = textViewCMBS.get(i);
                    this.addView(textViewCMB);
                    setLayout(textViewCMB, buttonX, (buttonY + buttonH + margin), buttonW, LayoutParams.WRAP_CONTENT);
                    // The alpha comes from the combo's slot, i + 9.
                    this.saveBtnAlpha(demoButtonCMBS.get(i), user_control_alpha[i + 9]);
                }
            }
        }

    }

    /**
     * Returns a new array with first's elements followed by second's; [1, 2] and [3] give [1, 2,
     * 3].
     */
    public static int[] concat(int[] first, int[] second) {
        LogG.v("zjh_debugtag7", "concat");
        int[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Converts dp to pixels with the display density, rounding half up. 10 dp at density 2.75
     * gives 27.5 + 0.5, which casts to 28.
     */
    public int converted(float dp)
    {
        return (int) (dp * scale + 0.5f);
    }
    
    /**
     * Looks up the cache entry for a tag in the given orientation. The label code in
     * setPositionByCache handles a null result.
     */
    private VisualObject getCache(int orientation, Object key)
	{
		LogG.d("zhengshuai.getCache", "type:"+orientation+", device:"+key);
		if (orientation == 0)
		{
			return DevicePositionCache.getHorizontalParamByDevice((String)key);
		}
		else
		{
			return DevicePositionCache.getVerticalParamByDevice((String)key);
		}
	}
	//加载缓存的数据
	private void setPositionByCache(int orientation)
    {
		// Re-adds controls at their cached positions and adjusted sizes. Every created control
		// needs an entry, and so do the combo labels. Labels for A..F that have no entry are
		// rebuilt below their button and added to the cache.
		LogG.d("zhengshuai.setPositionByCache", "o:"+orientation);
        VisualObject obj = getCache(orientation, jok_view.getTag());
        // The joystick's dead zone is restored from its cached subRatio.
        jok_view.deadZoneRatio = obj.subRatio;
        this.addView(jok_view);
        setLayout(jok_view, obj.x, obj.y, obj.adjustWidth, obj.adjustHeight);
		LogG.d("saveUserControlPosition  初始化 设置按键 jok", "x:"+obj.x+", y:"+obj.y+", w:"+obj.adjustWidth+", h:"+obj.adjustHeight+", aw:"+obj.adjustWidth+", ah:"+obj.adjustHeight);

        if (currentGeo.buttonNum > 0)
        {
            obj = getCache(orientation, demoButtonA.getTag());
            this.addView(demoButtonA);
            setLayout(demoButtonA, obj.x, obj.y,obj.adjustWidth, obj.adjustHeight);
            // A rebuilt label uses the button's base size and stored offsetY, so a resized
            // button's label is placed from the base height.
            VisualObject txt = getCache(orientation, textViewA.getTag());
            if (txt == null)
            {
                Object key = textViewA.getTag();
                txt = getTextPosByButton(textViewA.getTag().toString(), obj.x, obj.y, obj.width, obj.height, obj.offsetY);
                addToCache(orientation, key, txt);
            }
            this.addView(textViewA);
            setLayout(textViewA,  txt.x, txt.y,txt.adjustWidth, txt.adjustHeight);
        }

        if (currentGeo.buttonNum > 1)
        {
            obj = getCache(orientation, demoButtonB.getTag());
            this.addView(demoButtonB);
            setLayout(demoButtonB, obj.x, obj.y,obj.adjustWidth, obj.adjustHeight);
            VisualObject txt = getCache(orientation, textViewB.getTag());
            if (txt == null)
            {
                Object key = textViewB.getTag();
                txt = getTextPosByButton(textViewB.getTag().toString(), obj.x, obj.y, obj.width, obj.height, obj.offsetY);
                addToCache(orientation, key, txt);
            }
            this.addView(textViewB);
            setLayout(textViewB,  txt.x, txt.y,txt.adjustWidth, txt.adjustHeight);
        }

        if (currentGeo.buttonNum > 2)
        {
            obj = getCache(orientation, demoButtonC.getTag());
            this.addView(demoButtonC);
            setLayout(demoButtonC, obj.x, obj.y,obj.adjustWidth, obj.adjustHeight);
            VisualObject txt = getCache(orientation, textViewC.getTag());
            if (txt == null)
            {
                Object key = textViewC.getTag();
                txt = getTextPosByButton(textViewC.getTag().toString(), obj.x, obj.y, obj.width, obj.height, obj.offsetY);
                addToCache(orientation, key, txt);
            }
            this.addView(textViewC);
            setLayout(textViewC,  txt.x, txt.y,txt.adjustWidth, txt.adjustHeight);
        }

        if (currentGeo.buttonNum > 3)
        {
            obj = getCache(orientation, demoButtonD.getTag());
            this.addView(demoButtonD);
            setLayout(demoButtonD, obj.x, obj.y,obj.adjustWidth, obj.adjustHeight);
            VisualObject txt = getCache(orientation, textViewD.getTag());
            if (txt == null)
            {
                Object key = textViewD.getTag();
                txt = getTextPosByButton(textViewD.getTag().toString(), obj.x, obj.y, obj.width, obj.height, obj.offsetY);
                addToCache(orientation, key, txt);
            }
            this.addView(textViewD);
            setLayout(textViewD,  txt.x, txt.y,txt.adjustWidth, txt.adjustHeight);
        }

        if (currentGeo.buttonNum > 4)
        {
            obj = getCache(orientation, demoButtonE.getTag());
            this.addView(demoButtonE);
            setLayout(demoButtonE, obj.x, obj.y,obj.adjustWidth, obj.adjustHeight);
            VisualObject txt = getCache(orientation, textViewE.getTag());
            if (txt == null)
            {
                Object key = textViewE.getTag();
                txt = getTextPosByButton(textViewE.getTag().toString(), obj.x, obj.y, obj.width, obj.height, obj.offsetY);
                addToCache(orientation, key, txt);
            }
            this.addView(textViewE);
            setLayout(textViewE,  txt.x, txt.y,txt.adjustWidth, txt.adjustHeight);
        }

        if (currentGeo.buttonNum > 5)
        {
            obj = getCache(orientation, demoButtonF.getTag());
            this.addView(demoButtonF);
            setLayout(demoButtonF, obj.x, obj.y,obj.adjustWidth, obj.adjustHeight);
            VisualObject txt = getCache(orientation, textViewF.getTag());
            if (txt == null)
            {
                Object key = textViewF.getTag();
                txt = getTextPosByButton(textViewF.getTag().toString(), obj.x, obj.y, obj.width, obj.height, obj.offsetY);
                addToCache(orientation, key, txt);
            }
            this.addView(textViewF);
            setLayout(textViewF,  txt.x, txt.y,txt.adjustWidth, txt.adjustHeight);
        }

        // Start and coin have no labels.
        obj = getCache(orientation, demoButtonStart.getTag());
        this.addView(demoButtonStart);
        setLayout(demoButtonStart, obj.x, obj.y,obj.adjustWidth, obj.adjustHeight);

        obj = getCache(orientation, demoButtonCoin.getTag());
        this.addView(demoButtonCoin);
        setLayout(demoButtonCoin, obj.x, obj.y,obj.adjustWidth, obj.adjustHeight);

        //combi buton
        if (demoButtonCMBS.size() > 0)
        {
            // Combo labels are read straight from the cache; combo i pairs with label i.
            for (int i = 0; i < demoButtonCMBS.size(); i++)
            {
                demoButtonCMB = demoButtonCMBS.get(i);
                obj = getCache(orientation, demoButtonCMB.getTag());
                this.addView(demoButtonCMB);
                setLayout(demoButtonCMB, obj.x, obj.y, obj.adjustWidth, obj.adjustHeight);

                textViewCMB = textViewCMBS.get(i);
                VisualObject txt = getCache(orientation, textViewCMB.getTag());
                this.addView(textViewCMB);
                setLayout(textViewCMB, txt.x, txt.y, txt.adjustWidth,  txt.adjustHeight);
            }
        }
    }

    /**
     * Places a child through the left and top margins of a fresh params object, since no layout
     * rules are set. TextViews are centred.
     */
    public void setLayout(View child, int x, int y, int w, int h) {
        if (child instanceof TextView) {
            ((TextView) child).setGravity(Gravity.CENTER);
        }
        LayoutParams params = new LayoutParams(w,h);
        params.leftMargin = x;
        params.topMargin = y;
        params.width = w;
        params.height = h;
        child.setLayoutParams(params);
        // For a JoystickView, the view from getBackView gets BackViewRatio times the size and is
        // centred on it. Example: w 200 and ratio 2 give a width of 400 and a margin of (200 -
        // 400) / 2 = -100, so its left edge is x - 100.
        if (child instanceof JoystickView) {
            View backView = ((JoystickView) child).getBackView();
            LayoutParams backParams = new LayoutParams(params);
            int backMarginX = (w - w * BluetoothGlobalData.BackViewRatio) / 2;
            int backMarginY = (h - h * BluetoothGlobalData.BackViewRatio) / 2;
            backParams.width = w * BluetoothGlobalData.BackViewRatio;
            backParams.height = h * BluetoothGlobalData.BackViewRatio;
            backParams.leftMargin = backMarginX + x;
            backParams.topMargin = backMarginY + y;
            backView.setLayoutParams(backParams);
        }
    }

    /**
     * Scales from the cached base width and height, not the current size, so repeated calls with
     * one value do not compound. The top-left stays where it was. getLeft, getTop and getHeight
     * report the last completed layout pass.
     */
    public void setButtonScale(View btn, float scaleValue){
        VisualObject btnObj = getDevicePos(btn);

        int newBtnW = Math.round(btnObj.width*scaleValue);
        int newBtnH = Math.round(btnObj.height * scaleValue);

        setLayout(btn, btn.getLeft(), btn.getTop(),newBtnW, newBtnH);

        // The new size is written into the cache object from getDevicePos. Clamping and hit tests
        // read adjustWidth and adjustHeight.
        btnObj.adjustWidth = newBtnW;
        btnObj.adjustHeight = newBtnH;

        // A label is moved under the button by its stored offsetY and given the new width, and
        // saveLayout then records both. A control without a label records its position directly.
        TextView textV = getLinkedTextView(btn);
        if(textV!=null){
            VisualObject txtObj = getDevicePos(textV);
            setLayout(textV, textV.getLeft(), btn.getTop()+btn.getHeight()+txtObj.offsetY,newBtnW,txtObj.adjustHeight);
            saveLayout(btn, textV);
        }else if (this.orientation == 0) {
            DevicePositionCache.modifyHorizontalParam((String)btn.getTag(), btn.getLeft(), btn.getTop());
        }else {
            DevicePositionCache.modifyVerticalParam((String)btn.getTag(), btn.getLeft(), btn.getTop());
        }
    }

    /**
     * Applies one scale to every existing button, start, coin, pause, repeat and combo, but not
     * the joystick, and stores the scale in the cache.
     */
    public void setButtonsScale(int progress)
    {
        // progress maps linearly: 0 gives 1.0, 100 gives 1.5 and -100 gives 0.5.
        float scaleValue = 1+progress/200f;

        if(demoButtonA!=null){
            setButtonScale(demoButtonA, scaleValue);
        }
        if(demoButtonB!=null){
            setButtonScale(demoButtonB, scaleValue);
        }
        if(demoButtonC!=null){
            setButtonScale(demoButtonC, scaleValue);
        }
        if(demoButtonD!=null){
            setButtonScale(demoButtonD, scaleValue);
        }
        if(demoButtonE!=null){
            setButtonScale(demoButtonE, scaleValue);
        }
        if(demoButtonF!=null){
            setButtonScale(demoButtonF, scaleValue);
        }
        if(demoButtonStart!=null){
            setButtonScale(demoButtonStart, scaleValue);
        }
        if(demoButtonCoin!=null){
            setButtonScale(demoButtonCoin, scaleValue);
        }
        if(demoButtonPause!=null){
            setButtonScale(demoButtonPause, scaleValue);
        }
        if(demoButtonRepeat!=null){
            setButtonScale(demoButtonRepeat, scaleValue);
        }
        //combi buton
        if ( demoButtonCMBS.size() > 0 ) {
            for ( int i = 0; i < demoButtonCMBS.size(); i++ )
            {
                demoButtonCMB = demoButtonCMBS.get(i);
                if(demoButtonCMB != null) {
                    setButtonScale(demoButtonCMB, scaleValue);
                }
            }
        }

        // The scale is kept in the cache so it outlives this view's fields.
        DevicePositionCache.deviceScaleValue = scaleValue;
    }

    /**
     * progress is percent transparency for the whole layout, so 30 gives alpha 0.7. A zero-length
     * AlphaAnimation with fillAfter applies the value at once and keeps it; the previous value is
     * only the start point.
     */
    public void setAllAlpha(int progress){
        float oldAlphaValue = DevicePositionCache.deviceAlpha;
        float alphaValue = 1 - progress/100.0f;
        Animation mAlphaAnimation = new AlphaAnimation(oldAlphaValue, alphaValue);
        mAlphaAnimation.setDuration(0);
        mAlphaAnimation.setFillAfter(true);
        startAnimation(mAlphaAnimation);
        DevicePositionCache.deviceAlpha = alphaValue;
    }

    /**
     * Same mapping as setButtonsScale, applied to the joystick alone. invalidate redraws it at the
     * new size.
     */
    public void setJoystickScale(int progress)
    {
        float scaleValue = 1+progress/200f;
        DevicePositionCache.joystickScaleValue = scaleValue;
        setButtonScale(jok_view, scaleValue);
        jok_view.invalidate();

        this.joystickLimits = null;
    }

    /**
     * Cache entry for the view's tag in the current orientation.
     */
    public VisualObject getDevicePos(View child)
    {
        return DevicePositionCache.getParamByTypeDevice(this.orientation, (String)child.getTag());
    }

    /**
     * A label's entry lives under the button's tag plus "Text".
     */
    private VisualObject getTextDeviceByView(View child)
    {
        return DevicePositionCache.getParamByTypeDevice(this.orientation, (String)child.getTag()+"Text");
    }

    /**
     * Writes the control's current left and top into the cache, together with its label's
     * position. This happens only when the cache reports a change for the control's position.
     */
    public void saveLayout(View child, TextView text)
    {
        String tag = (String)child.getTag();
        String textTag = tag+"Text";

        int x = child.getLeft();
        int y = child.getTop();
        int textX = 0;
        int textY = 0;
        // With no label, the label tag is written with 0, 0.
        if (text != null)
        {
            textX = text.getLeft();
            textY = text.getTop();
        }

        if (this.orientation == 0 && DevicePositionCache.hasHorizontalChanged(tag, x, y))
        {
            DevicePositionCache.modifyHorizontalParam(tag, x, y);
            DevicePositionCache.modifyHorizontalParam(textTag, textX, textY);
        }
        else if( this.orientation == 1 && DevicePositionCache.hasVerticalChanged(tag, x, y))
        {
            DevicePositionCache.modifyVerticalParam(tag, x, y);
            DevicePositionCache.modifyVerticalParam(textTag, textX, textY);
        }
    }

    /**
     * Makes the control a square of progress pixels, keeping its top-left unless that would push
     * it past the screen minus one pixel. Example: width 1920, left 1800 and size 200 give 1800 +
     * 201 >= 1920, so x becomes 1719. The base and adjusted sizes are both set.
     */
    public void saveSize(View child, int progress)
    {
        int x = child.getLeft();
        int y = child.getTop();
        int w = progress;
        int h = progress;

        if ((child.getLeft() + progress + 1) >= screenWidth)
        {
            x = screenWidth - 1 - progress;
        }

        if ((child.getTop() + progress + 1) >= screenHeight)
        {
            y = screenHeight - 1 - progress;
        }

        setLayout(child, x, y, w, h);

        // Base and adjusted sizes both become the new size, so a later setButtonsScale scales from
        // it.
        modifyCache(new VisualObject(child.getTag().toString(), x, y, w, h, w, h));
    }

    /**
     * The second seek bar only affects the joystick. The value becomes the dead-zone ratio on the
     * view and in the cache.
     */
    public void saveSize2(View child, int progress)
    {
        if (child instanceof JoystickView)
        {
            ((JoystickView) child).SetDeadZoneRatio(progress);
            saveDeadZoneSize(child, progress);
        }
    }

    /**
     * Reads the cache entry for the current orientation, changes only its dead zone and writes it
     * back.
     */
    public void saveDeadZoneSize(View child, int size)
    {
        VisualObject joy = getCache(this.orientation, child.getTag());
        joy.subRatio = size;
        modifyCache(joy);
    }

    /**
     * Stored opacity percent for the control's slot. Views with no slot, such as labels, give 100.
     */
    public int getBtnAlpha(View view)
	{
		int index = getBtnIndex(view);
		if ( -1 != index )
			return user_control_alpha[index];

		return 100;
	}

	/**
	 * Views with no slot are ignored, so labels keep their own alpha.
	 */
	public void saveBtnAlpha(View view, int alpha)
	{
		int index = getBtnIndex(view);
		if ( -1 != index )
		{
			view.setAlpha(alpha / 100f);
			user_control_alpha[index] = alpha;
		}
	}

	/**
	 * Slots for the pause and repeat toggles, after the 17 layout slots.
	 */
	private int pause_index = 17;
	private int repeat_index = 18;

	/**
	 * Maps a control's tag to its slot: 0 joystick, 1..6 A..F, 7 start, 8 coin, 9..16 combos, then
	 * pause and repeat. The back view and labels give -1. The user_control_* arrays, the saved
	 * JSON arrays and getViewByConfigId all share this order.
	 */
	private int getBtnIndex(View btn)
	{
		int index = -1;
		if (null == btn)
			return index;

		String key = (String)btn.getTag();
		switch (key)
		{
		case "Joy":
			index = 0;
			break;
		case "A":
			index = 1;
			break;
		case "B":
			index = 2;
			break;
		case "C":
			index = 3;
			break;
		case "D":
			index = 4;
			break;
		case "E":
			index = 5;
			break;
		case "F":
			index = 6;
			break;
		case "Start":
			index = 7;
			break;
		case "IconStart":
			index = 8;
			break;
		case "Combo0":
			index = 9;
			break;
		case "Combo1":
			index = 10;
			break;
		case "Combo2":
			index = 11;
			break;
		case "Combo3":
			index = 12;
			break;
		case "Combo4":
			index = 13;
			break;
		case "Combo5":
			index = 14;
			break;
		case "Combo6":
			index = 15;
			break;
		case "Combo7":
			index = 16;
			break;
		case "Pause":
			index = pause_index;
			break;
		case "Repeat":
			index = repeat_index;
			break;
		}
		return index;
	}

    /**
     * Finds a control's label by identity. The joystick, back view, start and coin have none and
     * give null.
     */
    private TextView getLinkedTextView(View btn) {
        TextView linkedTextView = null;
        if (btn == demoButtonA)
        {
            linkedTextView = textViewA;
        }
        else if (btn == demoButtonB)
        {
            linkedTextView = textViewB;
        }
        else if (btn == demoButtonC)
        {
            linkedTextView = textViewC;
        }
        else if (btn == demoButtonD)
        {
            linkedTextView = textViewD;
        }
        else if (btn == demoButtonE)
        {
            linkedTextView = textViewE;
        }
        else if (btn == demoButtonF)
        {
            linkedTextView = textViewF;
        }
        else
        {
            // Combo labels are found by the control's index in the parallel list.
            if (demoButtonCMBS.size() > 0)
            {
                for (int i = 0; i < demoButtonCMBS.size(); i++)
                {
                    if (btn == demoButtonCMBS.get(i))
                    {
                        linkedTextView = textViewCMBS.get(i);
                    }
                }
            }
        }
        return linkedTextView;
    }

    /**
     * Tag to view for every created control and label, filled by buildComponent. The hit test uses
     * it to turn cache entries back into views.
     */
    private HashMap<String, View> activedViews;
    /**
     * Pointer id, as a string, to the view it pressed, so later moves and the release reach that
     * same view.
     */
    private HashMap<String, View> otherTouchViews;
    /**
     * Controls chosen by the last down in size mode and in alpha mode. setProgress acts on them,
     * and leaving the mode clears them.
     */
    private View currentSizeView;
    private View curAlphaView;

    /**
     * A pointer already bound to a view keeps it; otherwise the view under the point is looked up.
     */
    private View getOtherTouchViewByIndexOrPos(int x, int y, int touchNodeIndex, boolean isMove)
    {
        String key = Integer.toString(touchNodeIndex);
        View v = otherTouchViews.get(key);
        if(v != null){
            return v;
        }else{
            return getViewByPosition(x, y, isMove);
        }
    }

    /**
     * View bound to a pointer id, or null.
     */
    private View getViewByIndex(int touchNodeIndex) {
        String key = Integer.toString(touchNodeIndex);
        return otherTouchViews.get(key);
    }

    /**
     * Hit test in screen coordinates against the cache entries for the orientation, using each
     * view's on-screen corner and cached adjusted size, edges included. During a move only the
     * back view counts. Otherwise the joystick itself is skipped and the back view is kept only as
     * a fallback, so a button that overlaps it wins. Labels have cache entries too and can be
     * returned.
     */
    private View getViewByPosition(int x, int y, boolean isMove)
    {
        View backView = null;
        Map<String, VisualObject> dictParams;
        if(orientation==0){
            dictParams = DevicePositionCache.horizontalParams;
        }else{
            dictParams = DevicePositionCache.verticalParams;
        }

        for (Map.Entry<String, VisualObject> entry : dictParams.entrySet()) {
            View v  = activedViews.get(entry.getKey());
            if(v==null){
                continue;
            }

            VisualObject visualObject = entry.getValue();
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Cache entries whose tag has no view in activedViews are skipped before this test.
            if(x<location[0] || x>location[0]+visualObject.adjustWidth){
                continue;
            }
            if(y<location[1] || y > location[1]+visualObject.adjustHeight){
                continue;
            }

            // The first matching back view ends a move search; other hits are passed over.
            if(isMove){
                if(v instanceof JoystickBackView){
                    backView = v;
                    break;
                }
                continue;
            }else {
                if(v instanceof JoystickBackView){
                    backView = v;
                    continue;
                }
                if(v instanceof JoystickView){
                    continue;
                }
            }
            backView = v;
            break;
        }

        return backView;
    }

    /**
     * Converts a screen point to the view's local coordinates by subtracting its on-screen corner.
     */
    private float[] getRelativePosOfView(View v, float x, float y){
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return new float[]{x-location[0], y-location[1]};
    }

    /**
     * Outside the setting modes every touch is intercepted, so children get nothing directly and
     * the play listener on this layout routes each pointer itself. In setting modes the default
     * behaviour lets the child listeners run.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	if(this.isInSetting()){
            return super.onInterceptTouchEvent(ev);
        }
        return true;
    }

	/**
	 * True while any of drag, alpha or size mode is on.
	 */
	public boolean isInSetting() {
		return (needDrag || needAlpha || needSize);
	}
    private boolean needDrag;
	private boolean needSize;
	private boolean needAlpha;

    /**
     * Reapplies a stored alpha below 95 after release: 90 is applied again, 97 is not.
     */
    private void toTrueAlpha(View view){
        int index = this.getBtnIndex(view);
        if( -1 !=index){
            int alpha = user_control_alpha[index];
            if ((100-alpha) > 5)
            {
                saveBtnAlpha(view,alpha);
            }
        }
    }

    /**
     * Handles one pointer going down or up. Toggle buttons and the joystick get a synthesized down
     * or up at local coordinates. Plain buttons change pressed state and send input. The back view
     * gets a copy of the original event moved to its local coordinates.
     */
    private void handleMultiTouchPoint(MotionEvent motionEvent, boolean inDown) {
        int pointIndex = motionEvent.getActionIndex();
        int pointID = motionEvent.getPointerId(pointIndex);
        // getRawX and getRawY belong to the first pointer, so their offset from its local position
        // is added to this pointer's local position. Example: first pointer local 100 and raw 130
        // give an offset of 30, so a second pointer at local 400 is at screen 430.
        int x = Math.round(motionEvent.getX(pointIndex)+motionEvent.getRawX()-motionEvent.getX());
        int y =Math.round( motionEvent.getY(pointIndex) +motionEvent.getRawY()-motionEvent.getY());
        View action_view = getOtherTouchViewByIndexOrPos(x, y, pointID, false);
        String key = Integer.toString(pointID);
        if(action_view!=null) {
            // ToggleButton is tested before Button because it is a subclass and would otherwise
            // take the plain-button path.
            if (action_view instanceof ToggleButton) {
                float[] relativePos = getRelativePosOfView(action_view, x, y);

                MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        inDown?MotionEvent.ACTION_DOWN:MotionEvent.ACTION_UP,
                        relativePos[0], relativePos[1],
                        motionEvent.getMetaState());

                action_view.dispatchTouchEvent(event);
            } else if(action_view instanceof Button){
                ((Button) action_view).setPressed(inDown);
                // Touch buttons send their input on every down and up.
                sendTouchButtonControl((Button) action_view, inDown);
            }else if(action_view instanceof JoystickView){
                float[] relativePos = getRelativePosOfView(action_view, x, y);

                MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        inDown?MotionEvent.ACTION_DOWN:MotionEvent.ACTION_UP,
                        relativePos[0], relativePos[1],
                        motionEvent.getMetaState());
                action_view.dispatchTouchEvent(event);
            }else if (action_view instanceof JoystickBackView){
                // The back view receives the original action, so pointer moves and ups keep their
                // meaning.
                float[] relativePos = getRelativePosOfView(action_view, x, y);
                MotionEvent lastEvt = MotionEvent.obtain(motionEvent);
                lastEvt.setLocation(relativePos[0], relativePos[1]);
                action_view.dispatchTouchEvent(lastEvt);
                lastEvt.recycle();
            }

			// On cancel the back view also receives the event, moved to local coordinates.
			if((motionEvent.getAction()&MotionEvent.ACTION_MASK)==MotionEvent.ACTION_CANCEL){
				float[] relativePos = getRelativePosOfView(action_view, x, y);
				MotionEvent lastEvt = MotionEvent.obtain(motionEvent);
				lastEvt.setLocation(relativePos[0], relativePos[1]);
				jokBackView.dispatchTouchEvent(lastEvt);
				lastEvt.recycle();
			}

            // The binding made on down lets the release reach the same view even after the finger
            // has moved. On release the view is unpressed, its alpha reapplied and the binding
            // dropped.
            if(inDown) {
                otherTouchViews.put(key, action_view);
            }else{
                View touchPointBindView = otherTouchViews.get(key);
                if(touchPointBindView!=null){
                    touchPointBindView.setPressed(false);
                    toTrueAlpha(touchPointBindView);
                }
                otherTouchViews.remove(key);
            }
        }else{
            // When nothing is under the lifted finger, whatever it had pressed is still released.
            if(!inDown) {
                View touchPointBindView = otherTouchViews.get(key);
                if(touchPointBindView!=null){
                    touchPointBindView.setPressed(false);
                    toTrueAlpha(touchPointBindView);
                }
                otherTouchViews.remove(key);
            }
        }
    }

    /**
     * Handles every pointer. A finger bound to the back view only hits the back view. A finger
     * bound to a button that slides onto another button releases the first, presses the second and
     * is rebound to it. A button finger sliding onto the back view has no effect.
     */
    private void handleMultiTouchMove(MotionEvent motionEvent) {
        int pointCount = motionEvent.getPointerCount();
        for(int i = 0; i<pointCount; ++i) {
            int pointID = motionEvent.getPointerId(i);
            if (pointID == MotionEvent.INVALID_POINTER_ID) {
                continue;
            }
            // Looking up the index from the id and back yields the same id; x and y use that
            // pointer's index.
            int pointIndex = motionEvent.findPointerIndex(pointID);
            pointID = motionEvent.getPointerId(pointIndex);
            int x = Math.round(motionEvent.getX(pointIndex)+motionEvent.getRawX()-motionEvent.getX());
            int y = Math.round(motionEvent.getY(pointIndex)+motionEvent.getRawY()-motionEvent.getY());

            // The bound view decides whether this pointer is steering the joystick.
            View view = getViewByIndex(pointID);
            boolean isMove = view instanceof JoystickBackView;
            View actionView = getViewByPosition(x, y, isMove);

            // Sliding between buttons sends a release for the old one before the press for the new
            // one.
            if ( view instanceof Button) {
                if (actionView instanceof JoystickBackView) {
                    actionView = null;
                }else if (actionView instanceof Button && actionView != view) {
                    view.setPressed(false);
                    toTrueAlpha(view);
                    sendTouchButtonControl((Button) view, false);

                    // 按下状态变更
                    actionView.setPressed(true);
                    sendTouchButtonControl((Button) actionView, true);

                    String key = Integer.toString(pointID);
                    otherTouchViews.put(key, actionView);
                }
            }

            // Only back-view hits get the move, moved to local coordinates; button hits were
            // handled above.
            if (actionView != null) {
                if (actionView instanceof JoystickBackView) {
                    float[] relativePos = getRelativePosOfView(actionView, x, y);
                    MotionEvent lastEvt = MotionEvent.obtain(motionEvent);
                    lastEvt.setLocation(relativePos[0], relativePos[1]);
                    actionView.dispatchTouchEvent(lastEvt);
                    lastEvt.recycle();
                }
            }
        }

    }

    /**
     * Play-mode listener on the layout itself. Down events return true so the later events of the
     * gesture arrive; up and cancel return false. In setting modes it does nothing.
     */
    private final View.OnTouchListener _touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            int actionCode = action & MotionEvent.ACTION_MASK;
            int pointIndex = motionEvent.getActionIndex();
            int pointId = motionEvent.getPointerId(pointIndex);
            switch (actionCode) {
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_DOWN: {
					if(!BluetoothVisualJoystick.this.isInSetting()){
						handleMultiTouchPoint(motionEvent, true);
					}
					return true;
                }case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_UP:{
					if(!BluetoothVisualJoystick.this.isInSetting()){
						handleMultiTouchPoint(motionEvent, false);
					}
					return false;
                }
                case MotionEvent.ACTION_MOVE:{
					if(!BluetoothVisualJoystick.this.isInSetting()){
						handleMultiTouchMove(motionEvent);
					}
                    return true;
                }
            }
            return true;
        }
    };

    /**
     * Receives a 0..100 seek-bar position for the control picked in size or alpha mode.
     */
    public static interface OnProcessChangeListener {
        void OnProcessChange(int progress);
    }

    /**
     * Only one listener is kept; setting another replaces it.
     */
    private OnProcessChangeListener mProcessChangeListener = null;

    public void setOnProcessChangeListener(OnProcessChangeListener listener) {
        mProcessChangeListener = listener;
    }

    /**
     * Alpha range in percent for the alpha seek bar: 20 to 100.
     */
    private int btnAlphaMin()
    {
        return 20;
    }

    private int btnAlphaMax()
    {
        return 100;
    }

    /**
     * Smallest size in pixels. The joystick (isJoySpinText) gets a fifth of the screen height when
     * horizontal or a quarter of the width when vertical; other controls get a twelfth of that
     * side. Example with height 1080: buttons 90, joystick 216.
     */
    private int btnSizeMin(boolean isJoySpinText)
    {
        if (isJoySpinText)
        {
            return (orientation == 0 ? this.screenHeight / 5 : this.screenWidth / 4);
        }
        return (orientation == 0 ? this.screenHeight : this.screenWidth) / 12;

    }

    /**
     * Largest size, with the integer division done before the multiply. With height 1080 the
     * joystick gets 216 * 2 = 432 and buttons 77 * 3 = 231.
     */
    private int btnSizeMax(boolean isJoySpinText)
    {
        if (isJoySpinText)
        {
            return (orientation == 0 ? this.screenHeight : this.screenWidth) / 5 * 2;
        }
        return (orientation == 0 ? this.screenHeight : this.screenWidth) / 14 * 3;
    }

    /**
     * On down it selects the control and reports its stored alpha, raised to at least 20, as the
     * slider's 0..100 that setProgress maps back onto it.
     * Returning false lets the control's own touch handling still run.
     */
    private final View.OnTouchListener touchForAlphaListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            int actionIndex = action & MotionEvent.ACTION_MASK;
            if(actionIndex == MotionEvent.ACTION_DOWN){
                curAlphaView = view;
                LogG.d("touchForSizeListener111", curAlphaView.toString());

                // Example: a stored alpha of 60 reports (60 - 20) * 100 / 80 = 50, and a stored 10
                // is raised to 20 and reports 0.
                int min = btnAlphaMin();
                int cur = getBtnAlpha(curAlphaView);
                if (cur < min)
                {
                    cur = min;
                }

                if (mProcessChangeListener != null)
                {
                    mProcessChangeListener.OnProcessChange((cur - min) * 100 / (btnAlphaMax() - min));
                }
            }
            return false;
        }
    };

    /**
     * On down it selects the control and reports its current width as a percent of its size range.
     * Example: 160 wide with range 90..231 reports 70 / 141 * 100, cut to 49. Returning false lets
     * the control's own handling continue.
     */
    private final View.OnTouchListener touchForSizeListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            int actionIndex = action & MotionEvent.ACTION_MASK;
            if(actionIndex == MotionEvent.ACTION_DOWN){
                currentSizeView = view;
                LogG.d("touchForSizeListener222", currentSizeView.toString());
                int max = btnSizeMax(getBtnIndex(view) == 0);
                int min = btnSizeMin(getBtnIndex(view) == 0);

                // getWidth is the width from the last layout pass.
                float progress = ((float)currentSizeView.getWidth()-min)/(max-min) * 100;
                if (mProcessChangeListener != null)
                {
                    mProcessChangeListener.OnProcessChange( (int)progress);
                }
            }
            return false;
        }
    };

    // 暂停、连发开关
    private final CompoundButton.OnCheckedChangeListener toggleListener = new CompoundButton.OnCheckedChangeListener() {
        // Sends the repeat or pause state to the dispatcher according to the button's tag; any
        // other tag does nothing.
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            String tag = (String) button.getTag();
            if (tag.equals("Repeat")) {
                if (button.isChecked()) {
                    MessageDispatcher.Instance().SendMessage(MessageDefine.sync_repeat, Boolean.TRUE, null);
                } else {
                    MessageDispatcher.Instance().SendMessage(MessageDefine.sync_repeat, Boolean.FALSE, null);
                }
            } else if (tag.equals("Pause")) {
                if (button.isChecked()) {
                    MessageDispatcher.Instance().SendMessage(MessageDefine.sync_pause, Boolean.TRUE, null);
                } else {
                    MessageDispatcher.Instance().SendMessage(MessageDefine.sync_pause, Boolean.FALSE, null);
                }
            }
        }
    };


    /**
     * which 0 means the size seek bar and anything else the dead-zone bar. Only a mode whose flag
     * is on and that has a selected control acts.
     */
    public void setProgress(int progress, int which)
    {
		LogUtils.d(TAG + ".setProgress->  needAlpha = " + needAlpha + "  needSize = " + needSize + "  progress = " + progress + "  index = " + which + "  currentSizeView = " + currentSizeView);
        if(this.needAlpha && curAlphaView != null){
            int min = btnAlphaMin();
            int max = btnAlphaMax();

            // Example: progress 50 gives 80 * 0.5 + 20 = 60 percent.
            float alpha = (max-min) * progress / 100.0f + min;
            saveBtnAlpha(curAlphaView, (int)alpha);
        }
        if(this.needSize && currentSizeView!=null){
            if (which == 0)
            {
                int max = btnSizeMax(getBtnIndex(currentSizeView) == 0);
                int min = btnSizeMin(getBtnIndex(currentSizeView) == 0);
                // Example: progress 50 on range 90..231 gives 141 * 0.5 + 90 = 160.5, cut to 160.
                int size = (int)((max-min) * progress /100.0f + min);

                saveSize(currentSizeView, size);
            }
            else
            {
                saveSize2(currentSizeView, progress);
            }
        }
    }

    /**
     * Deletes the per-game alpha file and the layout file for this game and the current
     * orientation; missing files are skipped.
     */
    public void clearUserControlConfig( int game_type, int game_id){

        String configPath_alpha = MobilePlatformConfig.GetControlAlphaFilePath( game_type, game_id);
        File file = new File(configPath_alpha);
        if (file.exists())
        {
            file.delete();
        }
        String configPath = MobilePlatformConfig.GetControlFilePath( game_type, game_id, this.orientation);
        File file2 = new File(configPath);
        if (file2.exists()){
            file2.delete();
        }
    }

    /**
     * Saves the layout as one JSON array with one entry per slot: 0 joystick, 1..6 A..F, 7 start,
     * 8 coin, 9 onward combos, each read from the cache. Unused slots get a blank entry with every
     * field -1. Every branch writes slots 0..8, so no gap comes before the combos. The alphas are
     * saved after it.
     */
    public void saveUserControlPosition ( int game_type, int game_id, int btnNum){
        try {
            // The blank entry reads back through checkHasControlConfig as "no saved position".
            VisualObject blankObj = new VisualObject("", -1, -1, -1, -1, -1, -1);
            JSONObject blankObject = blankObj.toJsonObject();

            JSONArray jsonArray = new JSONArray();
			LogUtils.d("saveUserControlPosition 点击保存  game_type = " + game_type + "  game_id = " + game_id + "  num = " + btnNum + "  joy = " + getDevicePos(jok_view));

            jsonArray.put(0, getDevicePos(jok_view).toJsonObject());
            jsonArray.put(7, getDevicePos(demoButtonStart).toJsonObject());
			// index is how many trailing combo slots are written blank instead of from the cache.
			int index = 1;
			// Type 0 saves A, B and coin; type 1 saves six buttons and a blank coin; other types
			// save buttons up to btnNum.
			if(game_type == 0){
				jsonArray.put(8, getDevicePos(demoButtonCoin).toJsonObject());
				jsonArray.put(1, getDevicePos(demoButtonA).toJsonObject());
				jsonArray.put(2, getDevicePos(demoButtonB).toJsonObject());
				jsonArray.put(3,blankObject);
				jsonArray.put(4, blankObject);
				jsonArray.put(5, blankObject);
				jsonArray.put(6, blankObject);
			}else if (game_type == 1) {
				jsonArray.put(1, getDevicePos(demoButtonA).toJsonObject());
				jsonArray.put(2, getDevicePos(demoButtonB).toJsonObject());
				jsonArray.put(3, getDevicePos(demoButtonC).toJsonObject());
				jsonArray.put(4, getDevicePos(demoButtonD).toJsonObject());
				jsonArray.put(5, getDevicePos(demoButtonE).toJsonObject());
				jsonArray.put(6, getDevicePos(demoButtonF).toJsonObject());
                jsonArray.put(8, blankObject);
				index = 0;
			}
			else{
				jsonArray.put(8, getDevicePos(demoButtonCoin).toJsonObject());
				jsonArray.put(1, getDevicePos(demoButtonA).toJsonObject());
                if (btnNum > 1) {
                    jsonArray.put(2, getDevicePos(demoButtonB).toJsonObject());
                }else{
                    index = 2;
                }
                if (btnNum > 2) {
                    jsonArray.put(3, getDevicePos(demoButtonC).toJsonObject());
                    index = 0;
                }
                if (btnNum > 3) {
                    jsonArray.put(4, getDevicePos(demoButtonD).toJsonObject());
                }
                if (btnNum > 4) {
                    jsonArray.put(5, getDevicePos(demoButtonE).toJsonObject());
                }
                if (btnNum > 5) {
                    jsonArray.put(6, getDevicePos(demoButtonF).toJsonObject());
                }
				// Slots past btnNum are filled blank, so a one-button game saves slots 2..6 blank.
				if(btnNum < 6) jsonArray.put(6 ,blankObject);
				if(btnNum < 5) jsonArray.put(5 ,blankObject);
				if(btnNum < 4) jsonArray.put(4 ,blankObject);
				if(btnNum < 3) jsonArray.put(3 ,blankObject);
				if(btnNum < 2) jsonArray.put(2 ,blankObject);
			}

			//另存一份搓招键坐标
			if (!demoButtonCMBS.isEmpty()) {
				for (int i = 0; i < demoButtonCMBS.size(); i++) {
					if(i< demoButtonCMBS.size()-index){
                        demoButtonCMB = demoButtonCMBS.get(i);
                        textViewCMB = textViewCMBS.get(i);
                        jsonArray.put(9 + i, getDevicePos(demoButtonCMB).toJsonObject());
                    }else {
                        jsonArray.put(9+i, blankObject);
                    }
				}
			}
			// The layout file is per orientation; the alpha file is per game only.
			this.saveUserControlConfig(game_type, game_id, jsonArray.toString());
            this.saveAlphaControlConfig(game_type,game_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes every alpha entry as a single JSON line. FileWriter truncates, so the file holds only
     * this array. Errors are printed and ignored.
     */
    public void saveAlphaControlConfig(int game_type,int game_id){
        JSONArray jsonArray = new JSONArray();
        for(int i=0;i<user_control_alpha.length; i++){
            jsonArray.put(user_control_alpha[i]);
        }
        try {
            String result = jsonArray.toString();
            String configPath = MobilePlatformConfig.GetControlAlphaFilePath(game_type, game_id);
            File file = new File(configPath);
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedWriter bw = new BufferedWriter(new FileWriter(configPath));
            bw.write(result);
            bw.newLine();
            bw.flush();
            bw.close();
        }catch (Exception e) {
			e.printStackTrace();
            System.out.println("config error...");
        }
    }

    /**
     * Writes the given text as one line to the layout file for this game and orientation,
     * replacing its content. Errors are printed and ignored.
     */
    public void saveUserControlConfig(int game_type,int game_id, String result) {
        try {

            String configPath = MobilePlatformConfig.GetControlFilePath( game_type,  game_id, this.orientation);
            File file = new File(configPath);
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedWriter bw = new BufferedWriter(new FileWriter(configPath));
            bw.write(result);
            bw.newLine();
            bw.flush();
            bw.close();

        } catch (Exception e) {
			e.printStackTrace();
            System.out.println("config error...");
        }
    }

    /**
     * Loads saved alphas, then the saved layout, and rebuilds positions with it. A missing or
     * empty layout file leaves the current arrays and skips the rebuild. Slots 0..8 must be JSON
     * objects; combo slots may be absent, which reads as no config.
     */
    public void initUserConfig(int game_type,int game_id)
    {
        LogG.d("setUserControlConfig 初始化", " game_type:"+game_type+" game_id:"+game_id);
        // Alpha comes first so it is loaded even when no layout file exists.
        setUserAlphaControlConfig(game_type,game_id);
        try {

            String result = getUserConfig(game_type, game_id);
			LogUtils.d("saveUserControlPosition  初始化  result = " + result);
            // An empty string here means the file is missing or empty.
            if (result.isEmpty())
                return;

            // New arrays of 17 slots. The -1 and -3 markers fill the slots that have no object.
            user_control_config = new int[config_len][2];
            user_control_size = new int[config_len];

            JSONArray jsonArray = new JSONArray(result);
            VisualObject object = null;
            for (int i = 0; i < config_len; i++) {
                // getJSONObject throws for a missing or non-object entry in slots 0..8. The catch
                // below then leaves the arrays partly filled and skips build.
                if (i < 9) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    object = VisualObject.parseFromJsonObject(json);
                }else if (jsonArray.opt(i) != null) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    object = VisualObject.parseFromJsonObject(json);
                } else {
                    object = null;
                }
                // A slot without an object is marked as having neither a saved position nor a
                // saved size.
                if (object == null) {
                    user_control_config[i][0] = -1;
                    user_control_config[i][1] = -1;
                    user_control_size[i] = -3;
                } else {
                    user_control_config[i][0] = object.x;
                    user_control_config[i][1] = object.y;
                    user_control_size[i] = object.width;
                }

                // Slot 0's subRatio becomes the saved dead zone.
                if (i == 0) {
                    user_control_deadZoneRatio = object.subRatio;
                }
            }

            // build() lays out again with the loaded positions, sizes and dead zone.
            build();
        } catch (JSONException e) {
			e.printStackTrace();
        }
    }

    /**
     * Reads the alpha file into a new array of 17 entries; entries absent from the file become
     * 100. Example: "[90,100]" gives 90, then 100 for every other slot. Parse errors are printed
     * and leave whatever was set so far.
     */
    public void setUserAlphaControlConfig(int game_type, int game_id){
        try {
            String result = readAlphaControlConfig(game_type,game_id);
            if (result.isEmpty())
                return;
            JSONArray jsonArray = new JSONArray(result);
            user_control_alpha = new int[config_len];
            for(int i=0;i<user_control_alpha.length;i++){
                // opt returns null past the end of the array, which is how a shorter file is
                // padded.
                if(jsonArray.opt(i) == null){
                    user_control_alpha[i] = 100;
                }
                else{
                    user_control_alpha[i] = jsonArray.getInt(i);
                }
            }
        }catch (JSONException e){
			e.printStackTrace();
        }
    }

    /**
     * Reads the layout file line by line, adding a newline after each line. A missing file gives
     * an empty string.
     */
    public String getUserConfig(int game_type,int game_id){
        StringBuilder result = new StringBuilder("");
        String configPath = MobilePlatformConfig.GetControlFilePath(game_type, game_id, this.orientation);
        File file = new File(configPath);
        if (!file.exists()){
            return result.toString();
        }
        try {
            BufferedReader bReader = new BufferedReader(new FileReader(configPath));
            String res;
            while ((res = bReader.readLine()) != null) {
                result.append(res);
                result.append("\n");
            }
            bReader.close();
        } catch (IOException e) {
            LogG.d("xiaqi","read config error");
        }finally {
            return result.toString();
        }
    }

    /**
     * Same as getUserConfig, for the per-game alpha file.
     */
    public String readAlphaControlConfig(int game_type,int game_id){
        StringBuilder result = new StringBuilder("");
        String configPath = MobilePlatformConfig.GetControlAlphaFilePath(game_type, game_id);
        File file = new File(configPath);
        if (!file.exists()){
            return result.toString();
        }
        try {
            BufferedReader bReader = new BufferedReader(new FileReader(configPath));
            String res;
            while ((res = bReader.readLine()) != null) {
                result.append(res);
                result.append("\n");
            }
            bReader.close();
        } catch (IOException e) {
            LogG.d("xiaqi","read config error");
        }finally {
            return result.toString();
        }
    }

    /**
     * A slot has a saved position when either coordinate differs from -1.
     */
    private boolean checkHasControlConfig(int index){
        return (user_control_config[index][0] != -1 || user_control_config[index][1] != -1);
    }
    /**
     * -3 is the "no size" marker.
     */
    private boolean checkHasSizeConfig(int index){
        return user_control_size[index] != -3;
    }
    /**
     * 100 is the "no alpha" marker, so a saved full opacity reads the same as none.
     */
    private boolean checkHasAlphaControlConfig(int index) {
        return  user_control_alpha[index] != 100;
    }

    /**
     * Moves a slot's control to its saved position, keeps its cached adjusted size, and writes the
     * new position to the cache.
     */
    private void setNewLayout(int index){
        View currentView = getViewByConfigId(index);
        VisualObject obj = getCache(orientation, currentView.getTag());
        setLayout(currentView, this.user_control_config[index][0], this.user_control_config[index][1], obj.adjustWidth, obj.adjustHeight);
        VisualObject newObj = new VisualObject(currentView.getTag().toString(), user_control_config[index][0], user_control_config[index][1], obj.adjustWidth, obj.adjustHeight, obj.adjustWidth,obj.adjustHeight);
        modifyCache(newObj);
    }

    /**
     * Maps a slot index back to its control, the inverse of getBtnIndex. Combo slots index into
     * demoButtonCMBS, so that list must hold enough combos. An unknown index gives the joystick.
     */
    private View getViewByConfigId(int index){
        View view = jok_view;
        switch(index){
            case 0: view = jok_view; break;
            case 1: view = demoButtonA; break;
            case 2: view = demoButtonB; break;
            case 3: view = demoButtonC; break;
            case 4: view = demoButtonD; break;
            case 5: view = demoButtonE; break;
            case 6: view = demoButtonF; break;
            case 7: view = demoButtonStart; break;
            case 8: view = demoButtonCoin; break;
            case 9: view = demoButtonCMBS.get(0); break;
            case 10: view = demoButtonCMBS.get(1); break;
            case 11: view = demoButtonCMBS.get(2); break;
            case 12: view = demoButtonCMBS.get(3); break;
            case 13: view = demoButtonCMBS.get(4); break;
            case 14: view = demoButtonCMBS.get(5); break;
			case 15: view = demoButtonCMBS.get(6); break;
			case 16: view = demoButtonCMBS.get(7); break;
			case 17: view = demoButtonPause; break;
			case 18: view = demoButtonRepeat; break;
        }
        return view;
    }

	/**
	 * GONE also drops the coin from the layout, not only from sight.
	 */
	public  void SetCoinVisible(boolean visible)
	{
		if (visible) {
			demoButtonCoin.setVisibility(View.VISIBLE);
		} else {
			demoButtonCoin.setVisibility(View.GONE);
		}
	}

    /**
     * Turns joystick offsets into a direction. An offset with a length under 4 counts as centre
     * and sends a release. The angle is measured counterclockwise from the right in degrees: 0
     * right, 90 up (negative tilt), 180 left, 270 down.
     */
    private JoystickMovedListener _moveListener = new JoystickMovedListener() {

        @Override
        public void OnMoved(int pan, int tilt) {
	    // Example: pan 3 and tilt 2 give sqrt(13) = 3.6, cast to 3, which is inside the dead zone.
	    int JoyRadus= (int) Math.sqrt(pan * pan + tilt * tilt);

	    //设置摇杆死区
		if (JoyRadus< 4)
		{
			// -1.0 is the release signal for sendJoystickControl.
			sendJoystickControl(-1.0);
			return;
		}
		
		// angle stays 0 for straight right.
		double angle = 0.0;
		//计算摇杆中心到当前位置与x轴正方向夹角值
		if(pan != 0){
			// atan covers only -90..90, so the quadrant is fixed from the sign of tilt. With
			// offsets of 10: (10, -10) stays 45, (-10, -10) gives -45 + 180 = 135, (-10, 10) gives
			// 45 + 180 = 225, (10, 10) gives -45 + 360 = 315. Dividing by 3.14 gives about 45.02
			// for the first case.
			angle = Math.atan(-tilt/(double)pan)/3.14*180;
			// A positive result means pan and -tilt have the same sign.
			if(angle > 0.0){
				if(tilt >= 0){
					angle += 180;
				}
			}else if (angle < 0.0){
				if(tilt >= 0){
					angle += 360;
				}else{
					angle += 180;
				}
			}
				
			// Straight left gives atan(0) = 0, so it is set to 180 here; straight right stays 0.
			if(tilt == 0){
				if (pan < 0){
					angle = 180;
                }
			}
           }else{
              // With no horizontal offset the ratio has no finite value, so up and down are set
              // directly.
              if (tilt < 0){
                  angle = 90;
				}else if (tilt != 0){
					angle = 270;
				}
           }
		
		// Every angle reaching here is in 0..360.
		sendJoystickControl(angle);
        }
          
        @Override
        public void OnReleased(){}
          
        @Override
        public void OnReturnedToCenter(){}
    };

    /**
     * -1 means centred, and the message carries InputManager's result for no direction. Otherwise
     * the angle becomes up to two directions. Either way the dispatcher sends "j:" plus
     * InputManager's result.
     */
    private void sendJoystickControl(double angle){
		if(angle == -1.0f){
			MessageDispatcher.Instance().SendMessage(MessageDefine.ui_send_bluetooth_message, null,
					"j:" + InputManager.setJoystickInput(-1, -1));
			return;
		}
		
		// Entry 1 stays -1 for a single direction.
		int[] joystickSignal = getJoystickDirect(angle);
		MessageDispatcher.Instance().SendMessage(MessageDefine.ui_send_bluetooth_message, null,
				"j:" + InputManager.setJoystickInput(joystickSignal[0], joystickSignal[1]));
    }

	/**
	 * Sets or clears one direction for a hardware slot.
	 */
	private void sendJoystickControlSingle(int inputSlot, int signal, boolean pressed){
		if(pressed) {
			InputManager.setJoystickInputSingle(inputSlot, signal);
		}
		else {
			InputManager.resetJoystickInputSingle(inputSlot, signal);
		}
	}

    /**
     * Builds a 32-character binary string, most significant bit first. 5 gives 29 zeros then 101,
     * and a negative value starts with 1.
     */
    private String IntToBin(int value){
        String result = "";
        for (int bit = 31; bit >= 0; bit--) {
            if (((1 << bit) & value) != 0) {
                result = result + "1";
            } else {
                result = result + "0";
            }
        }
        return result;
    }

    /**
     * SELECT is dropped when GameUtil reports both IsNeoGeo and IsFtg. Every other button goes to
     * InputManager for the slot.
     */
    private void doButtonControl(int inputSlot, int index, boolean pressed){
        if(GameUtil.IsNeoGeo() && GameUtil.IsFtg() && index == BluetoothProtocolDefine.JOYPAD_SELECT){
            return;
        }
        InputManager.setButtonInput(inputSlot, index, pressed);
    }

    /**
     * Touch input always uses slot 0. A combo button presses every base button flagged in its
     * ComboSettings.config row, where columns 0..5 are A, B, X, Y, L and R. Any other button sends
     * its single signal.
     */
    private void sendTouchButtonControl(Button btnView, boolean pressed){
        int[][] comb_config = ComboSettings.config;
        for(int i=0; i < this.demoButtonCMBS.size(); i ++){
            if(this.demoButtonCMBS.get(i)!=btnView){
                continue;
            }
            // Several flags in one row press several buttons at once; the release clears the same
            // set.
            if(comb_config[i][0] == 1){
                doButtonControl(0, BluetoothProtocolDefine.JOYPAD_A, pressed);
            }
            if(comb_config[i][1] == 1){
                doButtonControl(0, BluetoothProtocolDefine.JOYPAD_B, pressed);
            }
            if(comb_config[i][2] == 1){
                doButtonControl(0, BluetoothProtocolDefine.JOYPAD_X, pressed);
            }
            if(comb_config[i][3] == 1){
                doButtonControl(0, BluetoothProtocolDefine.JOYPAD_Y, pressed);
            }
            if(comb_config[i][4] == 1){
                doButtonControl(0, BluetoothProtocolDefine.JOYPAD_L, pressed);
            }
            if(comb_config[i][5] == 1){
                doButtonControl(0, BluetoothProtocolDefine.JOYPAD_R, pressed);
            }
            return;
        }

        // Controls that are not combos map through getSignalByType, and unmapped views send 0.
        int keyval = getSignalByType(btnView);
        doButtonControl(0, keyval,pressed);
    }


    /**
     * Eight sectors. Right, up, left and down each span 50 degrees around 0, 90, 180 and 270, and
     * the diagonals span 40 degrees between them. Example: 30 falls in 25..65 and gives right plus
     * up; 340 gives right alone.
     */
    private int[] getJoystickDirect(double angle){
        int[] digitalVal = {-1, -1};
        if ((angle >= 335) || (angle < 25)) {
            digitalVal[0] = BluetoothProtocolDefine.JOYPAD_RIGHT;
        }else if ((angle >= 25) && (angle < 65)) {
            digitalVal[0] = BluetoothProtocolDefine.JOYPAD_RIGHT;
            digitalVal[1] = BluetoothProtocolDefine.JOYPAD_UP;
        }else if ((angle >= 65) && (angle < 115)) {
            digitalVal[0] = BluetoothProtocolDefine.JOYPAD_UP;
        }else if ((angle >= 115) && (angle < 155)) {
            digitalVal[0] = BluetoothProtocolDefine.JOYPAD_LEFT;
            digitalVal[1] = BluetoothProtocolDefine.JOYPAD_UP;
        }else if ((angle >= 155) && (angle < 205)) {
            digitalVal[0] = BluetoothProtocolDefine.JOYPAD_LEFT;
        }else if ((angle >= 205) && (angle < 245)) {
            digitalVal[0] = BluetoothProtocolDefine.JOYPAD_LEFT;
            digitalVal[1] = BluetoothProtocolDefine.JOYPAD_DOWN;
        }else if ((angle >= 245) && (angle < 295)) {
            digitalVal[0] = BluetoothProtocolDefine.JOYPAD_DOWN;
        }else if ((angle >= 295) && (angle < 335)) {
            digitalVal[0] = BluetoothProtocolDefine.JOYPAD_RIGHT;
            digitalVal[1] = BluetoothProtocolDefine.JOYPAD_DOWN;
        }
        return digitalVal;
    }

    /**
     * A and B map to A and B, C..F to X, Y, L and R, start to START and coin to SELECT; anything
     * else gives 0.
     */
    private int getSignalByType(Button btnView){
        int retVal = 0;
        if(btnView == this.demoButtonA){
            retVal = BluetoothProtocolDefine.JOYPAD_A;
        }else if(btnView == this.demoButtonB){
            retVal = BluetoothProtocolDefine.JOYPAD_B;
        }else if(btnView == this.demoButtonC){
            retVal = BluetoothProtocolDefine.JOYPAD_X;
        }else if(btnView == this.demoButtonD){
            retVal = BluetoothProtocolDefine.JOYPAD_Y;
        }else if(btnView == this.demoButtonE){
            retVal = BluetoothProtocolDefine.JOYPAD_L;
        }else if(btnView == this.demoButtonF){
            retVal = BluetoothProtocolDefine.JOYPAD_R;
        }else if(btnView == this.demoButtonStart){
            retVal = BluetoothProtocolDefine.JOYPAD_START;
        }else if(btnView == this.demoButtonCoin){
            retVal = BluetoothProtocolDefine.JOYPAD_SELECT;
        }
        return retVal;
    }

    /**
     * Handles no messages and always returns false.
     */
    @Override
    public boolean HandleMessage(String msg, Object arg1, Object arg2) {
        return false;
    }

    /**
     * Pause and repeat state setters that have no effect.
     */
    public void initPause(boolean pause) {}

    public void initRepeat(boolean repeat) {}

    /**
     * Detaches each control held in a field and sets the field to null, skipping fields already
     * null.
     */
    public void onDestroy() {
		if(jok_view!=null) {
			removeView(jok_view);
			jok_view = null;
		}
        if(jokBackView!=null) {
            removeView(jokBackView);
            jokBackView = null;
        }
        if(demoButtonA!=null) {
            removeView(demoButtonA);
            demoButtonA = null;
        }
        if(demoButtonB!=null) {
            removeView(demoButtonB);
            demoButtonB = null;
        }
        if(demoButtonC!=null) {
            removeView(demoButtonC);
            demoButtonC = null;
        }
        if(demoButtonD!=null) {
            removeView(demoButtonD);
            demoButtonD = null;
        }
        if(demoButtonE!=null) {
            removeView(demoButtonE);
            demoButtonE = null;
        }
        if(demoButtonF!=null) {
            removeView(demoButtonF);
            demoButtonF = null;
        }
        if(demoButtonStart!=null) {
            removeView(demoButtonStart);
            demoButtonStart = null;
        }
        if(demoButtonCoin!=null) {
            removeView(demoButtonCoin);
            demoButtonCoin = null;
        }
        if(demoButtonCMB!=null) {
            removeView(demoButtonCMB);
            demoButtonCMB = null;
        }
        if(textViewA!=null) {
            removeView(textViewA);
            textViewA = null;
        }
        if(textViewB!=null) {
            removeView(textViewB);
            textViewB = null;
        }
        if(textViewC!=null) {
            removeView(textViewC);
            textViewC = null;
        }
        if(textViewD!=null) {
            removeView(textViewD);
            textViewD = null;
        }
        if(textViewE!=null) {
            removeView(textViewE);
            textViewE = null;
        }
        if(textViewF!=null) {
            removeView(textViewF);
            textViewF = null;
        }
        if(textViewCMB!=null) {
            removeView(textViewCMB);
            textViewCMB = null;
        }
		if(demoButtonPause!=null){
			removeView(demoButtonPause);
			demoButtonPause = null;
		}
		if(demoButtonRepeat!=null){
			removeView(demoButtonRepeat);
			demoButtonRepeat = null;
		}
    }

    /**
     * Rearranges the controls for a game type and stores it in _type. Type 0 removes C..F and the
     * combos, puts A and B on saved positions or one row lower, shifts start, puts the coin in
     * start's place and reapplies stored alphas for slots 0, 1, 2, 7 and 8. Type 1 keeps six
     * buttons with D..F reskinned, removes the combos and coin and reapplies every stored alpha.
     * Other types rebuild for button_num, then hide combos per combo_config.
     */
    public void setButtonByGameType(int gameTypeId,int button_num)
    {
		LogG.d("setButtonByGameType 初始化", " typeId:"+gameTypeId+" btnNum:"+button_num);
		// The table is chosen by the current button count, before any rebuild.
		float[][] data = DevicePositionData.getDataByNumber(currentGeo.buttonNum, orientation);
        _type = gameTypeId;
		LogUtils.d(TAG +"  _type = " + _type + "  btnNum = " + button_num);
		if(_type == 0){
            demoButtonA.setBackgroundResource(R.drawable.button_nx_skin_a_eff);
            demoButtonB.setBackgroundResource(R.drawable.button_nx_skin_b_eff);

            // Labels go together with their buttons.
            removeView(demoButtonC);
			removeView(demoButtonD);
			removeView(demoButtonE);
			removeView(demoButtonF);
			removeView(textViewC);
			removeView(textViewD);
			removeView(textViewE);
			removeView(textViewF);

			if (demoButtonCMBS.size() > 0)
			{
				for (int i = 0; i < demoButtonCMBS.size(); ++i) {
					removeView(demoButtonCMBS.get(i));
					removeView(textViewCMBS.get(i));
				}
			}
            demoButtonStart.setBackgroundResource(R.drawable.button_nx_skin_start_eff);
			demoButtonCoin.setBackgroundResource(R.drawable.button_nx_skin_select_eff);

			// A saved position for A wins; otherwise A takes 1.5 times B's current y and keeps its
			// x.
			if (checkHasControlConfig(1))
			{
				btnA_X = user_control_config[1][0];
				btnA_Y = user_control_config[1][1];
			}
			else
			{
				// A is computed from B's y before B itself is scaled, so both land on one row: B
				// at 400 puts both at 600.
				btnA_Y = (int) (btnB_Y * 1.5);
			}
			if (checkHasControlConfig(2))
			{
				btnB_X = user_control_config[2][0];
				btnB_Y = user_control_config[2][1];
			}
			else
			{
				btnB_Y = (int) (btnB_Y * 1.5);
			}
			// Without saved sizes A and B take btn_W and btn_H from the last default layout. B
			// inherits A's saved size when only A has one.
			if (checkHasSizeConfig(1))
			{
				btn_H = btn_W = user_control_size[1];
			}

			setLayout(demoButtonA, btnA_X, btnA_Y, btn_W, btn_H);
            modifyCache(new VisualObject(demoButtonA.getTag().toString(), btnA_X, btnA_Y, btn_W, btn_H, btn_W, btn_H));
			if (checkHasSizeConfig(2))
			{
				btn_H = btn_W = user_control_size[2];
			}
			setLayout(demoButtonB, btnB_X, btnB_Y, btn_W, btn_H);
			modifyCache(new VisualObject(demoButtonB.getTag().toString(), btnB_X, btnB_Y, btn_W, btn_H, btn_W, btn_H));

			// The joystick moves only when it has a saved position.
			if(checkHasControlConfig(0)){
                setNewLayout(0);
            }
			float startButtonBaseSize =  (int)Math.min(screenWidth * data[7][0],screenHeight * data[7][1]);
			float startButtonScale = Math.min(startButtonBaseSize/data[7][4],startButtonBaseSize/data[7][5]);
			int startButtonW = (int)Math.floor(data[7][4] * startButtonScale);
			int startButtonH = (int)Math.floor(data[7][5] * startButtonScale);
			// As in setPositionByDefault, the height is scaled before the width is replaced, which
			// keeps the aspect.
			startButtonH = checkHasSizeConfig(7) ? startButtonH * user_control_size[7] / startButtonW : startButtonH;
			startButtonW = checkHasSizeConfig(7) ? user_control_size[7] : startButtonW;
			if (checkHasControlConfig(7))
			{
				int startButtonX = user_control_config[7][0];
				int startButtonY = user_control_config[7][1];
				setLayout(demoButtonStart, startButtonX, startButtonY, startButtonW, startButtonH);
				modifyCache(new VisualObject(demoButtonStart.getTag().toString(), startButtonX, startButtonY, startButtonW, startButtonH, startButtonW, startButtonH));
			}else {
                int startX = (int)Math.abs(screenWidth * data[7][2]);
				int startY = (int)Math.abs(screenHeight * data[7][3]);
				// Without a saved position, start goes one start width right of its table x, which
				// leaves room for the coin.
				setLayout(demoButtonStart, startX + btnStartW, startY, startButtonW, startButtonH);
				modifyCache(new VisualObject(demoButtonStart.getTag().toString(), startX + btnStartW , startY, startButtonW, startButtonH, startButtonW, startButtonH));
			}

			float selectButtonBaseSize =  (int)Math.min(screenWidth * data[8][0],screenHeight * data[8][1]);
			float selectButtonScale = Math.min(selectButtonBaseSize/data[8][4],selectButtonBaseSize/data[8][5]);
			int selectButtonW = (int)Math.floor(data[8][4] * selectButtonScale);
			int selectButtonH = (int)Math.floor(data[8][5] * selectButtonScale);
			selectButtonW = checkHasSizeConfig(8) ? user_control_size[8] : selectButtonW;
			// A saved coin width keeps start's aspect: with btnStartW 100, btnStartH 40 and a
			// width of 150, the height is 60.
			selectButtonH = checkHasSizeConfig(8) ? (btnStartH * selectButtonW / btnStartW) : selectButtonH;

			// Without a saved size the coin takes start's default size.
			if (checkHasControlConfig(8))
			{
				int selectButtonX = user_control_config[8][0];
				int selectButtonY = user_control_config[8][1];
				if (checkHasSizeConfig(8))
				{
					setLayout(demoButtonCoin, selectButtonX, selectButtonY, selectButtonW, selectButtonH);
					modifyCache(new VisualObject(demoButtonCoin.getTag().toString(), selectButtonX, selectButtonY, selectButtonW, selectButtonH, selectButtonW, selectButtonH));
				}
				else
				{
					setLayout(demoButtonCoin, selectButtonX, selectButtonY, btnStartW, btnStartH);
					modifyCache(new VisualObject(demoButtonCoin.getTag().toString(), selectButtonX, selectButtonY, btnStartW, btnStartH, btnStartW, btnStartH));
				}
			}else {
				if (checkHasSizeConfig(8))
				{
					setLayout(demoButtonCoin, btnStartX, btnStartY, selectButtonW, selectButtonH);
					modifyCache(new VisualObject(demoButtonCoin.getTag().toString(), btnStartX, btnStartY, selectButtonW, selectButtonH, selectButtonW, selectButtonH));
				}
				else
				{
					setLayout(demoButtonCoin, btnStartX, btnStartY, btnStartW, btnStartH);
					modifyCache(new VisualObject(demoButtonCoin.getTag().toString(), btnStartX, btnStartY, btnStartW, btnStartH, btnStartW, btnStartH));
				}
			}

			// Only these five slots exist in this layout.
			if( checkHasAlphaControlConfig(0)){
                saveBtnAlpha(getViewByConfigId(0),user_control_alpha[0]);
            }

			if( checkHasAlphaControlConfig(1)){
                saveBtnAlpha(getViewByConfigId(1),user_control_alpha[1]);
            }

			if( checkHasAlphaControlConfig(2)){
                saveBtnAlpha(getViewByConfigId(2),user_control_alpha[2]);
            }
			if( checkHasAlphaControlConfig(7)){
                saveBtnAlpha(getViewByConfigId(7),user_control_alpha[7]);
            }
			if( checkHasAlphaControlConfig(8)){
                saveBtnAlpha(getViewByConfigId(8),user_control_alpha[8]);
            }
		}
		else if (_type == 1) {
            // Buttons A..F must all exist for type 1, which needs a buttonNum of at least 6.
            demoButtonA.setBackgroundResource(R.drawable.button_nx_skin_a_eff);
            demoButtonB.setBackgroundResource(R.drawable.button_nx_skin_b_eff);
            demoButtonB.setBackgroundResource(R.drawable.button_nx_skin_b_eff);
            demoButtonC.setBackgroundResource(R.drawable.button_nx_skin_c_eff);
            demoButtonD.setBackgroundResource(R.drawable.button_md_x_eff);
            demoButtonE.setBackgroundResource(R.drawable.button_md_y_eff);
            demoButtonF.setBackgroundResource(R.drawable.button_md_z_eff);

			if(checkHasControlConfig(0)){
                setNewLayout(0);
            }

			// Saved positions replace the fields; otherwise the last default positions stay.
			if( checkHasControlConfig(1)) {
				btnA_X = user_control_config[1][0];
				btnA_Y = user_control_config[1][1];
			}
			if( checkHasControlConfig(2)) {
				btnB_X = user_control_config[2][0];
				btnB_Y = user_control_config[2][1];
			}
			if( checkHasControlConfig(3)) {
				btnC_X = user_control_config[3][0];
				btnC_Y = user_control_config[3][1];
			}
			if( checkHasControlConfig(4)) {
				btnX_X = user_control_config[4][0];
				btnX_Y = user_control_config[4][1];
			}
			if( checkHasControlConfig(5)) {
				btnY_X = user_control_config[5][0];
				btnY_Y = user_control_config[5][1];
			}
			if( checkHasControlConfig(6)) {
				btnZ_X = user_control_config[6][0];
				btnZ_Y = user_control_config[6][1];
			}
			// Each button takes its own saved size or keeps the size of the button before it,
			// starting from A's.
			if (checkHasSizeConfig(1))
			{
				btn_H = btn_W = user_control_size[1];
			}
			setLayout(demoButtonA, btnA_X, btnA_Y, btn_W, btn_H);
            modifyCache(new VisualObject(demoButtonA.getTag().toString(), btnA_X, btnA_Y, btn_W, btn_H, btn_W, btn_H));
			if (checkHasSizeConfig(2))
			{
				btn_H = btn_W = user_control_size[2];
			}
			setLayout(demoButtonB, btnB_X, btnB_Y, btn_W, btn_H);
			modifyCache(new VisualObject(demoButtonB.getTag().toString(), btnB_X, btnB_Y, btn_W, btn_H, btn_W, btn_H));
			if (checkHasSizeConfig(3))
			{
				btn_H = btn_W = user_control_size[3];
			}
			setLayout(demoButtonC, btnC_X, btnC_Y, btn_W, btn_H);
			modifyCache(new VisualObject(demoButtonC.getTag().toString(), btnC_X, btnC_Y, btn_W, btn_H, btn_W, btn_H));
			if (checkHasSizeConfig(4))
			{
				btn_H = btn_W = user_control_size[4];
			}
			setLayout(demoButtonD, btnX_X, btnX_Y, btn_W, btn_H);
			modifyCache(new VisualObject(demoButtonD.getTag().toString(), btnX_X, btnX_Y, btn_W, btn_H, btn_W, btn_H));
			if (checkHasSizeConfig(5))
			{
				btn_H = btn_W = user_control_size[5];
			}
			setLayout(demoButtonE, btnY_X, btnY_Y, btn_W, btn_H);
			modifyCache(new VisualObject(demoButtonE.getTag().toString(), btnY_X, btnY_Y, btn_W, btn_H, btn_W, btn_H));
			if (checkHasSizeConfig(6))
			{
				btn_H = btn_W = user_control_size[6];
			}
			setLayout(demoButtonF, btnZ_X, btnZ_Y, btn_W, btn_H);
			modifyCache(new VisualObject(demoButtonF.getTag().toString(), btnZ_X, btnZ_Y, btn_W, btn_H, btn_W, btn_H));


			if (demoButtonCMBS.size() > 0)
			{
				for (int i = 0; i < demoButtonCMBS.size(); ++i) {
					removeView(demoButtonCMBS.get(i));
					removeView(textViewCMBS.get(i));
				}
			}

			// Type 1 has no coin; only start remains.
			removeView(demoButtonCoin);

            demoButtonStart.setBackgroundResource(R.drawable.button_nx_skin_start_eff);
			// Start is sized and placed the same way as in setPositionByDefault, without the type
			// 0 shift.
			float button = (int)Math.min(screenWidth * data[7][0],screenHeight * data[7][1]);
			float startButtonScale = Math.min(button/data[7][4],button/data[7][5]);
			int startButtonW = (int)Math.floor(data[7][4] * startButtonScale);
			int startButtonH = (int)Math.floor(data[7][5] * startButtonScale);
			startButtonH = checkHasSizeConfig(7) ? startButtonH * user_control_size[7] / startButtonW : startButtonH;
			startButtonW = checkHasSizeConfig(7) ? user_control_size[7] : startButtonW;

			int startButtonX = checkHasControlConfig(7) ? user_control_config[7][0] : (int)Math.abs(screenWidth * data[7][2]);
			int startButtonY = checkHasControlConfig(7) ? user_control_config[7][1] : (int)Math.abs(screenHeight * data[7][3]);
			setLayout(demoButtonStart, startButtonX, startButtonY,startButtonW,startButtonH);
			modifyCache(new VisualObject(demoButtonStart.getTag().toString(), startButtonX, startButtonY, startButtonW, startButtonH, startButtonW, startButtonH));

			if(checkHasControlConfig(0)){
                setNewLayout(0);
            }

			// Every slot with a stored alpha other than 100 is reapplied. Pause and repeat are
			// null here, and saveBtnAlpha ignores null.
			for(int i = 0; i< user_control_alpha.length; ++i){
                if(checkHasAlphaControlConfig(i)){
                    saveBtnAlpha(getViewByConfigId(i), user_control_alpha[i]);
                }
            }
		}
        else {

            // Clearing every view field makes buildComponent create new views, and removeAllViews
            // detaches the old ones before the rebuild.
            jok_view = null;
            jokBackView = null;
            demoButtonCMB = null;
            demoButtonCoin = null;
            demoButtonStart = null;
            demoButtonF = null;
            demoButtonE = null;
            demoButtonD = null;
            demoButtonC = null;
            demoButtonB = null;
            demoButtonA = null;
            textViewCMB = null;
            textViewF = null;
            textViewE = null;
            textViewD = null;
            textViewC = null;
            textViewB = null;
            textViewA = null;
			demoButtonRepeat = null;
			demoButtonPause = null;

            // Fresh combo lists let buildComponent make the combo buttons again.
            demoButtonCMBS = new ArrayList<Button>();
            textViewCMBS = new ArrayList<TextView>();

            removeAllViews();
            // The rebuild resets setting modes, the device table and the cache, then lays out
            // button_num buttons and eight combos.
            this.build(new GameEtcObject(button_num, new int[]{1111,1111,1111,1111,1111,1111,1111,1111}));


            // Alphas are reapplied for the joystick, A..F, start and coin. For a slot whose button
            // was not built, getViewByConfigId returns null and saveBtnAlpha ignores it.
            for(int i = 0; i<= 8; ++i){
                if(checkHasAlphaControlConfig(i)){
                    saveBtnAlpha(getViewByConfigId(i), user_control_alpha[i]);
                }
            }

			// Same visibility rules as comboBtnChange, applied by index into the combo list; shown
			// combos get their stored alpha.
			int[] config = ComboSettings.combo_config;
            for(int i=0; i < config.length; i ++) {
                if ( config[i] ==0 || (button_num == 2 && i != 0) || (button_num == 3 && i >= button_num))
                {
                    removeView(demoButtonCMBS.get(i));
                    removeView(textViewCMBS.get(i));
                }else{
                    if(checkHasAlphaControlConfig(i + 9)){
                        saveBtnAlpha(getViewByConfigId(i+9), user_control_alpha[i + 9]);
                    }
                }
            }
		}
    }
}
