package com.privilin.hmcp.listeners;

/**
 * 获取控制权的回调
 */
public interface OnContronListener {
    void contronResult(boolean success, String msg);

    void contronLost();

    void pinCodeResult(boolean success, String cid, String pinCode, String msg);
}
