/*
 * Tracks which kinds of physical input device are connected (gamepad, mouse, keyboard, directional
 * pad) and keeps a registry of attached gamepads. start loads the name filters, computes an
 * initial DeviceState and registers an InputManager listener. Each add, change or remove callback
 * rebuilds the state from all current device ids, posts it on MainThreadScopes.globalScope when
 * its four flags differ, and then updates the gamepad registry, which posts a DeviceChangeEvent
 * per attach or detach. The static classifiers test source bits, names filtered through
 * IgnoreFilter, and external status; before Android 10 that status is read by reflection and
 * cached in static fields shared by all instances.
 */
package com.quavino.gaming.hex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("ObsoleteSdkInt")
public final class DeviceInputHub {

     /**
      * Non-null only between start and stop; start checks it so the listener is registered at most
      * once.
      */
     private InputManager.InputDeviceListener deviceListener = null;
    private final DeviceRegistry registry = new DeviceRegistry();
    /**
     * Never null: updateState swaps in an empty DeviceState when given null, and the registry
     * changes its gamepad flag in place.
     */
    @NonNull private DeviceState state = new DeviceState();
    private InputManager inputManager = null;

    /**
     * Cached reflective handle to the hidden external flag, shared across instances and used only
     * on Android 9 and older.
     */
    private static Field externalField = null;
    /**
     * Once set, reflection is never retried and isExternalDevice answers null for every later
     * call.
     */
    private static boolean reflectionFailed = false;
    /**
     * Last summary written to the store, so refreshDeviceState persists and logs only when the
     * text changes.
     */
    private static String lastSummary = null;

    /**
     * Each callback first recomputes and publishes the overall state, then updates the registry.
     * The registry writes its gamepad flag on whatever state object is current, so running it
     * after updateState keeps that flag on the replacement object rather than on a discarded one.
     */
    @RequiresApi(api = 16)
    private InputManager.InputDeviceListener createDeviceListener() {
        return new InputManager.InputDeviceListener() {
            @Override
            public void onInputDeviceAdded(int deviceId) {
                DeviceInputHub.this.updateState(refreshDeviceState());
                getRegistry().attachDevice(deviceId);
            }

            @Override
            public void onInputDeviceChanged(int deviceId) {
                DeviceInputHub.this.updateState(refreshDeviceState());
                // A change can alter a device's sources, so the whole registry is rebuilt from the
                // current id list instead of touching one id.
                getRegistry().refreshDevices();
            }

            @Override
            public void onInputDeviceRemoved(int deviceId) {
                DeviceInputHub.this.updateState(refreshDeviceState());
                getRegistry().detachDevice(deviceId);
            }
        };
    }

    public DeviceRegistry getRegistry() {
        return registry;
    }

    public DeviceState getState() {
        return state;
    }

    @SuppressLint({"SoonBlockedPrivateApi"})
    @Nullable
    private static Boolean isExternalDevice(InputDevice device) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return device.isExternal();
        }
        if (reflectionFailed) {
            return null;
        }
        if (externalField == null) {
            try {
                // externalField is assigned before setAccessible, so a failure there is undone in
                // the catch to keep a half-prepared field from being used later.
                Field ext = InputDevice.class.getDeclaredField("mIsExternal");
                externalField = ext;
                ext.setAccessible(true);
            } catch (Throwable throwable) {
                externalField = null;
                reflectionFailed = true;
                Logger.logThrowable(throwable);
            }
        }
        if (externalField != null) {
            try {
                Object o = externalField.get(device);
                if (o instanceof Boolean) {
                    return (Boolean) o;
                }
                // A readable field whose value is not a Boolean is treated as external.
                return true;
            } catch (Throwable throwable) {
                // A failed read also latches reflectionFailed, so this device gets null and later
                // calls skip reflection entirely.
                reflectionFailed = true;
                Logger.logThrowable(throwable);
            }
        }
        return null;
    }

    /**
     * Counts an event as joystick motion when its device passes isGamepadDevice, or when its
     * source mask is exactly 0x301 (an equality test, not a bit test) and the action is
     * ACTION_MOVE. A null device yields sources 0 and therefore false.
     */
    public static boolean isJoystickMotion(@NonNull MotionEvent event) {
        if (isGamepadDevice(event.getDevice())) {
            return true;
        }
        int sources = event.getDevice() == null ? 0 : event.getDevice().getSources();
        if (sources == 0x301) {
            return event.getActionMasked() == MotionEvent.ACTION_MOVE;
        }
        return false;
    }

    /**
     * Publishes only real changes. equals ignores summary and treats null as equal to a state with
     * no flags set, so a null result while nothing is connected is a no-op, whereas null after
     * devices were present replaces the state with an empty one and posts it.
     */
    private void updateState(@Nullable DeviceState newState) {
        if (state.equals(newState)) {
            return;
        }
        state = newState == null ? new DeviceState() : newState;
        MainThreadScopes.globalScope.post(state);
    }

    /**
     * Physical here means external: on Android 10 and later just isExternal; earlier, a
     * non-virtual device whose reflective external flag is true. An unknown flag (null) counts as
     * not physical.
     */
    public static boolean isPhysicalDevice(@Nullable InputDevice device) {
        if (device == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return device.isExternal();
        }
        if (device.isVirtual()) {
            return false;
        }
        Boolean external = isExternalDevice(device);
        return external != null && external;
    }

    @Nullable
    public static InputDevice getInputDevice(int deviceId) {
        try {
            return InputDevice.getDevice(deviceId);
        } catch (RuntimeException e) {
            Logger.logThrowable(e);
            return null;
        }
    }

    @Nullable
    public final DeviceInfo2 getDeviceInfo(int deviceId) {
        DeviceInfo2 info = registry.getDevice(deviceId);
        if (info != null) {
            return info;
        }
        if (registry.attachDevice(deviceId)) {
            info = registry.getDevice(deviceId);
        }
        return info;
    }

    /**
     * 是否为电视盒子
     */
    public static boolean isVidaaTv() {
        return "VIDAA_TV".equals(Build.MODEL);
    }

    /**
     * 是否为DPad方向键
     */
    public static boolean isDpadKey(KeyEvent event) {
        if (event == null) {
            return false;
        }
        final int keyCode = event.getKeyCode();
        return KeyEvent.KEYCODE_DPAD_DOWN == keyCode
                || KeyEvent.KEYCODE_DPAD_UP == keyCode
                || KeyEvent.KEYCODE_DPAD_LEFT == keyCode
                || KeyEvent.KEYCODE_DPAD_RIGHT == keyCode;
    }

    /**
     * 是否为方向键设备
     */
    public static boolean isDpadDevice(@Nullable InputDevice device) {
        if (device == null) {
            return false;
        }
        // Both bits of 0x201 must be set, since 513 is 0x201.
        return (device.getSources() & 0x201) == 513;
    }

    /**
     * 是否为外接键盘(不包括内置软键盘)
     */
    public static boolean isExternalKeyboard(@Nullable InputDevice device) {
        if (device == null) {
            return false;
        }
        // Unlike isKeyboardDevice this also requires isPhysicalDevice; the source test passes if
        // any bit of 0x101 is set.
        return isPhysicalDevice(device) && (device.getSources() & 0x101) != 0 && device.getKeyboardType() == InputDevice.KEYBOARD_TYPE_ALPHABETIC;
    }

    public static boolean isMouseDevice(@Nullable InputDevice device) {
        if (device == null) {
            return false;
        }
        // Two alternative masks, 8194 (0x2002) and 131076 (0x20004); every bit of either one must
        // be present, and the device must be physical.
        return isPhysicalDevice(device) && ((device.getSources() & 8194) == 8194 || (device.getSources() & 131076) == 131076);
    }

    public static boolean isPointerKeyEvent(KeyEvent event) {
        // Dereferences the event's device without a null check, so callers must check getDevice
        // first, as isVidaaMenuKey and isBackKey do. On one specific Build.MODEL a virtual device
        // whose source has all bits of 0x20004 also counts; otherwise the mouse test decides.
        if ((event.getDevice().isVirtual()) && (event.getSource() & 0x20004) == 131076 && "PEDM00".equals(Build.MODEL)) {
            return true;
        }
        return isMouseDevice(event.getDevice());
    }

    @Nullable
    public static DeviceState buildDeviceState(){
        // Returns null when no device ids are reported, which updateState treats like an empty
        // state.
        final int[] devices = InputDevice.getDeviceIds();
        if (devices == null || devices.length == 0) {
            return null;
        }
        DeviceState deviceState = new DeviceState();
        StringBuilder sb = new StringBuilder();
        for (int deviceId: devices) {
            InputDevice device = getInputDevice(deviceId);
            if (device == null) {
                continue;
            }
            StringBuilder deviceInfo = new StringBuilder();
            deviceInfo.append("name:").append(device.getName()).append(",type:");
            // Ignored names, including empty ones, set no flags and are tagged virtual_ignore. A
            // physical device can set several flags, so its type tags concatenate; a device
            // passing both the gamepad and keyboard tests is tagged "gpkb".
            if (IgnoreFilter.getInstance().isIgnored(device.getName())) {
                deviceInfo.append("virtual_ignore");
            } else if (isPhysicalDevice(device)) {
                if (isGamepadDevice(device)) {
                    deviceState.gamepad = true;
                    deviceInfo.append("gp");
                }
                if (isMouseDevice(device)) {
                    deviceState.mouse = true;
                    deviceInfo.append("ms");
                }
                if (isDpadDevice(device)) {
                    deviceState.remoteStick = true;
                    deviceInfo.append("rs");
                }
                if (isKeyboardDevice(device)) {
                    deviceState.keyboard = true;
                    deviceInfo.append("kb");
                }
            } else {
                deviceInfo.append("virtual");
            }
            // Every device, classified or not, contributes one line ending in "|\n"; their
            // concatenation becomes the summary that refreshDeviceState compares.
            deviceInfo.append(",sources:0x")
                    .append(Integer.toHexString(device.getSources()))
                    .append(",keyboardType:")
                    .append(device.getKeyboardType())
                    .append(",vendor:")
                    .append(device.getVendorId())
                    .append(",product:")
                    .append(device.getProductId())
                    .append(",virtual:")
                    .append(device.isVirtual())
                    .append(",external:")
                    .append(isExternalDevice(device))
                    .append(",desc:")
                    .append(device.getDescriptor())
                    .append("|\n");
            Logger.info("HardwareEvent",device.getName(),deviceInfo.toString());
            sb.append(deviceInfo);
        }

        deviceState.summary = sb.toString();
        return deviceState;
    }

    /**
     * 判断是否有外接键盘
     */
    public static boolean hasExternalKeyboard(){
        // Stops at the first external alphabetic keyboard; null devices from getInputDevice simply
        // fail the test.
        final int[] devices = InputDevice.getDeviceIds();
        if (devices == null) {
            return false;
        }
        for (int deviceId: devices) {
            InputDevice device = getInputDevice(deviceId);
            if (isExternalKeyboard(device)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isKeyboardDevice(@Nullable InputDevice device) {
        if (device == null) {
            return false;
        }
        // Any bit of 0x101 counts, and the keyboard type must be alphabetic. There is no physical
        // check here; buildDeviceState calls it only for physical devices.
        return (device.getSources() & 0x101) != 0 && device.getKeyboardType() == InputDevice.KEYBOARD_TYPE_ALPHABETIC;
    }

    public static boolean isGamepadDevice(@Nullable InputDevice device) {
        if (device == null) {
            return false;
        }
        // Name exclusions run before the source bits. After that both masks must be fully present:
        // 1025 (0x401) and 0x1000010 (16777232).
        String deviceName = device.getName();
        if (IgnoreFilter.getInstance().isNotGamepad(deviceName)) {
            return false;
        }
        int sources = device.getSources();
        return (sources & 1025) == 1025 && (sources & 0x1000010) == 16777232;
    }

    public static boolean isVidaaMenuKey(KeyEvent event) {
        if (event != null && event.getDevice() != null) {
            // Requires the menu key, the TV model check and a pointer-class device all at once.
            return event.getKeyCode() == KeyEvent.KEYCODE_MENU && isVidaaTv() && isPointerKeyEvent(event);
        }
        return false;
    }

    /**
     * 是否为方向键、确认键或回车键
     */
    public static boolean isNavigationKey(KeyEvent event) {
        if (event == null) {
            return false;
        }
        final int keyCode = event.getKeyCode();
         return KeyEvent.KEYCODE_DPAD_DOWN == keyCode
                || KeyEvent.KEYCODE_DPAD_UP == keyCode
                || KeyEvent.KEYCODE_DPAD_LEFT == keyCode
                || KeyEvent.KEYCODE_DPAD_RIGHT == keyCode
                || KeyEvent.KEYCODE_DPAD_CENTER == keyCode
                || KeyEvent.KEYCODE_ENTER == keyCode;
    }

    public static boolean isBackKey(KeyEvent event) {
        if (event != null && event.getDevice() != null) {
            // Only back presses from pointer-class devices (see isPointerKeyEvent) match; the same
            // keycode from any other device returns false.
            return event.getKeyCode() == KeyEvent.KEYCODE_BACK && isPointerKeyEvent(event);
        }
        return false;
    }

    public static boolean isMouseMotion(MotionEvent event) {
        // The event itself must be non-null; a null device just yields false.
        return isMouseDevice(event.getDevice());
    }

    /**
     * Always returns the fresh state, or null with no devices. Only a summary that differs from
     * the previous one is stored under "input_device" and logged, so repeated callbacks with the
     * same devices do not rewrite the store.
     */
    public static DeviceState refreshDeviceState(){
        DeviceState deviceState = DeviceInputHub.buildDeviceState();
        if (deviceState != null && deviceState.summary != null && !deviceState.summary.equals(lastSummary)) {
            lastSummary = deviceState.summary;
            AppContext.getStore().put("input_device", lastSummary);
            Logger.infoTagged("DeviceHub", deviceState.summary);
        }
        return deviceState;
    }

    /**
     * Reloads the name lists before classifying so new filter settings apply. A null context still
     * computes the state but registers no listener. A null handler delivers callbacks on the
     * calling thread's looper.
     */
    public final void start(@Nullable Context context) {
        IgnoreFilter.getInstance().loadLists();
        updateState(refreshDeviceState());
        if (context != null && deviceListener == null) {
            inputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
            deviceListener = createDeviceListener();
            inputManager.registerInputDeviceListener(deviceListener, null);
        }
    }

    public final void stop() {
        // Does nothing before start or after an earlier stop; clearing deviceListener lets a later
        // start register again.
        if (inputManager == null || deviceListener == null) {
            return;
        }
        inputManager.unregisterInputDeviceListener(deviceListener);
        deviceListener = null;
    }

    /**
     * Posted on globalScope whenever the registry gains (attached true) or loses (attached false)
     * a gamepad id.
     */
    public static final class DeviceChangeEvent {
        public final boolean attached;
        public final int deviceId;

        private DeviceChangeEvent(int deviceId, boolean attached, DeviceState deviceState) {
            this.deviceId = deviceId;
            this.attached = attached;
        }
    }

    /**
     * Flags for the device classes present, plus summary holding the per-device text from
     * buildDeviceState.
     */
    public static final class DeviceState {
        public boolean gamepad = false;
        public boolean keyboard = false;
        public boolean mouse = false;
        public boolean remoteStick = false;
        public String summary = "";

        public boolean hasNoDevices() {
            return !gamepad && !keyboard && !mouse && !remoteStick;
        }

        /**
         * Compares only the four flags, not summary; null equals a state with every flag false.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == null) {
                return hasNoDevices();
            }
            if (!(obj instanceof DeviceState)) {
                return false;
            }
            DeviceState other = (DeviceState) obj;
            return gamepad == other.gamepad && keyboard == other.keyboard && mouse == other.mouse && remoteStick == other.remoteStick;
        }

        @Override
        @NonNull
        public String toString() {
            return "keyboard:" + keyboard + ",gamepad:" + gamepad + ",mouse:" + mouse + ",remoteStick:" + remoteStick;
        }
    }

    /**
     * Process-wide singleton holding two name lists read from settings; the constructor loads them
     * once and start reloads them.
     */
    public static class IgnoreFilter {
        private static final IgnoreFilter instance = new IgnoreFilter();
        private final List<String> ignoredNames = new ArrayList<>();
        private final List<String> notGamepadNames = new ArrayList<>();

        public static IgnoreFilter getInstance() {
            return instance;
        }

        private IgnoreFilter() {
            loadLists();
        }

        /**
         * Whole-name match ignoring case, with no substring matching or trimming.
         */
        private boolean containsIgnoreCase(List<String> list, @NonNull String target) {
            for (String name : list) {
                if (target.equalsIgnoreCase(name)) {
                    return true;
                }
            }
            return false;
        }

        public void loadLists() {
            loadNames("ignore", ignoredNames);
            loadNames("not_gamepad", notGamepadNames);
        }

        /**
         * A missing or empty setting leaves the current list untouched. Otherwise the list is
         * replaced by the setting split on ASCII or full-width commas, so "padA,padB，padC" gives
         * three names. Pieces are stored untrimmed: "padA, padB" yields " padB" with a leading
         * space, which will not match "padB".
         */
        private void loadNames(String listName, List<String> target) {
            String nameStr = SettingsCustomizer.getRaw("input_device_tv", listName);
            if (nameStr != null && !nameStr.isEmpty()) {
                target.clear();
                String[] names = nameStr.split("[,，]");
                if (names.length > 0) {
                    Collections.addAll(target, names);
                }
            }
        }

        /**
         * Empty or null names count as ignored; otherwise the result is a case-insensitive
         * whole-name match in the ignore list.
         */
        public boolean isIgnored(String deviceName) {
            if (TextUtils.isEmpty(deviceName)) {
                return true;
            }
            if (ignoredNames.isEmpty()) {
                return false;
            }
            return containsIgnoreCase(ignoredNames, deviceName);
        }

        /**
         * Empty names, the exact name uinput-fpc and any name containing eventserver
         * (case-sensitive) are never gamepads, checked before the configured list is consulted.
         */
        public boolean isNotGamepad(String deviceName) {
            if (TextUtils.isEmpty(deviceName)) {
                return true;
            }
            if ("uinput-fpc".equals(deviceName)) {
                return true;
            }
            if (deviceName.contains("eventserver")) {
                return true;
            }
            return notGamepadNames.isEmpty() ? false : containsIgnoreCase(notGamepadNames, deviceName);
        }
    }

    /**
     * Id-to-info map of attached gamepads only. Each attach or detach updates the gamepad flag of
     * the current DeviceState in place and posts a DeviceChangeEvent.
     */
    public final class DeviceRegistry {
        SparseArray<DeviceInfo2> devices = new SparseArray<>(3);

        /**
         * Adds to the given map only when the device exists, is a gamepad and is not already
         * present. A duplicate id is logged and reports false, so no second attach event is
         * posted.
         */
        private boolean tryAttach(int deviceId, SparseArray<DeviceInfo2> map) {
            InputDevice deviceAtt = getInputDevice(deviceId);
            if (deviceAtt == null) {
                return false;
            }
            if (!isGamepadDevice(deviceAtt)) {
                return false;
            }
            if (map.get(deviceId) != null) {
                Logger.debug("DeviceHub", "device %d already attach,ignore this devices", deviceId);
                return false;
            }
            map.put(deviceId, new DeviceInfo2(deviceId, deviceAtt.getSources(), deviceAtt.getName()));
            return true;
        }

        /**
         * Rebuilds the gamepad set from all current ids into a temporary map, then diffs it
         * against devices. Ids missing from the new set are removed and posted as detached before
         * new ids are added and posted as attached; old {3,5} and new {5,7} post detach 3, then
         * attach 7.
         */
        public void refreshDevices() {
            int[] ids = InputDevice.getDeviceIds();
            SparseArray<DeviceInfo2> newList = new SparseArray<>();
            for (int id : ids) {
                tryAttach(id, newList);
            }
            DeviceState state = DeviceInputHub.this.getState();
            // The flag is set in place and the state itself is not posted; only the per-device
            // events are.
            state.gamepad = newList.size() > 0;
            if (devices.size() > 0) {
                // iterate backwards so removals don't shift the keys still to be checked
                for (int i = devices.size() - 1; i >= 0; i--) {
                    int removed = devices.keyAt(i);
                    if (newList.get(removed) == null) {
                        devices.remove(removed);
                        MainThreadScopes.globalScope.post(new DeviceChangeEvent(removed, false, getState()));
                    }
                }
            }
            for (int i = 0; i < newList.size(); i++) {
                int newid = newList.keyAt(i);
                if (devices.get(newid) == null) {
                    devices.put(newid, newList.get(newid));
                    MainThreadScopes.globalScope.post(new DeviceChangeEvent(newid, true, getState()));
                }
            }
        }

        public void detachDevice(int deviceId) {
            if (devices.get(deviceId) == null) {
                return;
            }
            devices.remove(deviceId);
            // Recomputed from the remaining entries, so the flag stays true while any gamepad is
            // still attached.
            getState().gamepad = devices.size() > 0;
            MainThreadScopes.globalScope.post(new DeviceChangeEvent(deviceId, false, getState()));
        }

        @Nullable
        public DeviceInfo2 getDevice(int deviceId) {
            return devices.get(deviceId);
        }

        /**
         * Returns false and posts nothing when tryAttach refuses the id.
         */
        public boolean attachDevice(int deviceId) {
            if (!tryAttach(deviceId, devices)) {
                return false;
            }
            DeviceInputHub.this.getState().gamepad = devices.size() > 0;
            MainThreadScopes.globalScope.post(new DeviceChangeEvent(deviceId, true, getState()));
            return true;
        }
    }

    public static final class DeviceInfo2 {
        public DeviceInfo2(int deviceId, int sources, String name) {
        }
    }
}
