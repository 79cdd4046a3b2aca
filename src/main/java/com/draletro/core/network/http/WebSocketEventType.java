package com.draletro.core.network.http;

/** The websocket steps WebSocketEventLogger records. */
public enum WebSocketEventType {
    onClosing, onClosed
}
