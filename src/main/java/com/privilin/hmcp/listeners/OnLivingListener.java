package com.privilin.hmcp.listeners;

/**
 * 直播开始、停止的结果
 */
public interface OnLivingListener {
    void start(boolean success, String msg);

    void stop(boolean success, String msg);
}
