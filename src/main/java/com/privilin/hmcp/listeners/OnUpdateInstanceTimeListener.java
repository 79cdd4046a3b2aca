package com.privilin.hmcp.listeners;

public interface OnUpdateInstanceTimeListener {
    void onUpdateInstanceTimeResult(boolean success, String result);
}
