package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.HmInputOp;

/**
 * 输入操作发送结果
 */
public interface HmInputOpListener {
    void onSendSuccess(HmInputOp op);

    void onSendFail(HmInputOp op, String reason);
}
