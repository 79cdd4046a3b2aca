package com.privilin.hmcp.listeners;

import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.enums.SwitchStreamTypeError;

/**
 * 切换流类型的结果；失败时 error 为原因
 */
public interface OnSwitchStreamTypeListener {
    void onResult(StreamType streamType, int switchCode, boolean success, SwitchStreamTypeError error);
}
