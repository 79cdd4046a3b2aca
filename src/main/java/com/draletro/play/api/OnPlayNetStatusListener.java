package com.draletro.play.api;

import com.draletro.core.api.NetStatusInfo;

/** Network delay and loss updates. */
public interface OnPlayNetStatusListener {
    void onNetStatus(NetStatusInfo info);
}
