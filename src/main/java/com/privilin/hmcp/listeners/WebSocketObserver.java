package com.privilin.hmcp.listeners;

import com.privilin.hmcp.business.BaseWebSocketManager.WebSocketType;

/**
 * Told by BaseWebSocketManager about a websocket it was added for: state changes (1 open,
 * 2 closed) and text messages.
 */
public interface WebSocketObserver {
    void onObserver(WebSocketType type, int state);

    void onMessage(WebSocketType type, String message);
}
