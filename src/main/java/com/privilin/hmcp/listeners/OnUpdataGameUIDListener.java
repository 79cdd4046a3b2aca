package com.privilin.hmcp.listeners;

public interface OnUpdataGameUIDListener {
    void success(boolean reconnect);

    void fail(String msg);
}
