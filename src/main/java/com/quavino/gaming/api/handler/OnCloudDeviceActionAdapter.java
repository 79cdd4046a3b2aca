package com.quavino.gaming.api.handler;

/**
 * Empty {@link ICloudDeviceHandler.OnCloudDeviceAction}, to override only what is needed.
 */
public class OnCloudDeviceActionAdapter implements ICloudDeviceHandler.OnCloudDeviceAction {

    @Override
    public void onPictureSaved(int result, String urlOrCode) {
    }

    @Override
    public void onClipBoardChanged(String text) {
    }
}
