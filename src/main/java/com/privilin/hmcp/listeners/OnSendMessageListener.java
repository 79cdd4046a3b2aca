package com.privilin.hmcp.listeners;

public interface OnSendMessageListener {
    void result(boolean success, String msg);
}
