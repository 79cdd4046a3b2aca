package com.privilin.hmcp.listeners;

/**
 * 界面层的回调
 */
public interface HmcpUIListener {
    void HmcpPlayerStatus(String statusJson);

    void CloudServiceState(int state);

    void onSceneChanged(String sceneJson);
}
