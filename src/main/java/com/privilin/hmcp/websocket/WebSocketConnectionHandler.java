package com.privilin.hmcp.websocket;

import com.privilin.hmcp.websocket.interfaces.IWebSocketConnectionHandler;

/** Handler with every event ignored; callers override the ones they need. */
public class WebSocketConnectionHandler implements IWebSocketConnectionHandler {
    @Override
    public void onOpen() {
    }

    @Override
    public void onClose(int code, String reason) {
    }

    @Override
    public void onMessage(String payload) {
    }

    @Override
    public void onMessage(byte[] payload, boolean isBinary) {
    }

    @Override
    public void onHeartBeat(HeartBeatState state, String message) {
    }

    @Override
    public void onPing() {
    }

    @Override
    public void onPing(byte[] payload) {
    }

    @Override
    public void onPong() {
    }

    @Override
    public void onPong(byte[] payload) {
    }
}
