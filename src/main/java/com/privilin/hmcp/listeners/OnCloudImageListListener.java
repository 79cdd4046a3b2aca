package com.privilin.hmcp.listeners;

public interface OnCloudImageListListener {
    void onError(String errorMsg);
}
