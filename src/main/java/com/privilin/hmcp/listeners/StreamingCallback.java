package com.privilin.hmcp.listeners;

/**
 * 推流状态回调
 */
public interface StreamingCallback {
    void onFreeze();

    void onRemoteVideoEncodeChange(String codec, int width, int height, int fps);
}
