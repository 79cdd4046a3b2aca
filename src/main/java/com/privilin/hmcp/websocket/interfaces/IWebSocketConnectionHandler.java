package com.privilin.hmcp.websocket.interfaces;

/**
 * Events of one websocket connection: open/close, messages, and the state of its ping/pong
 * heartbeat.
 */
public interface IWebSocketConnectionHandler {
    enum HeartBeatState {
        SEND_PING_SUCCESS,
        SEND_PING_FAIL,
        RECEIVE_PANG_SUCCESS
    }

    void onOpen();

    void onClose(int code, String reason);

    void onMessage(String payload);

    void onMessage(byte[] payload, boolean isBinary);

    void onHeartBeat(HeartBeatState state, String message);

    void onPing();

    void onPing(byte[] payload);

    void onPong();

    void onPong(byte[] payload);
}
