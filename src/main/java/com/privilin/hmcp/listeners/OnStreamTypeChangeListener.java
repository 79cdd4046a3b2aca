package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.SwitchStreamTypeData;

/**
 * 需要换成另一种流类型的视图时回调
 */
public interface OnStreamTypeChangeListener {
    void onChange(SwitchStreamTypeData data);
}
