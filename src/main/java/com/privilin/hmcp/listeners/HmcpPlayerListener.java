package com.privilin.hmcp.listeners;

/**
 * 播放过程的回调：状态（JSON 文本）、错误、消息与场景变化
 */
public interface HmcpPlayerListener {
    void HmcpPlayerStatusCallback(String statusJson);

    void onPlayerError(String errorCode, String errorMsg);

    void onSuccess();

    void onPlayStatus(int type, long value, String extra);

    void onMessage(String message);

    void onInputMessage(String message);

    void onMiscResponse(String response);

    void onInputDevice(int device, int extra);

    void onPermissionNotGranted(String permission);

    void onSceneChanged(String sceneJson);
}
