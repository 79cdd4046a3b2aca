package com.quavino.gaming.hex;

import com.quavino.gaming.api.handler.ICloudDeviceHandler;

import java.util.ArrayList;
import java.util.List;

/** What the cloud device did that the app wants to hear of: a saved picture, a clipboard change. */
public class CloudDeviceHandler implements ICloudDeviceHandler {
    private final List<OnCloudDeviceAction> listeners = new ArrayList<>();

    @Override
    public void registerListener(OnCloudDeviceAction listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(OnCloudDeviceAction listener) {
        listeners.remove(listener);
    }

    public void notifyPictureSaved(int result, String urlOrCode) {
        for (OnCloudDeviceAction l : new ArrayList<>(listeners)) {
            l.onPictureSaved(result, urlOrCode);
        }
    }

    public void notifyClipBoardChanged(String text) {
        for (OnCloudDeviceAction l : new ArrayList<>(listeners)) {
            l.onClipBoardChanged(text);
        }
    }
}
