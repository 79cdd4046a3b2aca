package com.privilin.hmcp.business;

import android.content.Context;

import com.privilin.hmcp.listeners.HmcpPlayerListener;

/**
 * The play view's websocket manager: BaseWebSocketManager plus the player listener that the
 * view hands it.
 */
public class WebSocketManager extends BaseWebSocketManager {
    private HmcpPlayerListener mListener;

    public WebSocketManager(Context context) {
        super(context);
    }

    public void setHmcpPlayerListener(HmcpPlayerListener listener) {
        mListener = listener;
    }

    public HmcpPlayerListener getHmcpPlayerListener() {
        return mListener;
    }

    public void resetListeners() {
        mListener = null;
        cleanObserver();
    }
}
