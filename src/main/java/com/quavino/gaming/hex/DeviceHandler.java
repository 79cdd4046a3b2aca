package com.quavino.gaming.hex;

import android.view.View;

import androidx.annotation.Nullable;

import com.quavino.gaming.api.handler.IDeviceHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The local devices the cloud game uses (camera, microphone, clipboard) as the app sees them:
 * the listeners hear when the game opens the camera or reads the clipboard.
 */
public class DeviceHandler implements IDeviceHandler {
    private final List<OnDeviceAction> listeners = new ArrayList<>();
    private final MobileHandleDevice device = new MobileHandleDevice();
    @Nullable
    private WebRtcClient rtc;

    public void bind(View view, @Nullable WebRtcClient rtc) {
        this.rtc = rtc;
        device.init(view, rtc);
    }

    public void destroy() {
        device.release();
        listeners.clear();
        rtc = null;
    }

    /** The game opened the camera. */
    public void notifyCameraOpen() {
        for (OnDeviceAction l : new ArrayList<>(listeners)) {
            l.onCameraOpen();
        }
    }

    /** The game read the clipboard. */
    public void notifyReadClipboard() {
        for (OnDeviceAction l : new ArrayList<>(listeners)) {
            l.onReadClipboard();
        }
    }

    @Override
    public void registerListener(OnDeviceAction l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    @Override
    public void unregisterListener(OnDeviceAction l) {
        listeners.remove(l);
    }

    @Override
    public boolean isSupportMicrophone() {
        return rtc != null && rtc.isMicrophoneSupported();
    }

    @Override
    public void setMicrophoneMute(boolean mute, SetResultListener l) {
        boolean result = rtc != null && rtc.setMicrophoneMute(mute);
        if (l != null) {
            l.onResult(result);
        }
    }
}
