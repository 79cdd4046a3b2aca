/*
 * Keeps up to two connected joystick-class input devices in fixed slots and tells the remote
 * instance over a WebSocket when each slot starts or stops. init fetches the InputManager, fills
 * the slots from the devices already present, and registers a system device listener. That
 * listener puts new joysticks in the first free slot, frees the slots of removed ones, and
 * forwards both events to the registered InputChangeListeners. A device's slot gives its number:
 * slot 0 sends no number and slot 1 sends 2. gamepadEventDetected remembers per slot whether a
 * start was sent. sendStopAllGamePad tears the state down, and a later init rebuilds it.
 */
package com.privilin.hmcp.business;

import android.content.Context;
import android.hardware.input.InputManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.InputDevice;

import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 手柄信息管理
 */
public class GamePadManager {

    private static final String TAG = "GamePadManager";

    /**
     * Sizes both mGamePadDevices and gamepadEventDetected, so slot indices run from 0 to 1.
     */
    public static final int SUPPORT_MAX_COUNT = 2;
    private InputManager mInputManager;
    /**
     * Formatted with the number from getGamePadNum: "" gives "startGamePad:" for slot 0 and "2"
     * gives "startGamePad2:" for slot 1. The prefix equals MultiGamePadManager.START_GAME_PAD,
     * which sendMessageToInstance tests.
     */
    public static final String GAMEPAD_CONNECTED = "startGamePad%s:"; //第一个手柄不带编号
    public static final String GAMEPAD_DISCONNECTED = "stopGamePad%s:";

    private final static String GAMEPAD_STATUS_CONNECTED = "1"; //手柄连接状态
    private final static String GAMEPAD_STATUS_DISCONNECTED = "0"; //手柄断开状态

    /**
     * Returned by getGamePadIndex for a device held in no slot; getGamePadNum only numbers indices
     * above it.
     */
    private static final int NOT_SUPPORT = -1;
    // 是否初始化完毕
    private boolean isInited;
    // 外置设备
    private InputDevice mExternalDevice;

    /**
     * The array position is the slot and null means free; addGamePadDevice checks isContainsDevice
     * first, so a device id sits in at most one slot.
     */
    private InputDevice[] mGamePadDevices = new InputDevice[SUPPORT_MAX_COUNT];

    /**
     * Per slot, this is true once a start message was handed to a non-null socket, and it blocks
     * repeated starts until a stop clears it.
     */
    protected boolean[] gamepadEventDetected = new boolean[SUPPORT_MAX_COUNT];
    /**
     * Marked volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile GamePadManager sGamePadManager;
    // 对外通知手柄信息变化
    private List<InputChangeListener> mListeners;

    public static GamePadManager getInstance() {
        if (sGamePadManager == null) {
            synchronized (GamePadManager.class) {
                if (sGamePadManager == null) {
                    sGamePadManager = new GamePadManager();
                }
            }
        }
        return sGamePadManager;
    }

    /**
     * 初始化
     */
    public GamePadManager init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null!");
        }
        // Repeat calls return early, so the slots are not rescanned and the listener is not
        // registered again; sendStopAllGamePad clears isInited and re-enables this path.
        if (isInited) {
            return this;
        }
        mInputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
        // The slots are filled before the listener is registered, so devices already present come
        // from the scan and later ones from onInputDeviceAdded.
        initGamePad();
        registerDeviceChangeListener(context, null);
        isInited = true;
        return this;
    }

    /**
     * 初始化手柄连接情况
     */
    private void initGamePad() {
        // sendStopAllGamePad leaves the old devices in the array, so every slot is cleared before
        // rescanning.
        Arrays.fill(mGamePadDevices, null);
        int[] deviceIds = mInputManager.getInputDeviceIds();
        LogUtils.d(TAG, "initGamePad: " + deviceIds.length);
        for (int i = 0; i < deviceIds.length; i++) {
            InputDevice device = mInputManager.getInputDevice(deviceIds[i]);
            if (isJoyStick(device)) {
                addGamePadDevice(device);
                LogUtils.d(TAG, "getInputDevices === " + device.getName() + " id:" + device.getId());
            }
        }

    }

    /**
     * Synchronized together with removeGamePadDevice, so the slot search and the mExternalDevice
     * claim change as one step.
     */
    private synchronized void addGamePadDevice(InputDevice device) {
        if (isContainsDevice(device.getId())) {
            return;
        }
        // 加加5c设备，目前只允许连接一个
        if (isJiaJiaDevice(device)) {
            if (mExternalDevice != null) {
                LogUtils.d(TAG, "addGamePadDevice:isConnectedJiaJiaDevice return");
                return;
            } else { // 外置设备只能连接一个
                mExternalDevice = device;
            }
        }
        for (int i = 0; i < mGamePadDevices.length; i++) {
            if (mGamePadDevices[i] == null) {
                mGamePadDevices[i] = device;
                LogUtils.d(TAG, "addJoyDevice === setValueAt " + i + "  " + device.getName() + " id:" + device.getId());
                break;
            }
        }
        // No free slot was found. Example: both slots hold ordinary pads and a matching device
        // arrives; it is claimed, finds no slot, and mExternalDevice goes back to null, so a later
        // matching device is not refused.
        if (mExternalDevice == device && !isContainsDevice(device.getId())) {
            mExternalDevice = null;
        }
    }

    /**
     * Frees the slot holding this id and drops the external claim if that device was the matching
     * one; an id held in no slot changes nothing.
     */
    private synchronized void removeGamePadDevice(int deviceId) {
        for (int i = 0; i < mGamePadDevices.length; i++) {
            if (isContainsDeviceAtIndex(deviceId, i)) {
                LogUtils.d(TAG, "removeJoyDevice === removeAt " + i + "  " + mGamePadDevices[i].getName());
                if (isJiaJiaDevice(mGamePadDevices[i])) {
                    mExternalDevice = null;
                }
                mGamePadDevices[i] = null;
                break;
            }
        }
    }

    /**
     * 判断是否已经存在
     */
    private boolean isContainsDevice(int deviceId) {
        for (int i = 0; i < mGamePadDevices.length; i++) {
            if (isContainsDeviceAtIndex(deviceId, i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前设备是否在数组中存在
     */
    private boolean isContainsDeviceAtIndex(int deviceId, int index) {
        // The bounds and null checks make an out-of-range index or an empty slot count as no
        // match.
        return mGamePadDevices != null && mGamePadDevices.length >= index + 1 && mGamePadDevices[index] != null && mGamePadDevices[index].getId() == deviceId;
    }

    /**
     * 根据设备id查找已连接的手柄设备
     */
    private InputDevice findGamePadDevice(int deviceId) {
        for (int i = 0; i < mGamePadDevices.length; i++) {
            if (isContainsDeviceAtIndex(deviceId, i)) {
                return mGamePadDevices[i];
            }
        }
        return null;
    }

    /**
     * 根据设备查找设备在手柄中的index
     */
    private int getGamePadIndex(InputDevice device) {
        // Device ids are compared, not object identity, so a fresh InputDevice object for the same
        // id still finds its slot.
        for (int i = 0; i < mGamePadDevices.length; i++) {
            if (isContainsDeviceAtIndex(device.getId(), i)) {
                return i;
            }
        }
        return NOT_SUPPORT;
    }

    /**
     * 根据设备获取发送到远端的手柄编号，手柄1不带编号
     */
    public String getGamePadNum(InputDevice device) {
        // A missing init is only logged; the lookup then runs against whatever the slots hold.
        checkInited();
        if (device == null) {
            return "";
        }
        String gamePadNum = "";
        int index = getGamePadIndex(device);
        LogUtils.d(TAG, "getGamePadNum index: " + index + " getDescriptor:" + device.getDescriptor());
        // The slot index becomes a 1-based number, and 1 becomes empty: slot 0 gives "" and slot 1
        // gives "2". A device held in no slot also gives "", the same as slot 0.
        if (index > NOT_SUPPORT) {
            index++;
            gamePadNum = String.valueOf(index);
            // 第一个手柄的编号为空
            gamePadNum = index <= 1 ? "" : gamePadNum;
        }
        LogUtils.d(TAG, "gamePadNum: " + gamePadNum + " getDescriptor:" + device.getDescriptor());
        return gamePadNum;
    }

    private void checkInited() {
        if (!isInited) {
            Log.e(TAG, "please init first!");
        }
    }

    /**
     * 发送已经连接的手柄到远端
     */
    private void sendStartAllGamepad(IWebSocket webSocket) {
        for (InputDevice device : mGamePadDevices) {
            if (device != null) {
                sendStartGamepad(webSocket, device);
            }
        }
    }

    /**
     * 发送已经连接的手柄到远端
     */
    public void sendStartAllGamepad(IWebSocket webSocket, Context context) {
        // Initialises lazily, so a call made after sendStopAllGamePad rescans the devices before
        // sending.
        if (!isInited) {
            init(context);
        }
        sendStartAllGamepad(webSocket);
    }

    /**
     * 发送手柄连接
     */
    public void sendStartGamepad(IWebSocket webSocket, InputDevice device) {
        String inputDeviceNum = getGamePadNum(device);
        // Maps the number back to a slot: "" gives 0 and "2" gives 1, so a device held in no slot
        // uses slot 0's flag.
        int index = convertNum2Index(inputDeviceNum);
        if (!gamepadEventDetected[index]) {
            LogUtils.d(TAG, "sendStartGamepad: " + String.format(GAMEPAD_CONNECTED, inputDeviceNum));
            // The flag is set only when a socket was present, so after a null socket a later call
            // tries again.
            if (sendMessageToInstance(webSocket, String.format(GAMEPAD_CONNECTED, inputDeviceNum))) {
                gamepadEventDetected[index] = true;
            }
        }
    }

    /**
     * 发送断开手柄的信息
     *
     * @param keepState 是否保留手柄的连接状态
     */
    public void sendStopGamePad(IWebSocket webSocket, InputDevice device, boolean keepState) {
        String inputDeviceNum = getGamePadNum(device);
        int index = convertNum2Index(inputDeviceNum);
        // With keepState false the flag is cleared before the check below, so no stop is sent.
        // With keepState true a stop is sent only if a start was recorded.
        if (!keepState) {
            gamepadEventDetected[index] = false; // 假如不保持状态则设置为已经断开
            LogUtils.d(TAG, "tv_battle->do not send stop GamePad" + inputDeviceNum);
        }
        String gamePadDisconnected = String.format(GAMEPAD_DISCONNECTED, inputDeviceNum);
        if (gamepadEventDetected[index]) {
            LogUtils.d(TAG, "sendStopGamePad: " + gamePadDisconnected);
            if (sendMessageToInstance(webSocket, gamePadDisconnected)) {
                // 更新手柄连接状态 发送成功则更新
                gamepadEventDetected[index] = false;
            }
        }
    }

    /**
     * 发送所有手柄断开的信息 退出游戏时发送所有手柄断开
     */
    public void sendStopAllGamePad(IWebSocket webSocket, boolean keepState) {
        // Each occupied slot is stopped first. The state is then reset so that the next init or
        // sendStartAllGamepad rescans the devices.
        for (InputDevice device : mGamePadDevices) {
            if (device != null) {
                sendStopGamePad(webSocket, device, keepState);
            }
        }
        isInited = false;
        unregisterAllDeviceChangeListener();
        mExternalDevice = null;
        mInputManager = null;
    }

    /**
     * Analytics event "13001" is recorded before the socket check, so it fires even when nothing
     * is sent. Its value is "1" for a message starting with START_GAME_PAD and "0" for any other
     * or null message. A true result means only that the text was passed to the socket.
     */
    public boolean sendMessageToInstance(IWebSocket webSocket, String msg) {
        if (msg != null && msg.startsWith(MultiGamePadManager.START_GAME_PAD)) {
            CountlyUtil.recordEvent("13001", GAMEPAD_STATUS_CONNECTED);
        } else {
            CountlyUtil.recordEvent("13001", GAMEPAD_STATUS_DISCONNECTED);
        }
        if (webSocket != null) {
            webSocket.sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, msg);
            LogUtils.d(TAG, "sendMessageToInstance: " + msg);
            return true;
        } else {
            return false;
        }
    }

    private int convertNum2Index(String inputDeviceNum) {
        // Numbers from getGamePadNum are always "" or digits, so parseInt gets a valid input here.
        return TextUtils.isEmpty(inputDeviceNum) ? 0 : Integer.parseInt(inputDeviceNum) - 1;
    }

    // 对外通知手柄信息变化
    public interface InputChangeListener {

        void onDeviceAdded(InputDevice device);

        void onDeviceRemoved(InputDevice device);
    }

    /**
     * @param context 用于InputManager未初始化，做兼容
     */
    public void registerDeviceChangeListener(Context context, InputChangeListener inputChangeListener) {
        // mInputManager 可能已被清空，重新获取
        if (mInputManager == null) {
            // Re-fetches the InputManager after sendStopAllGamePad cleared it; without a context
            // only an error event is recorded and the system listener stays unregistered.
            if (context != null) {
                mInputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
            } else {
                CountlyUtil.recordErrorEvent("new mInputManager is failed when registerDeviceChangeListener, cause Context is null");
            }
        }

        // Created lazily because unregisterAllDeviceChangeListener sets the list to null.
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        if (inputChangeListener != null) {
            mListeners.add(inputChangeListener);
        }
        if (mInputManager != null) {
            // A null handler makes the InputManager deliver callbacks on the calling thread's
            // looper.
            mInputManager.registerInputDeviceListener(inputDeviceListener, null);
        } else {
            CountlyUtil.recordErrorEvent("Register device listener is failed, case mInputManager is null");
        }
    }

    /**
     * Removes only this listener; the system device listener stays registered.
     */
    public void unregisterDeviceChangeListener(InputChangeListener inputChangeListener) {
        if (mListeners != null) {
            mListeners.remove(inputChangeListener);
        }
    }

    /**
     * Detaches the system listener and drops all InputChangeListeners; the next
     * registerDeviceChangeListener recreates the list.
     */
    public void unregisterAllDeviceChangeListener() {
        if (mInputManager != null) {
            mInputManager.unregisterInputDeviceListener(inputDeviceListener);
        }
        if (mListeners != null) {
            mListeners.clear();
        }
        mListeners = null;
    }

    /**
     * 监听设备插拔
     */
    InputManager.InputDeviceListener inputDeviceListener = new InputManager.InputDeviceListener() {
        @Override
        public void onInputDeviceAdded(int deviceId) {
            InputDevice device = InputDevice.getDevice(deviceId);
            if (isJoyStick(device)) {
                // Listeners are notified even when addGamePadDevice found no free slot or refused
                // a second matching device.
                addGamePadDevice(device);

                // 回调
                if (mListeners != null && mListeners.size() > 0) {
                    for (InputChangeListener listener : mListeners) {
                        listener.onDeviceAdded(device);
                    }
                }
                Log.d(TAG, "=== onInputDeviceAdded === " + deviceId + "  " + device.getDescriptor());
            }
        }

        @Override
        public void onInputDeviceRemoved(int deviceId) {
            // The device is looked up in the slots rather than from the system, so only devices
            // that held a slot are reported on removal.
            InputDevice device = findGamePadDevice(deviceId);
            if (isJoyStick(device)) {
                // 回调
                if (mListeners != null && mListeners.size() > 0) {
                    for (InputChangeListener listener : mListeners) {
                        listener.onDeviceRemoved(device);
                    }
                }
                removeGamePadDevice(deviceId);
                Log.d(TAG, "=== onInputDeviceRemoved === " + deviceId + "  " + device.getDescriptor());
            }
        }

        @Override
        public void onInputDeviceChanged(int deviceId) {
            // Only logs; the stored InputDevice is not replaced.
            InputDevice oldDevice = findGamePadDevice(deviceId);
            if (isJoyStick(oldDevice)) {
                InputDevice newDevice = InputDevice.getDevice(deviceId);
                if (newDevice != null) {
                    Log.d(TAG, "=== onInputDeviceChanged === " + deviceId + "  " + newDevice.getDescriptor());
                }

            }
        }
    };

    /* false:表示发送到手机本地处理 */
    private boolean isJoyStick(InputDevice device) {
        if (device != null) { // 判断是否是TYPE_CLASS_JOYSTICK，只有这样的设备才不进入本地处理方法
            int sources = device.getSources();
            // Every bit of SOURCE_JOYSTICK must be set; a partial overlap does not count.
            return ((sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK);
        }
        return false;
    }

    /**
     * 判断是否是加加项目的手柄 都适用于5c设备
     */
    private static boolean isJiaJiaDevice(InputDevice device) {
        if (device == null) {
            return false;
        }
        // Matches two fixed product and vendor id pairs; an exception from the id getters counts
        // as no match.
        try {
            if ((device.getProductId() == 4096 && device.getVendorId() == 1552)
                    || (device.getProductId() == 4147 && device.getVendorId() == 1555)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public InputDevice getmExternalDevice() {
        return mExternalDevice;
    }

}
