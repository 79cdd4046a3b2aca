/*
 * The contract for device features: listeners for camera and clipboard activity, a microphone
 * support query, and a mute call that reports its outcome through a callback.
 */
package com.quavino.gaming.api.handler;

public interface IDeviceHandler {

    /**
     * 设备相关
     */
    interface OnDeviceAction {
        /**
         * 游戏打开摄像头时会调用到此处
         */
        void onCameraOpen();

        /**
         * 游戏读取剪切板时会调用到此处
         */
        void onReadClipboard();
    }

    /**
     * Pair each registration with unregisterListener using the same listener instance.
     */
    void registerListener(OnDeviceAction listener);

    void unregisterListener(OnDeviceAction listener);

    /**
     * 是否支持 microphone
     */
    boolean isSupportMicrophone();

    /**
     * 是否静音 microphone
     */
    void setMicrophoneMute(boolean mute, SetResultListener listener);

    /**
     * Receives the boolean result of setMicrophoneMute.
     */
    interface SetResultListener {
        void onResult(boolean result);
    }
}
