package com.quavino.gaming.hex;

import androidx.annotation.UiThread;

/**
 * Callers deliver onMessage on the main thread, so implementations may touch views directly.
 */
public interface UiCallback {
    /**
     * handle all callbacks on main thread.
     * @param event 回调事件
     * @param msg 回调的附属信息
     */
    @UiThread
    void onMessage(PushMessage event, String msg);
}
