/*
 * Converts Android input into the protocol's InputOP values and per-controller JoyStickBean state,
 * and keeps a registry of connected gamepads in static maps that every method shares. Keyboard
 * events resolve through a fixed keycode table, while gamepad motion and key events update one
 * JoyStickBean per InputDevice id in mJoySticks. Each gamepad gets a slot index: the lowest free
 * number in one of two pools, one for PS vendor ids and one for every other vendor, so two pads of
 * different families can both hold index 0. initGamePadDevices rebuilds the registry from the
 * devices present now, registGamePadListener keeps it current on hot-plug, and clearGamePadsStatus
 * resets it and drops the listener. Single-pad rumble calls find their pad in that registry by its
 * (index, family) pair.
 */
package com.privilin.hmcp.pc;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.RequiresApi;

import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.beans.InputDeviceInfo;
import com.privilin.hmcp.beans.JoyStickBean;
import com.privilin.hmcp.proto.ProtocolCommon.OneInputOPData;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HmInputDeviceManager {
    /**
     * Log tag. VIBRATOR_TAG is built from it during class initialisation, so reassigning TAG later
     * would not change the vibration log tag.
     */
    private static String TAG = HmInputDeviceManager.class.getSimpleName();
    private final static String VIBRATOR_TAG = TAG + "_VIBRATOR";

    private HmInputDeviceManager() {
    }

    /**
     * Live per-device gamepad state keyed by InputDevice id. Entries are created by addIndex or by
     * the parse methods, and removeDevice drops them when a device leaves.
     */
    private static final HashMap<Integer, JoyStickBean> mJoySticks = new HashMap<>();
    /**
     * Maps an Android keycode to a protocol key op. It is filled once in the static block below
     * and afterwards only read, through getRealInputOp.
     */
    private static Map<Integer, OneInputOPData.InputOP> keyBoardMaps = new HashMap<>();

    static {
        //功能键
        keyBoardMaps.put(KeyEvent.KEYCODE_ESCAPE, OneInputOPData.InputOP.OP_KEY_VK_ESCAPE);
        keyBoardMaps.put(KeyEvent.KEYCODE_F1, OneInputOPData.InputOP.OP_KEY_VK_F1);
        keyBoardMaps.put(KeyEvent.KEYCODE_F2, OneInputOPData.InputOP.OP_KEY_VK_F2);
        keyBoardMaps.put(KeyEvent.KEYCODE_F3, OneInputOPData.InputOP.OP_KEY_VK_F3);
        keyBoardMaps.put(KeyEvent.KEYCODE_F4, OneInputOPData.InputOP.OP_KEY_VK_F4);
        keyBoardMaps.put(KeyEvent.KEYCODE_F5, OneInputOPData.InputOP.OP_KEY_VK_F5);
        keyBoardMaps.put(KeyEvent.KEYCODE_F6, OneInputOPData.InputOP.OP_KEY_VK_F6);
        keyBoardMaps.put(KeyEvent.KEYCODE_F7, OneInputOPData.InputOP.OP_KEY_VK_F7);
        keyBoardMaps.put(KeyEvent.KEYCODE_F8, OneInputOPData.InputOP.OP_KEY_VK_F8);
        keyBoardMaps.put(KeyEvent.KEYCODE_F9, OneInputOPData.InputOP.OP_KEY_VK_F9);
        keyBoardMaps.put(KeyEvent.KEYCODE_F10, OneInputOPData.InputOP.OP_KEY_VK_F10);
        keyBoardMaps.put(KeyEvent.KEYCODE_F11, OneInputOPData.InputOP.OP_KEY_VK_F11);
        keyBoardMaps.put(KeyEvent.KEYCODE_F12, OneInputOPData.InputOP.OP_KEY_VK_F12);
        // The backtick key maps to OP_KEY_VK_OEM_3, and the bracket, slash and other punctuation
        // keys below likewise map to OEM ops rather than to character values.
        keyBoardMaps.put(KeyEvent.KEYCODE_GRAVE, OneInputOPData.InputOP.OP_KEY_VK_OEM_3);
        //数字
        keyBoardMaps.put(KeyEvent.KEYCODE_1, OneInputOPData.InputOP.OP_KEY_KEY_1);
        keyBoardMaps.put(KeyEvent.KEYCODE_2, OneInputOPData.InputOP.OP_KEY_KEY_2);
        keyBoardMaps.put(KeyEvent.KEYCODE_3, OneInputOPData.InputOP.OP_KEY_KEY_3);
        keyBoardMaps.put(KeyEvent.KEYCODE_4, OneInputOPData.InputOP.OP_KEY_KEY_4);
        keyBoardMaps.put(KeyEvent.KEYCODE_5, OneInputOPData.InputOP.OP_KEY_KEY_5);
        keyBoardMaps.put(KeyEvent.KEYCODE_6, OneInputOPData.InputOP.OP_KEY_KEY_6);
        keyBoardMaps.put(KeyEvent.KEYCODE_7, OneInputOPData.InputOP.OP_KEY_KEY_7);
        keyBoardMaps.put(KeyEvent.KEYCODE_8, OneInputOPData.InputOP.OP_KEY_KEY_8);
        keyBoardMaps.put(KeyEvent.KEYCODE_9, OneInputOPData.InputOP.OP_KEY_KEY_9);
        keyBoardMaps.put(KeyEvent.KEYCODE_0, OneInputOPData.InputOP.OP_KEY_KEY_0);
        keyBoardMaps.put(KeyEvent.KEYCODE_MINUS, OneInputOPData.InputOP.OP_KEY_VK_OEM_MINUS);
        keyBoardMaps.put(KeyEvent.KEYCODE_EQUALS, OneInputOPData.InputOP.OP_KEY_VK_OEM_PLUS);
        keyBoardMaps.put(KeyEvent.KEYCODE_DEL, OneInputOPData.InputOP.OP_KEY_VK_BACK);
        keyBoardMaps.put(KeyEvent.KEYCODE_FORWARD_DEL, OneInputOPData.InputOP.OP_KEY_VK_DELETE);
        keyBoardMaps.put(KeyEvent.KEYCODE_TAB, OneInputOPData.InputOP.OP_KEY_VK_TAB);
        //字母
        keyBoardMaps.put(KeyEvent.KEYCODE_A, OneInputOPData.InputOP.OP_KEY_KEY_A);
        keyBoardMaps.put(KeyEvent.KEYCODE_B, OneInputOPData.InputOP.OP_KEY_KEY_B);
        keyBoardMaps.put(KeyEvent.KEYCODE_C, OneInputOPData.InputOP.OP_KEY_KEY_C);
        keyBoardMaps.put(KeyEvent.KEYCODE_D, OneInputOPData.InputOP.OP_KEY_KEY_D);
        keyBoardMaps.put(KeyEvent.KEYCODE_E, OneInputOPData.InputOP.OP_KEY_KEY_E);
        keyBoardMaps.put(KeyEvent.KEYCODE_F, OneInputOPData.InputOP.OP_KEY_KEY_F);
        keyBoardMaps.put(KeyEvent.KEYCODE_G, OneInputOPData.InputOP.OP_KEY_KEY_G);
        keyBoardMaps.put(KeyEvent.KEYCODE_H, OneInputOPData.InputOP.OP_KEY_KEY_H);
        keyBoardMaps.put(KeyEvent.KEYCODE_I, OneInputOPData.InputOP.OP_KEY_KEY_I);
        keyBoardMaps.put(KeyEvent.KEYCODE_J, OneInputOPData.InputOP.OP_KEY_KEY_J);
        keyBoardMaps.put(KeyEvent.KEYCODE_K, OneInputOPData.InputOP.OP_KEY_KEY_K);
        keyBoardMaps.put(KeyEvent.KEYCODE_L, OneInputOPData.InputOP.OP_KEY_KEY_L);
        keyBoardMaps.put(KeyEvent.KEYCODE_M, OneInputOPData.InputOP.OP_KEY_KEY_M);
        keyBoardMaps.put(KeyEvent.KEYCODE_N, OneInputOPData.InputOP.OP_KEY_KEY_N);
        keyBoardMaps.put(KeyEvent.KEYCODE_O, OneInputOPData.InputOP.OP_KEY_KEY_O);
        keyBoardMaps.put(KeyEvent.KEYCODE_P, OneInputOPData.InputOP.OP_KEY_KEY_P);
        keyBoardMaps.put(KeyEvent.KEYCODE_Q, OneInputOPData.InputOP.OP_KEY_KEY_Q);
        keyBoardMaps.put(KeyEvent.KEYCODE_R, OneInputOPData.InputOP.OP_KEY_KEY_R);
        keyBoardMaps.put(KeyEvent.KEYCODE_S, OneInputOPData.InputOP.OP_KEY_KEY_S);
        keyBoardMaps.put(KeyEvent.KEYCODE_T, OneInputOPData.InputOP.OP_KEY_KEY_T);
        keyBoardMaps.put(KeyEvent.KEYCODE_U, OneInputOPData.InputOP.OP_KEY_KEY_U);
        keyBoardMaps.put(KeyEvent.KEYCODE_V, OneInputOPData.InputOP.OP_KEY_KEY_V);
        keyBoardMaps.put(KeyEvent.KEYCODE_W, OneInputOPData.InputOP.OP_KEY_KEY_W);
        keyBoardMaps.put(KeyEvent.KEYCODE_X, OneInputOPData.InputOP.OP_KEY_KEY_X);
        keyBoardMaps.put(KeyEvent.KEYCODE_Y, OneInputOPData.InputOP.OP_KEY_KEY_Y);
        keyBoardMaps.put(KeyEvent.KEYCODE_Z, OneInputOPData.InputOP.OP_KEY_KEY_Z);
        keyBoardMaps.put(KeyEvent.KEYCODE_LEFT_BRACKET, OneInputOPData.InputOP.OP_KEY_VK_OEM_4);
        keyBoardMaps.put(KeyEvent.KEYCODE_RIGHT_BRACKET, OneInputOPData.InputOP.OP_KEY_VK_OEM_6);
        keyBoardMaps.put(KeyEvent.KEYCODE_BACKSLASH, OneInputOPData.InputOP.OP_KEY_VK_OEM_5);
        keyBoardMaps.put(KeyEvent.KEYCODE_CAPS_LOCK, OneInputOPData.InputOP.OP_KEY_VK_CAPITAL);
        keyBoardMaps.put(KeyEvent.KEYCODE_SEMICOLON, OneInputOPData.InputOP.OP_KEY_VK_OEM_1);
        keyBoardMaps.put(KeyEvent.KEYCODE_APOSTROPHE, OneInputOPData.InputOP.OP_KEY_VK_OEM_7);
        keyBoardMaps.put(KeyEvent.KEYCODE_ENTER, OneInputOPData.InputOP.OP_KEY_VK_RETURN);
        // Left and right Shift both map to the same VK_SHIFT op, so the receiving side cannot tell
        // them apart; both Alt keys are handled the same way with VK_MENU further down.
        keyBoardMaps.put(KeyEvent.KEYCODE_SHIFT_LEFT, OneInputOPData.InputOP.OP_KEY_VK_SHIFT);
        keyBoardMaps.put(KeyEvent.KEYCODE_Z, OneInputOPData.InputOP.OP_KEY_KEY_Z);
        keyBoardMaps.put(KeyEvent.KEYCODE_X, OneInputOPData.InputOP.OP_KEY_KEY_X);
        keyBoardMaps.put(KeyEvent.KEYCODE_C, OneInputOPData.InputOP.OP_KEY_KEY_C);
        keyBoardMaps.put(KeyEvent.KEYCODE_V, OneInputOPData.InputOP.OP_KEY_KEY_V);
        keyBoardMaps.put(KeyEvent.KEYCODE_B, OneInputOPData.InputOP.OP_KEY_KEY_B);
        keyBoardMaps.put(KeyEvent.KEYCODE_N, OneInputOPData.InputOP.OP_KEY_KEY_N);
        keyBoardMaps.put(KeyEvent.KEYCODE_M, OneInputOPData.InputOP.OP_KEY_KEY_M);
        keyBoardMaps.put(KeyEvent.KEYCODE_COMMA, OneInputOPData.InputOP.OP_KEY_VK_OEM_COMMA);
        keyBoardMaps.put(KeyEvent.KEYCODE_PERIOD, OneInputOPData.InputOP.OP_KEY_VK_OEM_PERIOD);
        keyBoardMaps.put(KeyEvent.KEYCODE_SLASH, OneInputOPData.InputOP.OP_KEY_VK_OEM_2);
        keyBoardMaps.put(KeyEvent.KEYCODE_SHIFT_RIGHT, OneInputOPData.InputOP.OP_KEY_VK_SHIFT);
        // Only the left Ctrl keycode is entered, so getRealInputOp returns null for
        // KEYCODE_CTRL_RIGHT.
        keyBoardMaps.put(KeyEvent.KEYCODE_CTRL_LEFT, OneInputOPData.InputOP.OP_KEY_VK_CONTROL);
        keyBoardMaps.put(KeyEvent.KEYCODE_ALT_LEFT, OneInputOPData.InputOP.OP_KEY_VK_MENU);
        keyBoardMaps.put(KeyEvent.KEYCODE_SPACE, OneInputOPData.InputOP.OP_KEY_VK_SPACE);
        keyBoardMaps.put(KeyEvent.KEYCODE_ALT_RIGHT, OneInputOPData.InputOP.OP_KEY_VK_MENU);
        // Android reports arrow keys as DPAD keycodes, and these entries map them to the arrow
        // ops.
        keyBoardMaps.put(KeyEvent.KEYCODE_DPAD_UP, OneInputOPData.InputOP.OP_KEY_VK_UP);
        keyBoardMaps.put(KeyEvent.KEYCODE_DPAD_DOWN, OneInputOPData.InputOP.OP_KEY_VK_DOWN);
        keyBoardMaps.put(KeyEvent.KEYCODE_DPAD_LEFT, OneInputOPData.InputOP.OP_KEY_VK_LEFT);
        keyBoardMaps.put(KeyEvent.KEYCODE_DPAD_RIGHT, OneInputOPData.InputOP.OP_KEY_VK_RIGHT);

        keyBoardMaps.put(KeyEvent.KEYCODE_NUMPAD_1, OneInputOPData.InputOP.OP_KEY_VK_NUMPAD1);
        keyBoardMaps.put(KeyEvent.KEYCODE_NUMPAD_2, OneInputOPData.InputOP.OP_KEY_VK_NUMPAD2);
        keyBoardMaps.put(KeyEvent.KEYCODE_NUMPAD_3, OneInputOPData.InputOP.OP_KEY_VK_NUMPAD3);
        keyBoardMaps.put(KeyEvent.KEYCODE_NUMPAD_4, OneInputOPData.InputOP.OP_KEY_VK_NUMPAD4);
        keyBoardMaps.put(KeyEvent.KEYCODE_NUMPAD_5, OneInputOPData.InputOP.OP_KEY_VK_NUMPAD5);
        keyBoardMaps.put(KeyEvent.KEYCODE_NUMPAD_6, OneInputOPData.InputOP.OP_KEY_VK_NUMPAD6);
        keyBoardMaps.put(KeyEvent.KEYCODE_NUMPAD_7, OneInputOPData.InputOP.OP_KEY_VK_NUMPAD7);
        keyBoardMaps.put(KeyEvent.KEYCODE_NUMPAD_8, OneInputOPData.InputOP.OP_KEY_VK_NUMPAD8);
        keyBoardMaps.put(KeyEvent.KEYCODE_NUMPAD_9, OneInputOPData.InputOP.OP_KEY_VK_NUMPAD9);
        keyBoardMaps.put(KeyEvent.KEYCODE_NUMPAD_0, OneInputOPData.InputOP.OP_KEY_VK_NUMPAD0);
        keyBoardMaps.put(KeyEvent.KEYCODE_NUMPAD_DOT, OneInputOPData.InputOP.OP_KEY_VK_DECIMAL);
        // Numpad Enter goes to VK_SEPARATOR rather than VK_RETURN, so it stays distinct from the
        // main Enter key.
        keyBoardMaps.put(KeyEvent.KEYCODE_NUMPAD_ENTER, OneInputOPData.InputOP.OP_KEY_VK_SEPARATOR);
        keyBoardMaps.put(KeyEvent.KEYCODE_NUMPAD_DIVIDE, OneInputOPData.InputOP.OP_KEY_VK_DIVIDE);
        keyBoardMaps.put(KeyEvent.KEYCODE_NUMPAD_MULTIPLY, OneInputOPData.InputOP.OP_KEY_VK_MULTIPLY);
        keyBoardMaps.put(KeyEvent.KEYCODE_NUMPAD_SUBTRACT, OneInputOPData.InputOP.OP_KEY_VK_SUBTRACT);
        keyBoardMaps.put(KeyEvent.KEYCODE_NUMPAD_ADD, OneInputOPData.InputOP.OP_KEY_VK_ADD);
    }


    /**
     * 将InputEvent中对应的key,转换为我们需要的real key
     *
     * @param keyCode Android按键码
     * @return 对应的InputOP,未映射时为null
     */
    public static OneInputOPData.InputOP getRealInputOp(int keyCode) {
        // A plain HashMap lookup. It returns null for any keycode that is not in the table, such
        // as right Ctrl or media keys, so callers must handle null before sending anything.
        return keyBoardMaps.get(keyCode);
    }


    /**
     * Feeds the motion event into the stored JoyStickBean for the event's device and returns that
     * bean. If the event has no InputDevice, a fresh bean is returned that is never stored, and no
     * state changes. For a known device the same object comes back on every call, so a caller
     * holding it will see it mutated by the next event. The boolean from parseMotion is only
     * logged, so the return value does not tell callers whether anything changed.
     */
    public static JoyStickBean parseJoyMotion(MotionEvent motionEvent) {
        //手柄数据解析
        JoyStickBean joyStick = new JoyStickBean();
        /*
            为了防止多个手柄连接,导致JoyStickBean数据混淆,这里需要将JoyStickBean与inputDevice实例对应
         */
        InputDevice inputDevice = motionEvent.getDevice();
        if (inputDevice == null) {
            LogUtils.d(TAG, "parseJoyMotion interrupted:inputDevice is null");
            return joyStick;
        }
        Integer deviceId = inputDevice.getId();
        // On the first event from a device the fresh bean is stored here, so the lookup below
        // finds it and the motion is parsed into that same object.
        if (null == mJoySticks.get(deviceId)) {
            mJoySticks.put(deviceId, joyStick);

        }
        JoyStickBean oldJoystick = mJoySticks.get(deviceId);
        boolean hasChanged = false;
        if (oldJoystick == null) {
            oldJoystick = new JoyStickBean();
        }
        hasChanged = oldJoystick.parseMotion(motionEvent);
        LogUtils.d(TAG, "parseJoyMotion hasChanged:" + hasChanged);
        mJoySticks.put(deviceId, oldJoystick);
        //这里使用oldJoyStick并不是说他之前使用过，只是为了对象复用而已。
        joyStick = oldJoystick;

        return joyStick;
    }

    /**
     * Works like parseJoyMotion but for key events: the device's bean is fetched or created,
     * updated by parseKey, stored back and returned. If the event has no device, a fresh bean is
     * returned that is never stored.
     */
    public static JoyStickBean parseJoyKey(KeyEvent keyEvent) {
        JoyStickBean joyStick = new JoyStickBean();
        InputDevice inputDevice = keyEvent.getDevice();
        if (inputDevice == null) {
            LogUtils.d(TAG, "parseJoyMotion interrupted:inputDevice is null");
            return joyStick;
        }
        Integer deviceId = inputDevice.getId();
        JoyStickBean oldJoystick = mJoySticks.get(deviceId);
        boolean hasChanged = false;
        if (null == oldJoystick) {
            oldJoystick = new JoyStickBean();
        }


        hasChanged = oldJoystick.parseKey(keyEvent);
        LogUtils.d(TAG, "parseJoyKey hasChanged:" + hasChanged);
        // Storing the bean after parsing registers it for a device not seen before, so later
        // motion and key events from that device share it.
        mJoySticks.put(deviceId, oldJoystick);
        joyStick = oldJoystick;

        return joyStick;
    }

    /**
     * Drops the JoyStickBean for the device id, so a later device with the same id starts from
     * empty state. A null info or an unknown id leaves the map unchanged.
     */
    public static void removeDevice(InputDeviceInfo inputDeviceInfo) {
        LogUtils.d(TAG, "removeDevice:" + inputDeviceInfo + ",mJoySticks:" + mJoySticks);
        if (null != inputDeviceInfo) {
            mJoySticks.remove(inputDeviceInfo.getInputDeviceId());
        }
        LogUtils.d(TAG, "removeDevice mJoySticks:" + mJoySticks);
    }

    /**
     * Event-level check. The event's own source must contain every bit of SOURCE_JOYSTICK or of
     * SOURCE_GAMEPAD, and its device must report ranges for both the X and Y axes. An event with
     * no device returns false.
     */
    public static boolean isJoyStick(InputEvent motionEvent) {
        //判定符合joy_stick标准的:
        InputDevice inputDevice = motionEvent.getDevice();
        if (inputDevice == null) {
            return false;
        }
        // Comparing the masked value with the whole constant requires every bit of the composite
        // source, including its class bits; a partial overlap is not enough.
        boolean is_source_joystick = (motionEvent.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK || (motionEvent.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD;
        boolean is_motion_joystick = inputDevice.getMotionRange(MotionEvent.AXIS_X) != null && inputDevice.getMotionRange(MotionEvent.AXIS_Y) != null;
        return is_source_joystick && is_motion_joystick;

    }

    /**
     * True when the event's source contains every bit of SOURCE_MOUSE. The device is never
     * consulted, so an event without a device can still count as a mouse.
     */
    public static boolean isMouse(InputEvent event) {
        return (event.getSource() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE;
    }


    /**
     * The current registry, mapping each connected gamepad's info to its slot index.
     * initGamePadDevices and the hot-plug listener write it; getIndexByEvent and the vibration
     * methods read it.
     */
    private static HashMap<InputDeviceInfo, Integer> mGamePads = new HashMap<>();
    /**
     * A snapshot of mGamePads taken at the start of initGamePadDevices, so pads still present can
     * reuse their stored indices and pads that have gone can free theirs.
     */
    private static HashMap<InputDeviceInfo, Integer> mHistoryGamePads = new HashMap<>();
    /**
     * Slot numbers held by pads whose vendor id is in the PS list; usedIndicesXbox holds the
     * numbers of every other pad. getNextDeviceIndex picks the lowest number missing from the
     * matching set.
     */
    private static Set<Integer> usedIndicesPS = new HashSet<>();
    private static Set<Integer> usedIndicesXbox = new HashSet<>();
    /**
     * Set by registGamePadListener and used again to unregister. The listener field below also
     * serves as the "already registered" flag and is set back to null when the listener is
     * unregistered.
     */
    private static InputManager mInputManager = null;
    private static InputManager.InputDeviceListener inputDeviceListener;

    /**
     * Rebuilds mGamePads from the devices present now and reports each pad to the listener.
     * Previous entries are first moved into mHistoryGamePads; entries whose device id has
     * disappeared lose their joystick state and free their slot. Each joystick device present then
     * keeps its stored index if its info matches a history entry, or otherwise takes the lowest
     * free index in its family. deviceConnected fires for every entry at the end, including pads
     * that kept their index, so the listener sees the same pad again on each call.
     */
    public static void initGamePadDevices(OnDeviceConnectStatusListener onDeviceConnectStatusListener) {
        if (mGamePads == null || mHistoryGamePads == null) {
            LogUtils.e(TAG, "updateGamePadDevices failure mGamePads == null || mHistoryGamePads == null");
            CountlyUtil.recordErrorEvent("updateGamePadDevices failure mGamePads == null || mHistoryGamePads == null");
            return;
        }
        if (onDeviceConnectStatusListener == null) {
            LogUtils.e(TAG, "updateGamePadDevices failure listener == null");
            CountlyUtil.recordErrorEvent("updateGamePadDevices failure listener == null");
            return;
        }
        int[] deviceIds = InputDevice.getDeviceIds();
        //使用副本
        mHistoryGamePads.clear();
        mHistoryGamePads.putAll(mGamePads);
        mGamePads.clear();
        //移除已断开的设备
        Set<Map.Entry<InputDeviceInfo, Integer>> entries = mHistoryGamePads.entrySet();
        for (Map.Entry<InputDeviceInfo, Integer> entry : entries) {
            InputDeviceInfo inputDeviceInfo = entry.getKey();
            if (inputDeviceInfo == null) {
                continue;
            }
            Integer inputDeviceId = inputDeviceInfo.getInputDeviceId();
            if (inputDeviceId == null) {
                continue;
            }
            // An id that is missing from the current device id list means the pad has disconnected
            // since the last rebuild.
            if (!contains(deviceIds, inputDeviceId)) {
                removeDevice(inputDeviceInfo);
                // The index is read from the history map, so the slot freed is the one this pad
                // held before the rebuild.
                Integer cachedInputDeviceIndex = mHistoryGamePads.get(inputDeviceInfo);
                LogUtils.e(TAG, "initGamePadDevices  cachedInputDeviceIndex" + cachedInputDeviceIndex);
                if (null != cachedInputDeviceIndex) {
                    removeIndex(inputDeviceInfo, cachedInputDeviceIndex);
                }


            }
        }


        for (int deviceId : deviceIds) {
            InputDevice inputDevice = InputDevice.getDevice(deviceId);
            LogUtils.d(TAG, "initGamePadDevices id:" + deviceId);


            // This calls the device-level isJoyStick overload. getDevice can return null for an id
            // that vanished during the scan, and that overload returns false for null.
            if (isJoyStick(inputDevice)) {
                //连接设备信息
                InputDeviceInfo inputDeviceInfo = new InputDeviceInfo();
                inputDeviceInfo.setInputDeviceId(deviceId);
                inputDeviceInfo.setVendorId(getVendorId(inputDevice));
                //连接设备索引
                int index;
                // A match relies on InputDeviceInfo's equals and hashCode over the id and vendor
                // string set above. A pad whose key matches keeps its old slot, and that slot is
                // still marked used from before.
                if (!mHistoryGamePads.containsKey(inputDeviceInfo)) {

                    LogUtils.d(TAG, "initGamePadDevices not contains device:" + StringUtils.replaceSpecialStr(inputDevice.toString()));
                    // A new pad takes the lowest free slot in its family; for example, non-PS used
                    // {0,2} gives 1. addIndex then marks that slot used and creates the pad's
                    // JoyStickBean.
                    index = getNextDeviceIndex(inputDevice);

                    mGamePads.put(inputDeviceInfo, index);
                    addIndex(inputDevice, index);

                } else {
                    // Falls back to 0 if the history holds a null value for this key.
                    index = 0;
                    Integer storedIndex = mHistoryGamePads.get(inputDeviceInfo);
                    if (null != storedIndex) {
                        index = storedIndex;
                    }
                    mGamePads.put(inputDeviceInfo, index);

                }

                LogUtils.e(TAG, "inputDevice :mGamePads.put " + inputDeviceInfo + "," + index);
            }
        }

        // Notification runs only after the map is fully rebuilt, so getIndexByEvent already sees
        // every pad when each callback runs.
        Set<Map.Entry<InputDeviceInfo, Integer>> gamePadsentries = mGamePads.entrySet();
        Iterator<Map.Entry<InputDeviceInfo, Integer>> iterator = gamePadsentries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<InputDeviceInfo, Integer> entry = iterator.next();
            // The device is looked up again by id, so it can be null if the pad disconnected after
            // the scan.
            onDeviceConnectStatusListener.deviceConnected(InputDevice.getDevice(entry.getKey().getInputDeviceId()), entry.getValue());
        }
    }

    /**
     * 判断数组中是否包含此元素
     *
     * @param arr           数组对象
     * @param targetElement 元素
     * @return 数组中是否包含元素
     */
    public static boolean contains(int[] arr, int targetElement) {
        // A linear scan; a null or empty array gives false. For example, contains({3, 7}, 7)
        // returns true at the second element.
        if (arr == null) {
            return false;
        }
        for (int arrElement : arr) {
            if (arrElement == targetElement) {
                return true;
            }
        }
        return false;
    }

    /**
     * Device-level counterpart of isJoyStick(InputEvent). The device's combined getSources() mask
     * must contain every bit of SOURCE_JOYSTICK or of SOURCE_GAMEPAD, and the device must expose
     * both the X and Y axes.
     */
    private static boolean isJoyStick(InputDevice inputDevice) {
        if (inputDevice == null) {
            LogUtils.e(TAG, "isJoyStick device is null");
            return false;
        }
        boolean is_source_joystick = (inputDevice.getSources() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK || (inputDevice.getSources() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD;
        boolean is_motion_joystick = inputDevice.getMotionRange(MotionEvent.AXIS_X) != null && inputDevice.getMotionRange(MotionEvent.AXIS_Y) != null;
        return is_source_joystick && is_motion_joystick;

    }

    /**
     * Callback for a pad arriving or leaving, with its slot index. deviceConnected receives the
     * live InputDevice; deviceDisconnected receives the stored InputDeviceInfo, which is the only
     * record left once the pad is removed.
     */
    public interface OnDeviceConnectStatusListener {
        void deviceConnected(InputDevice inputDevice, int index);

        void deviceDisconnected(InputDeviceInfo inputDevice, int index);
    }

    //注册手柄插拔监听
    public static void registGamePadListener(Context context, OnDeviceConnectStatusListener onDeviceConnectStatusListener) {
        // Registration happens only once. While inputDeviceListener is set, later calls change
        // nothing, and the callbacks keep using the listener passed the first time;
        // clearGamePadsStatus must run before a new listener can take over.
        if (onDeviceConnectStatusListener == null) {
            LogUtils.e(TAG, "updateGamePadDevices failure listener == null");
            CountlyUtil.recordErrorEvent("updateGamePadDevices failure listener == null");
            return;
        }
        if (inputDeviceListener == null) {
            // Taken from the given context and kept so clearGamePadsStatus can unregister the
            // listener later.
            mInputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
            inputDeviceListener = new InputManager.InputDeviceListener() {

                @Override
                public void onInputDeviceAdded(int deviceId) {
                    InputDevice inputDevice = InputDevice.getDevice(deviceId);
                    LogUtils.d(TAG, "registGamePadListener onInputDeviceAdded  deviceId:" + deviceId);
                    if (inputDevice == null) {
                        LogUtils.d(TAG, "inputDevice is null=====:" + deviceId);
                        return;
                    }
                    // Skips ids already in mGamePads, such as a pad that initGamePadDevices
                    // registered just before the add event arrived, so that pad does not take a
                    // second slot.
                    if (getDeviceInfoById(deviceId) != null) {
                        LogUtils.d(TAG, "registGamePadListener onInputDeviceAdded  already added deviceId:" + deviceId);
                        return;
                    }
                    if (isJoyStick(inputDevice)) {

                        int nextIndex = getNextDeviceIndex(inputDevice);

                        LogUtils.d(TAG, "registGamePadListener onInputDeviceAdded  isJoyStick deviceId:" + deviceId + ",index:" + nextIndex);
                        InputDeviceInfo inputDeviceInfo = new InputDeviceInfo();
                        inputDeviceInfo.setVendorId(getVendorId(inputDevice));
                        inputDeviceInfo.setInputDeviceId(inputDevice.getId());
                        mGamePads.put(inputDeviceInfo, nextIndex);
                        // The listener is told about the pad before addIndex marks the slot used,
                        // so any code called from deviceConnected still sees that index as free.
                        onDeviceConnectStatusListener.deviceConnected(inputDevice, nextIndex);
                        addIndex(inputDevice, nextIndex);


                    }

                }


                @Override
                public void onInputDeviceRemoved(int deviceId) {
                    // The stored info is looked up by id because the InputDevice no longer exists.
                    // For an unknown id the result is null; removeDevice ignores null and nothing
                    // is reported.
                    InputDeviceInfo inputDeviceInfo = getDeviceInfoById(deviceId);
                    removeDevice(inputDeviceInfo);
                    LogUtils.d(TAG, "registGamePadListener onInputDeviceRemoved deviceId:" + deviceId + ",inputDeviceInfo:" + inputDeviceInfo);
                    if (inputDeviceInfo != null && inputDeviceInfo.getInputDeviceId() != null) {

                        // The index is read before the entry is removed. It is then freed in the
                        // pool chosen by the stored vendor string, the same pool it came from, and
                        // only after that is deviceDisconnected called.
                        Integer index = mGamePads.get(inputDeviceInfo);
                        mGamePads.remove(inputDeviceInfo);
                        if (index != null) {
                            removeIndex(inputDeviceInfo, index);
                            onDeviceConnectStatusListener.deviceDisconnected(inputDeviceInfo, index);
                        }
                    }

                }

                @Override
                public void onInputDeviceChanged(int deviceId) {
                    // Device changes are only logged; a change of vendor or sources does not
                    // update the registry.
                    LogUtils.d(TAG, "registGamePadListener onInputDeviceChanged deviceId:" + deviceId);
                }
            };
            if (null != mInputManager) {
                // With a null handler the callbacks run on the calling thread's Looper, so this
                // must be called from a thread that has one.
                mInputManager.registerInputDeviceListener(inputDeviceListener, null);
            }
        }
    }

    /**
     * Searches the registry keys linearly by device id and returns the first match, or null if
     * none matches.
     */
    private static InputDeviceInfo getDeviceInfoById(int deviceId) {
        Set<InputDeviceInfo> inputDevices = mGamePads.keySet();
        LogUtils.d(TAG, "getDeviceInfoById inputDevices:" + inputDevices + ",deviceId:" + deviceId);
        for (InputDeviceInfo inputDevice : inputDevices) {
            LogUtils.d(TAG, "getDeviceInfoById inputDevices:" + inputDevice);
            if (deviceId == inputDevice.getInputDeviceId()) {
                return inputDevice;
            }

        }
        return null;
    }


    /**
     * Returns the lowest slot number not yet used in the pad's vendor family. For example, PS used
     * {0,1,3} gives 2, and an empty set gives 0. Vendor ids are compared as decimal strings. It
     * does not reserve the slot; addIndex must be called with the result.
     */
    private static int getNextDeviceIndex(InputDevice inputDevice) {
        int i = 0;
        String vendorId = getVendorId(inputDevice);
        LogUtils.d(TAG, "getNextDeviceIndex usedIndicesPS:" + usedIndicesPS + ",usedIndicesXbox:" + usedIndicesXbox);
        if (BaseConstants.CONFIG_GAMEPAD_PS_VENDOR_IDS.contains(vendorId)) {
            while (usedIndicesPS.contains(i)) {
                i++;
            }
        } else {
            while (usedIndicesXbox.contains(i)) {
                i++;
            }
        }

        return i;
    }

    /**
     * Frees a slot in the pool chosen by the info's stored vendor string. Removing a number that
     * is not in the set changes nothing.
     */
    private static void removeIndex(InputDeviceInfo inputDevice, int index) {
        LogUtils.d(TAG, "removeIndex inputDevice:" + inputDevice + ",index:" + index);
        if (inputDevice == null) {
            LogUtils.e(TAG, "removeIndex inputDevice==null");
            return;
        }
        String vendorId = inputDevice.getVendorId();
        if (BaseConstants.CONFIG_GAMEPAD_PS_VENDOR_IDS.contains(vendorId)) {

            usedIndicesPS.remove(index);
        } else {
            usedIndicesXbox.remove(index);
        }
    }

    /**
     * Marks a slot used in the device's vendor family and makes sure the device has a
     * JoyStickBean. An existing bean is kept, so any state parsed before registration survives.
     */
    private static void addIndex(InputDevice inputDevice, int index) {

        Integer id = inputDevice.getId();
        if (!mJoySticks.containsKey(id)) {
            mJoySticks.put(id, new JoyStickBean());
        }

        String vendorId = getVendorId(inputDevice);
        if (BaseConstants.CONFIG_GAMEPAD_PS_VENDOR_IDS.contains(vendorId)) {
            usedIndicesPS.add(index);
        } else {
            usedIndicesXbox.add(index);
        }


    }

    /**
     * Returns the vendor id as a decimal string, so an int 1234 becomes "1234"; a null device
     * gives "". The same string is used in registry keys and in the PS-list lookup.
     */
    public static String getVendorId(InputDevice inputDevice) {
        if (null == inputDevice) {
            return "";
        }
        return inputDevice.getVendorId() + "";
    }

    /**
     * Event variant: a null event and an event with no device both give "".
     */
    public static String getVendorId(InputEvent inputEvent) {
        if (inputEvent == null) {
            return "";
        }
        return getVendorId(inputEvent.getDevice());
    }

    /**
     * Finds a pad's slot from an event by building a key from the device's id and vendor string; a
     * hit requires that key to equal the stored one. Returns -1 for a null event, a missing device
     * or a device not in the registry, which also covers keyboards and mice. Slot numbers repeat
     * across the two families, so the result identifies a pad only together with its vendor
     * family.
     */
    public static int getIndexByEvent(InputEvent event) {
        if (event == null) {
            LogUtils.e(TAG, "event == null");
            return -1;
        }

        InputDevice inputDevice = event.getDevice();
        if (inputDevice == null) {
            LogUtils.e(TAG, "event.getDevice() == null");
            return -1;
        }
        InputDeviceInfo inputDeviceInfo = new InputDeviceInfo();
        inputDeviceInfo.setVendorId(getVendorId(inputDevice));
        inputDeviceInfo.setInputDeviceId(inputDevice.getId());
        Integer deviceIndex = mGamePads.get(inputDeviceInfo);
        LogUtils.d(TAG, "getIndexByEvent inputDeviceInfo:" + inputDeviceInfo + ",mGamePads:" + mGamePads + ",deviceIndex:" + deviceIndex);
        if (deviceIndex != null) {
            //手柄索引.PS与XBOX的索引分别维护.

            return deviceIndex;


        }
        return -1;
    }

    /**
     * Empties the registry, the history and both slot pools, and unregisters the hot-plug listener
     * so the next registGamePadListener call installs a new one. mJoySticks and mInputManager are
     * left as they are.
     */
    public static void clearGamePadsStatus() {
        if (mGamePads != null) {
            mGamePads.clear();
        }
        if (mHistoryGamePads != null) {
            mHistoryGamePads.clear();
        }
        if (usedIndicesPS != null) {
            usedIndicesPS.clear();
        }
        if (usedIndicesXbox != null) {
            usedIndicesXbox.clear();
        }
        if(mInputManager!=null){
            if(inputDeviceListener!=null){
                // Setting the field back to null after unregistering allows registGamePadListener
                // to run its one-time setup again.
                mInputManager.unregisterInputDeviceListener(inputDeviceListener);
                inputDeviceListener = null;
            }
        }
    }

    /**
     * Pad family as used by the vibration methods: PS for vendor ids in the PS list, and XBOX for
     * every other vendor.
     */
    public enum Vendor {
        XBOX,
        PS
    }


    /**
     * 开启振动
     *
     * @param index 索引
     * @param type  手柄类型
     * @param amplitude 振动强度
     * @param duration  振动持续时间
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void startVibrator(int index, Vendor type, int amplitude, int duration) {
        // Looks up the pad by (index, type). An unknown pad, or one without a vibrator, is ignored
        // without any error.
        LogUtils.d(VIBRATOR_TAG, "startVibrator " + index + " " + type+" "+amplitude+" "+duration);
        Vibrator vibrator = getVibrator(index, type);
        if (vibrator != null) {
            // duration is in milliseconds. createOneShot throws
            // IllegalArgumentException for a non-positive duration, or for an amplitude outside
            // 1..255 other than VibrationEffect.DEFAULT_AMPLITUDE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(duration, amplitude));
            } else {
                // Before API 26 only a duration in milliseconds can be given, so amplitude has no
                // effect on those versions.
                vibrator.vibrate(duration);
            }
        }
    }

    /**
     * Returns the vibrator of the first registry entry whose slot equals index and whose vendor
     * family equals type. It returns null for a negative index, a null type, no match, a pad that
     * has gone, or a pad that reports no vibrator. Both values must match because the two pools
     * reuse the same numbers, so a PS pad and another pad can both hold 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static Vibrator getVibrator(int index, Vendor type) {
        String tag = VIBRATOR_TAG;
        if (index < 0 || type == null) {
            LogUtils.d(tag, "getVibrator failed:" + index + " " + type);
            return null;
        }
        Set<Map.Entry<InputDeviceInfo, Integer>> entries = mGamePads.entrySet();
        Iterator<Map.Entry<InputDeviceInfo, Integer>> iterator = entries.iterator();

        while (iterator.hasNext()) {
            Map.Entry<InputDeviceInfo, Integer> next = iterator.next();
            int padIndex = next.getValue();
            InputDeviceInfo inputDeviceInfo = next.getKey();
            String vendorId = inputDeviceInfo.getVendorId();
            if (index == padIndex && getVendorType(vendorId) == type) {
                InputDevice inputDevice = InputDevice.getDevice(inputDeviceInfo.getInputDeviceId());
                // If the matching pad has vanished, the search ends with null instead of trying
                // the remaining entries.
                if (inputDevice == null) return null;
                Vibrator vibrator = inputDevice.getVibrator();
                if (vibrator == null) {
                    return null;
                } else if (!vibrator.hasVibrator()) {
                    return null;
                }
                LogUtils.d(tag, "getVibrator succeed:" + index + " " + type);
                return vibrator;
            }
        }
        LogUtils.d(tag, "getVibrator failed:device not found " + index + " " + type);

        return null;
    }

    /**
     * 关闭振动
     *
     * @param index 索引
     * @param type  手柄类型
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void stopVibrator(int index, Vendor type) {
        // Cancels vibration only on the matched pad; all other pads keep vibrating.
        LogUtils.d(VIBRATOR_TAG, "stopVibrator " + index + " " + type);
        Vibrator vibrator = getVibrator(index, type);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * 停止所有手柄振动
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void stopAllVibrators() {
        // Cancels every registered pad that still exists and has a vibrator, whatever its family
        // or index.
        LogUtils.d(VIBRATOR_TAG, "stopAllVibrators");
        Set<Map.Entry<InputDeviceInfo, Integer>> entries = mGamePads.entrySet();
        Iterator<Map.Entry<InputDeviceInfo, Integer>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<InputDeviceInfo, Integer> next = iterator.next();
            InputDeviceInfo inputDeviceInfo = next.getKey();
            InputDevice inputDevice = InputDevice.getDevice(inputDeviceInfo.getInputDeviceId());
            // A pad that is gone or lacks a vibrator is skipped, so pads after it in HashMap
            // iteration order are still cancelled.
            if (inputDevice == null) continue;
            Vibrator vibrator = inputDevice.getVibrator();
            if (vibrator == null) {
                continue;
            } else if (!vibrator.hasVibrator()) {
                continue;
            }
            vibrator.cancel();

        }

    }

    /**
     * Any vendor string not in the PS list, including "" from a missing device, counts as XBOX.
     */
    private static Vendor getVendorType(String vendorId) {
        if (BaseConstants.CONFIG_GAMEPAD_PS_VENDOR_IDS.contains(vendorId)) {
            return Vendor.PS;
        } else {
            return Vendor.XBOX;
        }

    }

    /**
     * 判断当前系统版本是否支持振动
     *
     * @return true 支持
     */
    public static boolean isSystemAPISupportVibrator() {
        // Always returns true, whatever Build.VERSION is; startVibrator makes its own choice per
        // API level.
        return true;
    }

}
