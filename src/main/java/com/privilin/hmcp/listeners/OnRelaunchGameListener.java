package com.privilin.hmcp.listeners;

/**
 * 重开游戏请求的结果
 */
public interface OnRelaunchGameListener {
    void result(boolean success, String msg);
}
