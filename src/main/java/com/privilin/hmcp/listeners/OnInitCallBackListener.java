package com.privilin.hmcp.listeners;

/**
 * HmcpManager 初始化结果
 */
public interface OnInitCallBackListener {
    void success();

    void fail(String msg);
}
