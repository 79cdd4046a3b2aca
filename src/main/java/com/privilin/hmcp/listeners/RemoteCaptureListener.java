package com.privilin.hmcp.listeners;

/**
 * 远程拍摄的结果
 */
public interface RemoteCaptureListener {
    void onResult(boolean success, String msg);
}
