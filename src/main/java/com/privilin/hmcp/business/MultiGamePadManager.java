/*
 * Maps each physical gamepad's GamePadInfo to a slot number and sends start and stop slot commands
 * to the remote instance. updateDevice adds or refreshes entries, including a known pad that
 * reconnects under a new device id, and removeDevice and release drop them. Slots are looked up in
 * two ways: by the map value for a GamePadInfo, gated by the mixed multi-gamepad switch, or by
 * scanning for a matching InputDevice id and reading the slot stored on the info. The map is
 * static but created by the private constructor, so it exists once getInstance has run.
 */
package com.privilin.hmcp.business;

import android.os.Build;
import android.util.Log;
import android.view.InputDevice;
import android.view.InputEvent;

import androidx.annotation.RequiresApi;

import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.beans.GamePadInfo;
import com.privilin.hmcp.beans.InputDeviceIdentifier;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.LogUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 手柄管理类
 */

public class MultiGamePadManager {
    /**
     * x86模拟器控制方式
     */
    public static final int VIRTUAL_GAMEPAD_X86 = 3;
    /**
     * arm架构虚拟手柄控制方式
     */
    public static final int VIRTUAL_GAMEPAD_ARM = 1;

    /***
     * 物理手柄在x86架构下控制方式
     */
    public static final int PHYSICAL_GAMEPAD_X86 = 4;


    /**
     * arm架构物理手柄控制方式
     */
    public static final int PHYSICAL_GAMEPAD_ARM = 2;


    /**
     * 启动的指令
     */
    public static final String START_GAME_PAD = "startGamePad";

    /**
     * 关闭的指令
     */
    public static final String STOP_GAME_PAD = "stopGamePad";


    /**
     * 日志tag
     */
    private static final String TAG = MultiGamePadManager.class.getSimpleName();

    private static ConcurrentHashMap<GamePadInfo, Integer> mPhysicalGamePads;

    /**
     * The holder is loaded on the first getInstance call, so class initialisation creates the
     * single instance lazily.
     */
    public static class SingleTonHolder {

        private static final MultiGamePadManager INSTANCE = new MultiGamePadManager();

        private SingleTonHolder() {
        }
    }

    private MultiGamePadManager() {
        mPhysicalGamePads = new ConcurrentHashMap<>();
    }

    public static MultiGamePadManager getInstance() {
        return SingleTonHolder.INSTANCE;
    }

    public int getSlotIndex(InputEvent event) {
        if (event == null) {
            return -1;
        }
        return getSlotIndex(event.getDeviceId());
    }

    public int getSlotIndex(int deviceId) {
        // Linear scan by device id; returns the slot stored on the GamePadInfo itself rather than
        // the map value, or -1 when no entry matches.
        GamePadInfo gamePadInfo = getGamePadInfo(deviceId);
        if (gamePadInfo != null) {
            LogUtils.i(TAG, "==slot getSlotIndex" + gamePadInfo.getSlotIndex());

            return gamePadInfo.getSlotIndex();
        }
        return -1;
    }

    public int getSlotIndex(InputDevice device) {
        if (device == null) {
            return -1;
        }
        return getSlotIndex(device.getId());
    }

    /**
     * 加入手柄,外设加入请求
     * <p>
     * 槽位1发送 startGamePad:，其余槽位发送 startGamePad{槽位}:
     */

    public void startGamePad(IWebSocket webSocket, int slotIndex) {
        sendGamePadAction(webSocket, START_GAME_PAD, slotIndex);
    }

    /**
     * 移除手柄,外设移除请求
     * <p>
     * 槽位1发送 stopGamePad:，其余槽位发送 stopGamePad{槽位}:
     */
    public void stopGamePad(IWebSocket webSocket, int slotIndex) {
        sendGamePadAction(webSocket, STOP_GAME_PAD, slotIndex);
    }

    private void sendGamePadAction(IWebSocket webSocket, String action, int slotIndex) {
        // Slot 1 or lower carries no number: slot 1 gives "startGamePad:" and slot 3 gives
        // "startGamePad3:", the same form GamePadManager uses.
        String msg = slotIndex <= 1 ? action + ":" : action + slotIndex + ":";
        if (webSocket != null) {
            webSocket.sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, msg);
        } else {
            // With no socket the command is dropped and an error event with the current stack
            // trace is recorded; a failure while recording is ignored.
            try {
                CountlyUtil.recordErrorEvent("mWebSocketManager == null : " + Log.getStackTraceString(new Throwable()));
            } catch (Exception e) {
                //收集异常,不需要处理
            }
        }
    }

    /**
     * 更新手柄信息
     */
    public void updateDevice(GamePadInfo gamePadInfo, int index) {
        LogUtils.i(TAG, "gamePadInfo=" + gamePadInfo + " slot=" + index);

        if (mPhysicalGamePads == null) {
            LogUtils.i(TAG, "mPhysicalGamePads is null, doNothing");

            return;
        }
        // containsKey uses GamePadInfo equality, so this branch means the same pad is already
        // known, possibly under another device id.
        if (!mPhysicalGamePads.isEmpty() && mPhysicalGamePads.containsKey(gamePadInfo)) {//判断手柄是相同设备的热插拔
            // Keys are removed and put while iterating; ConcurrentHashMap iterators tolerate this
            // without throwing ConcurrentModificationException.
            Iterator iterator = mPhysicalGamePads.keySet().iterator();
            while (iterator.hasNext()) {
                GamePadInfo info = (GamePadInfo) iterator.next();
                if (info != null && info.hashCode() == gamePadInfo.hashCode()) {
                    // Example: the stored info has device id 5 and slot 1, and an equal incoming
                    // info has id 8 and slot 2. The old key is removed and the new info is stored
                    // with 2. If the ids match, or the stored id is 0 or below, the stored info is
                    // kept with its slot set to 2.
                    if (info.getInputDeviceId() != gamePadInfo.getInputDeviceId() && info.getInputDeviceId() > 0) {  // 设备id变化时替换为新的手柄信息
                        mPhysicalGamePads.remove(info);
                        mPhysicalGamePads.put(gamePadInfo, index);
                    } else {
                        LogUtils.i(TAG, "==slot mPhysicalGamePads update slot");
                        info.setSlotIndex(index);
                        mPhysicalGamePads.put(info, index);
                    }
                }
            }
        } else {
            mPhysicalGamePads.put(gamePadInfo, index);
        }
    }

    /**
     * 移除手柄
     */
    public void removeDevice(GamePadInfo gamePadInfo) {
        LogUtils.i(TAG, "gamePadInfo=" + gamePadInfo);
        mPhysicalGamePads.remove(gamePadInfo);
    }

    /**
     * 根据手柄信息获取手柄的slot index
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public int getSlotIndex(GamePadInfo gamePadInfo) {
        // Returns -1 whenever the switch is off, whatever the map holds.
        if (!isMultiGamePadSwitchOn() || gamePadInfo == null) {
            LogUtils.e(TAG, "gamePadInfo=" + gamePadInfo);
            return -1;
        }
        Integer slot = mPhysicalGamePads.get(gamePadInfo);
        if (slot == null) {
            return -1;
        }
        return slot;
    }

    public GamePadInfo getGamePadInfo(int id) {
        if (mPhysicalGamePads != null && mPhysicalGamePads.entrySet() != null) {
            Set<Map.Entry<GamePadInfo, Integer>> set = mPhysicalGamePads.entrySet();
            for (Map.Entry<GamePadInfo, Integer> entry : set) {
                GamePadInfo gamePadInfo = entry.getKey();
                if (gamePadInfo != null) {
                    InputDevice inputDevice = gamePadInfo.getInputDevice();
                    if (inputDevice != null && id == inputDevice.getId()) {
                        return gamePadInfo;
                    }

                }
            }
        }
        return null;
    }

    /**
     * Logs on every call and reads the current BaseConstants flag each time.
     */
    public static boolean isMultiGamePadSwitchOn() {
        LogUtils.i(TAG, "==slot CONFIG_IS_MULTI_GAMEPAD_MIXED=" + BaseConstants.CONFIG_IS_MULTI_GAMEPAD_MIXED);
        return BaseConstants.CONFIG_IS_MULTI_GAMEPAD_MIXED;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public int getIdentifierId(InputDevice inputDevice) {
        if (inputDevice == null) {
            return 0;
        }

        // Identity built from the descriptor, vendor id and product id and reduced to a hash; a
        // null device gives 0. KITKAT is required because the vendor and product id getters need
        // API level 19.
        InputDeviceIdentifier identifier = new InputDeviceIdentifier(inputDevice.getDescriptor(),
                inputDevice.getVendorId(), inputDevice.getProductId());
        return identifier.hashCode();
    }

    public void release() {
        // Clears the entries but keeps the map and the instance, so the manager stays usable
        // afterwards.
        if (mPhysicalGamePads != null) {
            mPhysicalGamePads.clear();
        }
    }
}
