package com.quavino.gaming.api.handler;

/**
 * Actions of the cloud device that reach the local app.
 */
public interface ICloudDeviceHandler {

    interface OnCloudDeviceAction {
        /**
         * @param result    0 saved, 1 too frequent
         * @param urlOrCode picture url, or the local file path
         */
        void onPictureSaved(int result, String urlOrCode);

        void onClipBoardChanged(String text);
    }

    void registerListener(OnCloudDeviceAction listener);

    void unregisterListener(OnCloudDeviceAction listener);
}
