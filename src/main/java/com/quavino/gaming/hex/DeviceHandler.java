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
    public void registerListener(OnDeviceAction listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(OnDeviceAction listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isSupportMicrophone() {
        return rtc != null && rtc.isMicrophoneSupported();
    }

    @Override
    public void setMicrophoneMute(boolean mute, SetResultListener listener) {
        boolean result = rtc != null && rtc.setMicrophoneMute(mute);
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
