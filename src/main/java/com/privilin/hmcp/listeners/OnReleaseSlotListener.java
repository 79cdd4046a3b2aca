package com.privilin.hmcp.listeners;

/**
 * 释放SLOT回调接口
 */
public interface OnReleaseSlotListener {

    /**
     * 释放SLOT成功
     */
    void onSuccess();

    /**
     * 释放SLOT失败
     * @param reason 原因
     */
    void onFail(String reason);

}
