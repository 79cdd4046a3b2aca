package com.privilin.hmcp.business;

import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import com.privilin.hmcp.utils.CountlyUtil;
import java.util.HashSet;
import java.util.Set;

/**
 * 识别 Switch 手柄（任天堂厂商 id 0x057E），并上报每个手柄一次
 */
public class SwitchControllerManager {
    private static final int NINTENDO_VENDOR_ID = 0x057E;
    private static final SwitchControllerManager INSTANCE = new SwitchControllerManager();
    private final Set<String> mReported = new HashSet<>();

    public static SwitchControllerManager getInstance() {
        return INSTANCE;
    }

    public boolean isSwitchController(KeyEvent event) {
        InputDevice device = event == null ? null : event.getDevice();
        return device != null && device.getVendorId() == NINTENDO_VENDOR_ID;
    }

    public synchronized void reportGamePadDeviceInfo(InputEvent event) {
        InputDevice device = event == null ? null : event.getDevice();
        if (device == null || !mReported.add(device.getDescriptor())) {
            return;
        }
        CountlyUtil.recordEvent("14300", device.getName() + "," + device.getVendorId() + "," + device.getProductId());
    }

    public synchronized void reset() {
        mReported.clear();
    }
}
